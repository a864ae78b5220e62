/*
 * Binds rows of a small-trade list that has two modes, chosen by isSell: the seller's own
 * listings, or buy orders. Each bind first hides the cancel and modify buttons. It then shows the
 * status text and only the buttons the item's status allows, and fills in the title, description,
 * game name, price and two images. A confirmed cancel calls buyxcinfo in sell mode or cancelorder
 * in order mode. Each of these sends a network request off the main thread and, when a response
 * arrives, posts a refresh event on the default EventBus so that the matching list can reload.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.control.WaitPaySmallCGoodDetailsActivity;
import com.torvano.gameapp.platform.event.BuyRefreshEvent;
import com.torvano.gameapp.platform.event.SellRefreshEvent;
import com.torvano.gameapp.platform.model.MainSmallCBean;
import com.torvano.gameapp.platform.model.SellSmallListBean;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.widget.CommomDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SellSmallCAdapter extends BaseQuickAdapter<SellSmallListBean.DataBean.XclistBean, BaseViewHolder> {
    private SmallTradeApiService smallTradeApiService;
    /**
     * Defaults to sell mode. convert reads it on each bind, and the cancel listener reads it again
     * at click time, so after setSell the rows only change once they are rebound.
     */
    private boolean isSell = true;

    public boolean isSell() {
        return isSell;
    }

    public void setSell(boolean sell) {
        isSell = sell;
    }

    public SellSmallCAdapter(int layoutResId, @Nullable List<SellSmallListBean.DataBean.XclistBean> data) {
        super(layoutResId, data);
        // One Retrofit service is created per adapter and shared by both cancel requests.
        smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);

    }

    @Override
    protected void convert(BaseViewHolder helper, final SellSmallListBean.DataBean.XclistBean item) {
        // Both buttons start hidden on every bind, so a recycled row never keeps a button that
        // belonged to its previous item; the branches below only turn them on.
        helper.setGone(R.id.tv_modify, false);
        helper.setGone(R.id.tv_cancel, false);
        if (isSell) {
            helper.setText(R.id.tv_status, item.getXc_statusname());
            // Status codes are compared as strings, and only "1" and "10" let the seller cancel.
            if ("1".equals(item.getXc_status()) || "10".equals(item.getXc_status())) {
                helper.setGone(R.id.tv_cancel, true);
            }
        } else {
            // Order status "10" is the only case that shows both buttons; the modify button
            // doubles as a pay countdown and a link to the payment screen.
            if ("10".equals(item.getOrder_status())) {
                helper.setGone(R.id.tv_cancel, true);
                helper.setGone(R.id.tv_modify, true);
                // remaining seconds until the payment deadline
                long end = Long.parseLong(item.getEnd_paytime());
                long secondsLeft = end - System.currentTimeMillis() / 1000;
                String remaining = StringUtils.remainingTime((int) secondsLeft);
                // The first three characters of the formatted remaining time are dropped before it
                // is appended to the pay label.
                helper.setText(R.id.tv_modify, "支付" + remaining.substring(3, remaining.length()));
                // Once the deadline has passed, the label is still computed but the button is
                // hidden again.
                if (secondsLeft < 0) {
                    helper.setGone(R.id.tv_modify, false);
                }
                helper.setOnClickListener(R.id.tv_modify, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the pay details screen with the item's info id, deadline, order id
                        // and a pay flag.
                        Intent intent = new Intent(mContext, WaitPaySmallCGoodDetailsActivity.class);
                        intent.putExtra("info", item.getInfoid());
                        intent.putExtra("end_paytime", item.getEnd_paytime());
                        intent.putExtra("order_id", item.getOrder_id());
                        intent.putExtra("isPay", true);
                        mContext.startActivity(intent);
                    }
                });
            }
            helper.setText(R.id.tv_status, item.getOrder_status_name());
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_desc, item.getContent());
        helper.setText(R.id.tv_game_name, item.getGamename());
        helper.setText(R.id.tv_money, "¥" + item.getMoney());
        ImageView iv_game_photo = helper.getView(R.id.iv_game_photo);
        ImageView iv_mini = helper.getView(R.id.iv_mini);
        GlideUtils.loadImage(mContext, item.getGame_icon(), iv_game_photo);
        GlideUtils.loadImage(mContext, item.getMini_image(), iv_mini);
        // The cancel listener is set on every bind, even while the button is hidden, and always
        // acts on the item captured at bind time.
        helper.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSell) {
                    // Both modes first ask for confirmation; a declined dialog is only dismissed.
                    new CommomDialog(mContext, R.style.dialog, "确定取消吗？",
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        buyxcinfo(item.getInfoid());
                                    }
                                    dialog.dismiss();
                                }
                            }).setTitle("").show();

                } else {

                    new CommomDialog(mContext, R.style.dialog, "确定取消吗？",
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        cancelorder(item.getOrder_id());
                                    }
                                    dialog.dismiss();
                                }
                            }).setTitle("").show();
                }
            }
        });
    }

    /**
     * Asks the server to cancel the listing identified by infoid through cancelxcinfo. A
     * successful response posts SellRefreshEvent; errors go to NetObserver's default handling and
     * nothing is updated locally.
     */
    public void buyxcinfo(String infoid) {
        Map<String, String> params = new HashMap<>();
        params.put("infoid", infoid);
        params.put("encode", "1");
        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // event is posted from the main thread.
        smallTradeApiService.cancelxcinfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<MainSmallCBean>() {
                    @Override
                    public void onNext(MainSmallCBean bean) {
                        EventBus.getDefault().post(new SellRefreshEvent());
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

    /**
     * Same flow as buyxcinfo, but for a buy order keyed by order_id, and it posts BuyRefreshEvent
     * so that the order list reloads rather than the sell list.
     */
    public void cancelorder(String order_id) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("encode", "1");
        smallTradeApiService.cancelorder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<MainSmallCBean>() {
                    @Override
                    public void onNext(MainSmallCBean bean) {
                        EventBus.getDefault().post(new BuyRefreshEvent());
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
}
