/*
 * Binds gift rows to a list. Each row shows an icon, a title, content, an unclaimed-share
 * percentage and a proportional bar, plus one action button whose text (领取, 复制 or 淘号) is set from
 * get_status, isget and finish_time. A click either copies an owned code to the clipboard or posts
 * an encrypted JSON request through OkHttpUtils. Replies arrive as messages on the adapter's
 * handler: what 6 stores the claimed code in the list item and opens GiftPopActivity, and what 7
 * opens one of two 淘号 result screens chosen by test_num. The clicked row's position is kept in the
 * shared possion field between the click and the reply, and clicks with no username only notify
 * screenHandler.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.GiftDetailsActivity;
import com.torvano.gameapp.platform.control.GiftPopActivity;
import com.torvano.gameapp.platform.control.GiftPopTaoActivity;
import com.torvano.gameapp.platform.control.GiftPopTaoMoreActivity;
import com.torvano.gameapp.platform.model.Giftcode;
import com.torvano.gameapp.platform.model.Giftdata;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its own references to the list and context it passes to the superclass, and the
 * application object from which the username and key are read for every request.
 */
public class GiftIndexDownadapter extends MyBaseAdapter<Giftdata> {
    Context context;
    LayoutInflater inflater;
    List<Giftdata> list;
    MyAPPlication myAPPlication;
    /**
     * Holder of the row bound most recently by getView, because getView reassigns this field on
     * every call; the what-6 branch of handler also writes to its views.
     */
    Hoder hoder;
    Handler  screenHandler;
    private  onItemDeleteListener mOnItemDeleteListener;

