/*
 * Builds the home "find game" screen: a RecyclerView of game-type sections whose scrolling header
 * holds a banner, an open-server strip, a hot-game pager, a popularity-rank strip and a paged grid
 * of game types. onCreateView finds the root views and calls initViews to wire the adapters, then
 * initDatas, which starts two requests. gamesearch fills the header once, and indexTypeGameList
 * fills the list a page at a time. When that request stops returning its success text, isRecommand
 * switches load-more to the recommended-game request, which has its own recommandPage counter.
 * Both list requests append to typeGameBeans, the list the IndexAdapter shows, and pull-to-refresh
 * resets both counters and that list.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.finalteam.toolsfinal.adapter.FragmentAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.IndexAdapter;
import com.torvano.gameapp.platform.adapter.PopRankAdapter;
import com.torvano.gameapp.platform.adapter.ServiceGameAdapter;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.control.ApkDownloadManagerActivity;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.GameOpenServiceActivity;
import com.torvano.gameapp.platform.control.GameRankActivity;
import com.torvano.gameapp.platform.control.GiftIndexActivity;
import com.torvano.gameapp.platform.control.HotGameListActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.MessageActivity;
import com.torvano.gameapp.platform.control.NewDeductionActivity;
import com.torvano.gameapp.platform.control.PartnerCenterActivity;
import com.torvano.gameapp.platform.control.RankIntegralActivity;
import com.torvano.gameapp.platform.control.ReChargeGameCoinActivity;
import com.torvano.gameapp.platform.control.RedPaperIndexNewActivity;
import com.torvano.gameapp.platform.control.SearchActivity;
import com.torvano.gameapp.platform.control.SinginActivity;
import com.torvano.gameapp.platform.control.WebViewActivity;
import com.torvano.gameapp.platform.event.FindGameEvent;
import com.torvano.gameapp.platform.model.FindGameBean;
import com.torvano.gameapp.platform.model.ServiceListBean;
import com.torvano.gameapp.platform.model.TypeGameBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;
import com.torvano.gameapp.platform.widget.BGABadgeImageView;
import com.stx.xhb.xbanner.XBanner;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏界面
 */


