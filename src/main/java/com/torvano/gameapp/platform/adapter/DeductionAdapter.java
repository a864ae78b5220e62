/*
 * Shows claimable vouchers in a BaseQuickAdapter list and lets the user claim one. convert fills
 * each row with the rounded face value, title, validity range, minimum spend and claim state. It
 * then routes clicks on the submit area, throttled through RxBinding, to a getvoucher request. The
 * request runs on an io thread and reports on the main thread. A "200" status marks the item
 * claimed and rebinds the list, so the row is redrawn through the same convert path.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.DiscountApiService;
import com.torvano.gameapp.platform.model.CommModel;
import com.torvano.gameapp.platform.model.DeductionBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class DeductionAdapter extends BaseQuickAdapter<DeductionBean.DataBean.CommonvoucherlistBean, BaseViewHolder> {
    /**
     * One Retrofit service proxy per adapter, built when the adapter is created and shared by the
     * click handlers of all rows.
     */
    private DiscountApiService apiService = RetrofitUtils.createService(DiscountApiService.class);

    public DeductionAdapter(int layoutResId, @Nullable List<DeductionBean.DataBean.CommonvoucherlistBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final DeductionBean.DataBean.CommonvoucherlistBean item) {

        //设置卷面值
        helper.setText(R.id.torvano_dikouquan_money, doubleToString(Double.parseDouble(item.getPrice())));

        helper.setText(R.id.torvano_dikouquan_name, item.getTitle());

        View view = helper.getView(R.id.view_top);

        // Only the row at adapter position 0 shows the view_top spacer. The else branch is needed
        // because a recycled holder may have been bound to the first row before.
        if (helper.getAdapterPosition() == 0) {

            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Start and end times are epoch seconds in string form, scaled to milliseconds for Date. A
        // non-numeric string throws NumberFormatException.
        Date date = new Date(Long.parseLong(item.getStart_time()) * 1000);
        Date date2 = new Date(Long.parseLong(item.getEnd_time()) * 1000);
        helper.setText(R.id.torvano_dikouquan_time, "有效期：" + sdf.format(date) + "至" + sdf.format(date2));//设置时间

        helper.setText(R.id.torvano_dikouquan_limit, "满" + doubleToString(Double.parseDouble(item.getLimit()))  + "元可用");//设置限制提交


        // isget is turned into a string before comparing, so the check holds whether the getter
        // yields a number or text. Values other than 0 and 1 change neither the button text nor
        // the colour.
        if ("0".equals("" + item.getIsget())) {
            helper.setText(R.id.torvano_dikouquan_button_text, "立即领取");
            helper.setBackgroundColor(R.id.torvano_dikouquan_conponview, mContext.getResources().getColor(R.color.download_color));

        }
        if ("1".equals("" + item.getIsget())) {
            helper.setText(R.id.torvano_dikouquan_button_text, "已领取");
            helper.setBackgroundColor(R.id.torvano_dikouquan_conponview, mContext.getResources().getColor(R.color.classification_size_text_color_gray));

        }

        // throttleFirst passes the first click and drops further clicks within
        // MyAPPlication.shakeTime seconds, so a quick double tap sends one request.
        RxView.clicks(helper.<RelativeLayout>getView(R.id.torvano_dikouquan_submit))
                .throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS)//防止重复点击
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Map<String, String> params = new HashMap<>();
                        params.put("id", item.getId());
                        params.put("encode", "1");
                        apiService.getvoucher(params)
                                .subscribeOn(Schedulers.io())    //订阅事件发生的线程
                                .observeOn(AndroidSchedulers.mainThread())  //观察者回调的线程
                                .subscribe(new NetObserver<CommModel>() {
                                    @Override
                                    public void onNext(CommModel commModel) {
                                        ToastUtil.showText(mContext, commModel.getSendmsg());
                                        if (("200").equals(commModel.getSendstatus())) {
                                            // Setting isget on the bound item and calling
                                            // notifyDataSetChanged runs convert again, which
                                            // switches this row to the claimed text and the grey
                                            // colour.
                                            item.setIsget(1);
                                            notifyDataSetChanged();
                                        }


                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                });



    }
    /**
     * Rounds to a whole number using DecimalFormat's default half-even rounding and no grouping.
     * 10.0 gives "10", 12.5 gives "12" and 13.5 gives "14".
     */
    public static String doubleToString(double l)
    {
        DecimalFormat df = new DecimalFormat("######0");
        return df.format(l);
    }
}
