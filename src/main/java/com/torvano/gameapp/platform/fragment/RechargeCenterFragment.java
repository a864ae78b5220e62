/*
 * Builds the recharge centre screen. On view creation it requests the payment index, which fills a
 * notice list and a pager of hot-game pages, and, when a login key is present, it requests the
 * user's favourite games for a horizontal strip. Each request runs on an IO thread, its result is
 * handled on the main thread, and the subscription is bound to a fragment lifecycle event.
 * EventBus events, received from onCreate until onDestroy, reload the favourites, leave delete
 * mode, or carry a searched game whose agent list is fetched and shown in a channel popup. Both
 * recharge paths, tapping a favourite and picking a searched game, first send a user without a
 * login key to the login screen.
 */
package com.torvano.gameapp.platform.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.toolsfinal.adapter.FragmentAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.RecentlyRechargeAdapter;
import com.torvano.gameapp.platform.adapter.RechargeActiveAdapter;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.apiService.MyGameApiService;
import com.torvano.gameapp.platform.apiService.PartnerApiService;
import com.torvano.gameapp.platform.apiService.RechargeApiService;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.MemberRechargeActivity;
import com.torvano.gameapp.platform.control.NewSearchActivity;
import com.torvano.gameapp.platform.control.NoticeDetailsActivity;
import com.torvano.gameapp.platform.control.ReChargeNoticeActivity;
import com.torvano.gameapp.platform.control.SearchPromptActivity;
import com.torvano.gameapp.platform.control.WebViewActivity;
import com.torvano.gameapp.platform.event.DelMyGameFinshEvent;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.event.UpDataMyGameLitpalEvent;
import com.torvano.gameapp.platform.model.AgentGameBean;
import com.torvano.gameapp.platform.model.MemberRechargeBean;
import com.torvano.gameapp.platform.model.MyGameListBean;
import com.torvano.gameapp.platform.model.NoticeListBean;
import com.torvano.gameapp.platform.model.RechargeCenterBean;
import com.torvano.gameapp.platform.model.SearchRechargeBean;
import com.torvano.gameapp.platform.model.TopRankBean;
import com.torvano.gameapp.platform.pop.PopSelectReChargeChannel;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.SharedPreferencesUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 充值中心
 */
