/*
 * Shows a game's gift packs in a list, each row with a title, content, a remaining-percentage bar
 * and one button whose meaning depends on get_status. Status "1" claims a code, or copies one
 * already claimed; status "2" requests a 淘号 code once finish_time has passed. Clicks post
 * encrypted JSON through OkHttpUtils.Post, and replies arrive as Messages for the shared handler.
 * For a claim, the handler writes the code into the row at index possion, refreshes the list and
 * opens a pop-up. State-dependent labels are only applied while the application reports a
 * non-empty username.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.GiftDetailsActivity;
import com.torvano.gameapp.platform.control.GiftPopActivity;
import com.torvano.gameapp.platform.control.GiftPopTaoActivity;
import com.torvano.gameapp.platform.control.GiftPopTaoMoreActivity;
import com.torvano.gameapp.platform.model.GameDetailsGiftC;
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

public class GamedetailsGiftAdapter extends MyBaseAdapter<GameDetailsGiftC> {
    Context context;
    /**
     * The list given to the constructor. getView reads from it, and the handler writes claim
     * results into its items before calling notifyDataSetChanged.
     */
    List<GameDetailsGiftC> list;
    LayoutInflater inflater;
    MyAPPlication myAPPlication;
    Handler screenHandler;
    private int temp = -1;

    public GamedetailsGiftAdapter(List<GameDetailsGiftC> list, Context context, Handler screenHandler) {
        super(list, context);
        this.context = context;

        this.screenHandler = screenHandler;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Index of the row the handler writes a claim result into. Each claim reply sets it to the
     * row that sent the request before the handler runs.
     */
    int possion = 0;
    /**
     * The holder for the view being bound. It is reset at the start of each getView, so it only
     * refers to that call's row.
     */
    Hoder hoder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        hoder = null;
        // The application object is fetched again on each bind. The click listeners read its
        // username and key when the click happens, not when the row was bound.
        myAPPlication = ((MyAPPlication) context.getApplicationContext());
        // A newly inflated view has its children looked up once and stored as its tag. A recycled
        // view reuses that holder, so findViewById runs only for new views.
        if (convertView == null) {
            hoder = new Hoder();
            convertView = inflater.inflate(R.layout.item_gamedetails_gift, null);
            hoder.torvano_gamedetails_gift_item_button = (TextView) convertView.findViewById(R.id.torvano_gamedetails_gift_item_button);
            hoder.torvano_gamedetails_gift_item_name = (TextView) convertView.findViewById(R.id.torvano_gamedetails_gift_item_name);
            hoder.torvano_gamedetails_gift_item_text = (TextView) convertView.findViewById(R.id.torvano_gamedetails_gift_item_text);
            hoder.torvano_igg_tao = (TextView) convertView.findViewById(R.id.torvano_igg_tao);
            hoder.torvano_gamedetails_gift_item_num = (TextView) convertView.findViewById(R.id.torvano_gamedetails_gift_item_num);
            hoder.torvano_gamedetails_gift_item_upprogress = (LinearLayout) convertView.findViewById(R.id.torvano_gamedetails_gift_item_upprogress);
            hoder.torvano_igg_progress_lin = (LinearLayout) convertView.findViewById(R.id.torvano_igg_progress_lin);
            hoder.torvano_igg_leftlin = (LinearLayout) convertView.findViewById(R.id.torvano_igg_leftlin);
            hoder.torvano_gamedetails_gift_item_rel = (RelativeLayout) convertView.findViewById(R.id.torvano_gamedetails_gift_item_rel);
            convertView.setTag(hoder);
        } else {
            hoder = (Hoder) convertView.getTag();
        }
        hoder.torvano_gamedetails_gift_item_name.setText(list.get(position).getTitle());
        hoder.torvano_gamedetails_gift_item_text.setText(list.get(position).getContent());
        // The percentage left unclaimed. For example, get_num 30 of total 120 gives (1 - 0.25) *
        // 100 = 75, shown as "75%".
        hoder.torvano_gamedetails_gift_item_num.setText(doubleToString((1 - (Double.parseDouble(list.get(position).getGet_num()) / Double.parseDouble(list.get(position).getTotal()))) * 100) + "%");
        ViewGroup.LayoutParams params = hoder.torvano_gamedetails_gift_item_upprogress.getLayoutParams();
        // The bar is scaled to the same fraction of the container's layout width. For example, a
        // width of 300 with 0.75 remaining gives 225; the cast drops any fraction.
        params.width = (int) (hoder.torvano_gamedetails_gift_item_rel.getLayoutParams().width * (1 - (Double.parseDouble(list.get(position).getGet_num()) / Double.parseDouble(list.get(position).getTotal()))));
        hoder.torvano_gamedetails_gift_item_upprogress.setLayoutParams(params);

        // The listener is rebuilt per bind and captures position, so each click refers to the row
        // currently shown in this view.
        hoder.torvano_gamedetails_gift_item_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (list.get(position) != null) {
                    // Records the clicked row before any branch runs. rowHandler sets this value
                    // again for claim replies.
                    possion = position;
                    if (!"".equals(myAPPlication.getUsername())) {
                        if ("1".equals(list.get(position).getGet_status())) {//礼包
                            if ("1".equals(list.get(position).getIsget())) {
                                // When the gift is already claimed, the stored code is copied to
                                // the clipboard and a "复制成功" (copied) toast is shown; no request
                                // is sent.
                                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                clip.setText(list.get(position).getCode());
                                ToastUtil.showText(context, "复制成功");
                            } else {
                                try {
                                    // The claim request carries the gift's infoid, the user's name
                                    // and memkey, and the game id, encoded with Encrypt before
                                    // posting.
                                    JSONObject json = new JSONObject();
                                    json.put("infoid", list.get(position).getInfoid());
                                    json.put("username", myAPPlication.getUsername());
                                    json.put("memkey", myAPPlication.getKey());
                                    json.put("gameid", list.get(position).getGameid());
                                    String encodedData = Encrypt.encode(json.toString());
                                    // rowHandler(position) ties the reply to this row. 6 is the
                                    // same value the handler's case 6 handles.
                                    OkHttpUtils.Post(context, encodedData, Giftcode.class, "libao/getgift", rowHandler(position), 6);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if ("2".equals(list.get(position).getGet_status())) {//淘号
                            // If finish_time is empty, null or the literal string "null", a click
                            // does nothing for this status.
                            if (!"".equals(list.get(position).getFinish_time()) && list.get(position).getFinish_time() != null && !"null".equals(list.get(position).getFinish_time())) {

                                // finish_time is in seconds, as the row text below reads it.
                                if (System.currentTimeMillis() / 1000 < Long.parseLong(list.get(position).getFinish_time())) {

                                    // The toast reads 淘号 has not started yet; no request is sent.
                                    ToastUtil.showText(context, "淘号尚未开始");

                                } else {
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("infoid", list.get(position).getInfoid());
                                        json.put("username", myAPPlication.getUsername());
                                        json.put("memkey", myAPPlication.getKey());
                                        String encodedData = Encrypt.encode(json.toString());
                                        // This reply goes straight to handler without rowHandler.
                                        // Case 7 only opens a pop-up and changes no row, so it
                                        // needs no row index.
                                        OkHttpUtils.Post(context, encodedData, Giftcode.class, "libao/getusedcode", handler, 7);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    } else {
                        // With an empty username nothing is requested. Instead, message 9 goes to
                        // the screenHandler supplied by the adapter's owner.
                        screenHandler.obtainMessage(9).sendToTarget();
                    }
                }
            }
        });

        hoder.torvano_igg_leftlin.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Tapping the left part opens GiftDetailsActivity with this row's infoid as
                // "data", whether or not a user is set.
                Intent intent = new Intent(context, GiftDetailsActivity.class);
                intent.putExtra("data", list.get(position).getInfoid());
                context.startActivity(intent);
            }

        });
        // With an empty username none of the views below are set here. They keep their layout
        // defaults, or whatever a recycled row last showed.
        if (!"".equals(myAPPlication.getUsername())) {

            if ("1".equals(list.get(position).getGet_status())) {//礼包
                hoder.torvano_igg_progress_lin.setVisibility(View.VISIBLE);
                hoder.torvano_igg_tao.setVisibility(View.GONE);
                // For a claimed gift, the button becomes 复制 (copy) and the progress area is
                // swapped for a line showing 激活码 (activation code) and the code.
                if ("1".equals(list.get(position).getIsget())) {
                    hoder.torvano_gamedetails_gift_item_button.setText("复制");
                    hoder.torvano_igg_progress_lin.setVisibility(View.GONE);
                    hoder.torvano_igg_tao.setVisibility(View.VISIBLE);

                    hoder.torvano_igg_tao.setText("激活码:" + list.get(position).getCode());
                } else {
                    hoder.torvano_gamedetails_gift_item_button.setText("领取");
                }
            }
            if ("2".equals(list.get(position).getGet_status())) {//淘号

                hoder.torvano_igg_progress_lin.setVisibility(View.GONE);
                hoder.torvano_igg_tao.setVisibility(View.VISIBLE);
                hoder.torvano_gamedetails_gift_item_button.setText("淘号");
                // Three outcomes: before finish_time the row says when 淘号 opens; after it, the row
                // shows how many times the gift was taken; without a usable finish_time the text
                // is cleared.
                if (!"".equals(list.get(position).getFinish_time()) && list.get(position).getFinish_time() != null && !"null".equals(list.get(position).getFinish_time())) {
                    // Before finish_time (seconds) the row shows when 淘号 opens, as the click
                    // test does.
                    if (System.currentTimeMillis() / 1000 < Long.parseLong(list.get(position).getFinish_time())) {
                        // finish_time is multiplied by 1000 because Date takes milliseconds. It is
                        // formatted as HH:mm in the device's default time zone and highlighted via
                        // Html.fromHtml.
                        String stre = "礼包已被领完，将在<font color='#DBAC00'>" + new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(list.get(position).getFinish_time()) * 1000)) + "</font>进入淘号";
                        hoder.torvano_igg_tao.setText(Html.fromHtml(stre));
                    } else {
                        String text = "礼包已经被淘<font color='#DBAC00'>" + list.get(position).getTest_num() + "次</font>";
                        hoder.torvano_igg_tao.setText(Html.fromHtml(text));
                    }
                } else {
                    hoder.torvano_igg_tao.setText("");
                }
            }
        }
        return convertView;
    }

    /**
     * Wraps each claim request in its own Handler, so the reply knows which row it belongs to even
     * if other rows were clicked meanwhile.
     */
    private Handler rowHandler(final int row) {
        return new Handler() {
            public void handleMessage(android.os.Message msg) {
                // Sets possion to the captured row, then calls the shared handler's handleMessage
                // directly on this same message.
                possion = row;
                handler.handleMessage(msg);
            }
        };
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the adapter. It serves as the single place where request replies are applied.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Marks the row at possion as claimed and stores its code. The refresh then shows
                // 复制 and the code on that row, and GiftPopActivity opens with the code.
                case 6://礼包
                    Giftcode data = (Giftcode) msg.obj;
                    list.get(possion).setIsget("1");
                    list.get(possion).setCode(data.getCode());
                    notifyDataSetChanged();
                    Intent intent = new Intent(context, GiftPopActivity.class);
                    intent.putExtra("data", data.getCode());
                    context.startActivity(intent);
                    break;
                case 7://淘号
                    Giftcode datas = (Giftcode) msg.obj;
                    // test_num "1" opens the single-code pop-up with the code. Any number above 1
                    // opens GiftPopTaoMoreActivity with the whole reply. The two tests never both
                    // match, and 0 opens nothing.
                    if ("1".equals(datas.getTest_num())) {
                        Intent intent7 = new Intent(context, GiftPopTaoActivity.class);
                        intent7.putExtra("data", datas.getCode());
                        context.startActivity(intent7);
                    }
                    if (Integer.parseInt(datas.getTest_num()) > 1) {
                        Intent intent7 = new Intent(context, GiftPopTaoMoreActivity.class);
                        intent7.putExtra("data", datas);
                        context.startActivity(intent7);
                    }
                    break;
                case 1:
                    // Any message with what 1 is shown as a toast, with msg.obj taken as its text.
                    ToastUtil.showText(context, (String) msg.obj);
                    break;
            }
        }

        ;
    };

    /**
     * description: 点击删除所回调的适配器
     */
    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    private Mygiftadapter.onItemDeleteListener mOnItemDeleteListener;

    public void setOnItemDeleteClickListener(Mygiftadapter.onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    /**
     * description: double转String
     */
    public static String doubleToString(double s) {
        // The pattern keeps no fraction digits. DecimalFormat rounds half-even by default, so 74.5
        // gives "74", 75.5 gives "76" and 0.4 gives "0".
        return new DecimalFormat("######0").format(s);
    }

    /**
     * The child views of one inflated row, looked up once and kept in that row's tag for reuse
     * when the view is recycled.
     */
    class Hoder {
        TextView torvano_gamedetails_gift_item_name;
        TextView torvano_gamedetails_gift_item_num;
        TextView torvano_gamedetails_gift_item_button;
        LinearLayout torvano_gamedetails_gift_item_upprogress;
        LinearLayout torvano_igg_progress_lin;
        RelativeLayout torvano_gamedetails_gift_item_rel;
        TextView torvano_igg_tao;
        TextView torvano_gamedetails_gift_item_text;
        LinearLayout torvano_igg_leftlin;

    }
}
