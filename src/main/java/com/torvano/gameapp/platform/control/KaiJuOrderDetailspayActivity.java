/*
 * Shows one pending order passed in the launching intent under "data", lets the user pick one of
 * three payment methods, and starts payment with the chosen one. Each server call goes through
 * OkHttpUtils.Post with an encoded JSON body and a numeric tag. The single handler switches on
 * that tag to act on the reply: it cancels, launches WeChat Pay, runs the Alipay SDK, refreshes
 * the wallet or opens the success screen. The wallet is fetched again on every resume, and the
 * balance branch needs it before it asks for a payment password, which comes back through
 * onActivityResult.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.KaiJuOrder;
import com.torvano.gameapp.platform.model.PayString;
import com.torvano.gameapp.platform.model.Wallet;
import com.torvano.gameapp.platform.model.WeiXString;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.PayResult;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class KaiJuOrderDetailspayActivity extends MyBaseActivity {

    private TextView torvano_kaijuorder_gopay_title;
    private TextView torvano_mykaiju_orderd_text;
    private TextView torvano_mykaiju_listd_agent;
    private TextView torvano_mykaiju_listd_service;
    private TextView torvano_mykaiju_listd_dikou;
    private TextView torvano_kaiju_orderd_no;
    private TextView torvano_kaiju_orderd_time;
    private TextView torvano_kaiju_orderd_num;
    private TextView torvano_kaiju_orderd_leavingmessage;
    private TextView torvano_kaiju_orderd_money;
    private TextView torvano_kaiju_querend_submit;
    private TextView torvano_akdod_mibi_money;
    private TextView torvano_kaiju_querend_quxiao;
    /**
     * Signed Alipay order string taken from the case 5 reply. payRunnable reads it on its worker
     * thread, so it must be set before that thread starts, as case 5 does.
     */
    String orderInfo;
    /**
     * Null until the first case 6 reply arrives. While it is null, the balance branch of the
     * submit button refuses to pay and requests the wallet again.
     */
    Wallet wallet;

    private LinearLayout akdod_weixin_lin;
    private LinearLayout akdod_zhifubao_lin;
    private LinearLayout akdod_huwan_lin;
    private CheckBox akdod_weixin; //微信是否选中
    private CheckBox akdod_zhifubao;  //支付宝是否选中
    private CheckBox akdod_huwan; //米币互玩是否选中
    private ImageView torvano_mykaiju_orderd_icon;

    KaiJuOrder kaiJuOrder = null;
    MyAPPlication myapplication = null;
    /**
     * Payment password returned by the password screen. It is sent as paypasswd in the balance
     * payment request.
     */
    String pwd = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaijuorderdetailsgopay);
        // The order must arrive as a Serializable extra under "data". initData and every request
        // read its fields, so no method here guards against it being absent.
        kaiJuOrder = (KaiJuOrder) getIntent().getSerializableExtra("data");
        myapplication = (MyAPPlication)getApplicationContext();
        // Views are looked up first because initData fills them and setListener attaches to them.
        initUI();
        initData();
        setListener();
        // This simulated row click runs after setListener so its listener fires, which makes
        // WeChat the checked method by default.
        akdod_weixin_lin.performClick();
    }

    @Override
    public void initUI() {
        super.initUI();
        torvano_kaijuorder_gopay_title = (TextView)findViewById(R.id.torvano_kaijuorder_gopay_title);
        torvano_mykaiju_orderd_text = (TextView)findViewById(R.id.torvano_mykaiju_orderd_text);
        torvano_mykaiju_listd_agent = (TextView)findViewById(R.id.torvano_mykaiju_listd_agent);
        torvano_mykaiju_listd_service=(TextView)findViewById(R.id.torvano_mykaiju_listd_service);
        torvano_mykaiju_listd_dikou=(TextView)findViewById(R.id.torvano_mykaiju_listd_dikou);
        torvano_kaiju_orderd_no=(TextView)findViewById(R.id.torvano_kaiju_orderd_no);
        torvano_kaiju_orderd_time=(TextView)findViewById(R.id.torvano_kaiju_orderd_time);
        torvano_kaiju_orderd_num=(TextView)findViewById(R.id.torvano_kaiju_orderd_num);
        torvano_kaiju_orderd_leavingmessage=(TextView)findViewById(R.id.torvano_kaiju_orderd_leavingmessage);
        torvano_kaiju_orderd_money=(TextView)findViewById(R.id.torvano_kaiju_orderd_money);
        torvano_kaiju_querend_submit=(TextView)findViewById(R.id.torvano_kaiju_querend_submit);
        torvano_akdod_mibi_money=(TextView)findViewById(R.id.torvano_akdod_mibi_money);
        torvano_kaiju_querend_quxiao=(TextView)findViewById(R.id.torvano_kaiju_querend_quxiao);
        akdod_weixin_lin = (LinearLayout)findViewById(R.id.akdod_weixin_lin);
        akdod_zhifubao_lin = (LinearLayout)findViewById(R.id.akdod_zhifubao_lin);
        akdod_huwan_lin = (LinearLayout)findViewById(R.id.akdod_huwan_lin);
        akdod_weixin = (CheckBox)findViewById(R.id.akdod_weixin);
        akdod_zhifubao = (CheckBox)findViewById(R.id.akdod_zhifubao);
        akdod_huwan = (CheckBox)findViewById(R.id.akdod_huwan);
        torvano_mykaiju_orderd_icon = (ImageView)findViewById(R.id.torvano_mykaiju_orderd_icon);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "订单详情", null);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // create_time is a string of Unix seconds, multiplied by 1000 to get the milliseconds Date
        // expects. For example, "90" becomes 90000 ms. A non-numeric string throws
        // NumberFormatException.
        Date date = new Date(Long.parseLong(kaiJuOrder.getCreate_time()) * 1000);
        torvano_kaijuorder_gopay_title.setText(kaiJuOrder.getGoods_title());
        torvano_mykaiju_orderd_text.setText(kaiJuOrder.getGoods_title());
        torvano_mykaiju_listd_agent.setText(kaiJuOrder.getAgentname());
        torvano_mykaiju_listd_service.setText(kaiJuOrder.getGamename());
        torvano_mykaiju_listd_service.setText(kaiJuOrder.getOrder_servicename());
        torvano_mykaiju_listd_dikou.setText(kaiJuOrder.getGoods_voucher());
        torvano_kaiju_orderd_no.setText(kaiJuOrder.getOrder_sn());
        torvano_kaiju_orderd_time.setText(dateFormat.format(date));
        torvano_kaiju_orderd_num.setText(kaiJuOrder.getGoods_num());
        // An empty note shows the placeholder "无" instead of a blank field.
        if("".equals(kaiJuOrder.getBeizhu())){
            torvano_kaiju_orderd_leavingmessage.setText("无");
        }else{
            torvano_kaiju_orderd_leavingmessage.setText(kaiJuOrder.getBeizhu());
        }
        // This replaces the title set above with the pending-payment notice. must_paytime gets the
        // same seconds-to-milliseconds conversion as create_time.
        torvano_kaijuorder_gopay_title.setText("待支付（交易将在"+dateFormat.format(new Date(Long.parseLong(kaiJuOrder.getMust_paytime()) * 1000))+"后自动取消）");
        torvano_kaijuorder_gopay_title.setVisibility(View.VISIBLE);
        // The price string from the server is shown as is, after the currency sign, with no
        // rounding.
        torvano_kaiju_orderd_money.setText("￥" + kaiJuOrder.getGoods_price());
        Glide.with(this).load(kaiJuOrder.getOrder_icon()).into(torvano_mykaiju_orderd_icon);
    }

    @Override
    protected void onResume() {
        // The wallet request runs on first start and again whenever the screen returns, such as
        // after the set-password or password screens. That keeps the balance and the issetpwd flag
        // current. Its reply is tagged 6.
        super.onResume();
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myapplication.getUsername());
            jsonObject.put("memkey", myapplication.getKey());
            OkHttpUtils.Post(this, Encrypt.encode(jsonObject.toString()), Wallet.class, "auth/islogin", handler, 6);
        }catch(JSONException e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one the balance branch of the submit button uses. Only result code
        // 1 goes on, so any other result sends nothing.
        if(requestCode==3&&resultCode==1){
            pwd = data.getStringExtra("pwd");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("username", myapplication.getUsername());
                jsonObject.put("memkey", myapplication.getKey());
                jsonObject.put("paytype", "moneypay");  //枚举paytype： moneypay=余额支付，wxpay=微信，alipay=支付宝
                jsonObject.put("fromtype", "1");
                jsonObject.put("goods_num", kaiJuOrder.getGoods_num());
                jsonObject.put("paypasswd", pwd);
                jsonObject.put("gameid", kaiJuOrder.getGameid());
                jsonObject.put("appid", kaiJuOrder.getAppid());
                jsonObject.put("servicename", kaiJuOrder.getOrder_servicename());
                jsonObject.put("goods_id", kaiJuOrder.getGoods_id());
                String encodedData = Encrypt.encode(jsonObject.toString());
                Log.e("phonephonephone", "pay/goodspay moneypay");
                // The balance payment reply is tagged 7, and the handler moves straight to the
                // success screen for it.
                OkHttpUtils.Post(this, encodedData, PayString.class, "pay/goodspay", handler, 7);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_kaiju_querend_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("username", myapplication.getUsername());
                    jsonObject.put("memkey", myapplication.getKey());
                    // Cancelling sends the order number as order_id. Its reply is tagged 3, which
                    // shows a toast and closes this screen.
                    jsonObject.put("order_id", kaiJuOrder.getOrder_sn());
                    String encodedData = Encrypt.encode(jsonObject.toString());
                    Log.e("phonephonephone", encodedData);
                    OkHttpUtils.Post(KaiJuOrderDetailspayActivity.this, encodedData, WeiXString.class, "goods/cancelorder", handler, 3);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
        torvano_kaiju_querend_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boxes are checked in the order WeChat, Alipay, balance. The click listeners
                // keep exactly one box checked, so only one branch runs.
                if (akdod_weixin.isChecked()){
                    try{
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("username", myapplication.getUsername());
                        jsonObject.put("memkey", myapplication.getKey());
                        jsonObject.put("paytype", "wxpay");  //枚举paytype： moneypay=余额支付，wxpay=微信，alipay=支付宝
                        jsonObject.put("fromtype", "1");
                        jsonObject.put("goods_num", kaiJuOrder.getGoods_num());
                        jsonObject.put("gameid", kaiJuOrder.getGameid());
                        jsonObject.put("appid", kaiJuOrder.getAppid());
                        jsonObject.put("servicename", kaiJuOrder.getOrder_servicename());
                        jsonObject.put("goods_id", kaiJuOrder.getGoods_id());
                        String encodedData = Encrypt.encode(jsonObject.toString());
                        Log.e("phonephonephone", encodedData);
                        // The WeChat reply is parsed as WeiXString and tagged 4, where the handler
                        // builds the client payment request.
                        OkHttpUtils.Post(KaiJuOrderDetailspayActivity.this, encodedData, WeiXString.class, "pay/goodspay", handler, 4);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }else if(akdod_zhifubao.isChecked()){
                    try{
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("username", myapplication.getUsername());
                        jsonObject.put("memkey", myapplication.getKey());
                        jsonObject.put("paytype", "alipay");  //枚举paytype： moneypay=余额支付，wxpay=微信，alipay=支付宝
                        jsonObject.put("fromtype", "1");
                        jsonObject.put("goods_num", kaiJuOrder.getGoods_num());
                        jsonObject.put("gameid", kaiJuOrder.getGameid());
                        jsonObject.put("appid", kaiJuOrder.getAppid());
                        jsonObject.put("servicename", kaiJuOrder.getOrder_servicename());
                        jsonObject.put("goods_id", kaiJuOrder.getGoods_id());
                        String encodedData = Encrypt.encode(jsonObject.toString());
                        Log.e("phonephonephone", encodedData);
                        // The Alipay reply is parsed as PayString and tagged 5, where the handler
                        // starts the SDK on a worker thread.
                        OkHttpUtils.Post(KaiJuOrderDetailspayActivity.this, encodedData, PayString.class, "pay/goodspay", handler, 5);
                    } catch(JSONException e){
                        e.printStackTrace();
                    }
                }else if (akdod_huwan.isChecked()){
                    if(wallet != null){
                        // The price is rounded to two decimals before the comparison. For example,
                        // with a balance of "10.00" and a price of "9.996", the price rounds to
                        // 10.0. Since 10.0 is not less than 10.0, payment goes ahead. Either
                        // string failing to parse throws NumberFormatException.
                        if(Double.parseDouble(wallet.getMoney()) < getTwoDecimal(Double.parseDouble(kaiJuOrder.getGoods_price()))){
                            ToastUtil.showText(KaiJuOrderDetailspayActivity.this, "米币余额不足");
                        }else{
                            // A value of 0 sends the user to set a payment password instead of
                            // entering one. The value is copied from the wallet's haspasswd in
                            // case 6.
                            if(Integer.parseInt(myapplication.getIssetpwd()) == 0) {
                                jump(SetpayPwdActivity.class);
                            } else{
                                Intent intent = new Intent();
                                intent.setClass(KaiJuOrderDetailspayActivity.this, InPutKaiJupwdActivity.class);
                                // Code 3 is the request code onActivityResult checks before it
                                // sends the balance payment.
                                startActivityForResult(intent, 3);
                            }
                        }
                    }else{
                        // This asks for the wallet again. The user must tap submit again after it
                        // arrives, because nothing here retries the payment.
                        ToastUtil.showText(KaiJuOrderDetailspayActivity.this, "获取米币余额失败");
                        try{
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("username", myapplication.getUsername());
                            jsonObject.put("memkey", myapplication.getKey());
                            OkHttpUtils.Post(KaiJuOrderDetailspayActivity.this, Encrypt.encode(jsonObject.toString()), Wallet.class, "auth/islogin", handler, 6);
                        }catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Each method has two listeners, one on the box and one on its row, and both set the same
        // state, so tapping either selects that method. Tapping an already checked box toggles it
        // off before onClick runs, and onClick turns it back on, so the selection is never empty.
        akdod_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                akdod_zhifubao.setChecked(false);
                akdod_huwan.setChecked(false);
                akdod_weixin.setChecked(true);
            }
        });
        akdod_weixin_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                akdod_zhifubao.setChecked(false);
                akdod_huwan.setChecked(false);
                akdod_weixin.setChecked(true);
            }
        });
        akdod_zhifubao_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                akdod_zhifubao.setChecked(true);
                akdod_huwan.setChecked(false);
                akdod_weixin.setChecked(false);
            }
        });
        akdod_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                akdod_zhifubao.setChecked(true);
                akdod_huwan.setChecked(false);
                akdod_weixin.setChecked(false);
            }
        });
        akdod_huwan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                akdod_zhifubao.setChecked(false);
                akdod_huwan.setChecked(true);
                akdod_weixin.setChecked(false);
            }
        });
        akdod_huwan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                akdod_zhifubao.setChecked(false);
                akdod_huwan.setChecked(true);
                akdod_weixin.setChecked(false);
            }
        });
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The raw result
     * string is posted back as what 9 so the result is handled on the main thread.
     */
    Runnable payRunnable = new Runnable() {


        @Override
        public void run() {
            PayTask alipay = new PayTask(KaiJuOrderDetailspayActivity.this);
            String result = alipay.pay(orderInfo, true);
            System.out.println(result + "---------------");
            Message msg = new Message();
            msg.what = 9;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };

    /**
     * Holds the most recent WeChat payment reply from case 4.
     */
    WeiXString wxpaystring = null;

    /**
     * Created as a field while the activity is built on the main thread, so it is bound to the
     * main looper and every case below runs on the UI thread.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    ToastUtil.showText(KaiJuOrderDetailspayActivity.this,(String)msg.obj);
                    break;
                case 3:    //订单已取消
                    ToastUtil.showText(KaiJuOrderDetailspayActivity.this, "订单已取消");
                    finish();
                    break;
                case 5:    //支付宝->支付信息
                    PayString signed= (PayString) msg.obj;
                    // orderInfo is assigned before Thread.start, so the worker thread sees the new
                    // value.
                    orderInfo = signed.getData();
                    System.out.println(orderInfo);
                    new Thread(payRunnable).start();
                    break;
                case 4:   //微信支付
                    wxpaystring= (WeiXString) msg.obj;
                    if (wxpaystring!=null){
                        // The app is registered before the request is sent. Every PayReq field
                        // comes from the server's urlcode object except packageValue, which is
                        // fixed.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(KaiJuOrderDetailspayActivity.this, null);
                        // 将该app注册到微信
                        msgApi.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq request = new PayReq();
                        //在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信

                        request.appId = wxpaystring.getUrlcode().getAppid();
                        request.partnerId = wxpaystring.getUrlcode().getPartnerid();
                        request.prepayId= wxpaystring.getUrlcode().getPrepayid();
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr= wxpaystring.getUrlcode().getNoncestr();
                        request.timeStamp= wxpaystring.getUrlcode().getTimestamp();
                        request.sign= wxpaystring.getUrlcode().getSign();
                        Log.e("sign",wxpaystring.getUrlcode().getSign());
                        msgApi.sendReq(request);
                    }
                    break;
                case 6:    //获取用户钱包及支付密码是否设置
                    wallet = (Wallet) msg.obj;
                    // The flag is stored on the application object, where the submit button's
                    // balance branch reads it.
                    myapplication.setIssetpwd(wallet.getHaspasswd());
                    torvano_akdod_mibi_money.setText(wallet.getMoney());
                    break;
                case 7:
                    jump(KaiJuPaySuccActivity.class);
                    finish();
                    break;
                case 8:
                    // Either of the two status strings opens the success screen. Any other value
                    // does nothing.
                    if("付款成功".equals(msg.obj)){
                        jump(KaiJuPaySuccActivity.class);
                        finish();
                    }
                    if("订单完成".equals(msg.obj)){
                        jump(KaiJuPaySuccActivity.class);
                        finish();
                    }
                    break;
                case 9:{
                    // PayResult splits the SDK result string into the status code and result text
                    // checked below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    Log.e("resultStatus",resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(KaiJuOrderDetailspayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Log.e("result",resultInfo);
                        jump(KaiJuPaySuccActivity.class);
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(KaiJuOrderDetailspayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(KaiJuOrderDetailspayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                    break;
                case 10:
                    // Only a toast is shown, and the screen stays open so the user can try again.
                    ToastUtil.showText(KaiJuOrderDetailspayActivity.this, "网络连接失败");
                    break;
            }
        }
    };

    /**
     * Rounds to two decimals by formatting and parsing back. For example, 12.3456 formats as
     * "12.35" and parses to 12.35, and 0.5 formats as ".50" and parses to 0.5.
     */
    private double getTwoDecimal(double num){
        // Locale.US forces a dot as the decimal separator, which Double.valueOf needs. A comma
        // from another locale would make the parse throw.
        DecimalFormat dFormat=new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        String formatted=dFormat.format(num);
        return Double.valueOf(formatted);
    }
}
