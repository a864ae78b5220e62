/*
 * Lets a user top up an account in one game at a discounted rate, pick a coupon, and pay through
 * Alipay, WeChat Pay or an in-app coin balance. The game arrives as a parcelable in the launching
 * intent; getRateByAppid then fetches its first-charge and renewal rates and coupon list, and
 * checkFirstCharge checks the typed account to decide which rate applies. Each change to the
 * amount recomputes the payable sum through mostPreferences, selectReduce and unSelectReduce,
 * which share the coupon fields and discount. Submitting opens a payment sheet whose chosen method
 * routes payRequest to one of three server calls, and success opens the success screen and closes
 * this one.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.example.zhouwei.library.CustomPopWindow;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.GameRechargeApiService;
import com.torvano.gameapp.platform.apiService.MyGameApiService;
import com.torvano.gameapp.platform.apiService.RechargeApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.ApplyPartnerFinshEvent;
import com.torvano.gameapp.platform.event.KeyboardVisibleEvent;
import com.torvano.gameapp.platform.event.PaySuccessEvent;
import com.torvano.gameapp.platform.event.SelectRechargeAccountEvent;
import com.torvano.gameapp.platform.event.UpDataMyGameLitpalEvent;
import com.torvano.gameapp.platform.model.AddMyGameBean;
import com.torvano.gameapp.platform.model.CheckUsernameFirstBuyBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.MemberRechargeBean;
import com.torvano.gameapp.platform.model.QQReChargeBean;
import com.torvano.gameapp.platform.model.ReChargeAccountLitePal;
import com.torvano.gameapp.platform.model.TopRankBean;
import com.torvano.gameapp.platform.model.Voucher;
import com.torvano.gameapp.platform.model.WxPayBean;
import com.torvano.gameapp.platform.pop.PopAuthReward;
import com.torvano.gameapp.platform.pop.PopupRecharge;
import com.torvano.gameapp.platform.utils.BigDecimalUtil;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ProgressDialogUtil;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.SoftKeyBoardListener;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.pay.alipay.PayResult;
import com.torvano.gameapp.platform.widget.CommomDialog;
import com.torvano.gameapp.platform.widget.alipay.KeyPadCallback;
import com.torvano.gameapp.platform.widget.alipay.PasswordKeypad;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import rx.functions.Action1;

/**
 * The prompt label's text doubles as the account-valid flag: the submit and coupon actions both
 * proceed only while it reads exactly "充值账号", which only a successful checkFirstCharge sets.
 */
