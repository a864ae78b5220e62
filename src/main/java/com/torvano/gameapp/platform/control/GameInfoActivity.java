/*
 * Shows one game's detail page. It reads the game id from the launching intent, fetches the game's
 * details, and turns each non-empty part of the response into a section of a RecyclerView below an
 * inflated header, with a matching tab title. Scrolling the list fades the title bar from
 * transparent to white and swaps its icons. Separate requests check and submit the user's review,
 * load recharge channels, load favourites and report a share for the daily task. Actions that need
 * a login open LoginActivity when MyAPPlication.key is empty. onCreate fixes the order: views are
 * bound, initData creates the adapter and starts the detail request, then initUI attaches the
 * header to that adapter.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.zhouwei.library.CustomPopWindow;
import com.jakewharton.rxbinding.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GameDetailsInfoAdapter;
import com.torvano.gameapp.platform.adapter.GameOpenServiceInfoAdapter;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.apiService.MyGameApiService;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.CommentStatusEvent;
import com.torvano.gameapp.platform.fragment.GameHotSearchFragment;
import com.torvano.gameapp.platform.model.AgentGameBean;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.GameDetailInfoBean;
import com.torvano.gameapp.platform.model.GameDetailsBean;
import com.torvano.gameapp.platform.model.GameInfoBean;
import com.torvano.gameapp.platform.model.GameTabBean;
import com.torvano.gameapp.platform.model.GiftBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.MyGameListBean;
import com.torvano.gameapp.platform.model.TypeGameBean;
import com.torvano.gameapp.platform.pop.PopSelectReChargeChannel;
import com.torvano.gameapp.platform.pop.PopupWindowCollectionGame;
import com.torvano.gameapp.platform.pop.PopupWindowDownApk;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * The loaded detail is kept in dataBean, and the share fields gamename, desc and micon are copied
 * from it. All of them stay null until getGameInfo delivers, so any handler that runs earlier
 * reads null.
 */
