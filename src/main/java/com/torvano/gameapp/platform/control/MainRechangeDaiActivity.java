/*
 * Runs a top-up screen for a game account whose name is typed in. The user picks a game, enters
 * the account and an amount, may apply a voucher, and chooses WeChat, Alipay or coin payment
 * before submitting. Every network call goes through OkHttpUtils with an encrypted JSON body, and
 * each reply comes back to the single handler under a message code that stores the rate,
 * first-buy, wallet or prompt model in a field. Every total shown or checked uses the same
 * formula: the amount minus the voucher, times the rate divided by 10. The text watcher, voucher
 * changes and the first-buy reply all recompute it. Child screens chain through onActivityResult
 * with request codes 1 to 5, and a game must be chosen (request 3) before rates, vouchers or
 * submission do anything.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.db.DBUtil;
import com.torvano.gameapp.platform.model.Agentdiscount;
import com.torvano.gameapp.platform.model.IsFirst;
import com.torvano.gameapp.platform.model.MainSearchGamelist;
import com.torvano.gameapp.platform.model.PayString;
import com.torvano.gameapp.platform.model.PromptModel;
import com.torvano.gameapp.platform.model.UserDikouquan;
import com.torvano.gameapp.platform.model.Voucher;
import com.torvano.gameapp.platform.model.Wallet;
import com.torvano.gameapp.platform.model.WeiXString;
import com.torvano.gameapp.platform.utils.BigDecimalUtil;
import com.torvano.gameapp.platform.utils.DoubleUtil;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.PayResult;
import com.torvano.gameapp.platform.utils.PopHisUsername;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class MainRechangeDaiActivity extends MyBaseActivity {

    /**
     * Application object read for the logged-in username and memkey, the db handle passed to every
     * DBUtil call, and the has-password flag that handler case 6 writes and submission reads.
     */
    MyAPPlication myapplication;

    /**
     * Static, so the value outlives any one instance of this screen; only onCreate writes it, from
     * the incoming voucher's game name.
     */
    static String gamenname = "";
    //游戏和折扣的model
    MainSearchGamelist mainSearchGamelist = null;
    //折扣和首冲额model
    Agentdiscount agentdiscount;
    //判断是首充还是续充
    IsFirst isFirst;
    //用户的余额信息
    Wallet wallet;
    //  0:还没有选择支付方式  1:微信支付  2:支付宝    3:米币支付
    int paytype = 0;
    //是否使用了抵扣券
    boolean ishavedikouquan = false;

    private TextView torvano_amrd_mibi_money;
    private TextView torvano_main_rechange_discount_type;
    private TextView torvano_main_rechange_title;
    private TextView torvano_main_rechange_pay;
    private TextView torvano_main_rechange_dikouquan;
    private ImageView torvano_main_rechange_search_dai_icon;
    private TextView torvano_main_rechange_search_dai_name;
    private TextView torvano_main_rechange_search_dai_agent;
    private TextView torvano_main_rechange_search_lai_last;
    private TextView torvano_main_rechange_search_dai_first;
    /**
     * Shows the current rate, and every total calculation parses its text as the rate, so it must
     * hold a number once a game is chosen and an amount is typed; handler cases 2 and 3 fill it.
     */
    private TextView torvano_main_rechange_discount;
    private TextView torvano_main_rechange_save;
    private TextView torvano_main_rechange_paid;
    private TextView torvano_main_rechange_dai_his;
    private EditText torvano_main_rechange_dai_username;
    /**
     * Amount input; each change re-picks the best voucher through the RxTextView subscription and
     * recomputes totals through the TextWatcher.
     */
    private EditText torvano_main_rechange_money;
    private CheckBox amrd_weixin;
    private CheckBox amrd_zhifubao;
    private CheckBox amrd_huwan;
    private TextView amrd_recharge_submit;
    private LinearLayout amrd_weixin_lin;
    private LinearLayout amrd_zhifubao_lin;
    private LinearLayout amrd_huwan_lin;
    private RelativeLayout pop_rechange_prompt;
    private LinearLayout torvano_main_rechange_pay_lin;
    private RelativeLayout torvano_rechange_close_lin;
    private LinearLayout torvano_mainrechange_select_game;
    private LinearLayout torvano_main_rechange_dikouquan_lin;

    /**
     * Face value of the applied voucher as text; it goes back to "0", never to empty, when no
     * voucher applies, because every total passes it straight to Double.parseDouble.
     */
    private String dikoumoney = "0";
    /**
     * Voucher handed in by the launching screen; it is non-null only when fromtype is 1, and then
     * onCreate opens the game picker at once.
     */
    Voucher userdikou = null;
    /**
     * Spending threshold of the applied voucher, set together with id and payname and cleared with
     * them.
     */
    private String limit = "";
    /**
     * First-buy status as text, copied from IsFirst in handler case 3; it stays empty until that
     * reply, and "1" makes mostPreferences skip vouchers marked first-buy.
     */
    private String first_buy = "";
    /**
     * One-based position of the applied voucher in agentdiscount's list, 0 for none; it is sent to
     * the voucher picker and comes back from it on request 5.
     */
    public int selectReduce = 0;
    /**
     * History popup for the account field, built on the first touch and reused after; handler case
     * 7 dismisses it.
     */
    PopupWindow pop = null;
    PopHisUsername popusername;
    private PromptModel promptmodel;
    /**
     * With fromtype 1 the voucher arrives as the data extra; its game name is kept only if it is
     * non-empty, not the text "null" and not null, and calling equals on the literals keeps a null
     * name from throwing before the null test. initUI must run before setListener because the
     * listeners are attached to views found there. When a voucher came in, performClick opens the
     * game search at once, so the user starts by choosing a game.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_rechange_dai);
        myapplication = (MyAPPlication) getApplicationContext();

        if(getIntent().getIntExtra("fromtype",0)==1){
            userdikou= (Voucher) getIntent().getSerializableExtra("data");
            if (!"".equals(userdikou.getGamename())&&!"null".equals(userdikou.getGamename())&&userdikou.getGamename()!=null) {
                gamenname = userdikou.getGamename();
            }
        }

        initUI();
        initData();
        setListener();

        if (userdikou != null) {
            Log.e("err",gamenname);
            torvano_mainrechange_select_game.performClick();
        }
    }

    @Override
    public void initUI() {
        // Besides finding the views, this subscribes to amount changes so mostPreferences re-picks
        // the best voucher on every edit; changes made by setText in code count too, so the
        // applied voucher can change without the user touching the voucher row.
        super.initUI();
        torvano_main_rechange_search_dai_icon = (ImageView) findViewById(R.id.torvano_main_rechange_search_dai_icon);
        torvano_main_rechange_search_dai_agent = (TextView) findViewById(R.id.torvano_main_rechange_search_dai_agent);
        torvano_amrd_mibi_money = (TextView) findViewById(R.id.torvano_amrd_mibi_money);
        torvano_main_rechange_title = (TextView) findViewById(R.id.torvano_main_rechange_title);
        torvano_main_rechange_pay = (TextView) findViewById(R.id.torvano_main_rechange_pay);
        torvano_main_rechange_dikouquan = (TextView) findViewById(R.id.torvano_main_rechange_dikouquan);
        torvano_main_rechange_discount_type = (TextView) findViewById(R.id.torvano_main_rechange_discount_type);
        torvano_main_rechange_search_dai_name = (TextView) findViewById(R.id.torvano_main_rechange_search_dai_name);
        torvano_main_rechange_search_lai_last = (TextView) findViewById(R.id.torvano_main_rechange_search_lai_last);
        torvano_main_rechange_search_dai_first = (TextView) findViewById(R.id.torvano_main_rechange_search_dai_first);
        torvano_main_rechange_discount = (TextView) findViewById(R.id.torvano_main_rechange_discount);
        torvano_main_rechange_save = (TextView) findViewById(R.id.torvano_main_rechange_save);
        torvano_main_rechange_paid = (TextView) findViewById(R.id.torvano_main_rechange_paid);
        amrd_recharge_submit = (TextView) findViewById(R.id.amrd_recharge_submit);

        torvano_main_rechange_dai_username = (EditText) findViewById(R.id.torvano_main_rechange_dai_username);

        torvano_main_rechange_money = (EditText) findViewById(R.id.torvano_main_rechange_money);
        amrd_weixin_lin = (LinearLayout) findViewById(R.id.amrd_weixin_lin);

        torvano_main_rechange_pay_lin = (LinearLayout) findViewById(R.id.torvano_main_rechange_pay_lin);
        torvano_mainrechange_select_game = (LinearLayout) findViewById(R.id.torvano_mainrechange_select_game);
        torvano_main_rechange_dikouquan_lin = (LinearLayout) findViewById(R.id.torvano_main_rechange_dikouquan_lin);
        torvano_rechange_close_lin = (RelativeLayout) findViewById(R.id.torvano_rechange_close_lin);
        RxTextView.textChanges(torvano_main_rechange_money).subscribe(new Action1<CharSequence>() {
                                                                        @Override
                                                                        public void call(CharSequence charSequence) {
                                                                            mostPreferences();
                                                                        }
                                                                    });
    }


    @Override
    protected void onResume() {
        // Refreshes the login and wallet state on every return to this screen, including returns
        // from password setup, so the balance and has-password flag checked at submit are current;
        // the reply arrives as message 6. A JSONException while building the body is only printed,
        // and the earlier wallet stays in place.
        super.onResume();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", myapplication.getUsername());
            jsonObject.put("memkey", myapplication.getKey());
            OkHttpUtils.Post(this, Encrypt.encode(jsonObject.toString()), Wallet.class, "auth/islogin", handler, 6);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Loads the coin-payment explanation; handler case 12 writes it into the title view. Order
        // confirmation and a missing wallet at submit both call this again, and that refreshes
        // only this text.
        super.initData();

        //获取提示信息
        OkHttpUtils.get(this, PromptModel.class ,"stat/mibpayexplain",handler,12);
    }

    /**
     * Applies the voucher with the highest face value whose threshold the typed amount reaches,
     * through selectReduce, or clears any voucher through unSelectReduce when none qualifies. It
     * returns early, leaving the current voucher untouched, while rates are not loaded, the
     * voucher list is empty or the amount field is empty.
     */
    public void mostPreferences() {
        if (agentdiscount == null) {
            return ;
        }
        //抵扣券集合
        List<Voucher> voucherlist = agentdiscount.getVoucherlist();
        if (voucherlist == null || voucherlist.size() == 0) {
            return ;
        }

        //当前输入的金额
        if (TextUtils.isEmpty(torvano_main_rechange_money.getText().toString())) {
            return ;
        }
        // The amount must be a whole number here: text such as "12.5" makes Integer.parseInt
        // throw.
        int inputMoney = Integer.parseInt(torvano_main_rechange_money.getText().toString());
        //使用最优惠的券的序号  0 没选中任何优惠券
        selectReduce = 0;
        String payUsername = "";
        String id = "";
        //使用限制的钱数（最后一张参与比较的券）
        String limitMoneyStr = "";
        String selectLimit = "";
        //可使用的最大面额的抵扣券
        int maxMoney = 0;

        for (int i =0;i<voucherlist.size();i++) {
            Voucher vourcherEvery = voucherlist.get(i);
            //续充账号跳过首充抵扣券
            if (!("1".equals(first_buy)) || !("1".equals(vourcherEvery.getFirst_buy()))) {
                limitMoneyStr = vourcherEvery.getLimit();
                // Zeros are trimmed only when a dot appears after the first character, so "100"
                // keeps its zeros, while "50.00" becomes "50." and then "50", which parseInt can
                // read.
                if (limitMoneyStr.indexOf(".") > 0) {
                    //正则表达
                    limitMoneyStr = limitMoneyStr.replaceAll("0+?$", "").replaceAll("[.]$", "");//去掉多余的0和末尾的.
                }
                //抵扣券价格
                if (vourcherEvery.getPrice().indexOf(".") > 0) {
                    //正则表达
                    vourcherEvery.setPrice(vourcherEvery.getPrice().replaceAll("0+?$", ""));//去掉多余的0
                    // The trimmed price is written back into the Voucher, so agentdiscount's
                    // shared list keeps the short form for later scans and for the JSON sent to
                    // the voucher picker.
                    vourcherEvery.setPrice(vourcherEvery.getPrice().replaceAll("[.]$", ""));//如最后一位是.则去掉

                }

                // Because the comparison is strictly less-than, the first of several equal prices
                // wins. Example: with amount 100, vouchers (limit 50, price 10) and (limit 80,
                // price 20) both qualify, and the second ends with maxMoney 20 and selectReduce 2;
                // with amount 60 only the first qualifies.
                if ((Integer.parseInt(limitMoneyStr) <= inputMoney) && (maxMoney < Integer.parseInt(vourcherEvery.getPrice()))) {
                    maxMoney = Integer.parseInt(vourcherEvery.getPrice());
                    //使用的优惠券
                    selectReduce = i+1;
                    //优惠券ID
                    id = vourcherEvery.getVoucher_id();
                    //优惠券使用名称
                    payUsername = vourcherEvery.getPay_username();
                    selectLimit = limitMoneyStr;
                }

            }
        }
        if (selectReduce == 0) {//没有选中任何优惠券
            unSelectReduce();
        } else {
            // maxMoney+"" turns the int face value into the text form that dikoumoney holds.
            selectReduce(id,payUsername,maxMoney+"",selectLimit);
        }

    }

    /**
     * Stores the chosen voucher in the fields read at submit, puts the voucher's bound username in
     * the account field when it has one, then recomputes the totals. Example: amount 100, voucher
     * 20 and rate "8" give paid (100-20)*0.8 = 64.00 and saved 36.00. When the voucher is larger
     * than the amount the product goes negative, so 0.00 is shown as paid and the whole amount as
     * saved.
     */
    private void  selectReduce(String id,String payname,String dikoumoney,String limit) {
        this.id =  id;
        this.payname =  payname;
        this.dikoumoney =  dikoumoney;
        this.limit =  limit;
        if (!"".equals(payname)&&!"null".equals(payname)&&payname!=null){
            torvano_main_rechange_dai_username.setText(payname);
        }
        if (torvano_main_rechange_money.getText().toString().length() == 0) {
            torvano_main_rechange_paid.setText("￥" + doubleToString(0));
            torvano_main_rechange_save.setText("示例平台已为您节省￥" + doubleToString(0));
        } else {
            // The rate is stored in tenths, so dividing by 10 turns "8" into the factor 0.8
            // applied after the voucher is subtracted.
            double moneydai = (Double.parseDouble(torvano_main_rechange_money.getText().toString())-Double.parseDouble(dikoumoney)) * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10);
            double moneysheng = Double.parseDouble(torvano_main_rechange_money.getText().toString()) - moneydai;
            if (moneydai < 0) {
                torvano_main_rechange_paid.setText("￥" + doubleToString(0));
                torvano_main_rechange_save.setText("示例平台已为您节省￥" + torvano_main_rechange_money.getText().toString());
            } else {
                torvano_main_rechange_paid.setText("￥" + doubleToString(moneydai));
                torvano_main_rechange_save.setText("示例平台已为您节省￥" + doubleToString(moneysheng));
            }
        }
        torvano_main_rechange_dikouquan.setText("-￥" + dikoumoney);
        torvano_main_rechange_dikouquan.setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * Returns the voucher fields to their defaults, with dikoumoney "0" so later parsing still
     * works, and shows totals without a deduction; with a zero voucher, amount 100 at rate "8"
     * shows 80.00 paid and 20.00 saved.
     */
    private void unSelectReduce() {
        id = "";
        payname = "";
        dikoumoney = "0";
        limit = "";
        selectReduce = 0;
        torvano_main_rechange_dikouquan.setText("请选择抵扣券");
        torvano_main_rechange_dikouquan.setTextColor(getResources().getColor(R.color.classification_size_text_color_gray));

        if (torvano_main_rechange_money.getText().toString().length() == 0) {
            torvano_main_rechange_paid.setText("￥" + doubleToString(0));
            torvano_main_rechange_save.setText("示例平台已为您节省￥" + doubleToString(0));
        } else {
            double moneydai = (Double.parseDouble(torvano_main_rechange_money.getText().toString())-Double.parseDouble(dikoumoney)) * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10);
            double moneysheng = Double.parseDouble(torvano_main_rechange_money.getText().toString()) - moneydai;
            if (moneydai < 0) {
                torvano_main_rechange_paid.setText("￥" + doubleToString(0));
                torvano_main_rechange_save.setText("示例平台已为您节省￥" + torvano_main_rechange_money.getText().toString());
            } else {
                torvano_main_rechange_paid.setText("￥" + doubleToString(moneydai));
                torvano_main_rechange_save.setText("示例平台已为您节省￥" + doubleToString(moneysheng));
            }
        }
    }

    /**
     * 1订单确认页面，2支付密码页面，3搜索游戏页面，4支付方式选择页面，5抵扣券选择页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CONFIRM on request 1 means the coin order was confirmed, so the payment-password
        // screen opens with the account, appid, amounts and voucher id, and answers on request 2.
        if (requestCode == 1 && resultCode == MainRechangeOrderActivity.RESULT_CONFIRM) {
            initData();
            //输入支付密码
            Intent intent = new Intent();
            intent.setClass(MainRechangeDaiActivity.this, InputRechangePWDActivity.class);
            intent.putExtra("payusername", torvano_main_rechange_dai_username.getText().toString());
            intent.putExtra("appid", mainSearchGamelist.getAppid());
            // moneypai here is the amount times rate/10 without the voucher subtracted, unlike the
            // totals on screen; the voucher id is sent as a separate extra.
            intent.putExtra("moneypai", doubleToString(Double.parseDouble(torvano_main_rechange_money.getText().toString())
                    * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10)));
            intent.putExtra("money", torvano_main_rechange_money.getText().toString());
            intent.putExtra("voucher_id",id);
            startActivityForResult(intent, 2);
        }
        // The password screen reported success: show the success screen and close this one, which
        // also plays the exit animation from finish().
        if (requestCode == 2 && resultCode == 1) {
            //支付成功 跳转到支付成功页面
            jump(MianRechangeSuccActivity.class);
            finish();
        }
        // The pay-method picker returns its choice as the result code; any other code, such as a
        // cancel, keeps the previous paytype.
        if (requestCode == 4) {
            if (resultCode == 1) {
                paytype = 1;
                torvano_main_rechange_pay.setText("微信支付");
            } else if (resultCode == 2) {
                paytype = 2;
                torvano_main_rechange_pay.setText("支付宝支付");
            } else if (resultCode == 3) {
                paytype = 3;
                torvano_main_rechange_pay.setText("米币支付");
            }
        }
        if (requestCode == 3 && resultCode == 1) {

            // A new game voids everything tied to the old one, so voucher, pay method, account and
            // amount are reset; clearing the amount also fires the text watchers, which reset the
            // totals shown.
            id = "";
            payname = "";
            dikoumoney = "0";
            limit = "";
            torvano_main_rechange_dikouquan.setText("请选择抵扣券");
            torvano_main_rechange_dikouquan.setTextColor(getResources().getColor(R.color.classification_size_text_color_gray));
            paytype = 0;
            torvano_main_rechange_pay.setText("");
            torvano_main_rechange_dai_username.setText("");
            torvano_main_rechange_money.setText("");
            //选择好游戏 返回上一个页面
            mainSearchGamelist = (MainSearchGamelist) data.getSerializableExtra("data");
            torvano_main_rechange_search_dai_name.setText(mainSearchGamelist.getGamename());
            torvano_main_rechange_search_dai_agent.setText(mainSearchGamelist.getAgentname());
            // Eight radii, an x and a y for each corner, all 6 pixels.
            float[] outerR = new float[]{6, 6, 6, 6, 6, 6, 6, 6};// 左上、右上、右下、左下
            RoundRectShape roundRectShape = new RoundRectShape(outerR, new RectF(0, 0, 0, 0), outerR);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            // Color.parseColor throws IllegalArgumentException on text it cannot read; only empty
            // and null are screened here, and with no color the ShapeDrawable keeps its default
            // paint color.
            if (!"".equals(mainSearchGamelist.getAgentcolor())&&mainSearchGamelist.getAgentcolor()!=null){
                shapeDrawable.getPaint().setColor(Color.parseColor(mainSearchGamelist.getAgentcolor()));
            }
            // setBackground exists only from API 16 (Jelly Bean), so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                torvano_main_rechange_search_dai_agent.setBackground(shapeDrawable);
            } else {
                torvano_main_rechange_search_dai_agent.setBackgroundDrawable(shapeDrawable);
            }
            Glide.with(MainRechangeDaiActivity.this).load(mainSearchGamelist.getMicon()).into(torvano_main_rechange_search_dai_icon);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("username", myapplication.getUsername());
                jsonObject.put("memkey", myapplication.getKey());
                jsonObject.put("appid", mainSearchGamelist.getAppid());
                String encodedData = Encrypt.encode(jsonObject.toString());
                // Rates, first-charge rate and vouchers for this game come back as message 2.
                OkHttpUtils.Post(this, encodedData, Agentdiscount.class, "mibpay/getRateByAppid", handler, 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 5 && resultCode == 1) {
            // The voucher picker returned a choice: its id, bound username, face value, threshold
            // and one-based position replace the current ones, then totals are recomputed the same
            // way as in selectReduce.
            id = data.getStringExtra("id");
            payname = data.getStringExtra("username");
            dikoumoney = data.getStringExtra("money");
            limit = data.getStringExtra("limit");
            selectReduce = data.getIntExtra("selectReduce",0);
            torvano_main_rechange_dikouquan.setText("-￥" + dikoumoney);
            torvano_main_rechange_dikouquan.setTextColor(getResources().getColor(R.color.red));
            if (!"".equals(payname)&&!"null".equals(payname)&&payname!=null){
                torvano_main_rechange_dai_username.setText(payname);
            }

            if (torvano_main_rechange_money.getText().toString().length() == 0) {
                torvano_main_rechange_paid.setText("￥" + doubleToString(0));
                torvano_main_rechange_save.setText("示例平台已为您节省￥" + doubleToString(0));
            } else {

                double moneydai = (Double.parseDouble(torvano_main_rechange_money.getText().toString())-Double.parseDouble(dikoumoney)) * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10);
                double moneysheng = Double.parseDouble(torvano_main_rechange_money.getText().toString()) - moneydai;
                if (moneydai < 0) {
                    torvano_main_rechange_paid.setText("￥" + doubleToString(0));
                    torvano_main_rechange_save.setText("示例平台已为您节省￥" + torvano_main_rechange_money.getText().toString());
                } else {

                    torvano_main_rechange_paid.setText("￥" + doubleToString(moneydai));
                    torvano_main_rechange_save.setText("示例平台已为您节省￥" + doubleToString(moneysheng));
                }
            }
        }
        if (requestCode == 5 && resultCode == 2) {
            // Result 2 from the voucher picker removes the voucher, with the same effect as
            // unSelectReduce.
            id = "";
            payname = "";
            dikoumoney = "0";
            limit = "";
            selectReduce = 0;
            torvano_main_rechange_dikouquan.setText("请选择抵扣券");
            torvano_main_rechange_dikouquan.setTextColor(getResources().getColor(R.color.classification_size_text_color_gray));

            if (torvano_main_rechange_money.getText().toString().length() == 0) {
                torvano_main_rechange_paid.setText("￥" + doubleToString(0));
                torvano_main_rechange_save.setText("示例平台已为您节省￥" + doubleToString(0));
            } else {
                double moneydai = (Double.parseDouble(torvano_main_rechange_money.getText().toString())-Double.parseDouble(dikoumoney)) * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10);
                double moneysheng = Double.parseDouble(torvano_main_rechange_money.getText().toString()) - moneydai;
                if (moneydai < 0) {
                    torvano_main_rechange_paid.setText("￥" + doubleToString(0));
                    torvano_main_rechange_save.setText("示例平台已为您节省￥" + torvano_main_rechange_money.getText().toString());
                } else {

                    torvano_main_rechange_paid.setText("￥" + doubleToString(moneydai));
                    torvano_main_rechange_save.setText("示例平台已为您节省￥" + doubleToString(moneysheng));
                }
            }
        }
    }

    /**
     * 支付宝订单信息
     */
    String orderInfo;
    //抵扣券ID
    String id = "";
    //抵扣券用户
    String payname = "";
    /**
     * PayTask.pay blocks until the Alipay flow ends, so this runs on a worker thread that handler
     * case 5 starts after setting orderInfo; the raw result string goes back to the UI thread as
     * message 9. Passing true asks the SDK to show its loading view.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(MainRechangeDaiActivity.this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(orderInfo, true);
            System.out.println(result + "---------------");
            Message msg = new Message();
            msg.what = 9;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };
    /**
     * Set in handler case 2 to the largest threshold in the voucher list.
     */
    Double maxVoucherLimit;
    /**
     * 抵扣券
     */
    UserDikouquan userdikouquan = null;
    /**
     * 微信
     */
    WeiXString wxpaystring = null;


    /**
     * 处理所有的子线程返回值
     */
    Handler handler = new Handler() {
        // The handler is a field built while the activity is constructed on the main thread, so
        // every message, including the one from the Alipay worker thread, is handled where views
        // may be touched. Codes: 1 toast, 2 rates, 3 first-buy status, 4 WeChat prepay, 5 Alipay
        // order, 6 wallet, 7 history pick, 9 Alipay result, 10 network failure, 11 vouchers, 12
        // prompt text.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String msgStr = (String) msg.obj;
                    //弹出Toast提示
                    ToastUtil.showText(MainRechangeDaiActivity.this, msgStr);
                    break;
                case 2:
                    // A failed call can deliver null; agentdiscount then becomes null, which makes
                    // mostPreferences return early and the voucher row do nothing.
                    agentdiscount = (Agentdiscount) msg.obj;
                    if (agentdiscount != null) {
                        // The rates are copied into the selected game, and the local game row is
                        // updated only when that appid is already stored; submission adds games
                        // that are new.
                        mainSearchGamelist.setFirstrate(agentdiscount.getFirstrate());
                        mainSearchGamelist.setRate(agentdiscount.getRate());
                        if (DBUtil.querygame(myapplication.db, mainSearchGamelist.getAppid()) != null) {
                            DBUtil.updategame(myapplication.db, mainSearchGamelist, mainSearchGamelist.getAppid());
                        }
                        // Until the first-buy check in case 3 answers, the first-charge rate is
                        // shown and used for totals.
                        torvano_main_rechange_discount_type.setText("首充");
                        torvano_main_rechange_search_dai_first.setText("首充"+agentdiscount.getFirstrate()+"折");
                        torvano_main_rechange_search_lai_last.setText("续充"+agentdiscount.getRate()+"折");
                        torvano_main_rechange_discount.setText(agentdiscount.getFirstrate());
                        if(agentdiscount.getPayname_content() == null){
                            torvano_main_rechange_dai_username.setHint("请输入游戏帐号");
                        } else {
                            torvano_main_rechange_dai_username.setHint("请输入"+agentdiscount.getPayname_content());
                        }
                        if (agentdiscount.getVoucherlist().size()>0){
                            // Starts at the first threshold and only ever rises, so thresholds 50,
                            // 80 and 30 leave maxVoucherLimit at 80.
                            maxVoucherLimit = Double.parseDouble(agentdiscount.getVoucherlist().get(0).getLimit());
                            for (int i=0;i<agentdiscount.getVoucherlist().size();i++) {
                                if (maxVoucherLimit < Double.parseDouble(agentdiscount.getVoucherlist().get(i).getLimit())) {
                                    maxVoucherLimit = Double.parseDouble(agentdiscount.getVoucherlist().get(i).getLimit());
                                }
                            }
                        }

                    }
                    break;
                case 3:

                    // Chooses the rate by first-buy status, where 0 shows the first-charge rate,
                    // and records the status for voucher filtering. The totals written here subtract
                    // the applied voucher, never go below zero and have no savings prefix, and they
                    // stay that way until the next edit or voucher change. Example: with no voucher,
                    // amount 100 at rate "6.5" shows 65.00 paid and 35.00 saved.
                    isFirst = (IsFirst) msg.obj;
                    if (isFirst != null && agentdiscount != null) {
                        if (isFirst.getFirstbuy() == 0) {
                            torvano_main_rechange_discount_type.setText("首充");
                            torvano_main_rechange_discount.setText(agentdiscount.getFirstrate());
                        } else {
                            torvano_main_rechange_discount_type.setText("续充");
                            torvano_main_rechange_discount.setText(agentdiscount.getRate());
                        }
                        first_buy = isFirst.getFirstbuy()+"";
                    }
                    if (torvano_main_rechange_money.getText().toString().length() == 0) {
                        torvano_main_rechange_paid.setText("￥" + doubleToString(0));
                        torvano_main_rechange_save.setText("￥" + doubleToString(0));
                    } else {
                        double moneydai = Math.max(0, (Double.parseDouble(torvano_main_rechange_money.getText().toString())-Double.parseDouble(dikoumoney)) * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10));
                        double moneysheng = Double.parseDouble(torvano_main_rechange_money.getText().toString()) - moneydai;
                        torvano_main_rechange_paid.setText("￥" + doubleToString(moneydai));
                        torvano_main_rechange_save.setText("￥" + doubleToString(moneysheng));
                    }

                    break;
                case 4:
                    // A null reply ends handling. Otherwise the WeChat API is registered with the
                    // app id, and PayReq is filled from the server's prepay fields; "Sign=WXPay"
                    // is the fixed package value the WeChat app-payment request uses.
                    wxpaystring = (WeiXString) msg.obj;
                    if (wxpaystring == null) {
                        return;
                    }
                    IWXAPI api = WXAPIFactory.createWXAPI(MainRechangeDaiActivity.this, null);
                    api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
                    PayReq request = new PayReq();
                    request.appId = wxpaystring.getUrlcode().getAppid();
                    request.partnerId = wxpaystring.getUrlcode().getPartnerid();
                    request.prepayId = wxpaystring.getUrlcode().getPrepayid();
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = wxpaystring.getUrlcode().getNoncestr();
                    request.timeStamp = wxpaystring.getUrlcode().getTimestamp();
                    request.sign = wxpaystring.getUrlcode().getSign();
                    Log.e("sign", wxpaystring.getUrlcode().getSign());
                    api.sendReq(request);
                    break;
                case 5:
                    // The Alipay order string must be in orderInfo before payRunnable starts,
                    // because the worker thread reads that field.
                    PayString payString = (PayString) msg.obj;
                    orderInfo = payString.getData();
                    System.out.println(orderInfo);
                    new Thread(payRunnable).start();
                    break;
                case 6:
                    // Keeps the wallet for the coin balance check at submit and records the
                    // has-password flag, which decides between password setup and order
                    // confirmation.
                    wallet = (Wallet) msg.obj;
                    if (wallet != null) {
                        myapplication.setIssetpwd(wallet.getHaspasswd());
                    }
                    break;
                case 7:
                    // The history popup reports the chosen account; the cursor moves to the end of
                    // the text and the popup closes.
                    String pickedAccount = (String) msg.obj;
                    torvano_main_rechange_dai_username.setText(pickedAccount);
                    torvano_main_rechange_dai_username.setSelection(torvano_main_rechange_dai_username.length());
                    pop.dismiss();
                    break;
                case 9:
                    // Only status 9000 leaves this screen; pending and failed results just show a
                    // toast and stay, so the user can submit again.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功
                    Log.e("resultStatus", resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MainRechangeDaiActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Log.e("result", resultInfo);
                        jump(MianRechangeSuccActivity.class);
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(MainRechangeDaiActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败

                            Toast.makeText(MainRechangeDaiActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                case 10:
                    ToastUtil.showText(MainRechangeDaiActivity.this, "网络连接失败");
                    break;
                case 11:
                    userdikouquan = (UserDikouquan) msg.obj;
                    break;
                case 12:

                    // Each content line is followed by a newline, so a three-line explanation
                    // appears as three lines in the title view, with a trailing newline.
                    promptmodel = (PromptModel) msg.obj;
                    if (promptmodel == null) {
                        break;
                    }
                    StringBuffer sb=new StringBuffer();
                    for (int i = 0; i < promptmodel.getMibpayexplain().getContent().size(); i++) {
                        sb.append(promptmodel.getMibpayexplain().getContent().get(i));
                        sb.append("\n");
                    }
                    torvano_main_rechange_title.setText(sb);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void finish() {
        // Every close plays the slide-down exit animation, including closes after success;
        // overridePendingTransition has to come after finish() to apply to this exit.
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }


    /**
     * The pattern forces at least one integer digit and exactly two decimals: 0 gives "0.00" and
     * 58.5 gives "58.50", and DecimalFormat's default half-even rounding turns 0.125 into "0.12".
     * The separator follows the default locale.
     */
    public static String doubleToString(double num) {
        //保留两位小数，不足位补0
        return new DecimalFormat("######0.00").format(num);

    }

    @Override
    public void setListener() {
        super.setListener();
        // Opens the pay-method picker with the current paytype as paynum; the choice returns on
        // request 4.
        torvano_main_rechange_pay_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * 支付选择
                * */
                Intent intent = new Intent(MainRechangeDaiActivity.this, SelectPayActivity.class);
                intent.putExtra("paynum", paytype);
                startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
            }
        });
        torvano_rechange_close_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Opens game search; its result on request 3 resets the form and loads that game's rates.
        torvano_mainrechange_select_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainRechangeDaiActivity.this, RechangeSearchActivity.class);
                startActivityForResult(intent, 3);
                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
            }
        });
        torvano_main_rechange_dikouquan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voucher picker opens only when rates are loaded, vouchers exist and a
                // non-zero amount is typed. It gets the amount, the first-buy flag, the voucher
                // list as JSON through the base class's Gson, and the current one-based selection,
                // and answers on request 5.
                if (agentdiscount == null) {
                    return;
                }
                if (agentdiscount.getVoucherlist() == null || agentdiscount.getVoucherlist().size() == 0) {
                    ToastUtil.showText(MainRechangeDaiActivity.this,"无可用抵扣券");
                    return;
                }

                //获取输入金额
                if (torvano_main_rechange_money.getText().toString().length() == 0){
                    ToastUtil.showText(MainRechangeDaiActivity.this,"请输入充值金额");
                    return;
                }else{
                    String price = torvano_main_rechange_money.getText().toString();
                    if(TextUtils.isEmpty(price) || ("0").equals(price)){
                        ToastUtil.showText(getApplication(),"金额不能为空");
                        return;
                    }
                    Intent intent = new Intent(getApplicationContext(), SelectDiscountActivity.class);
                    intent.putExtra("price",price);
                    intent.putExtra("first_buy",first_buy);
                    intent.putExtra("json",baseGson.toJson(agentdiscount.getVoucherlist()));
                    intent.putExtra("selectReduce",selectReduce);
                    startActivityForResult(intent, 5);
                }
            }
        });

        amrd_recharge_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the checks on account, amount and pay method, the chosen game joins the
                // local game list when no stored row has its appid: otherGameCount counts the rows
                // that do not match, so otherGameCount equal to the size means there is no match.
                if (mainSearchGamelist != null) {
                    int i = 0;
                    int otherGameCount = 0;
                    List<MainSearchGamelist> mainSearchGamelists = DBUtil.querygameList(myapplication.db);
                    if (mainSearchGamelists != null && mainSearchGamelists.size() != 0) {
                        for (i = 0; i < mainSearchGamelists.size(); i++) {
                            if (!mainSearchGamelists.get(i).getAppid().equals(mainSearchGamelist.getAppid())) {
                                otherGameCount++;
                            }
                        }
                    }
                    if (otherGameCount == mainSearchGamelists.size()) {
                        DBUtil.addgame(myapplication.db, mainSearchGamelist);
                    }
                    if (torvano_main_rechange_dai_username.getText().toString().length() == 0) {
                        ToastUtil.showText(MainRechangeDaiActivity.this, "请输入充值帐号");
                    } else if (torvano_main_rechange_money.getText().toString().length() == 0) {
                        ToastUtil.showText(MainRechangeDaiActivity.this, "请输入充值金额");
                    } else if (paytype == 0) {
                        ToastUtil.showText(MainRechangeDaiActivity.this, "请选择支付方式");
                    } else {
                        // Keeps up to three history accounts. An empty list gets the name added; a
                        // full list of three without the name has its first entry overwritten and
                        // the table rewritten, so [a,b,c] with new d becomes [d,b,c]; otherwise the
                        // name is appended only if it is absent.
                        List<String> stringList = DBUtil.queryuserList(myapplication.db);
                        if (stringList != null) {
                            if (stringList.size() == 0) {
                                DBUtil.adduser(myapplication.db, torvano_main_rechange_dai_username.getText().toString());
                            } else if (stringList.size() == 3 && !stringList.contains(torvano_main_rechange_dai_username.getText().toString())) {
                                stringList.set(0, torvano_main_rechange_dai_username.getText().toString());
                                DBUtil.deleteuser(myapplication.db);
                                for (int j = 0; j < stringList.size(); j++) {
                                    DBUtil.adduser(myapplication.db, stringList.get(j));
                                }
                            } else {
                                int alreadySaved = 0;
                                for (int j = 0; j < stringList.size(); j++) {
                                    if (stringList.get(j).equals(torvano_main_rechange_dai_username.getText().toString())) {
                                        alreadySaved = 1;
                                    }
                                }
                                if (alreadySaved == 0) {
                                    DBUtil.adduser(myapplication.db, torvano_main_rechange_dai_username.getText().toString());
                                }
                            }
                        } else {
                            DBUtil.adduser(myapplication.db, torvano_main_rechange_dai_username.getText().toString());
                        }
                        if (paytype == 3) {
                            if (wallet != null) {
                                // Coins needed are (amount − voucher) × rate/10; for example
                                // amount 100, voucher 10 and rate 6.5 need 58.5, and a balance
                                // below that stops here.
                                double moneymibi = BigDecimalUtil.mul(BigDecimalUtil.sub(Double.parseDouble(torvano_main_rechange_money.getText().toString()),Double.parseDouble(dikoumoney)), Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10);
                                Log.e("money", wallet.getMoney() + "-----" + moneymibi);
                                if (Double.parseDouble(wallet.getMoney()) < moneymibi) {
                                    ToastUtil.showText(MainRechangeDaiActivity.this, "米币余额不足");
                                } else {
                                    // Issetpwd "0" means no payment password, so the user is sent
                                    // to set one and has to submit again afterwards; the flag must
                                    // be numeric text or parseInt throws.
                                    if (Integer.parseInt(myapplication.getIssetpwd()) == 0) {
                                        jump(SetpayPwdActivity.class);
                                        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                                    } else {
                                        double moneypai =BigDecimalUtil.mul(BigDecimalUtil.sub(Double.parseDouble(torvano_main_rechange_money.getText().toString()),Double.parseDouble(dikoumoney)), Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10);
                                        // A voucher larger than the discounted amount gives a
                                        // negative total, which is sent to the confirmation screen
                                        // as 0.00; coin payment is the only path that accepts a
                                        // zero total.
                                        if (moneypai <= 0) {
                                            moneypai = 0;
                                        }
                                        Intent intent = new Intent();
                                        intent.putExtra("name", mainSearchGamelist.getAgentname() + "-" + mainSearchGamelist.getGamename());
                                        intent.putExtra("username", torvano_main_rechange_dai_username.getText().toString());
                                        intent.putExtra("discount", torvano_main_rechange_discount.getText().toString() + "折");
                                        intent.putExtra("dikou", dikoumoney);
                                        intent.putExtra("paid", doubleToString(moneypai));
                                        intent.setClass(MainRechangeDaiActivity.this, MainRechangeOrderActivity.class);
                                        // Confirmation answers with result 1 on request 1, and
                                        // onActivityResult then opens the password screen.
                                        startActivityForResult(intent, 1);
                                        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                                    }
                                }
                            } else {
                                ToastUtil.showText(MainRechangeDaiActivity.this, "获取米币余额失败");
                                initData();
                            }

                        }else if (paytype == 1) {//微信支付
                            try {
                                JSONObject jsonObject = new JSONObject();

                                // A total of zero or less is refused, because only coin payment
                                // accepts it. The computed payAmount only gates the request: the
                                // body carries the amount as typed and the voucher id, and the
                                // prepay reply arrives as message 4.
                                double payAmount = DoubleUtil.mul(DoubleUtil.sub(Double.parseDouble(torvano_main_rechange_money.getText().toString()),Double.parseDouble(dikoumoney)),Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10);
                                if(payAmount <= 0){//支付金额为0
                                    ToastUtil.showText(MainRechangeDaiActivity.this, "支付金额为0时只支持米币支付");
                                    return;
                                }
                                jsonObject.put("username", myapplication.getUsername());
                                jsonObject.put("memkey", myapplication.getKey());
                                jsonObject.put("paytype", "wxpay");
                                jsonObject.put("fromtype", "1");
                                jsonObject.put("payusername", torvano_main_rechange_dai_username.getText().toString());
                                jsonObject.put("appid", mainSearchGamelist.getAppid());
                                jsonObject.put("money", torvano_main_rechange_money.getText().toString());
                                jsonObject.put("voucher_id",id);
                                String encodedData = Encrypt.encode(jsonObject.toString());
                                OkHttpUtils.Post(MainRechangeDaiActivity.this, encodedData, WeiXString.class, "pay/mibpay", handler, 4);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (paytype == 2) {//充值支付宝
                            try {
                                JSONObject jsonObject = new JSONObject();

                                // Same gate and body as the WeChat path except for paytype
                                // "alipay" and plain double arithmetic; the order string comes
                                // back as message 5.
                                double payAmount  = (Double.parseDouble(torvano_main_rechange_money.getText().toString())-Double.parseDouble(dikoumoney)) * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10);

                                if(payAmount <= 0){//支付金额为0
                                    ToastUtil.showText(MainRechangeDaiActivity.this, "支付金额为0时只支持米币支付");
                                    return;
                                }

                                jsonObject.put("username", myapplication.getUsername());
                                jsonObject.put("memkey", myapplication.getKey());
                                jsonObject.put("paytype", "alipay");
                                jsonObject.put("fromtype", "1");
                                jsonObject.put("payusername", torvano_main_rechange_dai_username.getText().toString());
                                jsonObject.put("appid", mainSearchGamelist.getAppid());
                                jsonObject.put("money", torvano_main_rechange_money.getText().toString());
                                jsonObject.put("voucher_id",id);
                                String encodedData = Encrypt.encode(jsonObject.toString());
                                OkHttpUtils.Post(MainRechangeDaiActivity.this, encodedData, PayString.class, "pay/mibpay", handler, 5);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    ToastUtil.showText(MainRechangeDaiActivity.this, "请选择游戏");
                }

            }
        });
        torvano_main_rechange_dai_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //失去焦点时查询首冲
                if (false == hasFocus) {
                    // Leaving the account field asks whether this account has bought this game
                    // before, and the answer in case 3 switches between the first-charge and
                    // repeat rates. Nothing is asked until a game is chosen, and an empty account
                    // is still sent.
                    if (mainSearchGamelist != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("username", myapplication.getUsername());
                            jsonObject.put("memkey", myapplication.getKey());
                            jsonObject.put("payusername", torvano_main_rechange_dai_username.getText().toString());
                            jsonObject.put("appid", mainSearchGamelist.getAppid());
                            String encodedData = Encrypt.encode(jsonObject.toString());
                            OkHttpUtils.Post(MainRechangeDaiActivity.this, encodedData, IsFirst.class, "mibpay/checkUsernameFirstBuy", handler, 3);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        torvano_main_rechange_dai_username.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //不可聚焦变为可聚焦
                torvano_main_rechange_dai_username.setFocusable(true);
                torvano_main_rechange_dai_username.setFocusableInTouchMode(true);
                //触摸的时候显示历史帐号
                List<String> stringList = null;
                stringList = DBUtil.queryuserList(myapplication.db);
                if (stringList != null) {
                    if (pop != null) {
                        if (!pop.isShowing()) {
                            pop.showAsDropDown(torvano_main_rechange_dai_username);
                        }

                    } else {
                        // Built on the first touch with the list read at that moment and reused
                        // after; a pick comes back as message 7.
                        Log.e("1111", stringList.size() + "");
                        LayoutInflater inflater = LayoutInflater.from(MainRechangeDaiActivity.this);
                        popusername = new PopHisUsername(MainRechangeDaiActivity.this, inflater, torvano_main_rechange_dai_username.getLayoutParams().width, handler, stringList, 7);
                        pop = popusername.showpop(torvano_main_rechange_dai_username);
                    }
                }
                return false;
            }
        });

        torvano_main_rechange_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the amount at 20000 except for coin payment. The setText call re-enters
                // this watcher with the capped text, which computes the totals, and the cursor
                // then moves to the end.
                if (torvano_main_rechange_money.getText().toString().length() > 0 && Double.parseDouble(torvano_main_rechange_money.getText().toString()) > 20000 && paytype != 3) {
                    torvano_main_rechange_money.setText("20000");
                    torvano_main_rechange_money.setSelection(torvano_main_rechange_money.length());
                }
                //输入充值金额的时候计算折扣
                if (mainSearchGamelist == null) {
                    // Totals need a game; before one is chosen, typing only applies the cap.
                    return;
                } else {
                    IsFirst firstbuy = isFirst;
                    if (torvano_main_rechange_money.getText().toString().length() == 0) {
                        torvano_main_rechange_paid.setText("￥" + doubleToString(0));
                        torvano_main_rechange_save.setText("示例平台已为您节省￥" + doubleToString(0));
                    } else {
                        if(limit!=null&&!"".equals(limit)&&!"null".equals(limit)){

                        }
                        // Same formula as selectReduce, except that a total of exactly 0 also
                        // shows the whole amount as saved: amount 50 with a voucher of 50 shows
                        // 0.00 paid and 50 saved.
                        double moneydai = (Double.parseDouble(torvano_main_rechange_money.getText().toString())-Double.parseDouble(dikoumoney)) * (Double.parseDouble(torvano_main_rechange_discount.getText().toString()) / 10);
                        double moneysheng = Double.parseDouble(torvano_main_rechange_money.getText().toString()) - moneydai;
                        if (moneydai <= 0) {
                            torvano_main_rechange_paid.setText("￥" + doubleToString(0));
                            torvano_main_rechange_save.setText("示例平台已为您节省￥" + torvano_main_rechange_money.getText().toString());
                        } else {
                            torvano_main_rechange_paid.setText("￥" + doubleToString(moneydai));
                            torvano_main_rechange_save.setText("示例平台已为您节省￥" + doubleToString(moneysheng));
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rounds to two decimals by formatting and then parsing back: 3.456 becomes "3.46" and then
     * 3.46. The "#.00" pattern drops a leading zero, so 0.5 formats as ".50", which Double.valueOf
     * still reads as 0.5; under a locale with a comma separator the parse would throw.
     */
    private double getTwoDecimal(double num) {
        DecimalFormat dFormat = new DecimalFormat("#.00");
        String formatted = dFormat.format(num);
        return Double.valueOf(formatted);
    }

}
