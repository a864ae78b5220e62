/*
 * Shows claimable vouchers with their value, title, spending threshold and validity window, and
 * lets the user claim one. The claim button sends the voucher id to getvoucher. On a success
 * status, the item is marked as claimed and the list is rebound.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.DiscountApiService;
import com.torvano.gameapp.platform.model.CommModel;
import com.torvano.gameapp.platform.model.WelfareBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class HotDeductionAdapter extends BaseQuickAdapter<WelfareBean.DataBeanXX.GamevoucherlistBean, BaseViewHolder> {

    /**
     * A single service instance is created per adapter and shared by the claim clicks of all rows.
     */
    private DiscountApiService apiService = RetrofitUtils.createService(DiscountApiService.class);

    public HotDeductionAdapter(int layoutResId, @Nullable List<WelfareBean.DataBeanXX.GamevoucherlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareBean.DataBeanXX.GamevoucherlistBean item) {
        helper.setText(R.id.tv_money, item.getPrice());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_limit, "满" + item.getLimit() + "元可用");
        View ivGet = helper.getView(R.id.iv_get);
        // start_time and end_time must be numeric strings. Long.parseLong throws
        // NumberFormatException on anything else, including null or empty. StringUtils.dateToStamp
        // formats each value for display.
        helper.setText(R.id.tv_time, "有效期"
                + StringUtils.dateToStamp(Long.parseLong(item.getStart_time()))
                + "至" +
                StringUtils.dateToStamp(Long.parseLong(item.getEnd_time()))
        );
        // Only the value "1" counts as claimed. Any other value shows the claim label and icon, so
        // a recycled view is always reset.
        if ("1".equals(item.getIsget())) {
            helper.setText(R.id.tv_get, "已领");
            helper.setImageResource(R.id.iv_get, R.drawable.have_get_deduction);
        } else {
            helper.setText(R.id.tv_get, "领取");
            helper.setImageResource(R.id.iv_get, R.drawable.get_deduction);
        }
        // Taps within MyAPPlication.shakeTime seconds of the last accepted tap are ignored, which
        // limits duplicate claim requests.
        RxView.clicks(ivGet)
                .throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The request carries the voucher id and a fixed encode value of "1".
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", item.getId());
                        map.put("encode", "1");
                        apiService.getvoucher(map).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new NetObserver<CommModel>() {
                                    @Override
                                    public void onNext(CommModel o) {
                                        // The server message is shown whatever the outcome. Only a
                                        // sendstatus of exactly "200" changes local state.
                                        ToastUtil.showText(mContext, o.getSendmsg());
                                        if ("200".equals(o.getSendstatus())) {
                                            // Updates the bean in place and then redraws every
                                            // row, so convert rebinds this item with the claimed
                                            // label and icon.
                                            item.setIsget("1");
                                            notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Error handling is left to NetObserver, so a failed
                                        // request leaves the item unclaimed.
                                        super.onError(e);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                });
    }
}
