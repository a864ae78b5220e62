package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.apiService.RechargeApiService;
import com.torvano.gameapp.platform.db.GameHistorysDBUtils;
import com.torvano.gameapp.platform.db.SearchGameDBUtils;
import com.torvano.gameapp.platform.fragment.SearchGameFragment;
import com.torvano.gameapp.platform.fragment.SearchReChargeGameFragment;
import com.torvano.gameapp.platform.model.GameHistorysLitePal;
import com.torvano.gameapp.platform.model.GameSearchResultBean;
import com.torvano.gameapp.platform.model.HotSearchBean;
import com.torvano.gameapp.platform.model.SearchRechargeBean;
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

/**
 * 搜索：a search box over two pages, games (SearchGameFragment, page 0) and recharge games
 * (SearchReChargeGameFragment, page 1). The "page" extra picks the first page shown. The hot
 * search lists (libao/hotgiftsearchname) are loaded first, since the game page needs them as its
 * "dataBean" argument. Each query goes to the endpoint of the current page and the reply is posted
 * on EventBus to that page; an empty box posts beans with hide set, which bring back the hot and
 * recent panels. A tag tapped on a page comes back here as an event, fills the box and is searched.
 */
public class NewSearchActivity extends MyBaseActivity {

    public static final int PAGE_GAME = 0;
    public static final int PAGE_RECHARGE = 1;

    private EditText etSearch;
    private TextView tvClear;
    private TextView tvSearch;
    private TextView tvCancel;
    private SlidingTabLayout tabLayout;
    private ViewPager viewpager;