public class FindGameFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Pages of the game-type pager; cleared and rebuilt by setGameTypes each time header data
     * arrives.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Next page of the type list to request; starts at 1, grows only after a response with the
     * success text, and goes back to 1 on refresh.
     */
    private int page = 1;
    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);
    /**
     * Backing list handed to IndexAdapter; getTypeGameList and getnewGameAgentList append to it
     * and onRefresh clears it, so each change is followed by notifyDataSetChanged.
     */
    private List<TypeGameBean.DataBean> typeGameBeans = new ArrayList<>();
    private IndexAdapter indexAdapter;
    SwipeRefreshLayout refresh;
    /**
     * True from onRefresh until the type-list request completes or fails; while it is set, a
     * successful response clears the list before adding the new page.
     */
    private boolean isRefresh;
    BGABadgeImageView ivMsg;
    private int recommandPage = 1;//查询不到其他内容 开始查询更多推荐内容(游戏列表)
    private boolean isRecommand = false;//是否为更多推荐
    private BGABadgeImageView ivDownload;
    LinearLayout layoutRootSearcher, layoutSearch;//头部
    TextView torvanoIndexSearchtext, tvWatchHot, tvWatchPopularityRank;//头部
    ImageView torvanoIndexSearchimg;//头部

    RecyclerView rvGameType;
    RecyclerView rvOpenService;//头部
    RecyclerView rvPopRank;//头部
    ViewPager viewpager;//头部->游戏类型
    ViewPager vpHot;//头部
    LinearLayout layoutWatchAll;//头部
    private View headView;//头部
    LinearLayout layoutServiceGame;
    Unbinder unbinder;
    private XBanner banner;
    private PopRankAdapter popRankAdapter;
    /**
     * Last header payload from gamesearch; null until the first response, and onClick reads it for
     * the hot-game extras.
     */
    private FindGameBean.DataBeanX dataBean;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_find_game, null, false);
        // These root views must be found before initViews runs, because initViews uses refresh and
        // ivDownload right away.
        rvGameType = mRoot.findViewById(R.id.rv_game_type);
        rvGameType.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        refresh = mRoot.findViewById(R.id.refresh);
        ivDownload = mRoot.findViewById(R.id.iv_download);
        // Registered once per fragment instance and unregistered in onDestroy, so a new view
        // for the same fragment instance does not register a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews must run before initDatas, because the response callbacks write into the
        // adapters and header views that initViews creates.
        initViews();
        initDatas();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so FindGameEvent stops arriving once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The header is inflated without a parent and added to indexAdapter below, so it scrolls
        // as the first item of the list.
        headView = getLayoutInflater().inflate(R.layout.head_find_game, null, false);
        // Must come before the next lines, because rvPopRank is a header view that initHeadView
        // looks up.
        initHeadView();// 初始化头布局信息*
        refresh.setOnRefreshListener(this);
        rvPopRank.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        popRankAdapter = new PopRankAdapter(R.layout.item_pop_game_rank, new ArrayList<>());
        rvPopRank.setAdapter(popRankAdapter);
        // The adapter gets typeGameBeans itself, which is why later code can add to that list and
        // then just notify the adapter.
        indexAdapter = new IndexAdapter(R.layout.index_type_game, typeGameBeans);
        indexAdapter.addHeaderView(headView);
        rvGameType.setAdapter(indexAdapter);
        // Makes the adapter call onLoadMoreRequested when the end of the list is reached.
        indexAdapter.setOnLoadMoreListener(this);
        // The tapped rank position goes to the rank screen as "pos".
        popRankAdapter.setOnItemClickListener((adapter, view, i) -> {
            Intent intent = new Intent(getContext(), GameRankActivity.class);
            intent.putExtra("pos", i);
            startJoinParamActivity(intent);
        });
        // These views come from the root layout, not from the header.
        ivMsg = mRoot.findViewById(R.id.iv_msg);
        layoutRootSearcher = mRoot.findViewById(R.id.layout_root_searcher);
        layoutSearch = mRoot.findViewById(R.id.layout_search);
        torvanoIndexSearchtext = mRoot.findViewById(R.id.torvano_index_searchtext);
        ivMsg.setOnClickListener(this);
        layoutSearch.setOnClickListener(this);
        ivDownload.setOnClickListener(this);

        // Returning true while the refresh spinner shows consumes every touch on the list, so it
        // can't be scrolled or tapped mid-refresh; false passes touches on as usual.
        rvGameType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (refresh.isRefreshing()) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Sets up the banner from the carousel list: a click listener that routes on the item's
     * carousel type, an image loader, then visibility, layout and autoplay. The types that need
     * login first check MyAPPlication.key and open loginDialog instead when it is empty. A type
     * that matches no branch does nothing.
     */
    private void initBanner(List<FindGameBean.DataBeanX.Carousel> data) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner XBanner, Object o, View view, int i) {
                // The listener captures the data list passed in, so position i indexes that same
                // list.
                FindGameBean.DataBeanX.Carousel carousel = data.get(i);
                if ("game".equals(carousel.getCaruoseltype())) {
                    Intent intent = new Intent(getContext(), GameInfoActivity.class);
                    intent.putExtra("game_id", carousel.getAdurl());
                    intent.putExtra("fromTitle", getString(R.string.index_home));
                    startJoinParamActivity(intent);
                } else if ("redpacket".equals(carousel.getCaruoseltype())) {
                    Intent intent = new Intent(getContext(), RedPaperIndexNewActivity.class);
                    startJoinParamActivity(intent);
                } else if ("springfestival".equals(carousel.getCaruoseltype())) {
                    if (TextUtils.isEmpty(MyAPPlication.key)) {
                        loginDialog();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("url", carousel.getAdurl());
                    startJoinParamActivity(intent);
                } else if ("url".equals(carousel.getCaruoseltype())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("url", carousel.getAdurl());
                    startJoinParamActivity(intent);
                } else if ("giftcenter".equals(carousel.getCaruoseltype())) {
                    Intent intent = new Intent(getContext(), GiftIndexActivity.class);
                    startJoinParamActivity(intent);
                } else if ("dailytask".equals(carousel.getCaruoseltype())) {
                    if (TextUtils.isEmpty(MyAPPlication.key)) {//未登录
                        loginDialog();
                        return;
                    }
                    Intent intent = new Intent(getContext(), SinginActivity.class);
                    startJoinParamActivity(intent);
                } else if ("redpacket".equals(carousel.getCaruoseltype())) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), RedPaperIndexNewActivity.class);
                    startJoinParamActivity(intent);
                } else if ("pointstop".equals(carousel.getCaruoseltype())) {//积分排行榜
                    startJoinParamActivity(new Intent(getContext(), RankIntegralActivity.class));
                } else if ("taoka".equals(carousel.getCaruoseltype())) {//购币
                    startJoinParamActivity(new Intent(getContext(), ReChargeGameCoinActivity.class));
                } else if ("commonvoucher".equals(carousel.getCaruoseltype())) {//代金券带图片 需要判断登陆
                    if (TextUtils.isEmpty(MyAPPlication.key)) {//未登录
                        loginDialog();
                        return;
                    }
                    Intent dkdIntent = new Intent(getActivity(), NewDeductionActivity.class);// 代金券样式
                    dkdIntent.putExtra("imgBackUrl", carousel.getImgurl());
                    dkdIntent.putExtra("title", carousel.getCn_name());
                    dkdIntent.putExtra("bgimg_height", carousel.getImg_height());
                    dkdIntent.putExtra("bgimg_width", carousel.getImg_width());
                    startJoinParamActivity(dkdIntent);
                } else if ("partnerindex".equals(carousel.getCaruoseltype())) {//合伙人
                    if (TextUtils.isEmpty(MyAPPlication.key)) {//未登录
                        loginDialog();
                        return;
                    }
                    // Logged-in partner users open the partner center; other users get the ad URL
                    // in a web view.
                    if (StringUtils.isPartner(MyAPPlication.usertype)) {
                        startJoinParamActivity(new Intent(getContext(), PartnerCenterActivity.class));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), WebViewActivity.class);
                        intent.putExtra("url", carousel.getAdurl());
                        startJoinParamActivity(intent);
                    }
                } else if ("draw".equals(carousel.getCaruoseltype())) {//抽奖转盘
                    if (TextUtils.isEmpty(MyAPPlication.key)) {//未登录
                        loginDialog();
                        return;
                    }
                    Intent drawIntent = new Intent(getContext(), WebViewActivity.class);
                    // Username and key go into a map, become JSON through baseGson and pass
                    // through Encrypt.encode, and the result is added after a "?" to the ad URL as
                    // its query string.
                    Map<String, String> mapdraw = new HashMap<>();
                    mapdraw.put("username", MyAPPlication.username);
                    mapdraw.put("memkey", MyAPPlication.key);
                    String drawparam = Encrypt.encode(baseGson.toJson(mapdraw));
                    drawIntent.putExtra("url", carousel.getAdurl() + "?" + drawparam);
                    startJoinParamActivity(drawIntent);
                }
            }
        });
        // Loads the image URL at each position through the Glide helper tied to this fragment; any
        // exception here, such as a view that is not an ImageView, is printed and the slot stays
        // blank.
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                try {
                    ImageView imageView = (ImageView) view;
                    GlideUtils.loadImage(FindGameFragment.this, data.get(position).getImgurl(), imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Null or empty carousel data hides the banner and sets no data; the listeners set above
        // stay in place.
        if (data == null || data.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // Autoplay only with more than one image: a single image stays still.
        banner.setAutoPlayAble(data.size() > 1);
        banner.setIsClipChildrenMode(true);
        // Three or more images use item_image_more_two; one or two use item_image.
        if (data.size() > 2) {
            banner.setBannerData(R.layout.item_image_more_two, data);//图片多于2张时用多图布局
        } else {
            banner.setBannerData(R.layout.item_image, data);
        }
        banner.startAutoPlay();
    }

    /**
     * Looks up the header's widgets, so it must run after headView is inflated; the two "watch"
     * links send their clicks to onClick.
     */
    private void initHeadView() {
        torvanoIndexSearchimg = headView.findViewById(R.id.torvano_index_searchimg);
        viewpager = headView.findViewById(R.id.viewpager);
        layoutWatchAll = headView.findViewById(R.id.layout_watch_all);
        rvOpenService = headView.findViewById(R.id.rv_open_service);

        tvWatchHot = headView.findViewById(R.id.tv_watch_hot);
        vpHot = headView.findViewById(R.id.vp_hot);

        layoutServiceGame = headView.findViewById(R.id.layout_service_game);//开服
        rvPopRank = headView.findViewById(R.id.rv_pop_rank);
        tvWatchPopularityRank = headView.findViewById(R.id.tv_watch_popularity_rank);
        tvWatchHot.setOnClickListener(this);
        tvWatchPopularityRank.setOnClickListener(this);
        banner = headView.findViewById(R.id.banner);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        getFindData();
        getTypeGameList();
        fromTitle = getString(R.string.find_game);
    }

    /**
     * 获取发现游戏信息
     */
    private void getFindData() {
        // One request keyed only by fromtype; bindUntilEvent(DESTROY) ends the subscription when
        // the fragment is destroyed, so no callback reaches a destroyed fragment.
        Map<String, String> map = new HashMap<>();
        map.put("fromtype", MyAPPlication.fromtype);
        homeApiService.gamesearch(map).subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<FindGameBean>() {
                    @Override
                    public void onNext(FindGameBean findGameBean) {
                        // The header sections are filled in this order, and initBanner comes last;
                        // the index alert is posted on EventBus for any subscriber that shows it.
                        dataBean = findGameBean.getData();
                        if (dataBean != null) {
                            setBanner(dataBean.getCarousel());
                            setServiceGame(dataBean.getServerlist().getData());//开服列表
                            setHotGame(dataBean.getHotgame().getData());//热门游戏
                            setPopRank(dataBean.getToplist());//人气排行
                            setGameTypes(dataBean);//游戏类型
                            initBanner(dataBean.getCarousel());
                            if (dataBean.getIndexalert() != null) {
                                EventBus.getDefault().post(dataBean.getIndexalert());//活动提醒
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is only logged; the header keeps whatever it showed before.
                        super.onError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Makes one rank entry per topkey item and fills its game list from the topdata field that
     * matches the key. A key outside the four known ones gets no list. Entries with a null or
     * empty list are dropped, so topkeys [hotpaygame with five games, hotnewgame with none] give
     * one entry. Order follows topkey.
     */
    private void setPopRank(FindGameBean.DataBeanX.ToplistBean toplistBean) {
        List<FindGameBean.DataBeanX.ToplistBean.TopdataBean> beans = new ArrayList<>();
        for (FindGameBean.DataBeanX.ToplistBean.TopkeyBean topkeyBean : toplistBean.getTopkey()) {
            FindGameBean.DataBeanX.ToplistBean.TopdataBean bean = new FindGameBean.DataBeanX.ToplistBean.TopdataBean();
            bean.setKey(topkeyBean.getTopkey());
            bean.setName(topkeyBean.getTopname());
            if ("midoogametop".equals(topkeyBean.getTopkey()))
                bean.setGameType(toplistBean.getTopdata().getMidoogametop());
            else if ("hotpaygame".equals(topkeyBean.getTopkey()))
                bean.setGameType(toplistBean.getTopdata().getHotpaygame());
            else if ("appidhotpaygame".equals(topkeyBean.getTopkey()))
                bean.setGameType(toplistBean.getTopdata().getAppidhotpaygame());
            else if ("hotnewgame".equals(topkeyBean.getTopkey()))
                bean.setGameType(toplistBean.getTopdata().getHotnewgame());
            if (bean.getGameType() != null && bean.getGameType().size() != 0)
                beans.add(bean);
        }
        // setNewData replaces the rank adapter's contents instead of appending to them.
        popRankAdapter.setNewData(beans);
    }

    /**
     * Makes one HotGameFragment per hot game, each given its bean under the parcelable key "bean",
     * and shows them in a new MyAdapter on the child fragment manager; the local list hides the
     * field of the same name.
     */
    private void setHotGame(List<FindGameBean.DataBeanX.HotgameBean.DataBean> data) {
        List<Fragment> fragments = new ArrayList<>();
        for (FindGameBean.DataBeanX.HotgameBean.DataBean dataBean : data) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", dataBean);
            HotGameFragment hotGameFragment = new HotGameFragment();
            hotGameFragment.setArguments(bundle);
            fragments.add(hotGameFragment);
        }
        MyAdapter adapter = new MyAdapter(getChildFragmentManager(), fragments);
        vpHot.setAdapter(adapter);
    }

    /**
     * 设置游戏类型，每页10个
     */
    private void setGameTypes(FindGameBean.DataBeanX data) {
        // Clearing first means a repeated header load rebuilds the pages instead of adding to
        // them.
        fragments.clear();
        int lastPageIndex = 0;
        for (int i = 0; i < data.getTypearr().size(); i++) {
            // Counts how many extra pages of ten the type list needs: 25 entries give
            // lastPageIndex = 2, so pages 0 and 1 hold ten each and page 2 holds entries 20 to 24.
            // Exactly 20 entries give lastPageIndex = 1, and an empty list still gives
            // lastPageIndex = 0, so one page always exists.
            if (i != 0 && i % 10 == 0) lastPageIndex++;
        }
        // Page i gets typearr entries from i*10 up to but not including (i+1)*10, and the last
        // page gets whatever remains; each slice goes in as a Gson JSON string under "json", so
        // with 20 entries page 1 holds entries 10 to 19.
        for (int i = 0; i <= lastPageIndex; i++) {
            GameTypeShowFragment fragment = new GameTypeShowFragment();
            Bundle bundle = new Bundle();
            if (i != lastPageIndex)
                bundle.putString("json", baseGson.toJson(data.getTypearr().subList(i * 10, (i + 1) * 10)));
            else
                bundle.putString("json", baseGson.toJson(data.getTypearr().subList(i * 10, data.getTypearr().size())));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // FragmentAdapter comes from the toolsfinal library and is built on the child fragment
        // manager, so the pages belong to this fragment.
        viewpager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
    }

    private void setBanner(List<FindGameBean.DataBeanX.Carousel> data) {
    }


    /**
     * Unbinds only when an Unbinder was set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (isRecommand) {//是否是查询更多推荐
            getnewGameAgentList();
            recommandPage++;
        } else {
            getTypeGameList();
        }
    }

    @Subscribe
    public void FindGameEvent(FindGameEvent findGameEvent) {
        rvGameType.smoothScrollToPosition(0);
    }


    @Override
    public void onRefresh() {
        recommandPage = 1;
        isRecommand = false;
        typeGameBeans.clear();
        indexAdapter.notifyDataSetChanged();
        refresh.setRefreshing(true);
        page = 1;
        isRefresh = true;
        getTypeGameList();
    }


    @Override
    public void onClick(View v) {
        // intent stays null when no screen should go through startJoinParamActivity: the download
        // button starts its screen directly with startActivity, and an unknown id starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_msg://消息
                intent = new Intent(getContext(), MessageActivity.class);
                break;
            case R.id.layout_search://搜索栏
                intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.iv_download:
                startActivity(new Intent(getContext(), ApkDownloadManagerActivity.class));
                break;
            case R.id.tv_watch_hot:
                intent = new Intent(getContext(), HotGameListActivity.class);
                // The hot-game data is added only after the header response has arrived; before
                // that the list screen opens with no extras.
                if (dataBean != null)
                    intent.putExtra("data", dataBean.getHotgame());
                break;
            case R.id.tv_watch_popularity_rank:
                intent = new Intent(getContext(), GameRankActivity.class);
                break;
        }
        if (intent != null) startJoinParamActivity(intent);
    }

    /**
     * With a null or empty list the whole open-server section is hidden; otherwise the "view all"
     * link, a horizontal list and its adapter are set up.
     */
    private void setServiceGame(List<ServiceListBean.DataBean> lists) {
        if (lists != null && lists.size() > 0) {
            layoutWatchAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//开服全部
                    Intent openServiceIntent = new Intent(getContext(), GameOpenServiceActivity.class);
                    openServiceIntent.putExtra("fromTitle", getString(R.string.index_home));
                    startJoinParamActivity(openServiceIntent);
                }
            });
            rvOpenService.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // 相同的开服时间只显示第一条
            String previousSertime = "";
            // An empty opening time matches the starting value of previousSertime and so stays
            // empty, which is harmless.
            for (ServiceListBean.DataBean bean : lists) {
                // Only back-to-back repeats are blanked, and the beans are changed in place: times
                // [10:00, 10:00, 11:00, 10:00] become [10:00, "", 11:00, 10:00].
                if (!previousSertime.equals(bean.getSertime())) {
                    previousSertime = bean.getSertime();
                } else {
                    bean.setSertime("");
                }
            }
            ServiceGameAdapter adapter = new ServiceGameAdapter(R.layout.item_service_game, lists);
            rvOpenService.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent gameInfoIntent = new Intent(getContext(), GameInfoActivity.class);
                    // The position indexes the same lists object the adapter shows.
                    gameInfoIntent.putExtra("game_id", lists.get(position).getGameid());
                    startJoinParamActivity(gameInfoIntent);
                }
            });
        } else {
            layoutServiceGame.setVisibility(View.GONE);
        }
    }

    /**
     * Pager adapter for the hot games; it keeps its own reference to the page list for getItem and
     * getCount.
     */
    public class MyAdapter extends FragmentAdapter {
        private List<Fragment> fragments;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
            this.fragments = fragments;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 94% of the pager's width, so the edge of the next page shows beside
            // the current one.
            return 0.94f;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Asks for page recommandPage of the recommended games. It parses the JSON by hand into
     * TypeGameBean.DataBean items, adds them to typeGameBeans, then ends or completes load-more
     * from the page counters.
     */
    private void getnewGameAgentList() {
        Map<String, String> map = new HashMap<>();
        map.put("fromtype", MyAPPlication.fromtype);
        map.put("page", "" + recommandPage);
        homeApiService.newGameAgentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String data = responseBody.string();
                            JSONObject object = new JSONObject(data);
                            JSONArray array = object.getJSONObject("data").getJSONArray("gamelist");
                            JSONObject jsonObjectPage = object.optJSONObject("data").optJSONObject("page");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                TypeGameBean.DataBean bean = new TypeGameBean.DataBean();
                                bean.setMicon(jsonObject.optString("micon"));
                                bean.setName(jsonObject.optString("gamename"));
                                bean.setRate(jsonObject.optString("ad_min_rate"));
                                bean.setPublicity(jsonObject.optString("publicity"));
                                bean.setAdsize(jsonObject.optString("adsize"));
                                bean.setMicon(jsonObject.optString("micon"));
                                bean.setGameid(jsonObject.optString("gameid"));
                                bean.setTypename(jsonObject.optString("typename"));
                                bean.setPublicity(jsonObject.optString("publicity"));
                                bean.setDownloads(jsonObject.optString("downloads"));//月下载量
                                // Only the first item of the first recommended page carries the
                                // super type, so that section label appears once above the whole
                                // recommended run.
                                if (jsonObjectPage.optInt("now") == 1 && i == 0)
                                    bean.setSuperType("更多推荐");
                                typeGameBeans.add(bean);
                            }
                            // This check runs once after the items are added, even for an empty
                            // game list. When now equals total, loading more is ended;
                            // otherwise the adapter waits for the next load request.
                            if (jsonObjectPage.optInt("total") == jsonObjectPage.optInt("now")) {
                                indexAdapter.loadMoreEnd(false);
                            } else {
                                indexAdapter.loadMoreComplete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse exception, so whatever was added before the
                        // failure still shows.
                        indexAdapter.notifyDataSetChanged();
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
     * 获取首页游戏类型
     */
    private void getTypeGameList() {
        // Asks for the current type-list page. The emission is held back for
        // MyAPPlication.delayTime seconds, and the subscription ends when the fragment is
        // destroyed.
        Map<String, String> map = new HashMap<>();
        map.put("fromtype", MyAPPlication.fromtype);
        map.put("page", "" + page);
        homeApiService.indexTypeGameList(map)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String data = responseBody.string();
                            JSONObject dataJsonObj = new JSONObject(data);
                            String sendmsg = dataJsonObj.optString("sendmsg");
                            // The page counter moves on only for a response whose sendmsg equals
                            // the success text.
                            if ("请求成功".equals(sendmsg)) {
                                page++;
                                // On pull-to-refresh, the adapter's data is cleared again here
                                // before the new page is added. The adapter's data here is the same
                                // typeGameBeans list that onRefresh already cleared.
                                if (isRefresh) {
                                    indexAdapter.getData().clear();
                                }
                                //处理数据
                                JSONArray array = dataJsonObj.optJSONObject("data").optJSONArray("indextypegamelist");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.optJSONObject(i);
                                    // A "gamelist" entry is turned into a TypeGameBean by Gson.
                                    // Its first game takes the section's typename and id so the
                                    // adapter can show one heading per section, and then all its
                                    // games are appended. An "indexactivity" entry becomes a
                                    // single item carrying banner-style fields.
                                    if ("gamelist".equals(jsonObject.optString("indextype"))) {
                                        String typeName = jsonObject.optString("typename");
                                        TypeGameBean bean = MyAPPlication.getGson().fromJson(jsonObject.toString(), TypeGameBean.class);
                                        if (bean.getData().size() > 0) {
                                            bean.getData().get(0).setSuperType(typeName);
                                            bean.getData().get(0).setId(jsonObject.optString("id"));
                                        }
                                        typeGameBeans.addAll(bean.getData());
                                    } else if ("indexactivity".equals(jsonObject.optString("indextype"))) {
                                        TypeGameBean.DataBean dataBean = new TypeGameBean.DataBean();
                                        dataBean.setAdurl(jsonObject.optJSONObject("data").optString("adurl"));
                                        dataBean.setCn_name(jsonObject.optJSONObject("data").optString("cn_name"));
                                        dataBean.setCaruoseltype(jsonObject.optJSONObject("data").optString("caruoseltype"));
                                        dataBean.setImgurl(jsonObject.optJSONObject("data").optString("imgurl"));
                                        dataBean.setImg_width(jsonObject.optJSONObject("data").optInt("img_width"));
                                        dataBean.setImg_height(jsonObject.optJSONObject("data").optInt("img_height"));
                                        typeGameBeans.add(dataBean);
                                    }
                                }
                                // The list already holds the new rows when the adapter is
                                // notified; load-more then goes idle until the next request.
                                indexAdapter.notifyDataSetChanged();
                                indexAdapter.loadMoreComplete();
                            } else {
                                // From now on onLoadMoreRequested calls getnewGameAgentList
                                // instead of this request.
                                isRecommand = true;
                                indexAdapter.loadMoreComplete();// 没有更多了
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isRefresh = false;
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        // Runs only when the stream completes. On an error, isRefresh and the
                        // spinner are reset in onError instead.
                        isRefresh = false;
                        refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 未登录提示 跳转登录页
     */
    public void loginDialog() {
        // Opens the login screen with a bottom slide-in animation and shows a toast asking the
        // user to log in; callers return right after, so the screen they wanted is not opened.
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startJoinParamActivity(intent);
        getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        ToastUtil.showText(getContext(), getString(R.string.login_wuwan));
    }
}