    /**
     * The context must belong to an application whose application context is MyAPPlication, or the
     * cast fails. screenHandler receives message 6 when the user is not logged in.
     */
    public GiftIndexDownadapter(List<Giftdata> list, Context context,Handler screenHandler) {
        super(list, context);
        myAPPlication= (MyAPPlication) context.getApplicationContext();
        this.context=context;
        this.list=list;
        this.screenHandler=screenHandler;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
            hoder = null;
            // A new row inflates item_index_gift_list once and stores a holder with its child
            // views as the view's tag, so recycled rows skip the findViewById lookups.
            if (view == null) {
                hoder = new Hoder();
                view = inflater.inflate(R.layout.item_index_gift_list, null);
                hoder.torvano_index_gift_list_icon = (ImageView) view.findViewById(R.id.torvano_index_gift_list_icon);
                hoder.torvano_index_gift_list_text = (TextView) view.findViewById(R.id.torvano_index_gift_list_text);
                hoder.torvano_gift_item_button = (TextView) view.findViewById(R.id.torvano_gift_item_button);
                hoder.torvano_gift_item_taohao_tex = (TextView) view.findViewById(R.id.torvano_gift_item_taohao_tex);
                hoder.torvano_index_gift_list_name = (TextView) view.findViewById(R.id.torvano_index_gift_list_name);
                hoder.torvano_gift_item_rel = (RelativeLayout) view.findViewById(R.id.torvano_gift_item_rel);
                hoder.torvano_gift_item_upprogress = (LinearLayout) view.findViewById(R.id.torvano_gift_item_upprogress);
                hoder.torvano_gift_item_progress_lin = (LinearLayout) view.findViewById(R.id.torvano_gift_item_progress_lin);
                hoder.torvano_item_gift_left= (RelativeLayout) view.findViewById(R.id.torvano_item_gift_left);
                hoder.torvano_gift_item_num= (TextView) view.findViewById(R.id.torvano_gift_item_num);
                view.setTag(hoder);
            } else {
                hoder = (Hoder) view.getTag();
            }
        hoder.torvano_index_gift_list_text.setText(list.get(position).getContent());
        hoder.torvano_index_gift_list_name.setText(list.get(position).getTitle());
        Glide.with(context).load(list.get(position).getMicon()).into(hoder.torvano_index_gift_list_icon);
        // The percentage is the unclaimed share, 1 - get_num/total, times 100 and rounded to a
        // whole number; get_num "30" and total "120" give 1 - 0.25 = 0.75, shown as "75%". Both
        // strings must parse as doubles or Double.parseDouble throws NumberFormatException.
        hoder.torvano_gift_item_num.setText(doubleToString((1-Double.parseDouble(list.get(position).getGet_num()) / Double.parseDouble(list.get(position).getTotal()))*100)+"%");
        // The filled bar gets the same share of the outer bar's layout-param width, truncated to
        // int: an outer width of 200 px and a share of 0.75 give 150. That width must be a fixed
        // pixel value, because MATCH_PARENT (-1) and WRAP_CONTENT (-2) would give a non-positive
        // result.
        ViewGroup.LayoutParams params = hoder.torvano_gift_item_upprogress.getLayoutParams();
            params.width =(int) (hoder.torvano_gift_item_rel.getLayoutParams().width*(1-Double.parseDouble(list.get(position).getGet_num())/Double.parseDouble(list.get(position).getTotal())));
        hoder.torvano_gift_item_upprogress.setLayoutParams(params);
        // position is captured as final, so each click acts on the row it was bound for. The
        // item's status is read at click time, not at bind time.
        hoder.torvano_gift_item_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(list.get(position)!=null){
                    if (!"".equals(myAPPlication.getUsername())){
                        // possion is set before the request so that handler updates this row. The
                        // per-request handler below sets it again when the reply arrives, since a
                        // click on another row may have changed it in the meantime.
                        possion=position;
                        if("1".equals(list.get(position).getGet_status())) {
                            // When isget is "1" the user already holds the code, so it is copied
                            // instead of being requested again.
                            if ("1".equals(list.get(position).getIsget())) {
                                //剪切板
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(
                                        Context.CLIPBOARD_SERVICE);
                                cmb.setText(list.get(position).getCode());
                                ToastUtil.showText(context,"复制成功");
                            } else {
                                //访问接口领取
                                try {
                                    // The request body holds the gift infoid, the username, the
                                    // memkey and the gameid, serialized to JSON and passed through
                                    // Encrypt.encode before posting.
                                    JSONObject dataget = new JSONObject();
                                    dataget.put("infoid", list.get(position).getInfoid());
                                    dataget.put("username",myAPPlication.getUsername());
                                    dataget.put("memkey", myAPPlication.getKey());
                                    dataget.put("gameid",list.get(position).getGameid());
                                    String encodedData = Encrypt.encode(dataget.toString());  //加密
                                    // Request code 6 is routed through a per-request handler that
                                    // restores this row's position and passes the reply to the
                                    // adapter's own handler, which stores the code and opens GiftPopActivity.
                                    OkHttpUtils.Post(context, encodedData, Giftcode.class, "libao/getgift", new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            possion = position;
                                            handler.handleMessage(msg);
                                        }
                                    }, 6);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }if("2".equals(list.get(position).getGet_status())&&!"".equals(list.get(position).getFinish_time())){
                            // finish_time is in seconds, as the display below reads it; 淘号
                            // opens at that time.
                            if(System.currentTimeMillis()/1000<Long.parseLong(list.get(position).getFinish_time())){
                                ToastUtil.showText(context,"淘号尚未开始");
                            }else{
                                // Once finish_time has passed, libao/getusedcode is posted with
                                // infoid, username and memkey but no gameid, and the reply goes
                                // straight to handler as what 7. An empty finish_time skips this
                                // branch entirely, and a value that is not a whole number makes
                                // Long.parseLong throw.
                                try {
                                    JSONObject dataget = new JSONObject();
                                    dataget.put("infoid",list.get(position).getInfoid());
                                    dataget.put("username",myAPPlication.getUsername());
                                    dataget.put("memkey", myAPPlication.getKey());
                                    String encodedData = Encrypt.encode(dataget.toString());  //加密
                                    OkHttpUtils.Post(context, encodedData, Giftcode.class, "libao/getusedcode", handler, 7);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else{
                        // With no username, only message 6 goes to the caller's screenHandler and
                        // nothing is posted.
                        screenHandler.obtainMessage(6).sendToTarget();
                    }
                }
            }
        });

            // The icon opens GiftDetailsActivity with the item's infoid as the "data" extra,
            // whatever the login state or status.
            hoder.torvano_index_gift_list_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳到礼包详情
                    Intent intent = new Intent(context, GiftDetailsActivity.class);
                    intent.putExtra("data",list.get(position).getInfoid());
                    context.startActivity(intent);
                }
            });
        // The button text and the bar/text toggle are set only when a username is present. Status
        // "1" shows the bar with 领取, or, once isget is "1", hides the bar and shows the code with
        // 复制.
        if (!"".equals(myAPPlication.getUsername())){
            if("1".equals(list.get(position).getGet_status())){
                hoder.torvano_gift_item_progress_lin.setVisibility(View.VISIBLE);
                hoder.torvano_gift_item_taohao_tex.setVisibility(View.GONE);
                if("1".equals(list.get(position).getIsget())) {
                    hoder.torvano_gift_item_button.setText("复制");
                    hoder.torvano_gift_item_progress_lin.setVisibility(View.GONE);
                    hoder.torvano_gift_item_taohao_tex.setVisibility(View.VISIBLE);
                    hoder.torvano_gift_item_taohao_tex.setText("激活码:" + list.get(position).getCode());
                }else{
                    hoder.torvano_gift_item_button.setText("领取");
                }
            }if("2".equals(list.get(position).getGet_status())){
                // Status "2" always shows 淘号 and the text line instead of the bar; what that text
                // says depends on whether finish_time has passed.
                hoder.torvano_gift_item_progress_lin.setVisibility(View.GONE);
                hoder.torvano_gift_item_taohao_tex.setVisibility(View.VISIBLE);
                hoder.torvano_gift_item_button.setText("淘号");
                if(!"".equals(list.get(position).getFinish_time())){
                    // Before finish_time, the value in seconds is multiplied by 1000 for Date and
                    // formatted as HH:mm in the device's default time zone, so a finish_time one
                    // hour after 13:05 local shows 14:05. After it, the text shows test_num as a
                    // count. Html.fromHtml applies the font color to the highlighted part.
                    if(System.currentTimeMillis()/1000<Long.parseLong(list.get(position).getFinish_time())){
                        String str = "礼包已被领完，将在<font color='#DBAC00'>" + new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(list.get(position).getFinish_time()) * 1000)) +"</font>进入淘号";
                        hoder.torvano_gift_item_taohao_tex.setText(Html.fromHtml(str));
                    }else{
                        String str ="礼包已经被淘<font color='#DBAC00'>"+list.get(position).getTest_num()+"次</font>";
                        hoder.torvano_gift_item_taohao_tex.setText(Html.fromHtml(str));
                    }
                }
            }
        }
            return view;
    }
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * adapter, so the adapter must be built on a Looper thread, normally the UI thread, for
     * replies to arrive there.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6:
                    Giftcode   giftcode= (Giftcode) msg.obj;
                    // Writes to the item at possion, which the request's own handler sets to the
                    // clicked position just before passing the reply here.
                    list.get(possion).setIsget("1");
                    list.get(possion).setCode(giftcode.getCode());
                    // notifyDataSetChanged makes the list rebind from the updated item, so the row
                    // at possion shows 复制 and its code; the code is also passed to GiftPopActivity
                    // as the "data" extra.
                    notifyDataSetChanged();
                    hoder.torvano_gift_item_button.setText("复制");
                    hoder.torvano_gift_item_progress_lin.setVisibility(View.GONE);
                    hoder.torvano_gift_item_taohao_tex.setVisibility(View.VISIBLE);
                    hoder.torvano_gift_item_taohao_tex.setText("激活码:" + giftcode.getCode());
                    Intent intent=new Intent(context, GiftPopActivity.class);
                    intent.putExtra("data",giftcode.getCode());
                    context.startActivity(intent);
                        break;
                    case 7:
                        // test_num "1" opens GiftPopTaoActivity with just the code string, and any
                        // larger count opens GiftPopTaoMoreActivity with the whole Giftcode
                        // object. "0" or a negative count opens neither screen, and a non-integer
                        // count makes Integer.parseInt throw.
                        Giftcode   giftcode7= (Giftcode) msg.obj;
                        if("1".equals(giftcode7.getTest_num())){
                            Intent intent7=new Intent(context, GiftPopTaoActivity.class);
                            intent7.putExtra("data",giftcode7.getCode());
                            context.startActivity(intent7);
                        }if(Integer.parseInt(giftcode7.getTest_num())>1){
                            Intent intent7=new Intent(context, GiftPopTaoMoreActivity.class);
                            intent7.putExtra("data",giftcode7);
                            context.startActivity(intent7);
                        }
                        break;
                case 1:
                    // A what-1 message carries a String in msg.obj, which is shown as a toast.
                    ToastUtil.showText(context, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Position of the row a claim reply belongs to. It is shared by all rows and overwritten on
     * every click and by each getgift request's own handler.
     */
    int  possion=0;
    /**
     * DecimalFormat "######0" keeps no fraction digits and rounds with its default HALF_EVEN mode,
     * so 74.6 gives "75", 74.5 gives "74" and 0.4 gives "0".
     */
    public static String doubleToString(double num){
        //取整，不保留小数
        return new DecimalFormat("######0").format(num);
    }
   public interface  onItemDeleteListener{
       void onDeleteClick(int i);
   }

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }
     class Hoder{
         ImageView torvano_index_gift_list_icon;
         TextView torvano_index_gift_list_name;
         TextView torvano_index_gift_list_text;
         TextView torvano_gift_item_button;
         TextView torvano_gift_item_taohao_tex;
         TextView  torvano_gift_item_num;
         RelativeLayout torvano_gift_item_rel;
         LinearLayout torvano_gift_item_upprogress;
         LinearLayout torvano_gift_item_progress_lin;
         RelativeLayout torvano_item_gift_left;
    }
}
