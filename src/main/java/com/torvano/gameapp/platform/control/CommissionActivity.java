/*
 * Shows the user's commission balances and lets them withdraw the withdrawable amount either as Mi
 * coins or through Alipay. onCreate makes the status bar transparent, binds views with
 * ButterKnife, registers on EventBus, then initData fires the islogin request, whose response
 * fills the balance text views and stores is_monthvip. Both withdrawal buttons require
 * MyAPPlication.real_status to be "1", read the amount back from tvCash, and pass it with
 * is_monthvip to the next screen; otherwise a real-name prompt pops up. A CashWithdrawalEvent
 * re-runs the same request so the totals refresh, and onDestroy unregisters from the bus.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.CashWithdrawalEvent;
import com.torvano.gameapp.platform.fragment.CommissionFragment;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.pop.PopAuthReward;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommissionActivity extends MyBaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.btn_mi_coin)
    Button btnMiCoin;
    @BindView(R.id.btn_alipay)
    Button btnAlipay;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_money_freeze)
    TextView tvMoneyFreeze;
    @BindView(R.id.tv_allcash)
    TextView tvAllcash;
    @BindView(R.id.tv_cash_money)
    TextView tvCashMoney;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_root)
    CoordinatorLayout layoutRoot;
    /**
     * One title means the pager's getCount returns 1, so there is exactly one page and one tab.
     */
    private String[] mTabTitles = {"实时榜单"};
    /**
     * Created once with the activity and reused by every refresh triggered from initData or a
     * CashWithdrawalEvent.
     */
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    /**
     * Filled only by a successful islogin response; until then it is null, and that null is what
     * the withdrawal intents carry.
     */
    private String is_monthvip;
    /**
     * A single popup instance serves both withdrawal buttons whenever the user has not passed
     * real-name verification.
     */
    private PopAuthReward popAuthReward=new PopAuthReward();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar, which
            // the next line makes transparent; the API 21 guard is needed because
            // setStatusBarColor only exists from Lollipop on.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_commission);
        // Binding has to happen before initData, because the response callback writes straight
        // into the bound text views.
        ButterKnife.bind(this);
        // Lets cashWithdrawalEvent receive posts; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initData();
        initUI();
        // fromTitle is an inherited field; it is already set inside initUI and is assigned again
        // here after it.
        fromTitle="佣金";
    }

    /**
     * Called once from onCreate; after the base setup it only starts the balance request.
     */
    @Override
    public void initData() {
        super.initData();
        getUserData();
    }

    //接口请求
    @SuppressLint("CheckResult")
    private void getUserData() {
        Map<String, String> params = new HashMap<>();
        //加密
        params.put("encode", "1");
        // The request runs on the IO scheduler and is delivered on the main thread;
        // bindUntilEvent(DESTROY) drops any result that arrives after the activity is destroyed.
        userApiService.islogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel userModel) {
                        IsLoginModel.DataBean db = userModel.getData();
                        // Either a missing data block or a destroyed activity ends the callback
                        // before any view is touched.
                        if (userModel.getData() == null) return;
                        if (ToastUtil.activityIsDestory(CommissionActivity.this)) return;
                        //总的佣金提现记录
                        tvAllcash.setText("" + db.getAllcash());
                        //可提现的金额
                        tvCashMoney.setText("" + db.getCash_money());
                        is_monthvip=db.getIs_monthvip();

                        // Cash_freeze is parsed as a double: "0" or "0.00" hides the label with
                        // INVISIBLE, which keeps its layout space, while "12.5" shows 冻结金额：12.5元.
                        if ((Double.parseDouble(db.getCash_freeze()))==0) {
                            tvMoneyFreeze.setVisibility(View.INVISIBLE);
                        }else {
                            tvMoneyFreeze.setVisibility(View.VISIBLE);
                            tvMoneyFreeze.setText("冻结金额：" + db.getCash_freeze() +"元");
                        }

                        // The rate label is fixed at 1% and does not depend on the response.
                        tvRate.setText("续充佣金点位：" + "1%");
                        // This text is the only place the withdrawable amount is kept; both
                        // withdrawal buttons parse it back from here.
                        tvCash.setText(db.getCash());
                    }

                    @Override
                    public void onComplete() {


                    }

                });

    }

    @Override
    public void initUI() {
        super.initUI();
        tvLeftText.setText(getLeftText());
        fromTitle="佣金";
        // getItem builds a CommissionFragment for position 0 and returns null for any other
        // position; since getCount is 1, only position 0 is requested.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new CommissionFragment();
                        break;
                }
                return fragment;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles[position];
            }

            @Override
            public int getCount() {
                return mTabTitles.length;
            }
        });
    }


    /**
     * The view binding wires all four ids to this method through debounced listeners, and the
     * switch dispatches on the clicked id.
     */
    @OnClick({R.id.layout_back, R.id.iv_right, R.id.btn_mi_coin, R.id.btn_alipay})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;

            case R.id.iv_right:
                popMore();
                break;

            case R.id.btn_mi_coin:
                // Withdrawal is allowed only when the app-wide real_status equals "1"; any other
                // value, including null, shows the verification popup.
                if("1".equals(MyAPPlication.real_status)) {
                    // The displayed amount is parsed back: "0" or "-3" is refused with a toast,
                    // while "25.00" continues to the Mi-coin screen.
                    double cash;
                    try {
                        cash = Double.parseDouble(tvCash.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (cash <= 0) {
                        ToastUtil.showText(getApplicationContext(), "提现金额不能小于等于0");
                        return;
                    }
                    Intent intent1 = new Intent(getApplicationContext(), CashWithdrawalMiCoinActivity.class);
                    intent1.putExtra("money", tvCash.getText().toString());
                    intent1.putExtra("is_monthvip", is_monthvip);
                    // The amount is passed as the original text, not the parsed double, so "25.00"
                    // arrives unchanged.
                    startJoinParamActivity(intent1);
                }else{
                    //没有过认证请完成实名认证
                    popAuthReward.showPop(layoutRoot, CommissionActivity.this);
                }
                break;

            case R.id.btn_alipay:
                if("1".equals(MyAPPlication.real_status)) {
                    // If the amount text is not numeric, for example empty before the response
                    // arrives, parseDouble throws; the catch prints it and no screen opens.
                    try {
                        if (Double.parseDouble(tvCash.getText().toString()) <= 0) {
                            ToastUtil.showText(getApplicationContext(), "提现金额不能小于等于0");
                            return;
                        }
                        Intent intent = new Intent(getApplicationContext(), CashInActivity.class);
                        intent.putExtra("money", tvCash.getText().toString());
                        intent.putExtra("is_monthvip", is_monthvip);
                        startJoinParamActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    //没有过认证请完成实名认证
                    popAuthReward.showPop(layoutRoot, CommissionActivity.this);
                }
                break;
        }
    }


    /**
     * Inflates the menu layout and shows it as a dimmed drop-down under ivRight; each entry opens
     * its screen and then dismisses the popup. The destroyed-activity check comes before the
     * window is built, so no popup is attached to a finished activity.
     */
    private void popMore() {
        View view = this.getLayoutInflater().inflate(R.layout.pop_commission, null, false);
        if (ToastUtil.activityIsDestory(this)) return;
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_scale_enter_exit)
                .create()
                .showAsDropDown(ivRight);

        // The two entries are looked up in the inflated view, not in the activity layout, because
        // they belong to the popup.
        TextView tv_rule = view.findViewById(R.id.tv_rule);
        TextView tv_order = view.findViewById(R.id.tv_order);

        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CashinRuleActivity.class);
                startJoinParamActivity(intent);
                // The popup is closed after the launch, so the menu does not stay open when the
                // user returns.
                mCustomPopWindow.dissmiss();
            }
        });
        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CashInRecordActivity.class);
                startJoinParamActivity(intent);
                mCustomPopWindow.dissmiss();
            }
        });


    }

    //通过订阅事件刷新显示金额
    @Subscribe
    public void cashWithdrawalEvent(CashWithdrawalEvent event) {
        getUserData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding this destroyed activity or calling into
        // it.
        EventBus.getDefault().unregister(this);
    }

}
