/*
 * Shows one training-shop order per row and chooses the row's buttons from order_status. Status
 * "2" offers a buy-again button that opens a purchase screen prefilled from the order. Status "1"
 * shows a countdown to the payment deadline plus cancel and pay buttons. Both buttons and the
 * countdown are hidden at the start of each bind, so any other status shows none of them and a
 * recycled row never keeps another order's state. Cancelling removes the row locally, then calls
 * the cancel endpoint off the main thread and posts PaySuccessEvent on a response.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.TrainApiService;
import com.torvano.gameapp.platform.control.BuyTrainDaiLianActivity;
import com.torvano.gameapp.platform.control.BuyTrainGoodsActivity;
import com.torvano.gameapp.platform.control.WaiterPayTrainOrderDetailsActivity;
import com.torvano.gameapp.platform.event.PaySuccessEvent;
import com.torvano.gameapp.platform.model.CommentMsgBean;
import com.torvano.gameapp.platform.model.TrainOrderListBean;
import com.torvano.gameapp.platform.model.TrainShopDetailsBean;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.widget.CommomDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyTrainOrderAdapter extends BaseQuickAdapter<TrainOrderListBean.DataBean.GoodsBean.GoodsinfoBean, BaseViewHolder> {
    private IWXAPI iwxapi;
    private Gson baseGson = new Gson();
    /**
     * One API service instance is built per adapter and reused for every cancel request.
     */
    private TrainApiService trainApiService = RetrofitUtils.createService(TrainApiService.class);

    public MyTrainOrderAdapter(int layoutResId, @Nullable List<TrainOrderListBean.DataBean.GoodsBean.GoodsinfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TrainOrderListBean.DataBean.GoodsBean.GoodsinfoBean item) {
        // This view holds the original price; the stroke set further down marks it as struck
        // through, and the discounted price goes in its own view.
        helper.setText(R.id.tv_goods_price, "¥" + item.getGoods_price());
        helper.setText(R.id.tv_title, item.getGoods_title());
        helper.setText(R.id.tv_goods_num, "x" + item.getGoods_num());
        helper.setText(R.id.tv_all_num, "共" + item.getGoods_num() + "件商品 合计：");
        helper.setText(R.id.tv_all_price, "¥" + item.getGoods_pay_amount());
        ImageView photoView = helper.getView(R.id.iv_photo);
        helper.setText(R.id.tv_store_name,item.getStore_name());
        GlideUtils.loadImage(item.getGoods_small_image(), photoView);
        helper.setText(R.id.tv_goods_discount_price, "¥" + item.getGoods_discount_price());
        TextView tvOriginalPrice = helper.getView(R.id.tv_goods_price);
        // setFlags replaces the paint's whole flag set with just strike-through and anti-aliasing.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        helper.setVisible(R.id.tv_btn_one, false);
        helper.setVisible(R.id.tv_btn_two, false);
        // Epoch seconds, the same unit as must_pay_time, so the difference below is a count of
        // seconds.
        long nowTime = System.currentTimeMillis() / 1000;
        // Computed for every row whatever its status, so a null or non-numeric must_pay_time
        // throws here even for orders that never show a countdown.
        long timeOut = Long.parseLong(item.getMust_pay_time()) - nowTime;
        helper.setVisible(R.id.tv_time,false);
        //有效订单显示再来一单
        if ("2".equals(item.getOrder_status())) {
            // The button is shown only for a stock count above zero, but its text and click
            // handler are set either way.
            if (Integer.parseInt(item.getGoods_stock()) > 0) {
                helper.setVisible(R.id.tv_btn_two, true);
            }
            helper.setText(R.id.tv_btn_two, "再来一单");
            helper.setOnClickListener(R.id.tv_btn_two, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    //代练商品
                    if ("1".equals(item.getGoods_type())) {
                        intent = new Intent(mContext, BuyTrainDaiLianActivity.class);
                    } else {
                        intent = new Intent(mContext, BuyTrainGoodsActivity.class);
                    }
                    intent.putExtra("orderId", item.getOrder_id());
                    // The bean carries only price, image and title taken from this order item,
                    // with the discounted price suffixed by "/次".
                    TrainShopDetailsBean.DataBean dataBean = new TrainShopDetailsBean.DataBean();
                    dataBean.setGoods_price(item.getGoods_discount_price() + "/次");
                    dataBean.setGoods_small_image(item.getGoods_small_image());
                    dataBean.setGoods_title(item.getGoods_title());
                    intent.putExtra("fromTitle", "订单列表");
                    intent.putExtra("dataBean", dataBean);
                    intent.putExtra("isAgain", true);
                    intent.putExtra("goods_id", item.getGoods_id());
                    mContext.startActivity(intent);
                }
            });
        } else if ("1".equals(item.getOrder_status())) {
            if (timeOut > 0) {
                // Rounds up to whole minutes: timeOut 59 shows 1, 61 shows 2, and an exact 120
                // shows 3; a deadline already passed leaves the label hidden.
                helper.setText(R.id.tv_time, "剩" + (timeOut / 60 + 1) + "分自动关闭");
                helper.setVisible(R.id.tv_time,true);
            }
            helper.setText(R.id.tv_btn_two, "立即付款");
            helper.setText(R.id.tv_btn_one, "取消订单");
            helper.setVisible(R.id.tv_btn_one, true);
            helper.setVisible(R.id.tv_btn_two, true);
            helper.setOnClickListener(R.id.tv_btn_one, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommomDialog commomDialog = new CommomDialog(mContext, R.style.dialog, "确定要删除订单吗？", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // The position is read at click time rather than bind time, so it
                                // still matches after earlier rows have been removed; the row
                                // leaves the list before the request is sent.
                                remove(helper.getAdapterPosition());
                                cancleOrder(item.getOrder_id());
                            }
                            // Dismissed on both confirm and cancel, so the dialog never stays open
                            // after a choice.
                            dialog.dismiss();
                        }
                    });
                    commomDialog.setTitle("").show();
                }
            });
            helper.setOnClickListener(R.id.tv_btn_two, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Paying goes through the detail screen, with isPay set and the order's id and
                    // goods type passed along.
                    Intent intent = new Intent(mContext, WaiterPayTrainOrderDetailsActivity.class);
                    intent.putExtra("fromTitle", "订单列表");
                    intent.putExtra("isPay", true);
                    intent.putExtra("goods_type", item.getGoods_type());
                    intent.putExtra("order_id", item.getOrder_id());
                    mContext.startActivity(intent);
                }
            });
        }
    }
    /**
     * Sends order_id with a fixed encode flag of "1"; the response body itself is not read, only
     * its arrival triggers the event.
     */
    private void cancleOrder(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", id);
        params.put("encode", "1");
        // The request runs on the IO scheduler and results come back on the main thread, so the
        // EventBus post happens on the UI thread.
        trainApiService.cancelorder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommentMsgBean>() {
                    @Override
                    public void onNext(CommentMsgBean response) {
                        // Subscribers to PaySuccessEvent are told an order list changed once the
                        // server answers; nothing in this method runs on completion.
                        EventBus.getDefault().post(new PaySuccessEvent());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
