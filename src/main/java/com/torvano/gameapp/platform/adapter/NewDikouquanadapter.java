/*
 * Binds each voucher entry to a list row: the price and minimum spend as whole numbers, the
 * validity range, the claim button's text and colour, and an optional description. Tapping a row's
 * submit area sends a claim request for that voucher's id, with repeated taps throttled. The
 * result is always shown as a toast. When the status is "200", the bound item is marked as claimed
 * and the list is redrawn, so the button switches to its claimed look on the next bind.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.DiscountApiService;
import com.torvano.gameapp.platform.model.CommModel;
import com.torvano.gameapp.platform.model.DeductionBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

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

public class NewDikouquanadapter extends CommonAdapter<DeductionBean.DataBean.CommonvoucherlistBean> {

    /**
     * One Retrofit service is created per adapter and used by every row's click handler.
     */
    private DiscountApiService apiService = RetrofitUtils.createService(DiscountApiService.class);

    public NewDikouquanadapter(Context context, int layoutId, List<DeductionBean.DataBean.CommonvoucherlistBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final DeductionBean.DataBean.CommonvoucherlistBean item, int position) {
        // The price string is parsed as a double and then formatted with no decimals, so a
        // non-numeric price throws NumberFormatException during binding.
        holder.setText(R.id.torvano_dikouquan_money, doubleToString(Double.parseDouble(item.getPrice())));

        holder.setText(R.id.torvano_dikouquan_name, item.getTitle());
        holder.getView(R.id.view_top);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // start_time and end_time hold seconds, and Date needs milliseconds, so 1600000000 becomes
        // 1600000000000.
        Date d = new Date(Long.parseLong(item.getStart_time()) * 1000);
        Date d1 = new Date(Long.parseLong(item.getEnd_time()) * 1000);
        holder.setText(R.id.torvano_dikouquan_time, "有效期：" + sdf.format(d) + "至" + sdf.format(d1));

        holder.setText(R.id.torvano_dikouquan_limit, "满" + doubleToString(Double.parseDouble(item.getLimit())) + "元可用");
        // Prefixing with "" turns isget into a string whatever its type. Only "0" and "1" set the
        // text and colour; any other value leaves what a recycled row last showed.
        if ("0".equals("" + item.getIsget())) {
            holder.setText(R.id.torvano_dikouquan_button_text, "领取");
            holder.setBackgroundColor(R.id.torvano_dikouquan_conponview, mContext.getResources().getColor(R.color.download_color));
        }
        if ("1".equals("" + item.getIsget())) {
            holder.setText(R.id.torvano_dikouquan_button_text, "已领取");
            holder.setBackgroundColor(R.id.torvano_dikouquan_conponview, mContext.getResources().getColor(R.color.classification_size_text_color_gray));
        }
        // throttleFirst passes the first click and then ignores further clicks for
        // MyAPPlication.shakeTime seconds.
        RxView.clicks((RelativeLayout) holder.getView(R.id.torvano_dikouquan_submit))
                .throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Map<String, String> getparams = new HashMap<>();
                        getparams.put("id", item.getId());
                        getparams.put("encode", "1");
                        // The request runs on the IO scheduler and the result is handled on the
                        // main thread, so onNext can touch views and call notifyDataSetChanged.
                        apiService.getvoucher(getparams)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new NetObserver<CommModel>() {
                                    @Override
                                    public void onNext(CommModel value) {
                                        ToastUtil.showText(mContext, value.getSendmsg());
                                        // The item is marked claimed only when the server returns
                                        // status "200". The toast is shown whatever the status is.
                                        if ("200".equals(value.getSendstatus())) {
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
        LinearLayout ll = holder.getView(R.id.layout_desc);
        // The description block is hidden when the text is null or empty, and shown again
        // otherwise, because rows are recycled.
        if (TextUtils.isEmpty(item.getDesc())) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_desc, item.getDesc());
        }
    }

    /**
     * Uses DecimalFormat's default HALF_EVEN rounding with no fraction digits: 12.5 gives "12",
     * 13.5 gives "14", and 0.4 gives "0".
     */
    public static String doubleToString(double num) {
        //取整，不保留小数
        return new DecimalFormat("######0").format(num);
    }
}
