/*
 * Builds one home-page gift row. The constructor inflates item_index_gift_list into content_view,
 * binds its widgets, fills them from a Giftdata and wires two click listeners, in that order,
 * since each step reads fields set by the one before. Clicking the get button does one of three
 * things: it copies a code already received, posts a claim request, or, once the gift is used up
 * and its finish time has passed, posts a request for a used code. Replies arrive on the local
 * handler under codes 6 and 7; these update the shared Giftdata and the row, or open a popup
 * activity. With no user name, the click is passed to the caller's handler instead.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页礼包view
 */
public class GiftIndexdownView extends View {
    private TextView torvano_gift_item_taohao_tex;
    private TextView torvano_gift_item_button;
    private ImageView torvano_index_gift_list_icon;
    private TextView torvano_gift_item_num;
    /**
     * Container whose declared layout width sets the full length of the remaining-count bar.
     */
    private RelativeLayout torvano_gift_item_rel;
    private RelativeLayout torvano_itme_gift_get;
    /**
     * Holds the progress bar and the count; it trades visibility with torvano_gift_item_taohao_tex
     * depending on the gift's state.
     */
    private LinearLayout torvano_gift_item_progress_lin;
    /**
     * The bar itself, resized in initData to the remaining share of torvano_gift_item_rel's width.
     */
    private LinearLayout torvano_gift_item_upprogress;
    private TextView torvano_index_gift_list_text;
    //标题
    private TextView torvano_index_gift_list_name;
    private RelativeLayout torvano_item_gift_left;
    //上下文
    Context context;
    //数据
    Giftdata data;
    /**
     * Handler supplied by the creator; in this class it only receives message 6, with no obj, when
     * the get button is clicked with an empty user name.
     */
    Handler callerHandler;
    //app内存对象
    MyAPPlication myAPPlication;
    int possion;
    //构造函数
    public GiftIndexdownView(Context context) {
        super(context);
    }