public class MemberRechargeActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_activity_num)
    TextView tvActivityNum;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_prompt_info)
    TextView tvPromptInfo;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_discount)
    TextView etDiscount;
    @BindView(R.id.tv_discount_coupon)
    TextView tvDiscountCoupon;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tv_rechange_info)
    TextView tvRechangeInfo;
    @BindView(R.id.tv_rechange_agreement)
    TextView tvRechangeAgreement;
    @BindView(R.id.tv_original_money)
    TextView tvOriginalMoney;
    @BindView(R.id.layout_select_discount)
    LinearLayout layoutSelectDiscount;
    /**
     * Serves the rate lookup, the first-charge check and both the coin and Alipay order calls.
     */
    private RechargeApiService apiService = RetrofitUtils.createService(RechargeApiService.class);
    private GameRechargeApiService gameRechargeApiService = RetrofitUtils.createService(GameRechargeApiService.class);
    /**
     * Coupons offered for this game, replaced wholesale by each getRateByAppid reply; it is
     * serialised to JSON for the coupon picker and scanned by mostPreferences.
     */
    private List<Voucher> voucherList = new ArrayList<>();


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.view_bottom)
    View viewBottom;

    /**
     * Game being topped up, read from the intent in initData; every request reads its appid, so it
     * must not be null before the first network call, and getRateByAppid overwrites its rate
     * fields.
     */
    private TopRankBean.DataBean.TopdataBean.MidoogametopBean data;

    private String common_id;
    private PayTask alipay;
    /**
     * One-based position in voucherList of the chosen coupon, with 0 meaning none; it is sent to
     * the picker screen and read back from it.
     */
    public int selectReduce = 0;
    /**
     * Rate in tenths as shown after "折": payable = amount × discount ÷ 10, so 8.5 turns 100 into
     * 85. It stays 0 until checkFirstCharge succeeds, which makes the computed sum 0.
     */
    private double discount;

    @BindView(R.id.tv_pay_rlue_title)
    TextView tvPayRlueTitle;
    @BindView(R.id.tv_pay_rlue_content)
    TextView tvPayRlueContent;
    @BindView(R.id.layout_pay_rlue)
    LinearLayout layoutPayRlue;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.layout_promote)
    RelativeLayout layoutPromote;
    /**
     * Chosen coupon's id, sent as voucher_id only when non-empty; an empty string means no coupon.
     */
    String id = "";
    String payname = "";
    /**
     * Coupon deduction as a decimal string, reset to "0" whenever no coupon is applied.
     */
    private String dikoumoney = "0";
    private String limit = "";
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    /**
     * Six-digit password pad, shown only for coin payment; the result of miCoinPay is reported
     * back through it.
     */
    private PasswordKeypad mKeypad;
    /**
     * Request code for the coupon picker, matched in onActivityResult.
     */
    private final static int REQUEST_SELECT_CODE = 273;
    /**
     * Payment method; the methods recognise "alipay", "wxpay" and "moneypay", and it starts as
     * Alipay.
     */
    private String paytype = "alipay";
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    /**
     * Coin balance and password flag are filled only by getMiCoin, so they stay null until the
     * user opens the method chooser once.
     */
    private String miCoin;
    private String hasPwd;
    /**
     * Password typed on the keypad, sent as paypasswd only for coin payment.
     */
    private String password;
    /**
     * Set true when the server recognises the account for this game and false when it rejects it.
     */
    private boolean belong = false;
    private IWXAPI iwxapi;
    /**
     * "1" when the account has not charged before, "0" when it has, empty before a reply; it
     * decides which rate applies and whether first-charge-only coupons count.
     */
    private String first_buy;
    /**
     * Pop-up that shows recharge history for this game and channel.
     */
    private PopupRecharge popupRecharge = new PopupRecharge();
    private MyGameApiService myGameApiService = RetrofitUtils.createService(MyGameApiService.class);
    private PopAuthReward popAuthReward = new PopAuthReward();

    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Amount label inside the payment sheet, rebound each time payPop inflates a new sheet.
     */
    private TextView tvPopMoney;

    /**
     * Views are bound before initData runs because initData styles tvOriginalMoney; registration
     * with EventBus lets the rate refresh, WeChat success and account-pick events reach this
     * screen.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_recharge);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the header, the keypad and the listeners that keep the discount and payable sum in
     * step with the two inputs.
     */
    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("");
        tvRight.setText("充值指南");
        ivRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.recharge_guide);
        mKeypad = new PasswordKeypad();
        mKeypad.setPasswordCount(6);

        // Losing focus on the account field is one of several triggers for the first-charge check;
        // lastAccount keeps repeated triggers from re-querying.
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkFirstCharge();
                }
            }
        });
        // RxBinding also emits the field's current text on subscribe, so the labels are reset once
        // at start while the amount is still empty.
        RxTextView.textChanges(etMoney).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // With either field empty the sums show zero and any coupon id is dropped;
                // otherwise the best coupon is picked again for the new amount.
                if (TextUtils.isEmpty(etMoney.getText().toString())
                        || TextUtils.isEmpty(etAccount.getText().toString())) {
                    tvOriginalMoney.setText("￥0.00");
                    tvDiscountMoney.setText("0.00");
                    tvDiscountCoupon.setText("");
                    id = "";
                } else {
                    tvOriginalMoney.setText("￥" + etMoney.getText().toString());
                    mostPreferences();
                }
            }
        });

        // Hiding the soft keyboard is treated like finishing the account entry.
        SoftKeyBoardListener.setListener(MemberRechargeActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                checkFirstCharge();
            }
        });

    }

    /**
     * Last account sent to the first-charge check; a repeat of the same text returns early without
     * a request.
     */
    private String lastAccount;

    /**
     * Asks the server whether the typed account belongs to this game and whether it has charged
     * before, then sets the rate, the prompt label and the belong flag. Empty input is ignored,
     * and nothing is sent again until the account text changes.
     */
    private void checkFirstCharge() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            return;
        }
        if (etAccount.getText().toString().equals(lastAccount)) {
            return;
        }
        lastAccount = etAccount.getText().toString();
        // The progress dialog closes in onComplete, after the configured delay has passed on the
        // reply, or in onError, which also forgets the account so it is checked again.
        ProgressDialog dialog = ProgressDialogUtil.show(MemberRechargeActivity.this, getString(R.string.get_discount));
        Map<String, String> map = new HashMap<>();
        map.put("appid", data.getAppid());
        map.put("payusername", etAccount.getText().toString());
        map.put("encode", "1");
        apiService.checkUsernameFirstBuy(map)
                .subscribeOn(Schedulers.io())
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CheckUsernameFirstBuyBean>() {
                    @Override
                    public void onComplete() {
                        ProgressDialogUtil.dissmiss(dialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDialogUtil.dissmiss(dialog);
                        lastAccount = null;
                    }

                    // The local data shadows the game field, so the game's rates are reached
                    // through MemberRechargeActivity.this.data.
                    @Override
                    public void onNext(CheckUsernameFirstBuyBean checkUsernameFirstBuyBean) {
                        CheckUsernameFirstBuyBean.DataBean data = checkUsernameFirstBuyBean.getData();
                        // The server flag is inverted: a reply of 0 becomes "1", meaning first
                        // charge, and anything else becomes "0". A reply of 0 therefore applies
                        // the first-charge rate, e.g. "首充8.5折" with discount 8.5.
                        first_buy = "";
                        if (data != null) {
                            first_buy = data.getFirstbuy() + "";
                            if ("0".equals(first_buy)) {
                                first_buy = "1";
                            } else {
                                first_buy = "0";
                            }
                            if ("1".equals(first_buy)) {//首充
                                etDiscount.setText("首充" + MemberRechargeActivity.this.data.getFirstrate() + "折");
                                discount = Double.parseDouble(MemberRechargeActivity.this.data.getFirstrate());
                            } else {
                                etDiscount.setText("续充" + MemberRechargeActivity.this.data.getRate() + "折");
                                discount = Double.parseDouble(MemberRechargeActivity.this.data.getRate());
                            }
                            // Writing this exact text marks the account as valid for the submit
                            // and coupon checks in onViewClicked.
                            tvPromptInfo.setText("充值账号");
                            tvPromptInfo.setTextColor(getResources().getColor(R.color.text_color_title));
                            belong = true;
                            viewLine.setBackgroundColor(getResources().getColor(R.color.edit_line));
                            if (!TextUtils.isEmpty(etMoney.getText().toString())) {
                                mostPreferences();
                            }
                        } else {
                            tvOriginalMoney.setText("￥0.00");
                            tvDiscountMoney.setText("0.00");
                            tvDiscountCoupon.setText("");
                            etMoney.setText("");
                            etDiscount.setText("");
                            discount = 0;
                            belong = false;
                            tvPromptInfo.setText(checkUsernameFirstBuyBean.getSendmsg());
                            tvPromptInfo.setTextColor(getResources().getColor(R.color.download_color));
                            viewLine.setBackgroundColor(getResources().getColor(R.color.download_color));
                            ToastUtil.showText(MemberRechargeActivity.this.getApplicationContext(), checkUsernameFirstBuyBean.getSendmsg());
                        }
                    }
                });
    }

    /**
     * Reads the game and the caller's title from the intent, strikes through the original price
     * and loads rates straight away; the event parameter is null on this direct call.
     */
    @Override
    public void initData() {
        super.initData();
        data = getIntent().getParcelableExtra("data");
        tvLeftText.setText(getIntent().getStringExtra("fromTitle"));
        tvOriginalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        getRateByAppid(null);
    }

    /**
     * Also subscribed to ApplyPartnerFinshEvent, so finishing a partner application reloads the
     * rates and coupons for the same appid.
     */
    @Subscribe
    public void getRateByAppid(ApplyPartnerFinshEvent finshEvent) {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        map.put("appid", data.getAppid());
        apiService.getRateByAppid(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<MemberRechargeBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(final MemberRechargeBean recharge) {
                        final MemberRechargeBean.DataBean dataBean = recharge.getData();

                        // A reply without data means the game's channel is not supported here, and
                        // the screen closes.
                        if (dataBean == null) {
                            ToastUtil.showText(getApplicationContext(), "该游戏渠道暂不支持代充，请联系客服");
                            finish();
                            return;
                        }


                        // The rule block is shown only when the rule has content; otherwise the
                        // promote area is hidden instead.
                        if (dataBean.getPayrule() != null && !TextUtils.isEmpty(dataBean.getPayrule().getContent())) {
                            layoutPayRlue.setVisibility(View.VISIBLE);
                            tvPayRlueTitle.setText(dataBean.getPayrule().getTitle());

                            // transparent placeholder prefix that indents the rule content
                            String text = "1111111111111";
                            if (dataBean.getPayrule().getTitle().contains("TT")) {
                                text = "11111111111";
                            }
                            // The placeholder is painted transparent so the content lines up after
                            // the title drawn over it; a title containing "TT" gets a shorter
                            // prefix.
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text + dataBean.getPayrule().getContent());
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvPayRlueContent.setText(spannableStringBuilder);
                        } else {
                            layoutPromote.setVisibility(View.GONE);
                        }
                        // Server rates are copied into the game object so later first-charge
                        // checks read the fresh values.
                        data.setPartner_rate(dataBean.getPartner_rate());
                        data.setRate(dataBean.getRate());
                        data.setFirstrate(dataBean.getFirstrate());
                        data.setTop(dataBean.getAgentname());
                        data.setAgentcolor(dataBean.getAgentcolor());
                        data.setPublicity(dataBean.getPublicity());
                        GlideUtils.loadImage(getApplicationContext(), dataBean.getMicon(), ivPhoto);
                        tvTop.setText(data.getTop());
                        tvTop.setText(data.getAgentname());
                        // The channel colour comes from the server and may not parse; a bad value
                        // leaves the label's default background.
                        try {
                            tvTop.setBackgroundColor(Color.parseColor(data.getAgentcolor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Typeface typeface = Typeface.createFromAsset(getApplication().getAssets(), "fonts/type.ttf");
                        tvTop.setTypeface(typeface);

                        tvName.setText(data.getGamename() + "  -  " + data.getPublicity());
                        tvRechangeInfo.setText("首充" + data.getFirstrate() + " /续充 " + data.getRate());
                        // Replacing the list here means a coupon picked earlier may no longer be
                        // in it.
                        voucherList = dataBean.getVoucherlist();
                        if (dataBean != null) {
                            // Only a non-empty notice list makes the label clickable, opening a
                            // screen that receives the notices as JSON.
                            if (dataBean.getPaynotice().size() == 0) {
                                tvActivityNum.setText("");
                            } else {
                                tvActivityNum.setText("<<有" + dataBean.getPaynotice().size() + "个游戏内的充值活动>>");
                                tvActivityNum.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getApplicationContext(), SingleGameRechargeNoticeActivity.class);
                                        intent.putExtra("json", baseGson.toJson(dataBean.getPaynotice()));
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                                    }
                                });
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Handles header and form taps; the keyboard is hidden first whatever was tapped.
     */
    @OnClick({R.id.iv_history, R.id.layout_back, R.id.tv_sumbit, R.id.layout_select_discount, R.id.tv_right, R.id.iv_photo})
    public void onViewClicked(View view) {
        hide(layoutRoot);
        Map<String, String> map = new HashMap<>();
        map.put("appid", data.getAppid());
        map.put("payusername", etAccount.getText().toString());
        map.put("encode", "1");
        switch (view.getId()) {
            case R.id.tv_right: {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", OkHttpUtils.URL + "phtml/payrule");
                startActivity(intent);
            }
            break;
            case R.id.iv_history:
                popupRecharge.showPop(this, layoutRoot, data.getGamename(), data.getAgentname());
                break;
            case R.id.layout_select_discount:
                // An empty amount or exactly "0" blocks the coupon picker; the picker receives the
                // amount, the first-charge flag, the coupon list and the current pick.
                if (TextUtils.isEmpty(etMoney.getText().toString()) || "0".equals(etMoney.getText().toString())) {
                    ToastUtil.showText(getApplication(), "金额不能为空");
                    return;
                }
                if (tvPromptInfo.getText().toString().equals("充值账号")) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), SelectDiscountActivity.class);
                    intent.putExtra("price", etMoney.getText().toString());
                    intent.putExtra("first_buy", first_buy + "");
                    intent.putExtra("json", baseGson.toJson(voucherList));
                    intent.putExtra("selectReduce", selectReduce);
                    MemberRechargeActivity.this.startActivityForResult(intent, REQUEST_SELECT_CODE);
                } else {
                    ToastUtil.showText(getApplicationContext(), "请填写正确的充值账号！");
                }

                break;

            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_sumbit: {
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtil.showText(getApplicationContext(), "账号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    ToastUtil.showText(getApplicationContext(), "金额不能为空");
                    return;
                }
                // Amounts above 200000 are refused before any payment sheet opens.
                if (Integer.parseInt(etMoney.getText().toString()) > 200000) {
                    ToastUtil.showText(getApplicationContext(), "充值金额不能超过20万");
                    return;
                }
                // The sheet opens only after checkFirstCharge has accepted the account; otherwise
                // a toast asks for a valid one.
                if (tvPromptInfo.getText().toString().equals("充值账号")) {
                    payPop();
                } else {
                    ToastUtil.showText(getApplicationContext(), "请填写正确的充值账号！");
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * A confirmed pick copies the coupon's id, owner, deduction, threshold and position and
     * recomputes the sum; cancelling the picker clears the coupon and charges the plain discounted
     * amount.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_CODE && resultCode == RESULT_OK) {
            id = data.getStringExtra("id");
            payname = data.getStringExtra("username");
            dikoumoney = data.getStringExtra("money");
            limit = data.getStringExtra("limit");
            selectReduce = data.getIntExtra("selectReduce", 0);
            selectReduce(id, payname, dikoumoney, limit);
        }
        if (requestCode == REQUEST_SELECT_CODE && resultCode == RESULT_CANCELED) {
            id = "";
            payname = "";
            dikoumoney = "0";
            limit = "";
            selectReduce = 0;
            tvDiscountCoupon.setText("");
            unSelectReduce();
        }
    }

    /**
     * Shows the bottom payment sheet with the payable sum and the current method. Its row opens
     * the method chooser through getMiCoin, and its pay button dispatches on paytype.
     */
    private void payPop() {
        if (ToastUtil.activityIsDestory(this)) {
            return;
        }
        View inflate = getLayoutInflater().inflate(R.layout.pop_game_pay, null, false);
        // Sized MATCH_PARENT both ways, the sheet fills the screen behind a darkened background.
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .create().showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        tvPopMoney = inflate.findViewById(R.id.tv_money);
        tvPopMoney.setText(tvDiscountMoney.getText().toString());
        inflate.findViewById(R.id.layout_game_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMiCoin();
            }
        });
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
        // Kept in a field so the method chooser can update this label while the sheet stays open.
        tvPopPayType = inflate.findViewById(R.id.tv_pay_type);
        modifyPayType();
        inflate.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                // Alipay and WeChat go straight to the order request; any other method is coin
                // payment and needs a payment password first.
                if ("alipay".equals(paytype)) {
                    payRequest();
                } else if ("wxpay".equals(paytype)) {
                    payRequest();
                } else if (!"1".equals(hasPwd) && !"1".equals(MyAPPlication.issetpwd)) {
                    alertPay();
                } else {
                    // The "￥" sign is stripped before comparing, e.g. a sum of 85.0 against a
                    // balance of "50" shows the insufficient-balance toast and sends nothing.
                    if (Double.parseDouble(tvDiscountMoney.getText().toString().replace("￥", "")) > Double.parseDouble(miCoin)) {
                        ToastUtil.showText(getApplication(), "米币余额不足");
                        return;
                    }
                    mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
                    mKeypad.setCallback(new KeyPadCallback() {
                        @Override
                        public void onInputCompleted(CharSequence s) {
                            // Only a completed six-digit entry sends the coin order; cancelling
                            // does nothing, and "forgot password" opens the reset screen.
                            password = s + "";
                            payRequest();
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onForgetPassword() {
                            startActivity(new Intent(getApplicationContext(), ForgetPayPwdActivity.class));
                        }

                        @Override
                        public void onPasswordCorrectly() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Confirming opens the set-password screen; either choice closes the dialog.
     */
    private void alertPay() {
        CommomDialog dialog = new CommomDialog(this, R.style.dialog, "未设置支付密码是否前往设置密码？",
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            startActivity(new Intent(getApplicationContext(), SetpayPwdActivity.class));
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setTitle("").show();

    }

    private TextView tvPopPayType;

    /**
     * Any value other than "alipay" or "wxpay" is shown as the coin method; a null type leaves the
     * label unchanged.
     */
    private void modifyPayType() {
        if (paytype == null) {
            return;
        }
        if ("alipay".equals(paytype)) {
            tvPopPayType.setText("支付宝");
        } else if ("wxpay".equals(paytype)) {
            tvPopPayType.setText("微信");
        } else {
            tvPopPayType.setText("米币");
        }
    }

    /**
     * Method chooser layered over the payment sheet. Each row closes it, stores the new type and
     * refreshes the sheet's label, and the coin row shows the balance fetched by getMiCoin.
     */
    private void selectPayPop() {
        if (ToastUtil.activityIsDestory(this)) {
            return;
        }
        View inflate = getLayoutInflater().inflate(R.layout.select_game_pay, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.anim_menu_right_in__left_out)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setOutsideTouchable(false)
                .create().showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        inflate.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                modifyPayType();
            }
        });
        ImageView ivAlipay = inflate.findViewById(R.id.iv_alipay);
        ImageView ivWxPay = inflate.findViewById(R.id.iv_wx_pay);
        ImageView ivMoneyPay = inflate.findViewById(R.id.iv_moneypay);
        // All three marks are reset before the current type is ticked, so exactly one row looks
        // selected.
        ivAlipay.setImageResource(R.drawable.game_un_select);
        ivWxPay.setImageResource(R.drawable.game_un_select);
        ivMoneyPay.setImageResource(R.drawable.game_un_select);
        if ("alipay".equals(paytype)) {
            ivAlipay.setImageResource(R.mipmap.select_pre);
        } else if ("wxpay".equals(paytype)) {
            ivWxPay.setImageResource(R.mipmap.select_pre);
        } else if ("moneypay".equals(paytype)) {
            ivMoneyPay.setImageResource(R.mipmap.select_pre);
        }
        inflate.findViewById(R.id.layout_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                paytype = "alipay";
                ivAlipay.setImageResource(R.mipmap.select_pre);
                ivWxPay.setImageResource(R.drawable.game_un_select);
                ivMoneyPay.setImageResource(R.drawable.game_un_select);
                modifyPayType();
            }
        });
        inflate.findViewById(R.id.layout_wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                paytype = "wxpay";
                ivAlipay.setImageResource(R.drawable.game_un_select);
                ivWxPay.setImageResource(R.mipmap.select_pre);
                ivMoneyPay.setImageResource(R.drawable.game_un_select);
                modifyPayType();
            }
        });
        inflate.findViewById(R.id.layout_moneypay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
                paytype = "moneypay";
                ivAlipay.setImageResource(R.drawable.game_un_select);
                ivWxPay.setImageResource(R.drawable.game_un_select);
                ivMoneyPay.setImageResource(R.mipmap.select_pre);
                modifyPayType();
            }
        });
        // miCoin is still null if getMiCoin has not succeeded, which shows as "null" in this
        // label.
        TextView tvMoneyPay = inflate.findViewById(R.id.tv_moneypay);
        tvMoneyPay.setText("米币（余额" + miCoin + "）");
    }

    /**
     * Checks the login state and reads the coin balance and password flag, then opens the method
     * chooser. An unlogged user is sent to login, and any other failure shows the server message.
     */
    public void getMiCoin() {

        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        userApiService.islogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(IsLoginModel isLoginModel) {
                        if ("200".equals(isLoginModel.getSendstatus())) {
                            miCoin = isLoginModel.getData().getMoney();
                            hasPwd = isLoginModel.getData().getHaspasswd();
                            selectPayPop();
                        } else if ("500".equals(isLoginModel.getSendstatus())
                                && "未登陆用户".equals(isLoginModel.getSendmsg())) {
                            ToastUtil.showText(getApplicationContext(), isLoginModel.getSendmsg());
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            ToastUtil.showText(getApplicationContext(), isLoginModel.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Builds the order shared by all three methods, adds the coupon id only when one is chosen and
     * the password only for coin payment, then sends it to the matching call.
     */
    public void payRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("paytype", this.paytype);
        map.put("money", etMoney.getText().toString());
        map.put("payusername", etAccount.getText().toString());
        map.put("fromtype", MyAPPlication.fromtype);
        map.put("appid", data.getAppid());
        if (!TextUtils.isEmpty(id)) {
            map.put("voucher_id", id);
        }
        map.put("encode", "1");
        if ("moneypay".equals(paytype)) {
            map.put("paypasswd", password);
            miCoinPay(map);
        } else if ("alipay".equals(paytype)) {
            aliCoinPay(map);
        } else if ("wxpay".equals(paytype)) {
            wxCoinPay(map);
        }


        // Saving the game and account runs as soon as the order is sent, without waiting for the
        // payment result.
        saveMyGame(data);
        saveAccount(data);
    }

    /**
     * Stores the account with this game and channel for the history pop-up, deleting earlier rows
     * for the same account first so one row per account remains.
     */
    private void saveAccount(TopRankBean.DataBean.TopdataBean.MidoogametopBean bean) {
        List<ReChargeAccountLitePal> accountList = LitePal.where("account= ?", etAccount.getText().toString()).find(ReChargeAccountLitePal.class);
        if (accountList != null || accountList.size() > 0) {
            for (ReChargeAccountLitePal accountLitePal : accountList) {
                accountLitePal.delete();
            }
        }
        ReChargeAccountLitePal accountLitePal = new ReChargeAccountLitePal();
        accountLitePal.setAccount(etAccount.getText().toString());
        accountLitePal.setChannel(bean.getAgentname());
        accountLitePal.setGameName(bean.getGamename());
        accountLitePal.save();
    }

    /**
     * Adds the game to the user's saved games and posts an event so views of that list reload.
     */
    private void saveMyGame(TopRankBean.DataBean.TopdataBean.MidoogametopBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", bean.getAppid());
        map.put("encode", MyAPPlication.encode);
        myGameApiService.addfavogame(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AddMyGameBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(AddMyGameBean addMyGameBean) {
                        EventBus.getDefault().post(new UpDataMyGameLitpalEvent());
                    }
                });
    }

    /**
     * Coin payment: success opens the success screen and closes this one; failure or a network
     * error is shown on the keypad.
     */
    private void miCoinPay(Map<String, String> map) {
        apiService.miPay(map).subscribeOn(Schedulers.io())
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<QQReChargeBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(QQReChargeBean qqReChargeBean) {
                        if ("200".equals(qqReChargeBean.getSendstatus())) {
                            mKeypad.setPasswordState(true, qqReChargeBean.getSendmsg());
                            startActivity(new Intent(getApplicationContext(), MianRechangeSuccActivity.class));
                            finish();
                        } else {
                            mKeypad.setPasswordState(false, qqReChargeBean.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mKeypad != null) {
                            mKeypad.setPasswordState(false, "支付失败");
                        }
                    }
                });
    }

    /**
     * Asks the server for WeChat prepay fields and passes them to toWXPay on status 200; the
     * outcome comes back later as a PaySuccessEvent.
     */
    private void wxCoinPay(Map<String, String> map) {
        apiService.wxPay(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<WxPayBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(WxPayBean bean) {
                        if ("200".equals(bean.getSendstatus())) {
                            toWXPay(bean.getData().getUrlcode());
                        } else {
                            ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Alipay orders use the same miPay endpoint, with paytype "alipay" in the map; the reply's
     * urlcode is the order string handed to the Alipay SDK.
     */
    private void aliCoinPay(Map<String, String> map) {
        apiService.miPay(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<QQReChargeBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(QQReChargeBean qqReChargeBean) {
                        if ("200".equals(qqReChargeBean.getSendstatus())) {
                            aliPay(qqReChargeBean.getData().getUrlcode());
                        } else {
                            ToastUtil.showText(getApplicationContext(), qqReChargeBean.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Message code for the Alipay result, matched in mHandlerPay.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result map is
     * posted to mHandlerPay.
     */
    private void aliPay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                alipay = new PayTask(MemberRechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandlerPay.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Created as a field, this handler belongs to the thread that constructs the activity, so
     * results from the payment thread are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerPay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Success opens the success screen and closes this one; every other status
                    // only shows a failure toast and leaves the form as it was.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(), MianRechangeSuccActivity.class));
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }


                default:
                    break;
            }
        }
    };

    /**
     * Registers the WeChat API with the appid from the server reply and sends a pay request built
     * from the server's prepay fields on a background thread.
     */
    private void toWXPay(final WxPayBean.DataBean.UrlcodeBean bean) {
        iwxapi = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        iwxapi.registerApp(bean.getAppid());
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = bean.getAppid();
                req.partnerId = bean.getPartnerid();
                req.prepayId = bean.getPrepayid();
                // "Sign=WXPay" is the package value the WeChat Pay SDK expects for app payments.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = bean.getNoncestr();
                req.timeStamp = bean.getTimestamp() + "";
                req.sign = bean.getSign();
                iwxapi.sendReq(req);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Picks the coupon with the largest deduction whose threshold the amount meets and applies it;
     * with no account, no coupons or no match it falls back to the plain rate.
     */
    public void mostPreferences() {
        if (TextUtils.isEmpty(etAccount.getText().toString()) || voucherList == null || voucherList.size() == 0) {
            unSelectReduce();
            return;
        }
        double price = Double.parseDouble(etMoney.getText().toString());
        double usePrice = 0;
        String voucherId = "";
        String username = "";
        String leastPrice = "";
        String selectLimit = "";
        // Reset so a coupon picked for a previous amount is dropped when it no longer qualifies.
        selectReduce = 0;
        for (int i = 0; i < voucherList.size(); i++) {
            Voucher voucher = voucherList.get(i);
            // Coupons marked first-buy-only are skipped unless this account is on its first
            // charge.
            if ("1".equals(voucher.getFirst_buy()) && !"1".equals(first_buy)) {
                continue;
            }
            // Trailing zeros and then a trailing dot are removed so the threshold parses as an
            // integer, e.g. "100.00" becomes "100".
            leastPrice = voucher.getLimit();
            if (leastPrice.indexOf(".") > 0) {
                leastPrice = leastPrice.replaceAll("0+?$", "");//去掉多余的0
                leastPrice = leastPrice.replaceAll("[.]$", "");//如最后一位是.则去掉
            }


            if (voucher.getPrice().indexOf(".") > 0) {
                voucher.setPrice(voucher.getPrice().replaceAll("0+?$", ""));//去掉多余的0
                voucher.setPrice(voucher.getPrice().replaceAll("[.]$", ""));//如最后一位是.则去掉
            }
            // Only a coupon whose threshold is at or below the amount counts, and only a strictly
            // larger deduction replaces the current pick, so ties keep the earlier coupon.
            if (Integer.parseInt(leastPrice) <= price) {
                if (usePrice < Double.parseDouble(voucher.getPrice())) {
                    usePrice = Double.parseDouble(voucher.getPrice());
                    selectReduce = i+1;
                    voucherId = voucher.getVoucher_id();
                    username = voucher.getPay_username();
                    selectLimit = leastPrice;
                }
            }
        }
        // Zero after the loop means no coupon qualified.
        if (selectReduce == 0) {
            unSelectReduce();
        } else {
            selectReduce(voucherId, username, usePrice + "", selectLimit);
        }
    }

    /**
     * Stores the coupon and shows the sum as (amount − deduction) × discount ÷ 10, using
     * BigDecimalUtil for the arithmetic. Example: amount 100, deduction 10, discount 8.5 gives 90
     * × 8.5 = 765 and then 76.5; a deduction above the amount gives 0.
     */
    private void selectReduce(String id, String payname, String dikoumoney, String limit) {
        this.id = id;
        this.payname = payname;
        this.dikoumoney = dikoumoney;
        this.limit = limit;
        tvDiscountCoupon.setText("-￥" + dikoumoney);
        double price = Double.parseDouble(etMoney.getText().toString());
        tvOriginalMoney.setText("￥" + price);
        double sub = BigDecimalUtil.sub(price, Double.parseDouble(dikoumoney));
        double sellMoney = BigDecimalUtil.mul(sub, discount * 1.0);
        double finalMoney = BigDecimalUtil.div(sellMoney, 10.0);
        finalMoney = finalMoney <= 0 ? 0 : finalMoney;
        tvDiscountMoney.setText(finalMoney + "");
    }

    private void unSelectReduce() {
        id = "";
        payname = "";
        dikoumoney = "0";
        limit = "";
        selectReduce = 0;
        tvDiscountCoupon.setText("");
        // Without a coupon the sum is amount × discount ÷ 10, e.g. 100 at 8.5 gives 85.0.
        double price = Double.parseDouble(etMoney.getText().toString());
        double sellMoney = BigDecimalUtil.mul(price, discount * 1.0);
        double finalMoney = BigDecimalUtil.div(sellMoney, 10.0);
        finalMoney = finalMoney < 0 ? 0 : finalMoney;
        tvDiscountMoney.setText(finalMoney + "");
    }

    /**
     * Posted when WeChat Pay succeeds; it finishes the flow the same way as the other methods.
     */
    @Subscribe
    public void wxPaySuccessEvent(PaySuccessEvent event) {
        startActivity(new Intent(getApplicationContext(), MianRechangeSuccActivity.class));
        finish();
    }

    /**
     * Opens the recharge agreement page in the web view.
     */
    @OnClick(R.id.tv_rechange_agreement)
    public void onViewClicked() {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("url", OkHttpUtils.URL + "phtml/paycontent");
        startActivity(intent);
    }

    /**
     * Enter ends account entry: the keyboard hides, the field loses focus and the account is
     * checked. The key is consumed for every Enter event, and lastAccount prevents a second
     * request for the same text.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            hide(layoutRoot);
            etAccount.clearFocus();
            etAccount.setCursorVisible(false);
            checkFirstCharge();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A keyboard-hidden event triggers the same account check as the local listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibleEvent event) {
        if (!event.isVisible) {
            checkFirstCharge();
        }
    }

    /**
     * Picking a saved account fills the field and checks it at once.
     */
    @Subscribe
    public void SelectRechargeAccountEvent(SelectRechargeAccountEvent event) {
        etAccount.setText(event.getAccount());
        checkFirstCharge();
    }
}
