/*
 * Shows one small account and unbinds it on request. onCreate inflates the layout, then runs
 * initUI, initData and setListener in that order, because each step needs the views or data of the
 * one before. A tap on the unbind view calls unBind, which sends the account to cancelbind on an
 * IO thread and handles the reply on the main thread. The request is tied to the activity's
 * lifecycle and is dropped if the activity is destroyed first.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.event.UpdateSmallCEvent;
import com.torvano.gameapp.platform.model.TrainShopIndexBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 解除绑定: shows the small account from the "account" extra and, on confirmation, unbinds it
 * through xcaccount/cancelbind. On status "200" it posts UpdateSmallCEvent, so BindSmallCActivity
 * reloads its list, and closes.
 */
public class UnBindSmallCActivity extends MyBaseActivity {

    private LinearLayout layoutBack;
    private TextView tvLeftText;
    private TextView tvTitle;
    private View viewLine;
    private TextView tvAccount;
    private TextView tvUnBind;

    /**
     * Read from the "account" intent extra. It is null when the extra is absent, and then unBind
     * sends nothing.
     */
    private String account;

    /**
     * Each activity instance builds its own service proxy when it is constructed.
     */
    private SmallTradeApiService smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initUI, whose findViewById calls need the inflated layout.
        setContentView(R.layout.activity_un_bind_small_c);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        layoutBack = (LinearLayout) findViewById(R.id.layout_back);
        tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewLine = findViewById(R.id.view_line);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvUnBind = (TextView) findViewById(R.id.tv_un_bind);

        // Stores the title in the inherited fromTitle field as well as showing it.
        fromTitle = "解除绑定";
        tvTitle.setText(fromTitle);
        tvLeftText.setText(getLeftText());
        viewLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        account = getIntent().getStringExtra("account");
        tvAccount.setText(account);
    }

    @Override
    public void setListener() {
        super.setListener();
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvUnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBind();
            }
        });
    }

    private void unBind() {
        // A null or empty account returns before the button is disabled, so the screen stays
        // usable but no request goes out.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // Blocks a second tap while the request is in flight.
        tvUnBind.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        // The request carries the shown account under xc_username, together with the fixed encode
        // value "1".
        map.put("xc_username", account);
        map.put("encode", "1");
        smallTradeApiService.cancelbind(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TrainShopIndexBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<TrainShopIndexBean>() {
                    @Override
                    public void onNext(TrainShopIndexBean bean) {
                        // Re-enabled before the status check so a failed unbind can be tried
                        // again.
                        tvUnBind.setEnabled(true);
                        // Only the exact string "200" counts as success. Because equals is called
                        // on the literal, a null status falls to the failure branch without
                        // throwing.
                        if ("200".equals(bean.getSendstatus())) {
                            // Shows the server message when present and a fixed success text
                            // otherwise. The event is posted before finish closes this screen.
                            ToastUtil.showText(getApplicationContext(), TextUtils.isEmpty(bean.getSendmsg()) ? "解绑成功" : bean.getSendmsg());
                            EventBus.getDefault().post(new UpdateSmallCEvent());
                            finish();
                        } else {
                            ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps NetObserver's own error handling, then re-enables the button so
                        // the user can retry.
                        super.onError(e);
                        tvUnBind.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