public class GameInfoActivity extends MyBaseActivity {

    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    private LinearLayoutManager manager;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * game_id comes from the "game_id" intent extra and is sent with every request on this page;
     * fromTitle is the label beside the back arrow.
     */
    private String fromTitle, game_id;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_load)
    ImageView ivLoad;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private GameApiService apiService = RetrofitUtils.createService(GameApiService.class);
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    /**
     * MyPagerAdapter reads tabFragments and tabBeans by the same index, so both lists must hold the
     * same number of entries in the same order; gameInfs is the section list shared with
     * gameDetailsInfoAdapter.
     */
    private List<Fragment> tabFragments = new ArrayList<>();
    private List<GameDetailsBean> gameInfs = new ArrayList<>();
    private List<GameTabBean> tabBeans = new ArrayList<>();
    /**
     * The header view and the fields below it are found by hand in initHeadView rather than by
     * ButterKnife, because they live in the separately inflated head_game_info layout.
     */
    private View headView;
    ImageView ivTitleBackround;
    RoundedImageView ivGamePhoto;
    TextView tvScore, tvCommentNum, tvDiscount, tvGameName, tvGameType, tvDiscountInfo;
    LinearLayout layoutScore, layoutDiscount, layoutDiscountInfo;
    RecyclerView recycler;
    private GameDetailsInfoAdapter gameDetailsInfoAdapter;
    private GameOpenServiceInfoAdapter gameOpenServiceInfoAdapter;
    private PopupWindowCollectionGame popupWindowCollectionGame = new PopupWindowCollectionGame();

    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.game_details_down)
    TextView gameDetailsDown;
    /**
     * Part of the header too; its measured height sizes the blurred background in getGameInfo.
     */
    RelativeLayout layoutGameTitle;
    @BindView(R.id.layout_title_root)
    LinearLayout layoutTitleRoot;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.layout_collect)
    LinearLayout layoutCollect;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.layout_recharge_game)
    LinearLayout layoutRechargeGame;

    private MyGameApiService myGameApiService = RetrofitUtils.createService(MyGameApiService.class);

    /**
     * 游戏名称
     */
    private String gamename;
    /**
     * 游戏简介
     */
    private String desc;
    /**
     * 游戏图标
     */
    private String micon;
    private PopupWindowDownApk popupWindowDownApk = new PopupWindowDownApk();
    private PopSelectReChargeChannel popSelectReChargeChannel = new PopSelectReChargeChannel();
    /**
     * Holds the most recent detail payload; the score click handler and share fields read it after
     * loading.
     */
    private GameInfoBean.DataBean dataBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before initData, which touches tvLeftText and rvInfo. initData
        // must run before initUI, because initUI adds the header to the adapter that initData
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_info);
        ButterKnife.bind(this);
        initData();
        initUI();
        rvInfo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll event from the first visible row, so the fade follows
                // the list position rather than summing dx and dy.
                int distancey = getScollYDistance();
                if (distancey < maxScoller) {
                    //滑动距离小于最大值时，按比例设置标题栏背景透明度
                    int alpha = (int) ((distancey * 1.0f / maxScoller) * 255);
                    if (alpha > 255) {
                        alpha = 255;
                    }
                    int color = Color.argb(alpha, 255, 255, 255);
                    layoutTitleRoot.setBackgroundColor(color);
                    // While the bar is still fading, the title text and tab strip stay hidden and
                    // the light share, download and back icons are used so they show against the
                    // header image.
                    layoutText.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    ivShare.setImageResource(R.drawable.game_details_share);
                    ivLoad.setImageResource(R.drawable.game_details_down);
                    ivBack.setImageResource(R.drawable.white_back);
                    tvLeftText.setTextColor(getIntColor(R.color.white));
                } else {
                    // Once the scroll reaches maxScoller the bar is solid white, the title text
                    // shows and the icons switch to their dark variants.
                    layoutTitleRoot.setBackgroundColor(getIntColor(R.color.white));
                    layoutText.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    ivShare.setImageResource(R.drawable.game_info_white_share);
                    ivLoad.setImageResource(R.drawable.game_info_white_download);
                    ivBack.setImageResource(R.drawable.black_back);
                    tvLeftText.setTextColor(getIntColor(R.color.black));
                }
            }
        });
    }

    /**
     * Scroll distance, in pixels, at which the title bar becomes fully opaque. It is set in
     * initData from the dp_120 dimension before the scroll listener is attached.
     */
    private int maxScoller;


    @Override
    public void initData() {
        super.initData();
        game_id = getIntent().getStringExtra("game_id");
        fromTitle = getIntent().getStringExtra("fromTitle");
        // A non-empty value from getLeftText() takes precedence over the "fromTitle" intent extra.
        if (!TextUtils.isEmpty(getLeftText()))
            fromTitle = getLeftText();
        tvLeftText.setVisibility(View.VISIBLE);
        tvLeftText.setText(fromTitle);
        manager = new LinearLayoutManager(getApplicationContext());
        rvInfo.setLayoutManager(manager);
        // The adapter is given the gameInfs list itself; getGameInfo refills that list and passes
        // it back through setNewData.
        gameDetailsInfoAdapter = new GameDetailsInfoAdapter(gameInfs);
        rvInfo.setAdapter(gameDetailsInfoAdapter);
        // The request only starts here. Its result arrives later on the main thread, after
        // onCreate has finished and the header from initUI exists.
        getGameInfo();
        maxScoller = (int) getResources().getDimension(R.dimen.dp_120);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the review button reflects a review made on another screen; the
        // null argument is fine because the event object is never read.
        getCommentSatus(null);
    }

    /**
     * Also reacts to a posted CommentStatusEvent when the activity is registered with EventBus;
     * both paths send the same check request.
     */
    @Subscribe
    public void getCommentSatus(CommentStatusEvent commentStatusEvent) {
        try {
            RequestParams requestParams = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            // The JSON body is encrypted with Encrypt.encode and sent as the single form field
            // "data"; the reply's data is decoded with OkHttpUtils.decode before parsing.
            jsonObject.put("username", MyAPPlication.username);
            jsonObject.put("gameid", game_id);
            jsonObject.put("memkey", MyAPPlication.getKey());
            requestParams.addFormDataPart("data", Encrypt.encode(jsonObject.toString()));
            HttpRequest.post(OkHttpUtils.URL + "evaluate/checkevaluate", requestParams, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    String json = OkHttpUtils.decode(data.getData());
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        // Whether the user has reviewed is decided only by the presence of a
                        // "data" object in the reply. When it is present the button is greyed and
                        // disabled, so a second review cannot be opened from it.
                        if (jsonObject1 == null) {
                            //未评论
                            ivComment.setImageResource(R.drawable.game_details_commet);
                            tvComment.setTextColor(getResources().getColor(R.color.text_color_title));
                            layoutComment.setEnabled(true);
                            tvComment.setText("评价");
                        } else {
                            //已评论
                            ivComment.setImageResource(R.drawable.have_comment);
                            tvComment.setTextColor(getResources().getColor(R.color.classification_size_text_color_gray));
                            layoutComment.setEnabled(false);
                            tvComment.setText("已评");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 游戏详情
     */
    private void getGameInfo() {
        Map<String, String> maps = new HashMap<>();
        maps.put("gameid", game_id);
        // bindUntilEvent(DESTROY) drops the result if the activity is destroyed first, so onNext
        // never touches views of a dead activity.
        apiService.gameInfo(maps).subscribeOn(Schedulers.io()).compose(this.<GameInfoBean>bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<GameInfoBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(final GameInfoBean bean) {
                dataBean = bean.getData();
                // evaluatedata is taken before the null check so that it can be used for the score
                // text below.
                GameInfoBean.DataBean.EvaluatedataBean evaluatedata = dataBean != null ? dataBean.getEvaluatedata() : null;
                if (dataBean != null) {
                    // Only the section list is cleared here; tabBeans and tabFragments are appended
                    // to on every call.
                    gameInfs.clear();
                    gameDetailsInfoAdapter.setGameId(game_id);
                    int tabIndex = 0;
                    // The counter holds the tab index of the next titled section; the fixed "顶部"
                    // tab always takes index 0.
                    tabBeans.add(new GameTabBean("顶部", tabIndex));
                    // Open-server data becomes a SERVICE_INFO section but gets no tab and does
                    // not advance the counter.
                    if (dataBean.getServerdata() != null && dataBean.getServerdata().size() > 0) {
                        GameDetailsBean section = new GameDetailsBean(GameDetailsBean.SERVICE_INFO);
                        section.setServerdata(dataBean.getServerdata());
                        gameInfs.add(section);
                    }
                    // Each titled section below follows one pattern. It is added only when its
                    // data is non-empty, carries its view type, advances the counter and
                    // adds a tab with that index. Example: with only images and a description, the
                    // tabs are 顶部 0, 图片简介 1 and 游戏简介 2.
                    if (dataBean.getBigimage() != null && dataBean.getBigimage().size() > 0) {
                        GameDetailsBean section = new GameDetailsBean(GameDetailsBean.GAME_IMAGE);
                        section.setBigimage(dataBean.getBigimage());
                        gameInfs.add(section);
                        tabIndex++;
                        tabBeans.add(new GameTabBean("图片简介", tabIndex));
                    }
                    if (dataBean.getLabel() != null && dataBean.getLabel().size() > 0) {
                        GameDetailsBean section = new GameDetailsBean(GameDetailsBean.GAME_LABEL);
                        section.setLabel(dataBean.getLabel());
                        gameInfs.add(section);
                        tabIndex++;
                        tabBeans.add(new GameTabBean("游戏标签", tabIndex));
                    }
                    if (dataBean.getDescription() != null) {
                        GameDetailsBean section = new GameDetailsBean(GameDetailsBean.GAME_INTR);
                        section.setDescription(dataBean.getDescription());
                        gameInfs.add(section);
                        tabIndex++;
                        tabBeans.add(new GameTabBean("游戏简介", tabIndex));
                    }
                    if (dataBean.getLibaoinfo() != null && dataBean.getLibaoinfo().size() > 0) {
                        GameDetailsBean section = new GameDetailsBean(GameDetailsBean.GAME_GIFT);
                        // Every gift entry is stamped with the current game id before the list is
                        // handed to the section.
                        for (GiftBean.DataBean.LibaoinfoBean beans : dataBean.getLibaoinfo()) {
                            beans.setGameid(game_id);
                        }
                        section.setLibaoinfo(dataBean.getLibaoinfo());
                        gameInfs.add(section);
                        tabIndex++;
                        tabBeans.add(new GameTabBean("游戏礼包", tabIndex));
                    }
                    if (dataBean.getVipdata() != null && dataBean.getVipdata().size() > 0) {
                        GameDetailsBean section = new GameDetailsBean(GameDetailsBean.GAME_VIP_TABLE);
                        section.setVipdata(dataBean.getVipdata());
                        gameInfs.add(section);
                        tabIndex++;
                        tabBeans.add(new GameTabBean("Vip等级表", tabIndex));
                    }
                    if (dataBean.getEvlist() != null && dataBean.getEvlist().size() > 0) {
                        GameDetailsBean section = new GameDetailsBean(GameDetailsBean.GAME_COMMENT);
                        section.setEvlist(dataBean.getEvlist());
                        // The review section also carries the aggregate rating data next to the
                        // review list.
                        section.setEvaluatedata(dataBean.getEvaluatedata());
                        gameInfs.add(section);
                        tabIndex++;
                        tabBeans.add(new GameTabBean("评分及评论", tabIndex));
                    }
                    if (dataBean.getWelfare() != null && dataBean.getWelfare().size() > 0) {
                        GameDetailsBean section = new GameDetailsBean(GameDetailsBean.GAME_WELFARE);
                        section.setWelfareList(dataBean.getWelfare());
                        gameInfs.add(section);
                        tabIndex++;
                        tabBeans.add(new GameTabBean("充值福利申请", tabIndex));
                    }
                    if (dataBean.getPaynotice() != null && dataBean.getPaynotice().size() > 0) {
                        GameDetailsBean section = new GameDetailsBean(GameDetailsBean.GAME_PAY_NOTICE);
                        section.setPaynotice(dataBean.getPaynotice());
                        gameInfs.add(section);
                        tabIndex++;
                        tabBeans.add(new GameTabBean("充值须知", tabIndex));
                    }
                        // The basic-info section is always built, but it is added only if
                        // setGameInfo produced at least one row. Its tab takes tabIndex + 1 without
                        // advancing the counter, because it is the last one. Example: after 顶部 0
                        // and 游戏简介 1 it becomes 基础信息 2.
                        GameDetailsBean section = new GameDetailsBean(GameDetailsBean.GAME_INFO);
                        List<GameDetailInfoBean> infoList = new ArrayList<>();
                        // setGameInfo also fills the header's voucher line as a side effect,
                        // whether or not any info rows result.
                        setGameInfo(dataBean, infoList);
                        section.setGameInfos(infoList);

                    if (infoList.size() > 0){
                        gameInfs.add(section);
                        tabBeans.add(new GameTabBean("基础信息", tabIndex + 1));
                    }
                    gameDetailsInfoAdapter.setNewData(gameInfs);

                    // The review count arrives as a string, so "0" is compared as text; any other
                    // value shows the server's mean star score and the count.
                    if ("0".equals(evaluatedata.getAll_evaluate_num())) {
                        tvScore.setText("0.0分");
                        tvCommentNum.setText("暂无评价");
                    } else {
                        tvScore.setText(dataBean.getStar_mean() + "分");
                        tvCommentNum.setText("(" + evaluatedata.getAll_evaluate_num() + "人评)");
                    }
                    tvDiscount.setText(dataBean.getAd_min_rate() + "折");
                    // The icon is loaded once as a bitmap and placed in both the title-bar image
                    // and the header photo.
                    Glide.with(MyAPPlication.mContext).load(dataBean.getMicon()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivTitleRight.setImageBitmap(resource);
                            ivGamePhoto.setImageBitmap(resource);
                        }
                    });
                    if (dataBean.getBigimage() != null && dataBean.getBigimage().size() > 0) {
                        // The 50 ms delay lets the header be laid out, so that
                        // layoutGameTitle.getHeight() returns a real height. The cast requires the
                        // background image's parent to be a FrameLayout. The first large image is
                        // then shown blurred with radius 50.
                        layoutGameTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FrameLayout.LayoutParams framelayout_params = (FrameLayout.LayoutParams) ivTitleBackround.getLayoutParams();
                                framelayout_params.height = layoutGameTitle.getHeight();
                                ivTitleBackround.setLayoutParams(framelayout_params);
                                Glide.with(MyAPPlication.mContext).load(dataBean.getBigimage().get(0)).bitmapTransform(new BlurTransformation(getApplicationContext(), 50)).into(ivTitleBackround);
                            }
                        }, 50);

                    }
                    // One placeholder fragment is created per tab; the pager supplies the tab
                    // strip titles, and the page content is the same fragment type for every tab.
                    for (int i = 0; i < tabBeans.size(); i++) {
                        tabFragments.add(new GameHotSearchFragment());
                    }
                    viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
                    // Keeps every page alive. With 4 tabs the limit is 3; with a single tab it is
                    // 0, which ViewPager raises to its minimum of 1.
                    viewpager.setOffscreenPageLimit(tabBeans.size() - 1);
                    tabLayout.setupWithViewPager(viewpager);
                    tvGameName.setText(dataBean.getName());
                    tvTitle.setText(dataBean.getName());
                    setGameType(dataBean);
                    // These values are kept for showShare and the discount screen.
                    gamename = dataBean.getName();
                    desc = dataBean.getPublicity();
                    micon = dataBean.getMicon();
                }
            }
        });
    }

    private void setGameType(GameInfoBean.DataBean bean) {
        // Builds "downloads次下载/size/" and then appends "  name ·" for each label. Dropping the
        // last character removes the final "·" or, with no labels, the trailing "/". Example: 100
        // downloads, size 50M and labels A and B give "100次下载/50M/  A ·  B ".
        String type = bean.getDownloads() + "次下载/" + bean.getAdsize() + "/";
        if (bean.getLabel() != null) {
            for (TypeGameBean.DataBean.Label label : bean.getLabel()) {
                type = type + "  " + label.getName() + " ·";
            }
        }
        if (type.length() > 0) {
            type = type.substring(0, type.length() - 1);
            tvGameType.setText(type);
        } else
            tvGameType.setText(type);
    }

    /**
     * 游戏基本信息
     */
    private void setGameInfo(GameInfoBean.DataBean bean, List<GameDetailInfoBean> infoList) {
        if (!TextUtils.isEmpty(bean.getDeveloper())) {
            GameDetailInfoBean detailInfoBean = new GameDetailInfoBean();
            detailInfoBean.setName("开发商");
            detailInfoBean.setContent(bean.getDeveloper());
            infoList.add(detailInfoBean);
        }
        if (!TextUtils.isEmpty(bean.getTypename())) {
            GameDetailInfoBean detailInfoBean = new GameDetailInfoBean();
            detailInfoBean.setName("类别");
            detailInfoBean.setContent(bean.getTypename());
            infoList.add(detailInfoBean);
        }
        if (!TextUtils.isEmpty(bean.getVersions())) {
            GameDetailInfoBean detailInfoBean = new GameDetailInfoBean();
            detailInfoBean.setName("版本");
            detailInfoBean.setContent(bean.getVersions());
            infoList.add(detailInfoBean);
        }
        if (!TextUtils.isEmpty(bean.getSize())) {
            GameDetailInfoBean detailInfoBean = new GameDetailInfoBean();
            detailInfoBean.setName("大小");
            detailInfoBean.setContent(bean.getSize());
            infoList.add(detailInfoBean);
        }
        if (!TextUtils.isEmpty(bean.getAdxt())) {
            GameDetailInfoBean detailInfoBean = new GameDetailInfoBean();
            detailInfoBean.setName("系统要求");
            detailInfoBean.setContent(bean.getAdxt());
            infoList.add(detailInfoBean);
        }
        gameOpenServiceInfoAdapter = new GameOpenServiceInfoAdapter(R.layout.item_game_open_service_info, bean.getServerdata());
        // Each voucher adds "满limit减price" followed by three spaces, so a voucher with limit 100
        // and price 10 shows as "满100减10   ". With no vouchers the whole discount row is hidden.
        if (bean.getGamevoucherlist().size() == 0) {
            layoutDiscountInfo.setVisibility(View.GONE);
        } else {
            String gamevoucherlist = "";
            for (GameInfoBean.DataBean.Gamevoucherlist voucherlist : bean.getGamevoucherlist()) {
                gamevoucherlist = gamevoucherlist + "满" + voucherlist.getLimit() + "减" + voucherlist.getPrice() + "   ";
            }
            tvDiscountInfo.setText(gamevoucherlist);
            layoutDiscountInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guests go to the login screen instead. gamename is assigned later in the
                    // same onNext call, before any click can reach this handler.
                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                    } else {
                        Intent intent = new Intent(GameInfoActivity.this, DiscountActivity.class);
                        intent.putExtra("gamename", gamename);
                        intent.putExtra("gameid", game_id);
                        startActivity(intent);
                    }
                }
            });
        }
    }


    /**
     * 初始化UI
     */
    @Override
    public void initUI() {
        super.initUI();
        // On Lollipop and later, content is drawn under a transparent status bar, so the header
        // image reaches the top edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The header is inflated without a parent, so the adapter gives it its layout parameters
        // when it is added.
        headView = getLayoutInflater().inflate(R.layout.head_game_info, null, false);
        initHeadView();
        gameDetailsInfoAdapter.addHeaderView(headView);
        // throttleFirst ignores further taps within MyAPPlication.shakeTime seconds after the
        // first, so repeated taps do not send duplicate requests or stack popups.
        RxView.clicks(layoutCollect).throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getList();
            }
        });
        RxView.clicks(gameDetailsDown).throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popupWindowDownApk.showPopUpWindow(GameInfoActivity.this, layoutRoot, game_id);
            }
        });
        RxView.clicks(layoutRechargeGame).throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getGameAgent();
            }
        });
    }

    private void initHeadView() {
        ivTitleBackround = headView.findViewById(R.id.iv_title_backround);
        ivGamePhoto = headView.findViewById(R.id.iv_game_photo);
        tvScore = headView.findViewById(R.id.tv_score);
        tvCommentNum = headView.findViewById(R.id.tv_comment_num);
        tvDiscount = headView.findViewById(R.id.tv_discount);
        tvGameName = headView.findViewById(R.id.tv_game_name);
        tvGameType = headView.findViewById(R.id.game_type);
        tvDiscountInfo = headView.findViewById(R.id.tv_discount_info);
        layoutDiscountInfo = headView.findViewById(R.id.layout_discount_info);
        layoutScore = headView.findViewById(R.id.layout_score);
        layoutDiscount = headView.findViewById(R.id.layout_discount);
        layoutGameTitle = headView.findViewById(R.id.layout_game_title);
        // The title bar starts fully transparent; the scroll listener sets its colour from then
        // on.
        layoutTitleRoot.setBackgroundColor(Color.TRANSPARENT);
        ivBack.setImageResource(R.drawable.black_back);
        tvLeftText.setTextColor(getIntColor(R.color.text_color_title));
        tvLeftText.setVisibility(View.VISIBLE);
        layoutText.setVisibility(View.GONE);
        layoutDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recharge channels are fetched only for logged-in users; guests are sent to login
                // with a bottom-in animation.
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                } else {
                    getGameAgent();
                }

            }
        });
        layoutScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full review list with the game id and the loaded rating data; dataBean
                // is read at click time.
                if (dataBean == null) {
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), AllCommentActivity.class);
                intent.putExtra("game_id", game_id);
                intent.putExtra("bean", dataBean.getEvaluatedata());
                startActivity(intent);
            }
        });
    }

    /**
     * iv_load is the only case that sets intent; the others act directly, so the "fromTitle" extra
     * applies only to the download manager screen.
     */
    @OnClick({R.id.iv_load, R.id.layout_back, R.id.iv_share,R.id.layout_comment})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_load:
                intent = new Intent(getApplicationContext(), ApkDownloadManagerActivity.class);
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.iv_share:
                // Sharing and reviewing both require a non-empty MyAPPlication.key; otherwise the
                // login screen opens instead.
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                } else {
                    showShare();
                }
                break;
            case R.id.layout_comment:
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                } else {
                  showCommentPopup();
                }
                break;
        }
        if (intent != null) {
            intent.putExtra("fromTitle", getString(R.string.game_details));
            startActivity(intent);
        }
    }

    private void getGameAgent() {
        Map<String, String> maps = new HashMap<>();
        maps.put("gameid", game_id);
        // channel_id is sent only when the app has a non-empty channel.
        if (!TextUtils.isEmpty(MyAPPlication.getChannel())) {
            maps.put("channel_id", MyAPPlication.getChannel());
        }
        apiService.getgameagent(maps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<AgentGameBean>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new NetObserver<AgentGameBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(AgentGameBean bean) {
                // The channel picker opens only when the status is "200" and the download list is
                // non-empty; any other reply, including an empty list, shows the "no recharge
                // info" toast.
                if ("200".equals(bean.getSendstatus()) && bean.getData() != null && bean.getData().getDownlist() != null && bean.getData().getDownlist().size() > 0)
                    popSelectReChargeChannel.showPop(GameInfoActivity.this, layoutRoot, bean.getData().getDownlist());
                else
                    ToastUtil.showText(getApplicationContext(), "暂无充值信息");
            }
        });
    }


    //分享
    private void showShare() {
        // The shared link is built from game_id and used as the page URL, the site URL and, for
        // QQ, the title URL.
        final String url = "http://m.mobilegames.example/#/detail/" + game_id;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //自定义的回调
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String name = platform.getName();
                // Only the QQ platform gets a title URL; every platform is sent a web-page share.
                if (name.equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setTitleUrl(url);
                }
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
        });

        // A completed share shows a toast and then reports the daily share task; errors and
        // cancels only show a toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showText(getApplicationContext(), "分享成功！");
                requestShow();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showText(getApplicationContext(), "分享失败！");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showText(getApplicationContext(), "分享已取消！");
            }
        });
        // Title, text and image come from the loaded detail, so they are null if sharing starts
        // before getGameInfo has delivered.
        oks.setUrl(url);
        oks.setTitle(gamename);
        oks.setComment(desc);
        oks.setText(desc);
        oks.setImageUrl(micon);
        oks.setSiteUrl(url);
        oks.show(getApplicationContext());
    }

    /**
     * 完成每日任务
     */
    private void requestShow() {
        Map<String, String> maps = new HashMap<>();
        maps.put("dailytask", "share");
        maps.put("encode", MyAPPlication.encode);
        userApiService.dodailytask(maps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<IsLoginModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(IsLoginModel isLoginModel) {
            }
        });
    }

    /**
     * Estimates the scroll offset as the position of the first visible row times that row's
     * height, minus its top. Example: position 2, height 300 and top -50 give 2 * 300 + 50 = 650.
     * The estimate is exact only when the rows above share that height.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvInfo.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    /**
     * Count and items come from tabFragments and titles from tabBeans, which relies on the two
     * lists matching in length and order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return tabFragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabBeans.get(position).getName();
        }

        @Override
        public Fragment getItem(int arg0) {
            return tabFragments.get(arg0);
        }
    }


    private void showCommentPopup() {
        // Returns early if the activity is already finishing or destroyed, so no popup window is
        // attached to a dead window.
        if (ToastUtil.activityIsDestory(this)) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.pop_comment, null, false);
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 17);

        final EditText etInput = view.findViewById(R.id.et_input);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvPulish = (TextView) view.findViewById(R.id.tv_pulish);
        final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);

        tvPulish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = etInput.getText().toString();
                // The rating is truncated to a whole number, so 3.5 stars is sent as 3.
                int rate = (int) ratingBar.getRating();
                // Empty text only shows a toast and leaves the popup open; a non-empty review
                // closes it and is then submitted.
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.showText(MyAPPlication.mContext, "评论不能为空");
                } else {
                    popWindow.dissmiss();
                    pulishComment(input, rate);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dissmiss();
            }
        });
    }

    /**
     * 发表评论
     *
     * @param input
     * @param rate
     */
    private void pulishComment(String input, int rate) {
        try {
            RequestParams requestParams = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", MyAPPlication.username);
            jsonObject.put("gameid", game_id);
            jsonObject.put("memkey", MyAPPlication.getKey());
            jsonObject.put("scores", "" + rate);
            jsonObject.put("ev_content", input);
            jsonObject.put("fromtype", "安卓");
            requestParams.addFormDataPart("data", Encrypt.encode(jsonObject.toString()));
            HttpRequest.post(OkHttpUtils.URL + "evaluate/gameevaluate", requestParams, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    String json = OkHttpUtils.decode(data.getData());
                    Log.e("commet",json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String sendstatus = jsonObject.optString("sendstatus");
                        String sendmsg = jsonObject.optString("sendmsg");
                        // On status "200" the button is greyed and disabled in the same way as in
                        // getCommentSatus. Any other status shows only the server's message, and
                        // the button stays active.
                        if ("200".equals(sendstatus)) {
                            ToastUtil.showText(MyAPPlication.mContext, sendmsg);
                            ivComment.setImageResource(R.drawable.have_comment);
                            tvComment.setTextColor(getResources().getColor(R.color.classification_size_text_color_gray));
                            layoutComment.setEnabled(false);
                            tvComment.setText("已评");
                        } else {
                            ToastUtil.showText(MyAPPlication.mContext, sendmsg);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the user's favourites and stores them app-wide before the collect popup opens, so
     * the popup sees current data.
     */
    private void getList() {
        Map<String, String> maps = new HashMap<>();
        maps.put("encode", MyAPPlication.encode);
        myGameApiService.gamefavo(maps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<MyGameListBean>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new NetObserver<MyGameListBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(MyGameListBean bean) {
                    MyAPPlication.setGamefavoBeanList(bean.getData().getGamefavo());
                    // The popup is shown only when the user is logged in; the favourites list is
                    // stored either way.
                    if (!TextUtils.isEmpty(MyAPPlication.key))
                        popupWindowCollectionGame.showPopUpWindow(GameInfoActivity.this, layoutRoot, game_id);
            }
        });
    }
}