    private String[] mTitles = {"游戏", "充值"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Page to show once the pager is built: the "page" extra, 0 (games) by default.
     */
    private int startPage;

    private GameApiService gameApiService = RetrofitUtils.createService(GameApiService.class);
    private RechargeApiService rechargeApiService = RetrofitUtils.createService(RechargeApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        fromTitle = "搜索";
        startPage = getIntent().getIntExtra("page", PAGE_GAME);
        // Tag taps of both pages arrive as events, from onCreate until onDestroy.
        EventBus.getDefault().register(this);
        initUI();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initUI() {
        super.initUI();
        etSearch = findViewById(R.id.et_search);
        tvClear = findViewById(R.id.tv_clear);
        tvSearch = findViewById(R.id.tv_search);
        tvCancel = findViewById(R.id.tv_cancel);
        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);
        tvClear.setVisibility(View.GONE);
        setHint();
    }

    @Override
    public void initData() {
        super.initData();
        getHotSearch();
    }

    @Override
    public void setListener() {
        super.setListener();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(etSearch);
                finish();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the TextWatcher, which brings back the hot and recent panels.
                etSearch.setText("");
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submit();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                tvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (TextUtils.isEmpty(keyword)) {
                    showPanels();
                } else {
                    // Searched as the user types; the term is saved only when it is submitted.
                    search(keyword, getCurrentPage());
                }
            }
        });
    }

    private int getCurrentPage() {
        if (viewpager.getAdapter() == null) {
            return startPage;
        }
        return viewpager.getCurrentItem();
    }

    private void setHint() {
        if (getCurrentPage() == PAGE_RECHARGE) {
            etSearch.setHint("搜索要充值的游戏");
        } else if (hotData != null && !TextUtils.isEmpty(hotData.getTopgamesearch())) {
            etSearch.setHint(hotData.getTopgamesearch());
        } else {
            etSearch.setHint("搜索游戏");
        }
    }

    /**
     * Hot search lists of the game page; null until the reply arrives.
     */
    private HotSearchBean.DataBean hotData;

    private void getHotSearch() {
        Map<String, String> map = new HashMap<>();
        map.put("fromtype", MyAPPlication.fromtype);
        gameApiService.hotgiftsearchname(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HotSearchBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<HotSearchBean>() {
                    @Override
                    public void onNext(HotSearchBean hotSearchBean) {
                        setPager(hotSearchBean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The pages still open, the game page without hot tags.
                        setPager(null);
                    }
                });
    }

    /**
     * Builds both pages once; the game page takes the hot lists as its "dataBean" argument.
     */
    private void setPager(HotSearchBean.DataBean data) {
        if (viewpager.getAdapter() != null) {
            return;
        }
        if (data == null) {
            data = new HotSearchBean.DataBean();
        }
        if (data.getHotgamesearch() == null) {
            data.setHotgamesearch(new ArrayList<HotSearchBean.DataBean.HotgamesearchBean>());
        }
        hotData = data;
        fragments.clear();
        SearchGameFragment searchGameFragment = new SearchGameFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("dataBean", data);
        searchGameFragment.setArguments(bundle);
        fragments.add(searchGameFragment);
        fragments.add(new SearchReChargeGameFragment());
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewpager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setViewPager(viewpager);
        viewpager.setCurrentItem(startPage == PAGE_RECHARGE ? PAGE_RECHARGE : PAGE_GAME);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setHint();
                // The same words are searched again on the page just shown.
                String keyword = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    search(keyword, position);
                }
            }
        });
        setHint();
        // Words typed before the pages existed are searched now.
        String keyword = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword, getCurrentPage());
        }
    }

    /**
     * Search button or the keyboard's search key: an empty box searches the hint word of the game
     * page; the term is saved in the history of the current page.
     */
    private void submit() {
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword) && getCurrentPage() == PAGE_GAME && hotData != null
                && !TextUtils.isEmpty(hotData.getTopgamesearch())) {
            keyword = hotData.getTopgamesearch();
            etSearch.setText(keyword);
            etSearch.setSelection(etSearch.getText().length());
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        hide(etSearch);
        saveTerm(keyword, getCurrentPage());
        search(keyword, getCurrentPage());
    }

    /**
     * 保存搜索记录: games and recharge games keep separate histories.
     */
    private void saveTerm(String keyword, int page) {
        if (page == PAGE_RECHARGE) {
            GameHistorysDBUtils.save(keyword);
        } else {
            SearchGameDBUtils.save(keyword);
        }
    }

    /**
     * An empty box: both pages show their hot and recent panels again.
     */
    private void showPanels() {
        GameSearchResultBean gameSearchResultBean = new GameSearchResultBean();
        gameSearchResultBean.setHide(true);
        EventBus.getDefault().post(gameSearchResultBean);
        SearchRechargeBean searchRechargeBean = new SearchRechargeBean();
        searchRechargeBean.setHide(true);
        EventBus.getDefault().post(searchRechargeBean);
    }

    private void search(String keyword, int page) {
        if (viewpager.getAdapter() == null) {
            // The pages are not there yet; setPager searches the box once they are.
            return;
        }
        if (page == PAGE_RECHARGE) {
            searchRecharge(keyword);
        } else {
            searchGame(keyword);
        }
    }

    /**
     * A reply is shown only while the box still holds the words it was asked for, so a slow reply
     * to earlier typing cannot replace a newer one.
     */
    private boolean isCurrent(String keyword, int page) {
        return keyword.equals(etSearch.getText().toString().trim()) && getCurrentPage() == page;
    }

    //游戏专区 搜索游戏
    private void searchGame(final String keyword) {
        Map<String, String> map = new HashMap<>();
        map.put("searchname", keyword);
        map.put("fromtype", MyAPPlication.fromtype);
        gameApiService.gameNamesearch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<GameSearchResultBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<GameSearchResultBean>() {
                    @Override
                    public void onNext(GameSearchResultBean gameSearchResultBean) {
                        if (!isCurrent(keyword, PAGE_GAME)) {
                            return;
                        }
                        // No hits come without a data block; an empty list lets the page show its
                        // empty view instead of the previous results.
                        if (gameSearchResultBean.getData() == null) {
                            gameSearchResultBean = baseGson.fromJson("{\"data\":{\"gamelist\":[]}}", GameSearchResultBean.class);
                        }
                        gameSearchResultBean.setHide(false);
                        EventBus.getDefault().post(gameSearchResultBean);
                    }
                });
    }

    //充值页面 搜索游戏
    private void searchRecharge(final String keyword) {
        Map<String, String> map = new HashMap<>();
        map.put("searchname", keyword);
        map.put("encode", "1");
        rechargeApiService.gamesearch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SearchRechargeBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<SearchRechargeBean>() {
                    @Override
                    public void onNext(SearchRechargeBean searchRechargeBean) {
                        if (!isCurrent(keyword, PAGE_RECHARGE)) {
                            return;
                        }
                        searchRechargeBean.setHide(false);
                        EventBus.getDefault().post(searchRechargeBean);
                    }
                });
    }

    /**
     * A hot or recent tag of the game page.
     */
    @Subscribe
    public void hotGameSearch(HotSearchBean.DataBean.HotgamesearchBean hotgamesearchBean) {
        searchTag(hotgamesearchBean.getGamename(), PAGE_GAME);
    }

    /**
     * A recent tag of the recharge page.
     */
    @Subscribe
    public void rechargeHistory(GameHistorysLitePal gameHistorysLitePal) {
        searchTag(gameHistorysLitePal.getGameName(), PAGE_RECHARGE);
    }

    private void searchTag(String keyword, int page) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (viewpager.getAdapter() != null && viewpager.getCurrentItem() != page) {
            viewpager.setCurrentItem(page);
        }
        hide(etSearch);
        saveTerm(keyword, page);
        if (keyword.equals(etSearch.getText().toString().trim())) {
            // Same words: the TextWatcher does not fire, so the search is sent here.
            search(keyword, page);
        } else {
            etSearch.setText(keyword);
        }
        etSearch.setSelection(etSearch.getText().length());
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
