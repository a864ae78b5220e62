/*
 * Shows the signed-in user's membership level screen: a header with the level badge, point
 * progress and shortcut rows, followed by a list of redeemable goods. initData sets up the
 * RecyclerView and adapter, then starts the first getRankInfo request. initUI then inflates the
 * header and attaches it to that adapter. The request callback fills the header and replaces the
 * goods list. Any ExchargeGoodsEvent on the EventBus repeats the request. If the response cannot
 * be read, the screen is treated as logged out: it opens LoginActivity and closes itself.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.VipRightGoodAdapter;
import com.torvano.gameapp.platform.event.ExchargeGoodsEvent;
import com.torvano.gameapp.platform.event.UnLoginEvent;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.IntegralPersonInfoBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VipRightActivity extends MyBaseActivity {

    /**
     * recycler is the only view bound by ButterKnife; every other view, including the title bar,
     * is looked up inside the inflated header.
     */
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;

    /**
     * These title bar views are not in the activity layout. initHeadView finds them inside
     * headView, so the title bar is part of the list's header row and scrolls with it.
     */
    ImageView ivBack;
    ImageView ivRight;
    ImageView ivTitleRight;
    LinearLayout layoutBack;
    LinearLayout layoutText;
    RelativeLayout layoutTitleRoot;
    TextView tvLeftText;
    TextView tvRight;
    TextView tvTitle;

    /**
     * Created in initData. initUI relies on it already existing when it calls setHeaderView.
     */
    private VipRightGoodAdapter adapter;
    /**
     * Inflated in initHeadView. The header fields below all come from this view, so the request
     * callback can only update them after initHeadView has run.
     */
    private View headView;
    private LinearLayout layoutEarnIntegration;
    private LinearLayout layoutIntegrationDetailed;
    private LinearLayout layoutExchange;
    private LinearLayout layoutRank;
    private TextView tvUpgradeIntegral;
    private TextView tvIntegrationDetails;
    private ProgressBar progressBar;
    private ImageView ivRankImage;
    private ImageView ivRankName;
    private LinearLayout layoutRankBg;
    /**
     * Filled in from the last response that was read successfully. Until then it is null, and that
     * null is passed unchanged to the mall and good-detail screens.
     */
    private String levelName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only exists from API 21. The two layout flags let content draw under
        // the status bar, so the transparent title bar in the header shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_vip_right);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. Only between those calls does an
        // ExchargeGoodsEvent trigger a refresh.
        EventBus.getDefault().register(this);

        // initData must run before initUI, because it creates the adapter that initUI attaches the
        // header to.
        initData();
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void ExchargeGoodsEvent(ExchargeGoodsEvent event) {
        getRankInfo();
    }

    @Override
    public void initUI() {
        super.initUI();
        // Must come first: tvTitle, tvRight, ivBack and layoutTitleRoot, used below, are only
        // assigned inside initHeadView.
        initHeadView();
        layoutTitleRoot.setBackgroundResource(R.color.transparent);
        fromTitle = getString(R.string.huwan_rank);
        tvTitle.setText(fromTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        ivBack.setImageResource(R.drawable.white_back);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("等级规则");
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Attaches the header so the goods rows are listed below it.
        adapter.setHeaderView(headView);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                // The level rules page is shown in WebViewActivity, using an address built from
                // OkHttpUtils.URL plus a fixed path and passed as the "url" extra.
                intent.putExtra("url", OkHttpUtils.URL + "phtml/pointgraderule");
                startJoinParamActivity(intent);
            }
        });

        layoutEarnIntegration = (LinearLayout) headView.findViewById(R.id.layout_earn_int);
        layoutEarnIntegration.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SinginActivity.class);
                startJoinParamActivity(intent);
            }
        });
    }

    private void initHeadView() {
        // No parent is given here; the view only becomes part of the screen once the adapter takes
        // it as its header.
        headView = getLayoutInflater().inflate(R.layout.head_vip_right, null);
        layoutTitleRoot = (RelativeLayout) headView.findViewById(R.id.layout_title_root);
        tvRight = (TextView) headView.findViewById(R.id.tv_right);
        ivRight = (ImageView) headView.findViewById(R.id.iv_right);
        tvLeftText = (TextView) headView.findViewById(R.id.tv_left_text);
        tvLeftText.setText(getLeftText());
        tvLeftText.setTextColor(getIntColor(R.color.white));
        tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        layoutBack = (LinearLayout) headView.findViewById(R.id.layout_back);
        ivBack = (ImageView) headView.findViewById(R.id.iv_back);
        ivTitleRight = (ImageView) headView.findViewById(R.id.iv_title_right);
        layoutText = (LinearLayout) headView.findViewById(R.id.layout_text);
        // The back row in the header closes this screen, because the title bar lives in the header
        // rather than the activity layout.
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutIntegrationDetailed = (LinearLayout) headView.findViewById(R.id.layout_integration_detailed);
        tvUpgradeIntegral = (TextView) headView.findViewById(R.id.tv_upgrade_integral);
        tvIntegrationDetails = (TextView) headView.findViewById(R.id.tv_integration_details);
        ivRankImage = (ImageView) headView.findViewById(R.id.iv_rank_image);
        ivRankName = (ImageView) headView.findViewById(R.id.iv_rank_name);
        layoutRankBg = (LinearLayout) headView.findViewById(R.id.layout_rank_bg);
        progressBar = (ProgressBar) headView.findViewById(R.id.progressBar);
        layoutIntegrationDetailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipRightActivity.this.getApplicationContext(), IntegrationDetailedActivity.class);
                startJoinParamActivity(intent);
            }
        });

        layoutExchange = (LinearLayout) headView.findViewById(R.id.layout_exchange);
        layoutExchange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipRightActivity.this.getApplicationContext(), IntegralMallActivity.class);
                // Passes the current levelName, which is null if no response has been read yet.
                intent.putExtra("levelName", levelName);
                startJoinParamActivity(intent);
            }
        });
        layoutRank = (LinearLayout) headView.findViewById(R.id.layout_rank);
        layoutRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipRightActivity.this.getApplicationContext(), RankIntegralActivity.class);
                startJoinParamActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new VipRightGoodAdapter(R.layout.item_vip_right_goods, new ArrayList<IntegralPersonInfoBean.DataBean.GoodslistBean>());
        recycler.setAdapter(adapter);
        // Draws a divider between rows, using color, thickness and side margins taken from
        // resources.
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.line_bg).sizeResId(R.dimen.divider).marginResId(R.dimen.dp_15, R.dimen.dp_15).build());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(VipRightActivity.this.getApplicationContext(), IntegralGoodActivity.class);
                // Looks up the tapped good in the adapter's current data list and forwards its
                // good_id together with levelName.
                intent.putExtra("good_id", ((IntegralPersonInfoBean.DataBean.GoodslistBean) adapter.getData().get(position)).getGood_id());
                intent.putExtra("levelName", levelName);
                startJoinParamActivity(intent);
            }
        });
        getRankInfo();
    }

    private void getRankInfo() {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("memkey", MyAPPlication.key);
            object.put("username", MyAPPlication.username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text is passed through Encrypt.encode and sent as a single form field
        // named "data".
        params.addFormDataPart("data", Encrypt.encode(object.toString()));
        HttpRequest.post(OkHttpUtils.URL + "pointcenter/index", params, new BaseHttpRequestCallback<ComData>() {
            @Override
            protected void onSuccess(ComData comData) {
                super.onSuccess(comData);
                try {
                    // The reply's data string goes through OkHttpUtils.decode before Gson parses
                    // it into IntegralPersonInfoBean.
                    String decode = OkHttpUtils.decode(comData.getData());
                    IntegralPersonInfoBean integralPersonInfoBean = baseGson.fromJson(decode, IntegralPersonInfoBean.class);
                    IntegralPersonInfoBean.DataBean.LevelinfoBean levelinfo = integralPersonInfoBean.getData().getLevelinfo();
                    // Example: common_points "120" and need_point "500" give the text "120/500
                    // 升级".
                    tvUpgradeIntegral.setText(levelinfo.getCommon_points() + "/" + levelinfo.getNeed_point() + "    升级");
                    // The maximum is set before the progress because ProgressBar clamps progress
                    // to the current maximum. Setting 120 first, against the default maximum of
                    // 100, would store 100.
                    progressBar.setMax(Integer.parseInt(levelinfo.getNeed_point()));
                    progressBar.setProgress(Integer.parseInt(levelinfo.getCommon_points()));
                    tvIntegrationDetails.setText("当前可用积分：" + levelinfo.getPoints());

                    // Only levels "2" to "5" change the badge, name image, background and bar
                    // drawable. Any other level leaves the header's layout defaults in place.
                    if (levelinfo.getLevel().equals("2")) {
                        ivRankImage.setImageResource(R.drawable.image_gold_right);
                        ivRankName.setImageResource(R.drawable.gold_right);
                        layoutRankBg.setBackgroundResource(R.drawable.gold);
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.gold_vip_right_progress));
                    } else if (levelinfo.getLevel().equals("3")) {
                        ivRankImage.setImageResource(R.drawable.image_platinum_right);
                        ivRankName.setImageResource(R.drawable.platinum_right);
                        layoutRankBg.setBackgroundResource(R.drawable.platinum);
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.platinum_vip_right_progress));
                    } else if (levelinfo.getLevel().equals("4")) {
                        ivRankImage.setImageResource(R.drawable.image_diamond_right);
                        ivRankName.setImageResource(R.drawable.diamond_right);
                        layoutRankBg.setBackgroundResource(R.drawable.diamond);
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.platinum_vip_right_progress));
                    } else if (levelinfo.getLevel().equals("5")) {
                        ivRankImage.setImageResource(R.drawable.image_supremac_right);
                        ivRankName.setImageResource(R.drawable.supremacy_right);
                        layoutRankBg.setBackgroundResource(R.drawable.supremacy);
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.platinum_vip_right_progress));
                    }
                    // Replaces the whole goods list with the one from this response.
                    adapter.setNewData(integralPersonInfoBean.getData().getGoodslist());
                    // Assigned last, so if anything above throws, levelName keeps its previous
                    // value.
                    levelName = integralPersonInfoBean.getData().getLevelinfo().getLevel_name();
                } catch (Exception e) {
                    e.printStackTrace();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                    EventBus.getDefault().post(new UnLoginEvent());
                    finish();
                }
            }
        });
    }
}
