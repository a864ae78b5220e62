/*
 * Shows the detail screen for one game, whose id comes from the "game_id" intent extra. On
 * creation it binds views, registers with EventBus, and starts four requests: the user's
 * favourites, the game header data, the voucher list and, on every resume, whether the user has
 * already rated the game. The responses fill the header, cache the game name and icon for later
 * sharing and downloads, and decide which discount and server-opening rows are visible. A four-tab
 * ViewPager holds fragments that each receive the same game id. Clicks lead to login, sharing,
 * recharge lists or downloads, and the download path runs through the Handler's message codes,
 * LitePal records and ApkDownLoadService.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.RechargeListAdapter;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.apiService.MyGameApiService;
import com.torvano.gameapp.platform.event.BeizerEvent;
import com.torvano.gameapp.platform.event.CommentEvent;
import com.torvano.gameapp.platform.event.CommentStatusEvent;
import com.torvano.gameapp.platform.event.UpDataMyGameLitpalEvent;
import com.torvano.gameapp.platform.fragment.CommentGameFragment;
import com.torvano.gameapp.platform.fragment.GameDescFragment;
import com.torvano.gameapp.platform.fragment.GiftFragment;
import com.torvano.gameapp.platform.fragment.VipTableFragment;
import com.torvano.gameapp.platform.model.Agent;
import com.torvano.gameapp.platform.model.AgentGameBean;
import com.torvano.gameapp.platform.model.AgentS;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.Appidanddown;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.GameInfoBean;
import com.torvano.gameapp.platform.model.MyGameListBean;
import com.torvano.gameapp.platform.model.TaskListModel;
import com.torvano.gameapp.platform.model.TopRankBean;
import com.torvano.gameapp.platform.model.VoucherListBean;
import com.torvano.gameapp.platform.pop.PopupWindowCollectionGame;
import com.torvano.gameapp.platform.pop.PopupWindowDownApk;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.GetSDpath;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.PopAgent;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.widget.NXHooldeView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import rx.functions.Action1;

/**
 * Needs the full layout bound before initData runs, because initData writes to tvFromTitle and
 * sets a click listener on a bound view.
 */
public class NewGameDetailsActivity extends MyBaseActivity {


