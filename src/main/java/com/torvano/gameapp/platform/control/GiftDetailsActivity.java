/*
 * Shows one gift package's details, fetched by its infoid, and lets the user claim a code, copy a
 * claimed code, or ask for used codes. onCreate reads infoid and binds the views, then initData
 * posts an encoded request whose reply arrives in the handler as what 11. That case stores
 * gameDetailsGiftC and fills the screen. The button listener reads that stored object to choose a
 * request (what 6 or 7) or to send the user to login, and onActivityResult runs initData again
 * after a login. Every view update happens in the handler, and taps before case 11 has stored a
 * reply do nothing.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Log;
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
import com.torvano.gameapp.platform.model.GameDetailsGiftC;
import com.torvano.gameapp.platform.model.Giftcode;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

//礼包详情
public class GiftDetailsActivity extends MyBaseActivity {
    private TextView torvano_agd_name;//礼包名称
    private TextView torvano_agd_content;//礼包内容
    private TextView torvano_agd_getcondition;//领取条件
    private TextView torvano_agd_usagemethod;//使用方法
    private TextView torvano_agd_button;//礼包按钮
    /**
     * Shows either the claimed code or the taohao status line, and is made visible in place of the
     * progress box.
     */
    private TextView agd_taohao_tex;//激活码/淘号提示
    private TextView torvano_agd_time;//时间
    private TextView torvano_gift_num;//百分比
    private ImageView torvano_agd_icon;//图标
    /**
     * Its width is set in handler case 11 as a fraction of torvano_gift_rel's width.
     */
    private LinearLayout torvano_gift_upprogress;//进度条
    private LinearLayout torvano_agd_progress_lin;//进度条框
    private RelativeLayout torvano_gift_rel;//进度条
    MyAPPlication myAPPlication;
    /**
     * Stays null until handler case 11 stores the server reply; the click listener reads it and
     * ignores taps while it is null.
     */
    GameDetailsGiftC gameDetailsGiftC=null;
    /**
     * Comes from the "data" extra; initData sends no request while it is empty.
     */
    String infoid="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_details);
        Intent intent=getIntent();
        // The cast needs the application class to be MyAPPlication, or it throws
        // ClassCastException. Username and key are read from it again at each request, so a login
        // elsewhere is seen on the next call.
        myAPPlication = (MyAPPlication) getApplicationContext();
        infoid=intent.getStringExtra("data");
        // Views must be bound before initData and setListener, because the listener attaches to
        // torvano_agd_button and the handler writes to these fields.
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_agd_name= (TextView) findViewById(R.id.torvano_agd_name);
        torvano_agd_button= (TextView) findViewById(R.id.torvano_agd_button);
        torvano_agd_content= (TextView) findViewById(R.id.torvano_agd_content);
        torvano_agd_getcondition= (TextView) findViewById(R.id.torvano_agd_getcondition);
        torvano_agd_usagemethod= (TextView) findViewById(R.id.torvano_agd_usagemethod);
        agd_taohao_tex= (TextView) findViewById(R.id.agd_taohao_tex);
        torvano_agd_time= (TextView) findViewById(R.id.torvano_agd_time);
        torvano_gift_num= (TextView) findViewById(R.id.torvano_gift_num);
        torvano_agd_icon= (ImageView) findViewById(R.id.torvano_agd_icon);
        torvano_gift_upprogress= (LinearLayout) findViewById(R.id.torvano_gift_upprogress);
        torvano_agd_progress_lin= (LinearLayout) findViewById(R.id.torvano_agd_progress_lin);
        torvano_gift_rel= (RelativeLayout) findViewById(R.id.torvano_gift_rel);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "礼包详情", null);
        if(!"".equals(infoid)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("infoid", infoid);
                jsonObject.put("username", myAPPlication.getUsername());
                jsonObject.put("memkey", myAPPlication.getKey());
                // The JSON with infoid, username and memkey is encoded and handed to Post along
                // with the path, the reply class and the handler; 11 is the what value whose
                // handler case casts obj to GameDetailsGiftC.
                String encodedData = Encrypt.encode(jsonObject.toString());

                OkHttpUtils.Post(GiftDetailsActivity.this, encodedData, GameDetailsGiftC.class, "libao/giftinfo", handler, 11);

            } catch (JSONException e) {
                // Only put can throw here; the error is printed and no request is sent.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_agd_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gameDetailsGiftC!=null) {
                    if (!"".equals(myAPPlication.getUsername())) {
                        // Status "1" is code claiming. When isget is "1" the stored code is copied
                        // to the clipboard; otherwise getgift is posted with gameid added, and the
                        // reply comes back as what 6.
                        if("1".equals(gameDetailsGiftC.getGet_status())){
                            //礼包激活码领取
                            if("1".equals(gameDetailsGiftC.getIsget())){
                                ClipboardManager cm = (ClipboardManager)  getSystemService(CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cm.setText(gameDetailsGiftC.getCode());
                                ToastUtil.showText(GiftDetailsActivity.this,"复制成功");
                            }else{
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("infoid", infoid);
                                    jsonObject.put("username", myAPPlication.getUsername());
                                    jsonObject.put("memkey", myAPPlication.getKey());
                                    jsonObject.put("gameid",gameDetailsGiftC.getGameid());
                                    String encodedData = Encrypt.encode(jsonObject.toString());

                                    OkHttpUtils.Post(GiftDetailsActivity.this, encodedData, Giftcode.class, "libao/getgift", handler, 6);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Both status checks always run, but get_status can match only one of
                        // them. finish_time (seconds) is when 淘号 opens: before that moment only a
                        // toast is shown, and at or after it getusedcode is posted with its reply as
                        // what 7.
                        if("2".equals(gameDetailsGiftC.getGet_status())&&!"".equals(gameDetailsGiftC.getFinish_time())){
                            //礼包淘号
                            if(System.currentTimeMillis()/1000<Long.parseLong(gameDetailsGiftC.getFinish_time())) {
                                ToastUtil.showText(GiftDetailsActivity.this, "淘号尚未开始");
                            }else{
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("infoid", infoid);
                                    jsonObject.put("username", myAPPlication.getUsername());
                                    jsonObject.put("memkey", myAPPlication.getKey());
                                    String encodedData = Encrypt.encode(jsonObject.toString());
                                    OkHttpUtils.Post(GiftDetailsActivity.this, encodedData, Giftcode.class, "libao/getusedcode", handler, 7);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // An empty username counts as logged out; LoginActivity is started with
                        // from=2 and request code 1, which onActivityResult checks.
                        Intent intent = new Intent(GiftDetailsActivity.this, LoginActivity.class);
                        intent.putExtra("from",2);
                        startActivityForResult(intent,1);
                    }
                }
            }
        });
    }
    /**
     * A Handler built without a Looper binds to the thread constructing the activity, the main
     * thread, so handleMessage may touch views. Cases 6, 7 and 11 match the codes given to Post
     * here; 1 and 8 carry an error String in obj; 10 shows a fixed timeout toast.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //事例请求失败
                    String error= (String) msg.obj;
                    Toast.makeText(GiftDetailsActivity.this,error,Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    // Puts the screen into the same claimed state case 11 shows for isget "1",
                    // then opens a popup with the new code. The code and isget "1" are written
                    // back so the next tap copies instead of claiming again.
                    Giftcode giftcode= (Giftcode) msg.obj;
                    gameDetailsGiftC.setCode(giftcode.getCode());
                    gameDetailsGiftC.setIsget("1");
                    torvano_agd_button.setText("复制");
                    torvano_agd_progress_lin.setVisibility(View.GONE);
                    agd_taohao_tex.setVisibility(View.VISIBLE);
                    agd_taohao_tex.setText("激活码:"+giftcode.getCode());
                    Intent intent=new Intent(GiftDetailsActivity.this, GiftPopActivity.class);
                    intent.putExtra("data",giftcode.getCode());
                    startActivity(intent);
                    break;
                case 7:
                    Giftcode giftcode1= (Giftcode) msg.obj;
                    // test_num picks the popup: "1" opens the single-code popup with just the
                    // code, and a value above 1 passes the whole Giftcode. The second check also
                    // runs, but 1 is not above 1; zero or less opens nothing.
                    if("1".equals(giftcode1.getTest_num())) {
                        Intent intent1 = new Intent(GiftDetailsActivity.this, GiftPopTaoActivity.class);
                        intent1.putExtra("data", giftcode1.getCode());
                        startActivity(intent1);
                    }
                    if(Integer.parseInt(giftcode1.getTest_num())>1){
                        Intent intent1=new Intent(GiftDetailsActivity.this, GiftPopTaoMoreActivity.class);
                        intent1.putExtra("data",giftcode1);
                        startActivity(intent1);
                    }
                    break;
                case 8:
                    String error1= (String) msg.obj;
                    Toast.makeText(GiftDetailsActivity.this,error1,Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    //事例请求失败
                    Toast.makeText(GiftDetailsActivity.this,"网络不稳定请求超时!",Toast.LENGTH_SHORT).show();
                    break;
                case 11:
                    gameDetailsGiftC= (GameDetailsGiftC) msg.obj;
                    if(gameDetailsGiftC!=null){
                        Glide.with(GiftDetailsActivity.this).load(gameDetailsGiftC.getMicon()).into(torvano_agd_icon);
                        torvano_agd_name.setText(gameDetailsGiftC.getTitle());
                        torvano_agd_content.setText(gameDetailsGiftC.getContent());
                        // Claim state is only drawn for a logged-in user; otherwise the button and
                        // progress views keep their layout defaults.
                        if (!"".equals(myAPPlication.getUsername())) {
                            if("1".equals(gameDetailsGiftC.getGet_status())){

                                torvano_agd_progress_lin.setVisibility(View.VISIBLE);
                                agd_taohao_tex.setVisibility(View.GONE);

                                //礼包激活码领取
                                if("1".equals(gameDetailsGiftC.getIsget())){
                                    torvano_agd_button.setText("复制");
                                    torvano_agd_progress_lin.setVisibility(View.GONE);
                                    agd_taohao_tex.setVisibility(View.VISIBLE);
                                    agd_taohao_tex.setText("激活码:"+gameDetailsGiftC.getCode());
                                }else{
                                    torvano_agd_button.setText("领取");
                                }
                            }
                            if("2".equals(gameDetailsGiftC.getGet_status())){
                                //礼包淘号
                                torvano_agd_progress_lin.setVisibility(View.GONE);
                                agd_taohao_tex.setVisibility(View.VISIBLE);
                                torvano_agd_button.setText("淘号");
                                if(!"".equals(gameDetailsGiftC.getFinish_time())){
                                    // Before finish_time (seconds) the line shows when 淘号 opens,
                                    // formatted as HH:mm; after it, test_num as a count.
                                    if(System.currentTimeMillis()/1000<Long.parseLong(gameDetailsGiftC.getFinish_time())){
                                        //未到淘号时间
                                        String info="礼包已被领完，将在"+"<font color='#DBAC00'>"+new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(gameDetailsGiftC.getFinish_time())*1000))+"</font>进入淘号";
                                        agd_taohao_tex.setText(Html.fromHtml(info));

                                    }else{
                                        //已开始淘号
                                        String info="礼包已经被淘"+"<font color='#DBAC00'>"+gameDetailsGiftC.getTest_num()+"次</font>";
                                        agd_taohao_tex.setText(Html.fromHtml(info));
                                    }
                                }
                            }
                        }

                        // starttime and endtime hold seconds, so each is multiplied by 1000 to get
                        // milliseconds for Date. The result is formatted in the device's default
                        // time zone.
                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");

                        Date date=new Date(Long.parseLong(gameDetailsGiftC.getStarttime())*1000);
                        Date date1=new Date(Long.parseLong(gameDetailsGiftC.getEndtime())*1000);

                        torvano_agd_time.setText( simpleDateFormat.format(date)+" 至 "+simpleDateFormat.format(date1));

                        ViewGroup.LayoutParams linearParams = torvano_gift_upprogress.getLayoutParams(); //取控件当前的布局参数

                        ViewGroup.LayoutParams linearParams1 = torvano_gift_rel.getLayoutParams(); //取控件当前的布局参数

                        Log.e("wid1",""+(int)(linearParams1.width*(1-(Double.parseDouble(gameDetailsGiftC.getGet_num())/Double.parseDouble(gameDetailsGiftC.getTotal())))));
                        // The width follows the share still unclaimed: with a torvano_gift_rel width
                        // of 600, get_num 30 and total 100, the result is 600 * (1 - 0.3) = 420.
                        linearParams.width =(int)(linearParams1.width*(1-(Double.parseDouble(gameDetailsGiftC.getGet_num())/Double.parseDouble(gameDetailsGiftC.getTotal()))));// 控件的宽强制
                        torvano_gift_upprogress.setLayoutParams(linearParams);


                        // Uses the same remaining share as a percentage, so the example above
                        // shows "70%".
                        torvano_gift_num.setText(doubleToString((1-(Double.parseDouble(gameDetailsGiftC.getGet_num())/Double.parseDouble(gameDetailsGiftC.getTotal())))*100)+"%");

                    }
                // Case 11 has no break and falls into default, which only breaks.
                default:
                    break;

            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login launched from the button; result code 1 is treated as
        // success, and initData reloads so per-user fields such as isget and code match the new
        // account.
        if(requestCode==1){
            if(resultCode==1){
               //登录回掉
                initData();
            }
        }
    }
    /**
     * The pattern keeps no fraction digits, and DecimalFormat rounds HALF_EVEN by default: 70.0
     * gives "70", 66.67 gives "67", and 12.5 gives "12".
     */
    public static String doubleToString(double num) {
        //取整，不保留小数
        return new DecimalFormat("######0").format(num);
    }
}
