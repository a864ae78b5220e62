/*
 * Shows a partner dashboard: a header with cash balance, invite count and shortcuts, and a ranking
 * list below it in a RecyclerView. onCreate reads intent extras, builds the list with an inflated
 * header and footer, then fires two requests. One request fills the balance, invite count and
 * ranking; the other stores the user's channel id in MyAPPlication.channel. The first request
 * reruns whenever a CashWithdrawalEvent is posted on the default EventBus, which the activity
 * joins in onCreate and leaves in onDestroy. Header taps open other partner screens, passing this
 * screen's title as "fromTitle".
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.PartnerCenterAdapter;
import com.torvano.gameapp.platform.apiService.PartnerApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.CashWithdrawalEvent;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.PartnerCenterBean;
import com.torvano.gameapp.platform.model.PartnerRankBean;
import com.torvano.gameapp.platform.utils.DoubleUtil;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PartnerCenterActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_open_service)
    RecyclerView recycler;

    private PartnerCenterAdapter adapter;
    private View headView;
    private LinearLayout layoutFeedback;
    private LinearLayout layoutPartner;
    private TextView tvMoney;
    private LinearLayout layoutMoney;
    private LinearLayout layoutIniviteDetails;
    private LinearLayout layoutInivite;
    private View footerView;
    private TextView tvIniviteNum;
    private String invitemoney;
    /**
     * Both services are created when the activity object is constructed, before onCreate, and are
     * reused for every request this screen makes.
     */
    private PartnerApiService partnerApiService = RetrofitUtils.createService(PartnerApiService.class);
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the content is laid out beneath a transparent status bar; older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_partner_center);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; while registered, each posted CashWithdrawalEvent
        // reloads the dashboard through getDatas.
        EventBus.getDefault().register(this);
        // initData reads the intent extras first. initUI then builds the views and starts the
        // requests, whose callbacks write into those views.
        initData();
        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The adapter starts empty and is typed on PartnerRankBean rows, so the partner-center
        // response must be converted to that type before display.
        adapter = new PartnerCenterAdapter(R.layout.item_partner_center,new ArrayList<PartnerRankBean.DataBean.ToplistBean>());
        adapter.setIshideBottom(true);
        // The header is inflated without a parent. initHeadView must run before getDatas, because
        // the response handler writes into tvIniviteNum and tvMoney, which initHeadView looks up.
        headView = getLayoutInflater().inflate(R.layout.head_partner_center,null,false);
        initHeadView();
        footerView = getLayoutInflater().inflate(R.layout.footer_partner_center,null,false);
        adapter.setHeaderView(headView);
        adapter.addFooterView(footerView);
        recycler.setAdapter(adapter);

        getPersonDatas();
        // Called directly with a null event. getDatas never reads its argument, so this call and
        // EventBus deliveries do the same work.
        getDatas(null);
    }

    /**
     * Each call, whether direct or from an event, starts a fresh request. If two overlap, both
     * responses update the header and the list, and the later one stays on screen.
     */
    @Subscribe
    public void getDatas(CashWithdrawalEvent event) {
        Map<String, String> data = new HashMap<>();
        data.put("encode", "1");
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so a late
        // response never reaches the released views.
        partnerApiService.partnercenter(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<PartnerCenterBean>() {
                    @Override
                    public void onNext(PartnerCenterBean partnerCenterBean) {
                        PartnerCenterBean.DataBean dataBean = partnerCenterBean.getData();
                        // A null data object leaves the header and the list unchanged.
                        if(dataBean!=null){
                            tvIniviteNum.setText(dataBean.getInviteidnum());
                            // Cash arrives as a string; it is parsed to a double and then
                            // formatted by DoubleUtil for display.
                            tvMoney.setText(DoubleUtil.getDoubleString(Double.parseDouble(dataBean.getCash())));
                            // Rows are copied field by field from the partner-center type into
                            // PartnerRankBean entries the adapter accepts. A null toplist yields
                            // an empty list, which clears any rows shown before.
                            List<PartnerRankBean.DataBean.ToplistBean> rows= new ArrayList<>();
                            if(dataBean.getToplist()!=null){
                                for (PartnerCenterBean.DataBean.ToplistBean toplistBean : dataBean.getToplist()) {
                                    PartnerRankBean.DataBean.ToplistBean bean = new PartnerRankBean.DataBean.ToplistBean();
                                    bean.setFace(toplistBean.getFace());
                                    bean.setNickname(toplistBean.getNickname());
                                    bean.setTop(toplistBean.getTop());
                                    bean.setPartnerdata(toplistBean.getPartnerdata());
                                    bean.setTopmoney(toplistBean.getTopmoney());
                                    // The adapter's score column reads allcashmoney.
                                    bean.setAllcashmoney(toplistBean.getTopmoney());
                                    rows.add(bean);
                                }
                            }
                            // setNewData replaces the whole list instead of appending to it.
                            adapter.setNewData(rows);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initHeadView() {
        // These views are looked up under headView, not the activity, because they live in the
        // inflated header rather than the content layout.
        layoutFeedback = (LinearLayout)headView.findViewById( R.id.layout_feedback);
        layoutPartner = (LinearLayout)headView.findViewById( R.id.layout_partner);
        tvMoney = (TextView)headView.findViewById( R.id.tv_money);
        layoutMoney = (LinearLayout)headView.findViewById( R.id.layout_money);
        layoutIniviteDetails = (LinearLayout)headView.findViewById( R.id.layout_inivite_details);
        tvIniviteNum = (TextView)headView.findViewById( R.id.tv_inivite_num);
        layoutInivite = (LinearLayout)headView.findViewById( R.id.layout_inivite);
        TextView tvLeftText = (TextView) headView.findViewById(R.id.tv_left_text);
        layoutFeedback.setOnClickListener(this);
        layoutPartner.setOnClickListener(this);
        layoutIniviteDetails.setOnClickListener(this);
        layoutMoney.setOnClickListener(this);
        layoutInivite.setOnClickListener(this);
        // The header carries its own back area, which closes this screen.
        headView.findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows whatever "fromTitle" the launching intent carried; when the extra is absent the
        // text is empty.
        tvLeftText.setText(getIntent().getStringExtra("fromTitle"));
    }

    @Override
    public void initData() {
        super.initData();
        // invitemoney is only forwarded unchanged to PartnerIniviteActivity on an invite tap.
        invitemoney = getIntent().getStringExtra("invitemoney");
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Any id not listed leaves intent null, so nothing is started.
        switch (v.getId()) {
            case R.id.layout_feedback:  //我的反馈列表
               intent = new Intent(getApplicationContext(),FeedBackListActivity.class);
                break;
            case R.id.layout_partner:   //合伙人排行榜
                intent =  new Intent(getApplicationContext(),PartnerRankActivity.class);
                break;
            case R.id.layout_money:   //合伙人收益
               intent =  new Intent(getApplicationContext(),CommissionActivity.class);
                break;
            case R.id.layout_inivite_details:   //合伙人邀请详情
               intent =  new Intent(getApplicationContext(),IniviteDetailsActivity.class);
                // The count passed on is the text currently displayed. Before getDatas answers, it
                // is whatever the header layout holds.
                intent.putExtra("num", tvIniviteNum.getText().toString());
                break;
            case R.id.layout_inivite:   //合伙人邀请
               intent =  new Intent(getApplicationContext(),PartnerIniviteActivity.class);
                intent.putExtra("invitemoney", invitemoney);
                break;
        }
        if(intent!=null) {
            // Every launched screen receives this screen's title as "fromTitle", the same extra
            // this activity reads for its own left text.
            intent.putExtra("fromTitle", getString(R.string.partner_center));
            startActivity(intent);
        }
    }

    /**
     * Fetches login info only to copy the channel id into the static MyAPPlication.channel, where
     * other code can read it; the response's other fields are ignored.
     */
    private void getPersonDatas(){
        Map<String,String> map = new HashMap<>();
        map.put("encode","1");
        // Unlike getDatas, this subscription is not tied to the activity lifecycle. Its handler
        // touches no views, only the static field.
        userApiService.islogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(IsLoginModel isLoginModel) {
                        IsLoginModel.DataBean dataBean = isLoginModel.getData();
                        if (dataBean != null) {
                            MyAPPlication.channel = dataBean.getChannel_id();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, posted CashWithdrawalEvents no longer reach getDatas.
        EventBus.getDefault().unregister(this);
    }
}