    /**
     * data must not be null, because initData parses its counts straight away; handler is used
     * only for the logged-out click.
     */
    public GiftIndexdownView(Context context, Giftdata data, Handler handler) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the row lives in content_view and is handed out by
        // getContentView, since a plain View cannot hold children.
        content_view = inflater.inflate(R.layout.item_index_gift_list, null);
        this.data = data;
        this.possion = possion;
        this.callerHandler = handler;
        myAPPlication = (MyAPPlication) context.getApplicationContext();
        /** 初始化控件 */
        initUI();
        /** 初始化数据 */
        initData();
        /** 设置监听 */
        setListener();
    }
    /**
     * Receives replies to the requests posted in setListener: code 6 answers libao/getgift and
     * code 7 answers libao/getusedcode, each with a Giftcode in obj. It is created with the
     * no-argument constructor, so it runs on the looper of the thread that builds the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6:
                    Giftcode giftcode = (Giftcode) msg.obj;
                    // Writing the code and isget "1" back into the shared Giftdata makes the next
                    // click take the copy branch instead of claiming again.
                    data.setCode(giftcode.getCode());
                    data.setIsget("1");
                    // Gives the same end state that initData sets for a gift already received:
                    // copy label, progress hidden, code shown.
                    torvano_gift_item_button.setText("复制");
                    torvano_gift_item_progress_lin.setVisibility(View.GONE);
                    torvano_gift_item_taohao_tex.setVisibility(View.VISIBLE);
                    torvano_gift_item_taohao_tex.setText("激活码:" + giftcode.getCode());
                    // The popup gets only the code string, under the extra key "data".
                    Intent intent = new Intent(context, GiftPopActivity.class);
                    intent.putExtra("data", giftcode.getCode());
                    context.startActivity(intent);
                    break;
                case 7:
                    Giftcode usedCode = (Giftcode) msg.obj;
                    // test_num picks the popup. "1" opens GiftPopTaoActivity with just the code, a
                    // value above 1 opens GiftPopTaoMoreActivity with the whole Giftcode, and 0 or
                    // less opens nothing.
                    if ("1".equals(usedCode.getTest_num())) {
                        //弹出活动
                        Intent intent1 = new Intent(context, GiftPopTaoActivity.class);
                        intent1.putExtra("data", usedCode.getCode());
                        context.startActivity(intent1);
                    }
                    // A null or non-numeric test_num makes parseInt throw NumberFormatException
                    // here, even after the "1" branch has run.
                    if (Integer.parseInt(usedCode.getTest_num()) > 1) {
                        //弹出活动
                        Intent intent2 = new Intent(context, GiftPopTaoMoreActivity.class);
                        // The whole Giftcode object is passed as the extra, so the receiving
                        // activity reads back the same type under "data".
                        intent2.putExtra("data", usedCode);
                        context.startActivity(intent2);
                    }
                    break;
                case 10:
                    // Code 10 shows a fixed timeout toast; code 1 shows obj as text, so obj must
                    // be a String or the cast throws.
                    Toast.makeText(context, "网络不稳定请求超时!", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ToastUtil.showText(context, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * 设置监听
     */
    private void setListener() {
        /**
         * 礼包图片点击事件
         */
        torvano_index_gift_list_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("111", "2222s");
                // Opens the detail page keyed by the gift's infoid; this works whether or not a
                // user is logged in.
                Intent intent = new Intent(context, GiftDetailsActivity.class);
                intent.putExtra("data", data.getInfoid());
                context.startActivity(intent);
            }
        });
        /***
         * 领取、复制、淘号
         */
        torvano_itme_gift_get.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // get_status "1" leads to copy or claim, and "2" leads to the used-code flow; any
                // other status leaves the click without effect.
                if (data != null) {
                    // Only an empty user name counts as logged out, and then bare message 6 goes
                    // to callerHandler, not to the local handler whose case 6 casts obj to
                    // Giftcode. A null name falls into the logged-in branches, since
                    // "".equals(null) is false.
                    if (!"".equals(MyAPPlication.getUsername())) {
                        /**
                         * 判断礼包属性
                         */
                        if ("1".equals(data.getGet_status())) {
                            //已领取过
                            if ("1".equals(data.getIsget())) {
                                //复制
                                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the code held on data, which comes either from the list
                                // data or from handler case 6 after a claim.
                                cm.setText(data.getCode());
                                ToastUtil.showText(context, "复制成功");
                            } else {
                                /**
                                 * 领取
                                 */
                                try {
                                    // The claim JSON carries infoid, username, memkey and gameid.
                                    // It is encoded with Encrypt.encode and posted to
                                    // libao/getgift, and the reply is parsed as Giftcode and
                                    // delivered to handler with what 6.
                                    JSONObject json = new JSONObject();
                                    json.put("infoid", data.getInfoid());
                                    json.put("username", MyAPPlication.getUsername());
                                    json.put("memkey", MyAPPlication.getKey());
                                    json.put("gameid", data.getGameid());
                                    OkHttpUtils.Post(context, Encrypt.encode(json.toString()), Giftcode.class, "libao/getgift", handler, 6);
                                } catch (JSONException e) {
                                    // On a JSONException only the stack trace is printed; no
                                    // request is sent and the row stays as it was.
                                    e.printStackTrace();
                                }
                            }
                        }
                        if ("2".equals(data.getGet_status())) {
                            // finish_time is read as Unix seconds and compared with
                            // currentTimeMillis()/1000. A null, empty or literal "null" value
                            // skips the whole flow, and a non-numeric value makes parseLong throw.
                            // Example: with finish_time 1000 and the clock at 999 s the
                            // not-started toast shows; at 1000 s or later the request is posted.
                            if (data.getFinish_time() != null && !"".equals(data.getFinish_time()) && !"null".equals(data.getFinish_time())) {
                                //已领完，在官方开奖时间，进入淘号详情页面
                                if (System.currentTimeMillis() / 1000 < Long.parseLong(data.getFinish_time())) {
                                    //弹吐司
                                    ToastUtil.showText(context, "淘号尚未开始");
                                } else {
                                    /**
                                     * 淘号服务请求*/
                                    try {
                                        // Built like the claim request but without gameid; it is
                                        // posted to libao/getusedcode and answered on handler with
                                        // what 7.
                                        JSONObject json = new JSONObject();
                                        json.put("infoid", data.getInfoid());
                                        json.put("username", MyAPPlication.getUsername());
                                        json.put("memkey", MyAPPlication.getKey());
                                        OkHttpUtils.Post(context, Encrypt.encode(json.toString()), Giftcode.class, "libao/getusedcode", handler, 7);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        //未登陆
                        callerHandler.obtainMessage(6).sendToTarget();
                    }
                }
            }
        });

    }

    /**
     * 初始化控件
     */
    private void initUI() {
        // Every lookup goes through content_view, so initUI must run after the constructor has
        // inflated it.
        torvano_index_gift_list_icon = (ImageView) getContentView().findViewById(R.id.torvano_index_gift_list_icon);
        torvano_index_gift_list_text = (TextView) getContentView().findViewById(R.id.torvano_index_gift_list_text);
        torvano_index_gift_list_name = (TextView) getContentView().findViewById(R.id.torvano_index_gift_list_name);
        torvano_gift_item_taohao_tex = (TextView) getContentView().findViewById(R.id.torvano_gift_item_taohao_tex);
        torvano_gift_item_button = (TextView) getContentView().findViewById(R.id.torvano_gift_item_button);
        torvano_gift_item_rel = (RelativeLayout) getContentView().findViewById(R.id.torvano_gift_item_rel);
        torvano_itme_gift_get = (RelativeLayout) getContentView().findViewById(R.id.torvano_itme_gift_get);
        torvano_item_gift_left = (RelativeLayout) getContentView().findViewById(R.id.torvano_item_gift_left);
        torvano_gift_item_upprogress = (LinearLayout) getContentView().findViewById(R.id.torvano_gift_item_upprogress);
        torvano_gift_item_progress_lin = (LinearLayout) getContentView().findViewById(R.id.torvano_gift_item_progress_lin);
        torvano_gift_item_num = (TextView) getContentView().findViewById(R.id.torvano_gift_item_num);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        torvano_index_gift_list_text.setText(data.getContent());
        torvano_index_gift_list_name.setText(data.getTitle());
        Glide.with(context).load(data.getMicon()).into(torvano_index_gift_list_icon);
        //剩余数量
        torvano_gift_item_num.setText(doubleToString((1 - Double.parseDouble(data.getGet_num()) / Double.parseDouble(data.getTotal())) * 100) + "%");
        // Remaining share = 1 - get_num / total; it feeds both the percentage label and the bar.
        // Example: get_num 50 and total 200 give 0.75, the label "75%" and, for a 300 px
        // container, a 225 px bar. A null or non-numeric count makes parseDouble throw, while a
        // total of 0 gives a non-finite ratio rather than an exception, because the division is in
        // double.
        ViewGroup.LayoutParams layout_params = torvano_gift_item_upprogress.getLayoutParams();//获取进度条的布局信息
        double prog = torvano_gift_item_rel.getLayoutParams().width * (1 - (Double.parseDouble(data.getGet_num()) / Double.parseDouble(data.getTotal())));//按剩余比例计算进度条宽度
        // The int cast truncates. The width is only meaningful when torvano_gift_item_rel has a
        // fixed pixel width in the layout, because MATCH_PARENT and WRAP_CONTENT are stored as
        // negative constants.
        layout_params.width = (int) prog;//为子控件设置新获得的宽度
        torvano_gift_item_upprogress.setLayoutParams(layout_params);//为子控件设置新的布局属性

        /**
         * 判断礼包属性
         */
        if (data != null) {
            // The button state is set only for logged-out-excluded users. With no login the layout
            // defaults stay, and the click goes to callerHandler.
            if (!"".equals(MyAPPlication.getUsername())) {
                // Status "1" shows the progress bar and then either the claim label or, once the
                // gift has been received, the code.
                if ("1".equals(data.getGet_status())) {
                    //授权领取的情况
                    torvano_gift_item_progress_lin.setVisibility(View.VISIBLE);
                    torvano_gift_item_taohao_tex.setVisibility(View.GONE);
                    //已领取过 复制
                    if ("1".equals(data.getIsget())) {
                        // Copy state: the code line replaces the progress bar, the same view state
                        // that handler case 6 sets after a claim.
                        torvano_gift_item_button.setText("复制");
                        torvano_gift_item_progress_lin.setVisibility(View.GONE);
                        torvano_gift_item_taohao_tex.setVisibility(View.VISIBLE);
                        torvano_gift_item_taohao_tex.setText("激活码:" + data.getCode());
                    } else {
                        torvano_gift_item_button.setText("领取");
                    }
                }
                // Status "2" always shows the text line with the 淘号 label. Its text is set only
                // when finish_time is usable; otherwise the layout's default text stays.
                if ("2".equals(data.getGet_status())) {
                    torvano_gift_item_progress_lin.setVisibility(View.GONE);
                    torvano_gift_item_taohao_tex.setVisibility(View.VISIBLE);
                    torvano_gift_item_button.setText("淘号");
                    if (!"".equals(data.getFinish_time()) && data.getFinish_time() != null && !"null".equals(data.getFinish_time())) {
                        if (System.currentTimeMillis() / 1000 < Long.parseLong(data.getFinish_time())) {
                            // Formats in the device's default time zone and shows only the time of
                            // day, so a finish time on another day looks the same.
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            String date = sdf.format(new Date(Long.parseLong(data.getFinish_time()) * 1000));
                            // Html.fromHtml renders the font tag, so the time appears in the given
                            // colour.
                            String des = "礼包已被领完，将在<font color='#DBAC00'>" + date + "</font>进入淘号";
                            torvano_gift_item_taohao_tex.setText(Html.fromHtml(des));
                        } else {
                            //已淘完，有小号的情况
                            String des = "礼包已经被淘<font color='#DBAC00'>" + data.getTest_num() + "次</font>";
                            // Once the finish time has passed, the line shows test_num as the
                            // count of times the gift has been picked.
                            torvano_gift_item_taohao_tex.setText(Html.fromHtml(des));
                        }
                    }
                }
            }
        }
    }

    /**
     * Rounds to a whole number with DecimalFormat's default rounding and no grouping separators;
     * for example 85.4 gives "85" and 85.6 gives "86".
     */
    public static String doubleToString(double num) {
        //四舍五入保留整数
        return new DecimalFormat("######0").format(num);
    }

    /**
     * 内容区域的view
     */
    protected View content_view;
    /**
     * 内容区域的布局生成器
     */
    protected LayoutInflater inflater;

    /**
     * Returns the inflated row held in content_view; the GiftIndexdownView object itself has no
     * children or drawing of its own.
     */
    public View getContentView() {
        return content_view;
    }
}