@SuppressLint("ValidFragment")
public class RechargeCenterFragment extends BaseFragment {


    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    Unbinder unbinder;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rv_activitys)
    RecyclerView rvActivitys;
    @BindView(R.id.vp_hot)
    ViewPager viewpager;
    @BindView(R.id.layout_recently)
    LinearLayout layoutRecently;
    @BindView(R.id.rv_recently)
    RecyclerView rvRecently;
    @BindView(R.id.iv_recharge_guide_bg)
    ImageView ivRechargeGuideBg;
    @BindView(R.id.nestscoller)
    NestedScrollView nestscoller;
    @BindView(R.id.iv_title_search)
    ImageView ivTitleSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.tv_del_finsh)
    TextView tvDelFinsh;
    /**
     * Notice list adapter. initViews creates it, and the payindex response in initDatas fills it.
     */
    private RechargeActiveAdapter adapter;
    /**
     * Service used for the per-game rate lookup that runs when a favourite game is tapped.
     */
    private RechargeApiService apiService = RetrofitUtils.createService(RechargeApiService.class);
    private List<RechargeCenterBean.DataBean.HotpaygameBean> hotList;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Favourites strip adapter. A new instance replaces it each time a non-empty favourite list
     * arrives, and the delete-mode handlers act on whichever instance is current.
     */
    private RecentlyRechargeAdapter recentlyRechargeAdapter;
    private PartnerApiService partnerApiService = RetrofitUtils.createService(PartnerApiService.class);
    private RechargeApiService rechargeApiService = RetrofitUtils.createService(RechargeApiService.class);
    private GameApiService gameApiService = RetrofitUtils.createService(GameApiService.class);
    /**
     * One popup instance is reused for every agent list that getGameAgent shows.
     */
    private PopSelectReChargeChannel popSelectReChargeChannel = new PopSelectReChargeChannel();
    /**
     * Mirrors the stored isShowSearchPrompt preference, which onCreate reads to decide whether the
     * search prompt still has to be shown.
     */
    private boolean isHaveShowSearchPrompt = false;
    private MyGameApiService myGameApiService = RetrofitUtils.createService(MyGameApiService.class);
    /**
     * Title bar alpha. It starts at 0, and initViews raises it to 1 only when no game name was
     * given.
     */
    private float alpha;
    /**
     * Set only through the one-argument constructor, and read only by initViews to choose the
     * title and margin layout.
     */
    private String gamename;
    private View emptyView;
    private ImageView ivEmpty;
    private TextView tvMsg;

    public RechargeCenterFragment() {
    }

    /**
     * With a non-empty game name, initViews leaves the title bar at the current alpha (0 on first
     * creation) and sets the root's top margin to the dp_0 dimension instead of making the title
     * opaque.
     */
    public RechargeCenterFragment(String game) {
        this.gamename = game;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so every @Subscribe method in
        // this class receives events over that whole span, not just while a view exists.
        EventBus.getDefault().register(this);
        fromTitle = "充值中心";
        // The search prompt is shown once: the flag defaults to false, so the prompt activity
        // opens with a bottom slide-in, and the flag is then saved as true, so later creations
        // skip it.
        isHaveShowSearchPrompt = (boolean) SharedPreferencesUtils.getParam(getContext(),
                "isShowSearchPrompt", false);
        if (!isHaveShowSearchPrompt) {
            startActivity(new Intent(getActivity(), SearchPromptActivity.class));
            getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
            SharedPreferencesUtils.setParam(getContext(),
                    "isShowSearchPrompt", true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void upDataMyGameLitpalEvent(final UpDataMyGameLitpalEvent upData) {
        getMyGameList();
    }
    @Subscribe
    public void UpDataInfoEvent(UpDataInfoEvent upDataInfoEvent) {
        getMyGameList();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent and attachToRoot false; the returned root is kept in mRoot,
        // which getGameAgent later uses as the popup anchor.
        mRoot = inflater.inflate(R.layout.fragment_recharge_center, null, false);

        unbinder = ButterKnife.bind(this, mRoot);

        // initDatas starts the request before initViews creates adapter. This works because the
        // response is delivered on the main thread, which can only happen after onCreateView has
        // returned.
        initDatas();

        initViews();

        return mRoot;
    }


    /**
     * Both search icons open the same search screen in recharge mode. The guide image opens the
     * pay rules page, and tv_all opens the full notice list. Every target receives the recharge
     * centre title as fromTitle.
     */
    @OnClick({R.id.iv_search, R.id.iv_title_search, R.id.iv_recharge_guide_bg, R.id.tv_all})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_all:
                intent = new Intent(getContext(), ReChargeNoticeActivity.class);
                break;
            case R.id.iv_search:
                intent = new Intent(getContext(), NewSearchActivity.class);
                intent.putExtra("page", NewSearchActivity.PAGE_RECHARGE);
                break;
            case R.id.iv_recharge_guide_bg:
                intent = new Intent(getContext(), WebViewActivity.class);
                // The page address is the shared base URL with the application's pay rule path
                // appended.
                intent.putExtra("url", OkHttpUtils.URL + MyAPPlication.urlPayRule);
                break;
            case R.id.iv_title_search:
                intent = new Intent(getContext(), NewSearchActivity.class);
                intent.putExtra("page", NewSearchActivity.PAGE_RECHARGE);
                break;
            default:
                break;
        }
        // The intent stays null for any id not matched above, so such a click starts nothing.
        if (intent != null) {
            intent.putExtra("fromTitle", getString(R.string.recharge_center));
            startActivity(intent);
        }


    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // The only parameter of the index request is the application's fromtype value.
        Map<String, String> map = new HashMap<>();
        map.put("fromtype", MyAPPlication.fromtype);
        partnerApiService.payindex(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<RechargeCenterBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new NetObserver<RechargeCenterBean>() {
                    @Override
                    public void onNext(RechargeCenterBean rechargeCenterBean) {
                        RechargeCenterBean.DataBean data = rechargeCenterBean.getData();
                        if (data != null) {
                            adapter.addData(data.getPayindexnotice());
                            // The notices arrive in a single response, so the adapter is told
                            // right away that loading has ended and no further pages exist.
                            adapter.loadMoreEnd();
                            adapter.loadMoreComplete();
                            hotList = data.getHotpaygame();

                            // The whole hot-game list is serialised once. Every pager page gets
                            // this same JSON together with its own page index.
                            String json = baseGson.toJson(data.getHotpaygame());
                            fragments.clear();

                            // One page is added each time i reaches a multiple of 3 (3, 6, …), and
                            // the loop stops before i equals the size. For 7 games, pages with
                            // index 0 and 1 are added at i=3 and i=6, leaving number at 2. For 6
                            // games, only i=3 adds a page, leaving number at 1.
                            int number = 0;
                            for (int i = 0; data.getHotpaygame().size() > i; i++) {
                                if (0 != i) {
                                    if (i % 3 == 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("json", json);
                                        bundle.putInt("index", number);
                                        RankRechargeMoneyFragment rankRechargeMoneyFragment = new RankRechargeMoneyFragment();
                                        rankRechargeMoneyFragment.setArguments(bundle);
                                        fragments.add(rankRechargeMoneyFragment);
                                        number++;
                                    }
                                }
                            }

                            // Adds a last page for games not yet covered by number*3. For 7 games,
                            // 7-6=1 gives a page with index 2, three pages in all. For 6 games,
                            // 6-3=3 gives page 1, two pages in all. For 0 games no page is added,
                            // so the page count is the game count divided by 3, rounded up.
                            if (data.getHotpaygame().size() - (number * 3) > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("json", json);
                                bundle.putInt("index", number);
                                RankRechargeMoneyFragment rankRechargeMoneyFragment = new RankRechargeMoneyFragment();
                                rankRechargeMoneyFragment.setArguments(bundle);
                                fragments.add(rankRechargeMoneyFragment);
                            }

                            // The pager is built from the shared fragments field, which the code
                            // above clears and then refills.
                            viewpager.setAdapter(new MyAdapter(getChildFragmentManager(), fragments));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Subscribe
    public void delMyGameFinshEvent(DelMyGameFinshEvent event) {
        // Hides the recently-recharged section and leaves delete mode without reloading the list.
        layoutRecently.setVisibility(View.GONE);
        tvDelFinsh.setVisibility(View.INVISIBLE);
        recentlyRechargeAdapter.setDel(false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Favourites are requested only with a login key. Without one, the section keeps its
        // layout visibility until onResume or a response changes it.
        if (!TextUtils.isEmpty(MyAPPlication.key)) {
            getMyGameList();
        }
        // Applies the current alpha, which is 0 on first creation; the branch at the end of this
        // method may raise it.
        layoutTitle.setAlpha(alpha);
        ivTitleSearch.setVisibility(View.VISIBLE);


        adapter = new RechargeActiveAdapter(R.layout.item_recharge_active, new ArrayList());
        // Vertical scrolling is disabled in the layout manager, and nested scrolling is turned off
        // below. The notice list therefore never scrolls by itself and is moved only by the view
        // containing it.
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置布局管理器
        rvActivitys.setLayoutManager(wrapContentLinearLayoutManager);
        rvActivitys.setAdapter(adapter);
        rvActivitys.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.edit_line))
                .sizeResId(R.dimen.divider).build());
        rvActivitys.setNestedScrollingEnabled(false);


        // NoticeDetailsActivity expects a notice list bean under "bean", so the tapped pay-index
        // notice's id, creation time and title are copied into a new one, and it is launched
        // through startJoinParamActivity.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
                NoticeListBean.DataBean.NoticelistBean notice = new NoticeListBean.DataBean.NoticelistBean();
                RechargeCenterBean.DataBean.PayindexnoticeBean payNotice = (RechargeCenterBean.DataBean.PayindexnoticeBean) adapter.getData().get(position);
                notice.setId(payNotice.getId());
                notice.setCreate_time(payNotice.getCreate_time());
                notice.setTitle(payNotice.getTitle());
                intent.putExtra("bean", notice);
                startJoinParamActivity(intent);
            }
        });

        // With no game name, the title bar is made fully opaque. Otherwise the root's top margin
        // is replaced and the title keeps the alpha applied above.
        if (TextUtils.isEmpty(gamename)) {
            alpha = 1.0f;
            layoutTitle.setAlpha(alpha);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutRoot.getLayoutParams();
            params.topMargin = getDimension(R.dimen.dp_0);
            layoutRoot.setLayoutParams(params);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // After a logout the key is empty, so on return the favourites section is hidden; a
        // logged-in resume leaves it untouched.
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            if (layoutRecently.getVisibility() != View.GONE) {
                layoutRecently.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取我的游戏列表
     */

    private void getMyGameList() {
        Map<String, String> map = new HashMap<>();
        // The request sends the application's encode value. The handlers of two update events and
        // initViews call this method.
        map.put("encode", MyAPPlication.encode);
        myGameApiService.gamefavo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MyGameListBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new NetObserver<MyGameListBean>() {
                    @Override
                    public void onNext(final MyGameListBean myGameListBean) {
                        // The list is also stored on the application object, even when it is empty
                        // or null, so other screens read the latest result.
                        MyAPPlication.setGamefavoBeanList(myGameListBean.getData().getGamefavo());
                        if (myGameListBean.getData().getGamefavo() != null && myGameListBean.getData().getGamefavo().size() > 0) {
                            layoutRecently.setVisibility(View.VISIBLE);
                            // Each non-empty response builds a new adapter, a horizontal layout
                            // manager and fresh listeners, replacing whatever the strip showed
                            // before.
                            recentlyRechargeAdapter = new RecentlyRechargeAdapter(R.layout.item_recent_recharge,
                                    myGameListBean.getData().getGamefavo());
                            rvRecently.setLayoutManager(new LinearLayoutManager(getActivity(),
                                    LinearLayoutManager.HORIZONTAL, false));
                            rvRecently.setAdapter(recentlyRechargeAdapter);
                            recentlyRechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                                    // Tapping with no login key opens the login screen with a
                                    // bottom slide-in and makes no request.
                                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                                        return;
                                    }
                                    final MyGameListBean.DataBean.GamefavoBean favoriteGame = (MyGameListBean.DataBean.GamefavoBean) adapter.getData().get(position);
                                    Map<String, String> map = new HashMap<>();
                                    // The rate lookup sends a fixed encode of "1" and the tapped
                                    // game's appid, unlike the favourites request, which sends the
                                    // application's encode value.
                                    map.put("encode", "1");
                                    map.put("appid", favoriteGame.getAppid());
                                    apiService.getRateByAppid(map).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose(RechargeCenterFragment.this.<MemberRechargeBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                            .subscribe(new NetObserver<MemberRechargeBean>() {
                                                @Override
                                                public void onNext(MemberRechargeBean memberRechargeBean) {
                                                    // The channel check runs only after the rate
                                                    // response arrives. A game whose agent name
                                                    // StringUtils.isNoReCharge accepts shows a toast
                                                    // whatever the response holds.
                                                    if (StringUtils.isNoReCharge(favoriteGame.getAgentname())) {
                                                        ToastUtil.showText(getContext(), "该渠道游戏暂不可充值");
                                                    } else {
                                                        // Null data means the server rejected the game: its
                                                        // message is shown, and the item is removed from the
                                                        // strip's adapter, while the application-level list
                                                        // keeps it.
                                                        if (memberRechargeBean.getData() == null) {
                                                            ToastUtil.showText(getContext(), memberRechargeBean.getSendmsg());
                                                            adapter.remove(position);
                                                            return;
                                                        }
                                                        // MemberRechargeActivity takes a top-rank game bean
                                                        // under "data", so the rates, agent fields, icon,
                                                        // appid and name of the favourite are copied into
                                                        // one.
                                                        TopRankBean.DataBean.TopdataBean.MidoogametopBean midoogametopBean = new TopRankBean.DataBean.TopdataBean.MidoogametopBean();
                                                        midoogametopBean.setFirstrate(favoriteGame.getFirstrate());
                                                        midoogametopBean.setAgentcolor(favoriteGame.getAgentcolor());
                                                        midoogametopBean.setAgentid(favoriteGame.getAgentid());
                                                        midoogametopBean.setAppid(favoriteGame.getAppid());
                                                        midoogametopBean.setRate(favoriteGame.getRate());
                                                        midoogametopBean.setPartner_rate(favoriteGame.getPartner_rate());
                                                        midoogametopBean.setMicon(favoriteGame.getMicon());
                                                        midoogametopBean.setAgentname(favoriteGame.getAgentname());
                                                        midoogametopBean.setGamename(favoriteGame.getGamename());
                                                        Intent intent = new Intent(getContext(), MemberRechargeActivity.class);
                                                        intent.putExtra("data", midoogametopBean);
                                                        intent.putExtra("fromTitle", getString(R.string.recharge_center));
                                                        startActivity(intent);
                                                    }
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });

                                }
                            });
                            recentlyRechargeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                    // A long press switches the whole strip into delete mode,
                                    // redraws every item and shows the finish button. The finish
                                    // button or DelMyGameFinshEvent switches it back.
                                    recentlyRechargeAdapter.setDel(true);
                                    recentlyRechargeAdapter.notifyDataSetChanged();

                                    tvDelFinsh.setVisibility(View.VISIBLE);
                                    // Returning true marks the long press as handled.
                                    return true;
                                }
                            });

                        } else {
                            layoutRecently.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the DESTROY_VIEW-bound requests
        // end at this point too.
        unbinder.unbind();
    }

    /**
     * Pager adapter over the page list built in initDatas.
     */
    public class MyAdapter extends FragmentAdapter {
        private List<Fragment> fragments;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
            // Keeps the very list it was given, so getItem and getCount read the fragment's page
            // list directly, as it stands at each call.
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public float getPageWidth(int position) {
            // Each page fills the full pager width, so one page of hot games shows at a time.
            return 1f;
        }


    }


    @OnClick(R.id.tv_del_finsh)
    public void onViewClicked() {
        recentlyRechargeAdapter.setDel(false);
        recentlyRechargeAdapter.notifyDataSetChanged();
        tvDelFinsh.setVisibility(View.INVISIBLE);

    }

    @Subscribe
    public void showPop(SearchRechargeBean.DataBean.GamelistBean gamelistBean) {
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
            return;
        }
        getGameAgent(gamelistBean.getGameid());
    }

    /**
     * 游戏代理
     */

    private void getGameAgent(String gameId) {
        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameId);
        // The channel id is sent only when the application has a non-empty channel.
        if (!TextUtils.isEmpty(MyAPPlication.getChannel())) {
            map.put("channel_id", MyAPPlication.getChannel());
        }
        gameApiService.getgameagent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AgentGameBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<AgentGameBean>() {
                    @Override
                    public void onNext(AgentGameBean agentGameBean) {
                        // The popup opens only for status "200" with non-null data and a non-empty
                        // download list. Any other response, including a "200" with an empty list,
                        // shows a no-recharge-info toast.
                        if ("200".equals(agentGameBean.getSendstatus())
                                && agentGameBean.getData() != null
                                && agentGameBean.getData().getDownlist() != null
                                && agentGameBean.getData().getDownlist().size() > 0) {
                            popSelectReChargeChannel.showPop(getActivity(), mRoot,
                                    agentGameBean.getData().getDownlist());
                        } else {
                            ToastUtil.showText(getContext(), "暂无充值信息");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