    /**
     * Supplies both the tab labels and the page count, so its order must match the position switch
     * in the pager adapter's getItem.
     */
    private String[] mTabTitles = new String[]{"游戏详情", "vip表", "礼包", "评论"};
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_dwonload_num)
    TextView tvDwonloadNum;

    @BindView(R.id.tv_game_score)
    TextView tvGameScore;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.game_details_down)
    TextView gameDetailsDown;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout_root)
    CoordinatorLayout layoutRoot;


    private GameApiService apiService = RetrofitUtils.createService(GameApiService.class);
    /**
     * Sent unchanged as the "gameid" parameter in every request and passed to each fragment; it is
     * null when the intent lacks the extra.
     */
    private String game_id;
    /**
     * Starting tab index read from the "select" extra, defaulting to 0, the first tab.
     */
    private int select = 0;
    /**
     * Kept as a field so onDestroy can call onDestroy on the same instance that showed the
     * download popup.
     */
    private PopupWindowDownApk popupWindowDownApk = new PopupWindowDownApk();
    private PopupWindowCollectionGame popupWindowCollectionGame = new PopupWindowCollectionGame();
    @BindView(R.id.layout_collect)
    LinearLayout layoutCollect;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    private MyGameApiService myGameApiService = RetrofitUtils.createService(MyGameApiService.class);
    @BindView(R.id.tv_game_size)
    TextView tvGameSize;
    @BindView(R.id.tv_min_rate)
    TextView tvMinRate;
    /**
     * Set only when the game-info response arrives, so until then it is null in share titles,
     * discount intents and download names.
     */
    private String gamename;
    /**
     * Icon URL from the same response, reused as the image of new download records and of the
     * recharge bean.
     */
    private String micon;
    @BindView(R.id.layout_recharge_game)
    LinearLayout layoutRechargeGame;
    @BindView(R.id.tv_from_title)
    TextView tvFromTitle;
    private String fromTitle;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    /**
     * The agent popup built in the Handler's case 3, and pop is the window it returns.
     */
    PopAgent popAgent;
    AgentS agents;
    PopupWindow pop;
    /**
     * Last download choice received as message code 6; its agent name and appid also decide
     * whether the "TT" cache folder is deleted.
     */
    Appidanddown appidanddown;
    @BindView(R.id.layout_min_rate)
    LinearLayout layoutMinRate;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.iv_comment)
    ImageView ivComment;

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.iv_load)
    ImageView ivLoad;

    @BindView(R.id.torvano_gamedatails_kaijuhao_lin) //开服
            LinearLayout torvanoGamedatailsKaijuhaoLin;

    @BindView(R.id.torvano_gamedatails_dikouquan_lin) //抵扣券
            LinearLayout torvanoGamedatailsDikouquanLin;


    @BindView(R.id.torvano_gamedetails_all_kaiju_lin)
    LinearLayout torvanoGamedetailsAllKaijuLin;

    @BindView(R.id.torvano_gamedetails_all_dikouquan_lin)
    LinearLayout torvanoGamedetailsAllDikouquanLin;

    @BindView(R.id.torvano_gamedatails_all_lin)
    LinearLayout torvanoGamedatailsAllLin;

    @BindView(R.id.torvano_gameindex_alldikou_text_1)
    TextView torvanoGameindexAlldikouText1;

    @BindView(R.id.torvano_gameindex_alldikou_text_2)
    TextView torvanoGameindexAlldikouText2;

    @BindView(R.id.torvano_gameindex_allkaiju_text_1)
    TextView torvanoGameindexAllkaijuText1;

    @BindView(R.id.torvano_gameindex_allkaiju_text_2)
    TextView torvanoGameindexAllkaijuText2;


    @BindView(R.id.torvano_gameindex_dikou_text_1)
    TextView torvanoGameindexDikouText1;

    @BindView(R.id.torvano_gameindex_dikou_text_2)
    TextView torvanoGameindexDikouText2;

    @BindView(R.id.torvano_gameindex_kaiju_text_1) //开服文字1
            TextView torvanoGameindexKaijuText1;

    @BindView(R.id.torvano_gameindex_kaiju_text_2)
    TextView torvanoGameindexKaijuText2;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, because it looks the annotated ids up
        // in the inflated layout, and initData and initUI both depend on the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game_details);
        ButterKnife.bind(this);
        initData();
        initUI();
    }

    @Override
    public void initData() {
        super.initData();
        // Pairs with the unregister in onDestroy; if it were registered again without that
        // unregister, EventBus would throw.
        EventBus.getDefault().register(this);
        // The id must be read before the request methods below run, because each of them puts
        // game_id into its parameter map.
        game_id = getIntent().getStringExtra("game_id");
        getList();
        getGameInfo();
        getGamevoucherlist();//获取优惠券列表信息
        select = getIntent().getIntExtra("select", 0);
        fromTitle = getIntent().getStringExtra("fromTitle");
        tvFromTitle.setText(fromTitle);

        // Opening the voucher screen needs a login: an empty MyAPPlication.key sends the user to
        // LoginActivity with a bottom-in animation, and otherwise DiscountActivity receives the
        // game name and id.
        torvanoGamedatailsDikouquanLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                } else {

                    Intent intent1 = new Intent(NewGameDetailsActivity.this, DiscountActivity.class);
                    intent1.putExtra("gamename", gamename);
                    intent1.putExtra("gameid", game_id);
                    startActivity(intent1);
                }
            }
        });//抵扣的状态

    }

    /**
     * Fetches the user's favourite games and stores the list app-wide through
     * MyAPPlication.setGamefavoBeanList; it runs again whenever an UpDataMyGameLitpalEvent
     * arrives.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a
        // late response cannot write to views that are gone.
        myGameApiService.gamefavo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<MyGameListBean>() {
                    @Override
                    public void onNext(MyGameListBean bean) {
                        MyAPPlication.setGamefavoBeanList(bean.getData().getGamefavo());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求游戏信息
     */
    private void getGameInfo() {
        // Fills the header from the "gameInfo" response and caches name and icon for later use.
        Map<String, String> map = new HashMap<>();
        map.put("gameid", game_id);
        apiService.gameInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<GameInfoBean>() {
                    @Override
                    public void onNext(GameInfoBean bean) {
                        GameInfoBean.DataBean dataBean = bean.getData();
                        tvDesc.setText(dataBean.getPublicity());
                        tvGameName.setText(dataBean.getName());
                        tvDwonloadNum.setText(dataBean.getDownloads());
                        // Appends the unit characters to the server values, so a star mean of 4.5
                        // shows as "4.5分".
                        tvGameScore.setText(dataBean.getEvaluatedata().getStar_mean() + "分");
                        tvCommentNum.setText(dataBean.getEvaluatedata().getStar_all_num() + "条评分");
                        tvMinRate.setText(dataBean.getAd_min_rate() + "折");
                        tvGameSize.setText(dataBean.getSize() + "");
                        gamename = dataBean.getName();
                        micon = dataBean.getMicon();
                        // DiskCacheStrategy.NONE makes Glide fetch the icon from the network each
                        // time instead of from its disk cache.
                        Glide.with(MyAPPlication.mContext)
                                .load(dataBean.getMicon())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivPhoto);
                        // The minimum-rate row is hidden only for the exact strings "10" or
                        // "10.00", a 10 rate being full price; a value such as "10.0" still shows
                        // "10.0折".
                        if ("10.00".equals(dataBean.getAd_min_rate()) || "10".equals(dataBean.getAd_min_rate())) {
                            layoutMinRate.setVisibility(View.GONE);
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

    //获取优惠券列表信息
    private void getGamevoucherlist() {
        // Requests this game's vouchers with the fixed "encode" value "1" and uses the result to
        // choose which discount and server-opening rows are shown.
        Map<String, String> map = new HashMap<>();
        map.put("gameid", game_id);
        map.put("encode", "1");
        apiService.gamevoucherlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<VoucherListBean>() {
                    @Override
                    public void onNext(VoucherListBean bean) {

                        // An empty voucher list hides only the voucher row; the other rows keep
                        // their layout visibility.
                        if (bean.getData().getGamevoucherlist().size() == 0) {//抵扣券列表为空时隐藏抵扣券入口

                            torvanoGamedatailsDikouquanLin.setVisibility(View.GONE);

                        } else if ("0".equals(bean.getData().getGoodsgame())) {


                            // Reached only when goodsgame is "0", so the server-opening row ends
                            // hidden and the voucher row visible.
                            if ("0".equals(bean.getData().getGoodsgame())) {

                                torvanoGamedatailsKaijuhaoLin.setVisibility(View.GONE);

                            } else {

                                torvanoGamedatailsKaijuhaoLin.setVisibility(View.VISIBLE);

                            }

                            torvanoGamedatailsDikouquanLin.setVisibility(View.VISIBLE);

                        } else {

                            // Here the list is non-empty and goodsgame is not "0", so the
                            // server-opening row is hidden, the combined row is shown, and the
                            // voucher row ends hidden after the line below.
                            if ("0".equals(bean.getData().getGoodsgame())) {

                                torvanoGamedatailsKaijuhaoLin.setVisibility(View.GONE);

                                torvanoGamedatailsDikouquanLin.setVisibility(View.VISIBLE);

                            } else {

                                torvanoGamedatailsKaijuhaoLin.setVisibility(View.GONE);

                                torvanoGamedatailsDikouquanLin.setVisibility(View.GONE);

                                torvanoGamedatailsAllLin.setVisibility(View.VISIBLE);

                            }

                            torvanoGamedatailsDikouquanLin.setVisibility(View.GONE);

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


    @Override
    public void initUI() {
        super.initUI();
        // A limit of 4 covers all four pages on either side of the current one, so once created no
        // tab fragment is destroyed while swiping.
        viewpager.setOffscreenPageLimit(4);
        tvTitle.setVisibility(View.INVISIBLE);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 3 map to the same order as mTabTitles; any other position falls
                // back to the description fragment.
                Fragment frag;
                switch (position) {
                    case 0:
                        frag = new GameDescFragment();
                        break;
                    case 1:
                        frag = new VipTableFragment();
                        break;
                    case 2:
                        frag = new GiftFragment();
                        break;
                    case 3:
                        frag = new CommentGameFragment();
                        break;
                    default:
                        frag = new GameDescFragment();
                        break;
                }
                // Each fragment reads the game through the "gameId" argument. The id is captured
                // when getItem runs, which is after initData has set it.
                Bundle bundle = new Bundle();
                bundle.putString("gameId", game_id);
                frag.setArguments(bundle);
                return frag;
            }

            // 设置 标题
            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles[position];
            }

            @Override
            // 返回 要展示的页面数量
            public int getCount() {
                return mTabTitles.length;
            }
        });
        // setupWithViewPager must run after setAdapter so the tabs are built from getPageTitle;
        // setCurrentItem then opens the tab chosen by the caller.
        tabLayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(select);

        //设置Tablayout 线宽度

        try {
            //拿到TabLayout的mTabStrip属性
            Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
            // Reads TabLayout's private mTabStrip by reflection to give every tab equal weight
            // with 20dp margins on each side; if the field is absent or not a LinearLayout, the
            // exception is caught and the tabs keep their default layout.
            mTabStripField.setAccessible(true);
            LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                tabView.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 splits the strip evenly among the four tabs, whatever
                // their text length.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(DensityUtil.dp2px(20));
                params.setMarginEnd(DensityUtil.dp2px(20));
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }




        /**
         * 下载
         */
        RxView.clicks(gameDetailsDown)
                .throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // throttleFirst passes only the first click in each
                        // MyAPPlication.shakeTime-second window, so rapid taps open the popup
                        // once.
                        popupWindowDownApk.showPopUpWindow(NewGameDetailsActivity.this, layoutRoot, game_id);
                    }
                });

        /**
         * 收藏
         */
        RxView.clicks(layoutCollect)
                .throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        popupWindowCollectionGame.showPopUpWindow(NewGameDetailsActivity.this, layoutRoot, game_id);
                    }
                });


    }


    @OnClick({R.id.layout_back, R.id.layout_recharge_game, R.id.torvano_gamedetails_all_dikouquan_lin, R.id.iv_load, R.id.layout_comment, R.id.iv_share})
    public void onViewClicked(View view) {
        // Only the combined-discount case sets mIntent; the shared block after the switch then
        // adds the game name and id before starting it.
        Intent mIntent = null;
        switch (view.getId()) {
            case R.id.layout_comment:
                // Rating is handled by a subscriber of CommentEvent; this activity only posts the
                // event, and layoutComment is disabled once the user has rated.
                EventBus.getDefault().post(new CommentEvent());
                break;
            case R.id.iv_share:
                // Sharing needs a login; without a key the login screen opens instead.
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                } else {
                    showShare();
                }
                break;

            case R.id.iv_load://进入下载中心
                startActivity(new Intent(getApplicationContext(), ApkDownloadManagerActivity.class));
                break;

            case R.id.torvano_gamedetails_all_dikouquan_lin:
                mIntent = new Intent(MyAPPlication.mContext, DiscountActivity.class);
                break;
            case R.id.layout_back:

                finish();

                break;

            case R.id.layout_recharge_game:
                // Recharge also needs a login before the agent list is requested.
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                } else {
                    getGameAgent();
                }
                break;
            default:
                break;
        }

        if (mIntent != null) {
            mIntent.putExtra("gamename", gamename);
            mIntent.putExtra("gameid", game_id);
            startActivity(mIntent);
        }
    }

    /**
     * Asks for this game's recharge agents, adding channel_id only when the app has a non-empty
     * channel.
     */
    private void getGameAgent() {
        Map<String, String> map = new HashMap<>();
        map.put("gameid", game_id);
        if (!TextUtils.isEmpty(MyAPPlication.getChannel())) {
            map.put("channel_id", MyAPPlication.getChannel());
        }
        apiService.getgameagent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<AgentGameBean>() {
                    @Override
                    public void onNext(AgentGameBean bean) {
                        // A popup is shown only for sendstatus "200" with a non-null, non-empty
                        // downlist; any other reply, including an empty list, shows a toast
                        // instead.
                        if ("200".equals(bean.getSendstatus())
                                && bean.getData() != null
                                && bean.getData().getDownlist() != null
                                && bean.getData().getDownlist().size() > 0) {
                            popReChargeList(bean.getData().getDownlist());
                        } else {
                            ToastUtil.showText(getApplicationContext(), "暂无充值信息");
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
        // Unregistering here matches the register in initData, so events are not delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        popupWindowDownApk.onDestroy();
    }


    /**
     * 删除文件夹及下面所有文件
     *
     * @param file 文件
     */
    private void deleteFile(File file) {
        //如果是文件夹就递归删除
        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be read, and the loop guard skips
            // it then. Children are deleted first because File.delete fails on a non-empty
            // directory.
            File[] f = file.listFiles();
            for (int i = 0; f != null && i < f.length; i++) {
                deleteFile(f[i]); //递归删除每一个文件
            }
            file.delete();
        } else {
            if (file.exists()) { //判断是否存在
                file.delete(); //删除
            }
        }
    }

    /**
     * Resolves both paths canonically, so "..", "." and symbolic links are resolved before
     * comparing. Appending the separator means dir /sd/TTGameSDK accepts /sd/TTGameSDK/123 but
     * rejects /sd/TTGameSDK2/x and the directory itself. An IOException counts as outside.
     */
    private boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 购物车动画
     *
     * @param event
     */
    @Subscribe
    public void addAction(BeizerEvent event) {
        // Animates an NXHooldeView from the event's source view to the download icon ivLoad, using
        // window coordinates for both ends.
        final View view = event.getView();
        NXHooldeView hookView = new NXHooldeView(getApplicationContext());
        int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);
        hookView.setStartPosition(new Point(startLocation[0], startLocation[1]));
        // The hook view is added to the window's decor view so it can move above every other view
        // in the screen.
        ViewGroup mview = (ViewGroup) getWindow().getDecorView();
        mview.addView(hookView);
        int[] endLocation = new int[2];
        ivLoad.getLocationInWindow(endLocation);
        hookView.setEndPosition(new Point(endLocation[0], endLocation[1]));
        hookView.setPath(event.getPath());
        hookView.startBeizerAnimation();
    }

    /**
     * 分享
     */
    private void showShare() {
        // The share link is built from game_id, so a null id still yields a link ending in "null".
        final String url = "http://m.apphost.example/#/detail/" + game_id;
        OnekeyShare oks = new OnekeyShare();
        // disableSSOWhenAuthorize makes ShareSDK authorize through its web page instead of an
        // installed client.
        oks.disableSSOWhenAuthorize();
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // QQ is given the link as its title URL as well, and every platform gets the
                // webpage share type.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setTitleUrl(url);
                }
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);

            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showText(getApplicationContext(), "分享成功！");
                // After a successful share, reports the "share" daily task as an encoded JSON body
                // to "dailytasks/dodailytask" and tells OkHttpUtils.Post to answer through handler
                // with code 5.
                try {
                    JSONObject object = new JSONObject();
                    object.put("memkey", MyAPPlication.getKey());
                    object.put("username", MyAPPlication.getUsername());
                    object.put("dailytask", "share");
                    String encode = Encrypt.encode(object.toString());
                    OkHttpUtils.Post(NewGameDetailsActivity.this, encode, TaskListModel.class,
                            "dailytasks/dodailytask", handler, 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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

        // Title and text come from gamename and the description view, so both are empty until the
        // game-info response has arrived.
        oks.setTitle(gamename);
        oks.setComment(tvDesc.getText().toString());
        oks.setText(tvDesc.getText().toString());
        oks.setSiteUrl(url);
        oks.show(getApplicationContext());
    }

    /**
     * Message codes drive the download flow: 1 shows a text toast, 3 builds the agent popup and 6
     * starts a download. A message with any other code, including the 5 used for the share-task
     * reply, matches no case and changes nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showText(NewGameDetailsActivity.this, (String) msg.obj);
                    break;
                case 3://代理下载
                    // Each agent takes the game's name, icon and description. A channel game uses
                    // its channel URL, and a relative down path gets the download host prefixed.
                    agents = (AgentS) msg.obj;
                    LayoutInflater inflater = LayoutInflater.from(NewGameDetailsActivity.this);
                    int layoutWidth = getWindowManager().getDefaultDisplay().getWidth();
                    List<ApkDownLoadBean> findAll = LitePal.findAll(ApkDownLoadBean.class);
                    for (Agent dataBean : agents.getAgents()) {
                        dataBean.setGameName(agents.getGameinfo().getName());
                        dataBean.setMicon(agents.getGameinfo().getMicon());
                        dataBean.setPublicity(agents.getGameinfo().getPublicity());
                        if (!"0".equals(dataBean.getChannelgame())) {
                            dataBean.setDown(dataBean.getChannelgame_url());
                        } else if (!dataBean.getDown().contains("http")) {
                            dataBean.setDown("https://down.apphost.example/" + dataBean.getDown());
                        }
                        // Restores progress and started state from the first stored download
                        // record whose URL equals the agent's final URL, so the popup reflects
                        // downloads already under way.
                        for (ApkDownLoadBean bean : findAll) {
                            if (bean.getUrl().equals(dataBean.getDown())) {
                                dataBean.setProgress(bean.getDownloadProgress());
                                dataBean.setStart(bean.isStart());
                                break;
                            }
                        }
                    }
                    // The popup receives this handler and the value 6, the same code that case 6
                    // below handles.
                    popAgent = new PopAgent(NewGameDetailsActivity.this, inflater, layoutWidth, handler, agents.getAgents(), 6);
                    // Stops before showing the window if the activity is finishing or destroyed,
                    // since showing a popup on a dead window fails.
                    if (NewGameDetailsActivity.this == null || isDestroyed() || isFinishing())
                        return;
                    pop = popAgent.showpop(layoutBack);
                    break;
                case 6://下载
                    appidanddown = (Appidanddown) msg.obj;
                    ApkDownLoadBean apkDownLoadBean = new ApkDownLoadBean();
                    // The record's URL is always the host plus getGamedown. The initial progress
                    // value 4 and started state go into the stored record and the service intent.
                    apkDownLoadBean.setUrl("https://down.apphost.example/" + appidanddown.getGamedown());
                    apkDownLoadBean.setImageUrl(micon);
                    apkDownLoadBean.setApkName(gamename + "  " + appidanddown.getAgentname());
                    apkDownLoadBean.setDownloadProgress(4);
                    apkDownLoadBean.setStart(true);
                    boolean isExist = false;
                    // A record is saved only if no stored record has the same URL, so repeating a
                    // download adds no duplicate row. The service is started in both cases.
                    for (ApkDownLoadBean bean : LitePal.findAll(ApkDownLoadBean.class)) {
                        if (bean.getUrl().equals(apkDownLoadBean.getUrl())) {
                            isExist = true;
                            break;
                        }
                    }

                    if (!isExist) {
                        apkDownLoadBean.save();
                    }
                    ToastUtil.showText(getApplicationContext(), apkDownLoadBean.getApkName() + "开始下载");
                    Intent intent = new Intent(getApplicationContext(), ApkDownLoadService.class);
                    intent.putExtra("bean", apkDownLoadBean);
                    startService(intent);
                    // For the "TT" agent, deletes the SDK cache folder named by the appid minus
                    // its first two characters, e.g. appid "tt1234" gives folder "1234". An appid
                    // shorter than two characters makes substring throw.
                    if ("TT".equals(appidanddown.getAgentname())) {
                        File baseDir = new File(GetSDpath.getpath() + "/TTGameSDK/");
                        File file = new File(GetSDpath.getpath() + "/TTGameSDK/" + appidanddown.getAppid().substring(2, appidanddown.getAppid().length()));
                        Log.e("ISAGENT1", appidanddown.getAppid().substring(2, appidanddown.getAppid().length()) + "--" + appidanddown.getAgentname());
                        // Deletion happens only when the resolved folder lies strictly inside
                        // /TTGameSDK/, so an appid that resolves elsewhere, or to the base folder
                        // itself, deletes nothing.
                        if (isInsideDir(baseDir, file)) {
                            deleteFile(file);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the rating state on every resume, so returning from a rating screen updates the
        // button; the null argument is never read.
        getCommentSatus(null);
    }

    /**
     * 获取该游戏是否评过分
     */
    @Subscribe
    public void getCommentSatus(CommentStatusEvent event) {
        // Also runs on every CommentStatusEvent. It posts the user, game and key as encoded JSON
        // to "evaluate/checkevaluate" and decodes the reply.
        try {
            RequestParams params = new RequestParams();
            JSONObject object = new JSONObject();
            object.put("username", MyAPPlication.username);
            object.put("gameid", game_id);
            object.put("memkey", MyAPPlication.getKey());
            params.addFormDataPart("data", Encrypt.encode(object.toString()));
            HttpRequest.post(OkHttpUtils.URL + "evaluate/checkevaluate", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData comData) {
                    super.onSuccess(comData);
                    String decode = OkHttpUtils.decode(comData.getData());
                    try {
                        JSONObject reply = new JSONObject(decode);
                        // An absent "data" object means the user has not rated the game: the
                        // button is enabled. Any "data" object shows the rated state and disables
                        // layoutComment.
                        if (reply.optJSONObject("data") == null) {
                            ivComment.setImageResource(R.drawable.game_details_commet);
                            tvComment.setTextColor(getResources().getColor(R.color.text_color_title));
                            layoutComment.setEnabled(true);
                            tvComment.setText("评价");
                        } else {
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
     * 充值折扣列表
     *
     * @param list
     */
    private void popReChargeList(List<AgentGameBean.DataBean.DownlistBean> list) {
        // Returns early when the activity is already destroyed, because the window below needs a
        // live window token.
        if (ToastUtil.activityIsDestory(this)) return;
        View contentView = getLayoutInflater().inflate(R.layout.pop_recharge_list, null, false);
        // A bottom popup 400dp high that dims the screen to 0.7 alpha and closes on outside
        // touches.
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_bottombar)//弹出窗体动画效果
                .setBgDarkAlpha(0.7f)//屏幕透明度
                .setOutsideTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_400))
                .create()
                .showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        ImageView closeLayout = (ImageView) contentView.findViewById(R.id.iv_close);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_open_service);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        RechargeListAdapter adapter = new RechargeListAdapter(R.layout.item_recharge_list, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the chosen agent's rates and ids into the bean type
                // MemberRechargeActivity reads from the "data" extra, using the icon cached by
                // getGameInfo.
                AgentGameBean.DataBean.DownlistBean mbean = (AgentGameBean.DataBean.DownlistBean) adapter.getData().get(position);

                TopRankBean.DataBean.TopdataBean.MidoogametopBean bean = new TopRankBean.DataBean.TopdataBean.MidoogametopBean();
                bean.setFirstrate(mbean.getFirstrate());
                bean.setAgentcolor(mbean.getAgentcolor());
                bean.setAgentid(mbean.getAgentid());
                bean.setAppid(mbean.getAppid());
                bean.setRate(mbean.getRate());
                bean.setPartner_rate(mbean.getPartner_rate());
                bean.setAgentname(mbean.getAgentname());
                bean.setGamename(mbean.getGamename());
                bean.setMicon(micon);
                Intent intent = new Intent(getApplicationContext(), MemberRechargeActivity.class);
                intent.putExtra("data", bean);
                startActivity(intent);
                // The popup is dismissed after the recharge screen starts, so returning leaves no
                // list open.
                mCustomPopWindow.dissmiss();
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
            }
        });
    }

    @Subscribe
    public void upDataMyGameLitpalEvent(UpDataMyGameLitpalEvent event) {
        getList();
    }

}
