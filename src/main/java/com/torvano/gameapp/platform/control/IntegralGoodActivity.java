/*
 * Shows one points-shop item and lets the user redeem it. onCreate binds the views, then initData
 * reads the intent extras, sets up the level list and starts the goodinfo request, and initUI sets
 * up the image carousel on an empty list. When the response arrives, the callback replaces the
 * carousel adapter, fills the texts and the level list, and stores the price, type, icon and name
 * in fields that the redeem click later reads. A redeem click either passes those fields to
 * ExchargeGoodsActivity or asks for confirmation and then posts buypointgood directly.
 */
package com.torvano.gameapp.platform.control;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.RollPagerAdapter;
import com.torvano.gameapp.platform.adapter.VipRightRankAdapter;
import com.torvano.gameapp.platform.event.ExchargeGoodsEvent;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.ExchareBean;
import com.torvano.gameapp.platform.model.GoodDetailsBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.widget.CommomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralGoodActivity extends MyBaseActivity {
    /**
     * Empty list behind the first carousel adapter; it stays empty, because the detail response
     * builds a new adapter instead of filling it.
     */
    private List<String> image = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.rollPV)
    RollPagerView rollPV;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.tv_limit_buy)
    TextView tvLimitBuy;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_integration)
    TextView tvIntegration;
    @BindView(R.id.tv_good_content)
    TextView tvGoodContent;
    @BindView(R.id.tv_excharge)
    TextView tvExcharge;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.view_line)
    View viewLine;
    private RollPagerAdapter rollPagerAdapter;
    private VipRightRankAdapter vipRightRankAdapter;
    private String good_id;
    /**
     * These fields are set only in the goodinfo callback, and onViewClicked, createDialog and
     * excharge read them from there.
     */
    private String point;
    private String goodType;
    private String levelName;
    private boolean sellout;
    private String imageGood;
    private String goodName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_good);
        ButterKnife.bind(this);
        // Views are bound before initData because it configures the recycler field, and initData
        // runs before initUI, so the detail request is already under way when the carousel is
        // first set up.
        initData();
        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();
        // The carousel advances every 3000 ms with a 500 ms transition; the hint dots use the
        // app's main color for the current page and white for the others.
        rollPV.setPlayDelay(3000);
        rollPV.setAnimationDurtion(500);
        rollPV.setHintView(new ColorPointHintView(this, getResources().getColor(R.color.torvano_main_color), Color.WHITE));
        rollPagerAdapter = new RollPagerAdapter(image, this);
        rollPV.setAdapter(rollPagerAdapter);
        tvLeftText.setText(getLeftText());
    }

    @Override
    public void initData() {
        super.initData();
        // This id is the key sent in both the detail request and the redeem request.
        good_id = getIntent().getStringExtra("good_id");
        vipRightRankAdapter = new VipRightRankAdapter(R.layout.item_vip_right_rank, new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(vipRightRankAdapter);
        vipRightRankAdapter.setRank(levelName);
        levelName = getIntent().getStringExtra("levelName");
        sellout = getIntent().getBooleanExtra("sellout", false);
        getGoodDetails();
    }

    private void getGoodDetails() {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("memkey", MyAPPlication.key);
            object.put("username", MyAPPlication.username);
            object.put("good_id", good_id);
            // The JSON holding the login key, user name and good id goes through Encrypt.encode
            // and is sent as the single form field data; excharge builds the same body.
            params.addFormDataPart("data", Encrypt.encode(object.toString()));
            HttpRequest.post(OkHttpUtils.URL + "pointcenter/goodinfo", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData comData) {
                    super.onSuccess(comData);

                    // The payload comes back encoded, so it is decoded with OkHttpUtils.decode
                    // before Gson parses it into GoodDetailsBean.
                    String data = OkHttpUtils.decode(comData.getData());
                    GoodDetailsBean detailsBean = baseGson.fromJson(data, GoodDetailsBean.class);
                    // A fresh adapter on the returned image list replaces the empty one that
                    // initUI installed.
                    rollPagerAdapter = new RollPagerAdapter(detailsBean.getData().getGoods_images(), IntegralGoodActivity.this);
                    rollPV.setAdapter(rollPagerAdapter);

                    tvTitle.setText(detailsBean.getData().getGoods_title());
                    GoodDetailsBean.DataBean dataBean = detailsBean.getData();
                    tvGoodContent.setText(Html.fromHtml(dataBean.getGoods_content()));
                    tvGoodName.setText(dataBean.getGoods_title());
                    tvIntegration.setText(dataBean.getPoints_price() + " 积分");
                    // A limit of "0" leaves the label untouched; any other value, for example "2",
                    // makes it visible with that number inserted as the daily purchase limit.
                    if (!"0".equals(dataBean.getOnice_buy())) {
                        tvLimitBuy.setVisibility(View.VISIBLE);
                        tvLimitBuy.setText("每日限购" + dataBean.getOnice_buy() + "件");
                    }
                    // The rank is set before the new rows so that the adapter already holds
                    // levelName, read from the intent in initData, when it binds them.
                    vipRightRankAdapter.setRank(levelName);
                    vipRightRankAdapter.setNewData(dataBean.getLevel_need());

                    tvExcharge.setText(dataBean.getPoints_price() + "积分兑换");
                    point = dataBean.getPoints_price();
                    goodType = dataBean.getGoods_type();
                    imageGood = dataBean.getGoods_icon();
                    goodName = dataBean.getGoods_title();
                    // The two checks run in order, so an item that is both sold out and already
                    // redeemed ends up showing the redeemed text; either way the button is
                    // disabled and greyed, which stops it from reaching onViewClicked.
                    if (dataBean.isSellout()) {//已抢光
                        tvExcharge.setText("已抢光");
                        tvExcharge.setTextColor(getResources().getColor(R.color.white));
                        tvExcharge.setEnabled(false);
                        tvExcharge.setBackgroundResource(R.drawable.un_click_button_bg);
                    }

                    if (dataBean.isUserbuy()) { //已兑换
                        tvExcharge.setText("已兑换");
                        tvExcharge.setTextColor(getResources().getColor(R.color.white));
                        tvExcharge.setEnabled(false);
                        tvExcharge.setBackgroundResource(R.drawable.un_click_button_bg);
                    }

                }
            });
        } catch (JSONException e) {
            // A JSONException can only come from put, and in that case no request is sent.
            e.printStackTrace();
        }
    }


    @OnClick({R.id.layout_back, R.id.tv_excharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_excharge:  //兑换
                // Only goods of type "3" go to ExchargeGoodsActivity with the price, icon, id and
                // name; every other type, including a null type before the response arrives, goes
                // to createDialog, which shows the confirmation only once the price has arrived.
                if ("3".equals(goodType)) {
                    Intent intent = new Intent(getApplicationContext(), ExchargeGoodsActivity.class);
                    intent.putExtra("point", point);
                    intent.putExtra("imageGood", imageGood);
                    intent.putExtra("good_id", good_id);
                    intent.putExtra("goodName", goodName);
                    startActivity(intent);
                } else {
                    createDialog();
                }
                break;
        }
    }

    private void createDialog() {
        // The price is inserted right after the four-character prefix, so the span starts at index
        // 4; for point "500" it colors characters 4 to 6, ending at 7.
        if (point == null) {
            return;
        }
        SpannableString spannableString = new SpannableString("确定使用" + point + "积分兑换该商品？");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff253e")), 4, (4 + point.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        new CommomDialog(this, R.style.dialog, spannableString, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The dialog is dismissed on both answers, and only a confirmation sends the
                // redeem request.
                if (confirm) {
                    excharge();
                }
                dialog.dismiss();
            }
        }).setTitle("").show();
    }

    private void excharge() {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("memkey", MyAPPlication.key);
            object.put("username", MyAPPlication.username);
            object.put("good_id", good_id);

            params.addFormDataPart("data", Encrypt.encode(object.toString()));
            // Same encoded body as the detail request, posted to the purchase endpoint.
            HttpRequest.post(OkHttpUtils.URL + "pointcenter/buypointgood", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData comData) {
                    super.onSuccess(comData);
                    String data = OkHttpUtils.decode(comData.getData());
                    ExchareBean exchareBean = baseGson.fromJson(data, ExchareBean.class);
                    // Only a sendstatus of "200" counts as success; it opens the success screen
                    // and closes this one.
                    if ("200".equals(exchareBean.getSendstatus())) {
                        Intent intent = new Intent(getApplicationContext(), ExchargeSuccessActivity.class);
                        // Type "2" gets the message for goods that are credited automatically; all
                        // other types get the message about waiting for delivery.
                        if ("2".equals(goodType)) {
                            intent.putExtra("info", "商品将自动兑换到您的账户，快去使用吧~");
                        } else {
                            intent.putExtra("info", "商品会尽快到达您的小口袋，请稍稍等待~");
                        }
                        // The event is posted before the success screen starts, so subscribers
                        // elsewhere hear about the redemption even though this activity finishes.
                        EventBus.getDefault().post(new ExchargeGoodsEvent());
                        startActivity(intent);
                        finish();
                    }
                    // The server's message is shown as a toast on every response, success or not,
                    // using the application context because this activity may already be
                    // finishing.
                    ToastUtil.showText(getApplicationContext(), exchareBean.getSendmsg());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
