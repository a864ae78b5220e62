/*
 * Shows the details of one currency recharge order, fetched by its order number. onCreate tints
 * the status bar, inflates and binds the layout, then runs initUI, initData and setListener in
 * that order. initUI starts a fetch of the customer-service QQ contact, which the handler stores
 * in qq. initData reads "mib_sn" from the Intent and getDetails requests the order over Retrofit,
 * filling the TextViews on the main thread. The title-bar right button opens a QQ chat only once
 * that contact has arrived.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.MessageApiService;
import com.torvano.gameapp.platform.model.Mibrechargelist;
import com.torvano.gameapp.platform.model.OrderInfoBean;
import com.torvano.gameapp.platform.model.QQ;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainRechangeOrderDaiActivity extends MyBaseActivity {

    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    /**
     * Retrofit service used by getDetails; its order request is tied to this activity's DESTROY
     * event, so a response arriving after the screen closes is dropped.
     */
    private MessageApiService apiService = RetrofitUtils.createService(MessageApiService.class);
    private TextView torvano_amrod_status;
    private TextView torvano_rechange_order_dai_title;
    private TextView torvano_amrod_no_number;
    private TextView torvano_amrod_paid_money;
    private TextView torvano_amrod_delect_money;
    private TextView torvano_amrod_username;
    private TextView torvano_amrod_time;
    private TextView torvano_amrod_gamename;
    private RelativeLayout action_bar_relative;
    private TextView torvano_amrod_agent;
    private TextView torvano_amrod_discount;
    private TextView torvano_amrod_money;
    private TextView tvDesc;
    private TextView torvano_amrod_paytype;
    private String mib_sn;
    /**
     * Starts as the "data" Intent extra and is replaced by the server's order when getDetails
     * succeeds.
     */
    Mibrechargelist mibrechargelist;
    private TextView tv_concat_qq;//联系客服
    /**
     * Stays null until the contact request started in initUI answers; onViewClicked checks it
     * before building the chat link.
     */
    private QQ qq;
    /**
     * Created during field initialisation on the thread that builds the activity, so its messages
     * run there; both message codes treat msg.obj as a QQ.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                case 2:
                    qq = (QQ) msg.obj;

                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The light status bar flag exists from API 23, so it sits inside the API 21 block
            // that also sets the status bar colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) //6.0才用
            {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.torvano_main_color));
        }

        setContentView(R.layout.activity_my_rechange_order_dai);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind and before initUI/initData, which run right after and
        // may use the order.
        mibrechargelist = (Mibrechargelist) getIntent().getSerializableExtra("data");
        initUI();
        initData();
        setListener();
    }


    @Override
    public void initUI() {
        super.initUI();

        torvano_amrod_status = (TextView) findViewById(R.id.torvano_amrod_status);
        torvano_rechange_order_dai_title = (TextView) findViewById(R.id.torvano_rechange_order_dai_title);
        torvano_amrod_no_number = (TextView) findViewById(R.id.torvano_amrod_no_number);
        torvano_amrod_paid_money = (TextView) findViewById(R.id.torvano_amrod_paid_money);
        torvano_amrod_delect_money = (TextView) findViewById(R.id.torvano_amrod_delect_money);
        torvano_amrod_username = (TextView) findViewById(R.id.torvano_amrod_username);
        torvano_amrod_time = (TextView) findViewById(R.id.torvano_amrod_time);
        torvano_amrod_gamename = (TextView) findViewById(R.id.torvano_amrod_gamename);
        torvano_amrod_agent = (TextView) findViewById(R.id.torvano_amrod_agent);
        torvano_amrod_discount = (TextView) findViewById(R.id.torvano_amrod_discount);
        torvano_amrod_money = (TextView) findViewById(R.id.torvano_amrod_money);
        torvano_amrod_paytype = (TextView) findViewById(R.id.torvano_amrod_paytype);
        tvDesc = (TextView) findViewById(R.id.tv_desc);


        // Asynchronous request whose result is posted to handler with code 2; the order fields are
        // filled independently by getDetails.
        OkHttpUtils.get(this, QQ.class, "auth/kefu", handler, 2);


        tvLeftText.setText(getLeftText());

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.concat_service));
        tvTitle.setText(getString(R.string.order_details));
        layoutTitleRoot.setBackgroundColor(getIntColor(R.color.torvano_main_color));
    }

    /**
     * Formats to at least one integer digit and exactly two decimals, e.g. 10.0 gives "10.00" and
     * 0.5 gives "0.50"; DecimalFormat rounds the third decimal away (3.456 gives "3.46").
     */
    public static String doubleToString(double num) {
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        return decimalFormat.format(num) + "";
    }

    @Override
    public void initData() {
        super.initData();
        // The order number read here is the only key sent to the server, so the list screen must
        // always pass "mib_sn".
        mib_sn = getIntent().getStringExtra("mib_sn");
        getDetails();

    }

    /**
     * Sends the app's encode value together with mib_sn and maps the returned OrderInfoBean onto
     * the views.
     */
    private void getDetails() {

        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        map.put("mib_sn", mib_sn);

        apiService.mibinfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<OrderInfoBean>() {
                    @Override
                    public void onNext(OrderInfoBean data) {
                        if (data.getData() != null) {
                            mibrechargelist = data.getData();
                            if (mibrechargelist != null) {

                                // Status codes "0" to "4" each choose a status colour. "0" clears
                                // the title, and "1" to "4" show the pay content. Any other code
                                // leaves the title and colour as they were.
                                if ("0".equals(mibrechargelist.getMib_status())) {
                                    torvano_amrod_status.setTextColor(Color.parseColor("#AA0924"));
                                    torvano_rechange_order_dai_title.setText("");
                                }
                                if ("1".equals(mibrechargelist.getMib_status())) {
                                    torvano_amrod_status.setTextColor(Color.parseColor("#26AA15"));
                                    torvano_rechange_order_dai_title.setText(mibrechargelist.getPaycontent());

                                }
                                if ("2".equals(mibrechargelist.getMib_status())) {
                                    torvano_amrod_status.setTextColor(Color.parseColor("#21201D"));
                                    torvano_rechange_order_dai_title.setText(mibrechargelist.getPaycontent());

                                }
                                if ("3".equals(mibrechargelist.getMib_status())) {
                                    torvano_amrod_status.setTextColor(Color.parseColor("#AA0924"));
                                    torvano_rechange_order_dai_title.setText(mibrechargelist.getPaycontent());

                                }
                                if ("4".equals(mibrechargelist.getMib_status())) {
                                    torvano_amrod_status.setTextColor(Color.parseColor("#AA0924"));
                                    torvano_rechange_order_dai_title.setText(mibrechargelist.getPaycontent());

                                }
                                torvano_amrod_no_number.setText(mibrechargelist.getMib_sn());
                                // The paid amount is shown raw with a yuan sign, unlike the
                                // difference below, which is reformatted to two decimals.
                                torvano_amrod_paid_money.setText("￥" + mibrechargelist.getMib_amount());
                                torvano_amrod_username.setText(mibrechargelist.getTo_username());
                                torvano_amrod_gamename.setText(mibrechargelist.getGamename());
                                torvano_amrod_agent.setText(mibrechargelist.getAgentname());
                                torvano_amrod_discount.setText(mibrechargelist.getMib_rate());
                                torvano_amrod_status.setText(mibrechargelist.getStatusname());
                                // Difference between the credited amount and the paid amount, e.g.
                                // getmibmoney "110" and mib_amount "100" give 10.0, shown as
                                // "10.00".
                                torvano_amrod_delect_money.setText(doubleToString(Double.parseDouble(mibrechargelist.getGetmibmoney()) - Double.parseDouble(mibrechargelist.getMib_amount())));
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                // The server time is in seconds and Date expects milliseconds,
                                // hence the factor of 1000. The result is printed in the device's
                                // default time zone.
                                Date date = new Date(Long.parseLong(mibrechargelist.getMib_updatetime()) * 1000);
                                torvano_amrod_money.setText(mibrechargelist.getGetmibmoney());
                                torvano_amrod_time.setText(sdf.format(date));


                                torvano_amrod_paytype.setText(mibrechargelist.getPaytype_name());


                                // An empty or null explanation is replaced by a fixed placeholder
                                // so the field is never blank.
                                if (TextUtils.isEmpty(mibrechargelist.getOrder_explain())) {
                                    tvDesc.setText("无");

                                } else {
                                    tvDesc.setText(mibrechargelist.getOrder_explain());
                                }


                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left entirely to NetObserver; the views keep whatever
                        // they showed before.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @OnClick({R.id.layout_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // The back area closes the screen. The right title button tries to open a QQ chat with
        // customer service.
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_right:
                if (Util.isQQClientAvailable(getApplication())) {
                    // The contact request may still be in flight; the user is asked to wait and
                    // can tap again later.
                    if (qq == null) {
                        ToastUtil.showText(getApplication(), "网络有点慢，请稍等...");
                        return;
                    }
                    // The mqqwpa scheme is opened with ACTION_VIEW, so the QQ client handles it,
                    // which is why client availability is checked first.
                    final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq.getQq();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                } else {
                    ToastUtil.showText(getApplication(), "QQ不可用");
                }
                break;
        }
    }
}
