/*
 * Binds each gift-pack row of a game's gift list and turns the row button into a claim, copy or
 * code-search action, chosen by the row's get_status and isget flags. convert fills the texts and
 * a remaining-stock bar, then attaches click listeners. A click either opens login, copies an
 * already claimed code, or posts an encrypted request whose reply reaches the shared handler. The
 * handler either updates the claimed bean and refreshes the list, or opens one of the popup
 * activities with the returned code.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.GiftDetailsActivity;
import com.torvano.gameapp.platform.control.GiftPopActivity;
import com.torvano.gameapp.platform.control.GiftPopTaoActivity;
import com.torvano.gameapp.platform.control.GiftPopTaoMoreActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.model.GiftBean;
import com.torvano.gameapp.platform.model.Giftcode;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameGiftAdapter extends BaseQuickAdapter<GiftBean.DataBean.LibaoinfoBean, BaseViewHolder> {
    int possion = 0;
    /**
     * Row whose claim request is in flight. The per-request Handler sets it just before forwarding
     * the reply, and case 6 reads it to store the returned code on that bean; a later claim click
     * overwrites it.
     */
    GiftBean.DataBean.LibaoinfoBean claimItem;

    public GameGiftAdapter(int layoutResId, @Nullable List<GiftBean.DataBean.LibaoinfoBean> data) {
        super(layoutResId, data);
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the adapter; network replies for this adapter are dispatched through this switch on
     * msg.what.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Error replies carry the text to show as a String in msg.obj.
                case 1:
                    //eror
                    ToastUtil.showText(MyAPPlication.mContext, (String) msg.obj);
                    break;
                case 6:
                    //免费领取礼包 弹窗
                    Giftcode data = (Giftcode) msg.obj;
                    // Marking the bean as claimed and storing its code before notifyDataSetChanged
                    // makes convert redraw the row with the copy button and the code text.
                    claimItem.setIsget("1");
                    claimItem.setCode(data.getCode());
                    notifyDataSetChanged();
                    // FLAG_ACTIVITY_NEW_TASK is needed because the launch uses the application
                    // context rather than an Activity.
                    Intent intent = new Intent(MyAPPlication.mContext, GiftPopActivity.class);
                    intent.putExtra("data", data.getCode());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyAPPlication.mContext.startActivity(intent);
                    break;
                case 7:
                    //查看 淘号
                    Giftcode data1 = (Giftcode) msg.obj;
                    // test_num selects the popup: "1" opens the single-code screen with just the
                    // code string, any larger number opens the multi-code screen with the whole
                    // Giftcode bean, and "0" opens nothing.
                    if ("1".equals(data1.getTest_num())) {
                        //淘一次
                        Intent intent1 = new Intent(MyAPPlication.mContext, GiftPopTaoActivity.class);
                        intent1.putExtra("data", data1.getCode());
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyAPPlication.mContext.startActivity(intent1);
                    }

                    // A test_num of "1" also passes through this parse but fails the comparison,
                    // so only one popup opens.
                    if ((Integer.parseInt(data1.getTest_num()) > 1)) {
                        //淘多次
                        Intent intent1 = new Intent(MyAPPlication.mContext, GiftPopTaoMoreActivity.class);
                        //UI界面的bean
                        intent1.putExtra("data", data1);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyAPPlication.mContext.startActivity(intent1);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    Handler getHandler = new Handler();

    @Override
    protected void convert(BaseViewHolder helper, GiftBean.DataBean.LibaoinfoBean item) {
        helper.setText(R.id.torvano_gamedetails_gift_item_name, item.getTitle());
        helper.setText(R.id.torvano_gamedetails_gift_item_text, item.getContent());
        // Shows the remaining share as a whole percent; for example, get_num 30 of total 120 gives
        // (1 - 0.25) * 100 = 75, printed as "75%".
        helper.setText(R.id.torvano_gamedetails_gift_item_num, doubleToString((1 - Double.parseDouble(item.getGet_num()) / Double.parseDouble(item.getTotal())) * 100) + "%");
        // The bar width is the container's declared layout width scaled by the same remaining
        // fraction, e.g. 300 px * 0.75 = 225 px; it reads LayoutParams, not the measured width.
        ViewGroup.LayoutParams params = helper.getView(R.id.torvano_gamedetails_gift_item_upprogress).getLayoutParams();
        //*是实际的容器宽度
        params.width = (int) (helper.getView(R.id.torvano_gamedetails_gift_item_rel).getLayoutParams().width * (1 - Double.parseDouble(item.getGet_num()) / Double.parseDouble(item.getTotal())));
        helper.getView(R.id.torvano_gamedetails_gift_item_upprogress).setLayoutParams(params);
        // The listener captures this bind's item, so a click acts on the bean shown at bind time;
        // rebinding the row replaces the listener.
        helper.getView(R.id.torvano_gamedetails_gift_item_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    // An empty username means not logged in; the login screen then opens with a
                    // slide-up animation, and the cast requires mContext to be an Activity.
                    possion = helper.getAdapterPosition();
                    //点击事件 两种

                    if ("".equals(MyAPPlication.getUsername())) {
                        //未登录
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                    } else {
                        //已经登录
                        if ("1".equals(item.getGet_status())) {
                            //免费领取
                            if ("1".equals(item.getIsget())) {
                                //已领状态
                                ClipboardManager copy = (ClipboardManager) MyAPPlication.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                // Already claimed rows copy the stored code instead of requesting
                                // it again, using the legacy android.text ClipboardManager.
                                copy.setText(item.getCode());
                                ToastUtil.showText(MyAPPlication.mContext, "复制成功");
                            } else {
                                //领取
                                JSONObject json = new JSONObject();
                                try {
                                    // The claim request sends infoid, username, memkey and gameid
                                    // as JSON, encoded by Encrypt before posting, with the reply
                                    // tagged as what 6.
                                    json.put("infoid", item.getInfoid());
                                    json.put("username", MyAPPlication.getUsername());
                                    json.put("memkey", MyAPPlication.getKey());
                                    json.put("gameid", item.getGameid());
                                    String encodedData = Encrypt.encode(json.toString());
                                    // The per-request Handler records this row in claimItem and
                                    // then calls the shared handleMessage directly on the same
                                    // thread, so case 6 knows which bean to update.
                                    OkHttpUtils.Post(MyAPPlication.mContext, encodedData, Giftcode.class, "libao/getgift", new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            claimItem = item;
                                            handler.handleMessage(msg);
                                        }
                                    }, 6);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Status "2" rows search already used codes instead of claiming a new one;
                        // this check runs independently of the status "1" branch.
                        if ("2".equals(item.getGet_status())) {
                            // finish_time holds Unix seconds; empty, null or the text "null" all
                            // mean no time is set, and in that case the click does nothing.
                            if (!"".equals(item.getFinish_time()) && item.getFinish_time() != null && !"null".equals(item.getFinish_time())) {
                                // Before finish_time a toast says searching has not started; from
                                // that second on, the request is sent.
                                if (System.currentTimeMillis() / 1000 < Long.parseLong(item.getFinish_time())) {
                                    //淘号尚未开始
                                    ToastUtil.showText(MyAPPlication.mContext, "淘号尚未开始");
                                } else {
                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put("infoid", item.getInfoid());
                                        json.put("username", MyAPPlication.getUsername());
                                        json.put("memkey", MyAPPlication.getKey());
                                        // This request omits gameid and posts straight to the
                                        // shared handler as what 7, so claimItem is left
                                        // untouched.
                                        String encodedData = Encrypt.encode(json.toString());
                                        OkHttpUtils.Post(MyAPPlication.mContext, encodedData, Giftcode.class, "libao/getusedcode", handler, 7);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // Tapping the left part opens the gift detail screen for this infoid.
        helper.getView(R.id.torvano_igg_leftlin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAPPlication.mContext, GiftDetailsActivity.class);
                intent.putExtra("data", item.getInfoid());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyAPPlication.mContext.startActivity(intent);
            }
        });
        // Visibility and button text are set only for logged-in users. Status "1" shows the stock
        // bar until the pack is claimed; after that, the code text replaces the bar.
        if (!"".equals(MyAPPlication.getUsername())) {
            //已经登录状态
            if ("1".equals(item.getGet_status())) {
                //正在免费领取状态
                helper.getView(R.id.torvano_igg_progress_lin).setVisibility(View.VISIBLE);
                helper.getView(R.id.torvano_igg_tao).setVisibility(View.GONE);
                if ("1".equals(item.getIsget())) {
                    //已领
                    helper.setText(R.id.torvano_gamedetails_gift_item_button, "复制");

                    helper.getView(R.id.torvano_igg_progress_lin).setVisibility(View.GONE);
                    helper.getView(R.id.torvano_igg_tao).setVisibility(View.VISIBLE);
                    helper.setText(R.id.torvano_igg_tao, "激活码:" + item.getCode());
                } else {
                    //未领
                    helper.setText(R.id.torvano_gamedetails_gift_item_button, "领取");
                }
            }
            // Status "2" hides the stock bar and shows either the time searching starts or how
            // many times codes were searched.
            if ("2".equals(item.getGet_status())) {
                helper.getView(R.id.torvano_igg_progress_lin).setVisibility(View.GONE);
                helper.getView(R.id.torvano_igg_tao).setVisibility(View.VISIBLE);
                helper.setText(R.id.torvano_gamedetails_gift_item_button, "淘号");
                //切换回 淘号显示
                if (!"".equals(item.getFinish_time()) && item.getFinish_time() != null && !"null".equals(item.getFinish_time())) {
                    //时间戳
                    if (System.currentTimeMillis() / 1000 < Long.parseLong(item.getFinish_time())) {
                        //尚未进入淘号
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        // finish_time seconds are multiplied by 1000 for Date and shown as hours
                        // and minutes in the device time zone.
                        String date = format.format(new Date(Long.parseLong(item.getFinish_time()) * 1000));
                        helper.setText(R.id.torvano_igg_tao, Html.fromHtml("礼包已被淘完，将在<font color='#DBAC00'>" + date + "</font>进入淘号"));

                    } else {
                        helper.setText(R.id.torvano_igg_tao, Html.fromHtml("礼包已经被淘<font color='#DBAC00'>" + item.getTest_num() + "次</font>"));
                    }
                }
            }
        }
    }

    //保留整数
    public static String doubleToString(double num) {
        // The pattern has no fraction digits, so the value is rounded with DecimalFormat's default
        // HALF_EVEN mode: 62.5 becomes "62" and 63.5 becomes "64".
        DecimalFormat df = new DecimalFormat("######0");
        return df.format(num);
    }
}
