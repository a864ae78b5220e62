/*
 * Lets the user bind a small account and view the bound ones. onCreate registers with EventBus
 * before building the screen. initUI wires the list and prepares the empty view, initData reads
 * the buy extras and requests the list, and setListener hooks up the back and bind buttons. The
 * list loads once in initData and again each time an UpdateSmallCEvent arrives, and onDestroy
 * undoes the registration.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.BindSmallCAdapter;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.event.UpdateSmallCEvent;
import com.torvano.gameapp.platform.model.BindAccountList;
import com.torvano.gameapp.platform.model.TrainShopIndexBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账号绑定 (小c管理): binds a small account (xcaccount/bindxcaccount) and lists the bound ones
 * (xcaccount/xcaccountlist); each row's 解除绑定 opens UnBindSmallCActivity. A bind or an unbind
 * posts UpdateSmallCEvent, on which the list reloads.
 * With "isBuy"=true and "infoid" (from BuySmallCGoodDetailsActivity, when no account is bound
 * yet) a successful bind goes on to BuySmalloptActivity with the new account and closes this
 * screen.
 */
public class BindSmallCActivity extends MyBaseActivity {

    private LinearLayout layoutBack;
    private TextView tvLeftText;
    private TextView tvTitle;
    private View viewLine;
    private EditText etAccount;
    private EditText etPassword;
    private TextView tvBind;
    private RecyclerView recycler;

    private BindSmallCAdapter adapter;
    private View emptyView;

    /**
     * Both are read from the intent in initData: isBuy is false when its extra is absent, and
     * infoid is then null; infoid is passed on unchanged to BuySmalloptActivity.
     */
    private boolean isBuy;
    private String infoid;

    /**
     * Created with the activity object and shared by the list and bind requests.
     */
    private SmallTradeApiService smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_small_c);
        // Registered before any request, so an UpdateSmallCEvent posted while this screen exists
        // reaches it; onDestroy unregisters.
        EventBus.getDefault().register(this);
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
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvBind = (TextView) findViewById(R.id.tv_bind);
        recycler = (RecyclerView) findViewById(R.id.recycler);

        fromTitle = "账号绑定";
        tvTitle.setText(fromTitle);
        tvLeftText.setText(getLeftText());
        viewLine.setVisibility(View.VISIBLE);

        // Starts with an empty list; getAccountList replaces it on each reply.
        adapter = new BindSmallCAdapter(R.layout.item_bind_small_c, new ArrayList<BindAccountList.DataBean>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(adapter);

        // Inflated once with no parent and reused for every reply; its message text is set only
        // here.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        TextView tvMsg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("还没有绑定小号...");
    }

    @Override
    public void initData() {
        super.initData();
        isBuy = getIntent().getBooleanExtra("isBuy", false);
        infoid = getIntent().getStringExtra("infoid");
        getAccountList();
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
        tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    /**
     * Each call replaces all rows with the reply, so calling it again is a full refresh, not an
     * append.
     */
    public void getAccountList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        // Subscribed on io and observed on the main thread so onNext can touch the adapter; the
        // lifecycle binding disposes it on destroy.
        smallTradeApiService.xcaccountlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BindAccountList>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BindAccountList>() {
                    @Override
                    public void onNext(BindAccountList bindAccountList) {
                        List<BindAccountList.DataBean> data = bindAccountList.getData();
                        // A null data list becomes an empty list, so the adapter always receives a
                        // list.
                        adapter.setNewData(data == null ? new ArrayList<BindAccountList.DataBean>() : data);
                        // The empty view is attached only after the first reply, so the no-account
                        // text never shows while the list is still loading.
                        adapter.setEmptyView(emptyView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks both fields, then sends xc_username and xc_password. Status "200" clears the form and
     * posts UpdateSmallCEvent (on the buy path it continues to the purchase); any other status
     * shows the server message.
     */
    private void bind() {
        final String account = etAccount.getText().toString().trim();
        // The account is trimmed, but the password is sent exactly as typed, spaces included.
        String password = etPassword.getText().toString();
        // Checks run account first, so when both fields are empty only the account message shows.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showText(getApplicationContext(), "请输入小号账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showText(getApplicationContext(), "请输入小号密码");
            return;
        }
        hide(etPassword);
        Map<String, String> map = new HashMap<>();
        map.put("xc_username", account);
        map.put("xc_password", password);
        map.put("encode", "1");
        smallTradeApiService.bindxcaccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TrainShopIndexBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<TrainShopIndexBean>() {
                    @Override
                    public void onNext(TrainShopIndexBean bean) {
                        if ("200".equals(bean.getSendstatus())) {
                            ToastUtil.showText(getApplicationContext(), TextUtils.isEmpty(bean.getSendmsg()) ? "绑定成功" : bean.getSendmsg());
                            etAccount.setText("");
                            etPassword.setText("");
                            // With EventBus's default posting mode the subscriber runs on this
                            // thread right away, so the list reload starts before any finish
                            // below.
                            EventBus.getDefault().post(new UpdateSmallCEvent());
                            if (isBuy) {
                                Intent intent = new Intent(getApplicationContext(), BuySmalloptActivity.class);
                                intent.putExtra("infoid", infoid);
                                intent.putExtra("account", account);
                                // On the buy path, the reload just started is disposed once finish
                                // leads to this activity's destruction, because of
                                // bindUntilEvent(DESTROY).
                                startJoinParamActivity(intent);
                                finish();
                            }
                        } else {
                            // Any status other than "200", including a null one, shows the server
                            // message and keeps the entered text for a retry.
                            ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posted here after a bind and by UnBindSmallCActivity after an unbind.
     */
    @Subscribe
    public void UpdateSmallCEvent(UpdateSmallCEvent event) {
        // Reloads the whole list; the event carries no data.
        getAccountList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with onCreate's register; without it EventBus would keep delivering
        // events to this destroyed activity and keep it in memory.
        EventBus.getDefault().unregister(this);
    }
}
