/*
 * Fetches the open-server list once on creation and turns it into two ViewPager pages. The reply
 * is read as a raw ResponseBody and unwrapped when mddata is "1". Each day's array is then written
 * back out as a JSON string, and a missing array or a parse failure leaves "[]", so any reply that
 * reaches onNext still builds both tabs. setPager fills the shared fragments list that
 * MyPagerAdapter reads, so the list is populated before the adapter is set.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.fragment.GameOpenServiceFragment;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开服表: stat/serverlist read as plain JSON (data.today_server / data.tommory_server, see
 * ServerListBean), shown in two tabs, today and tomorrow. Each tab is a GameOpenServiceFragment
 * whose "json" argument is that day's list as a JSON array.
 */
public class GameOpenServiceActivity extends MyBaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewpager;

    /**
     * Indexed by page position, so the order must match setPager: 0 is today and 1 is tomorrow.
     */
    private String[] mTitles = {"今日开服", "明日开服"};
    /**
     * Filled by setPager and read by MyPagerAdapter, and must hold as many entries as mTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private GameApiService gameApiService = RetrofitUtils.createService(GameApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_open_service);
        fromTitle = "开服表";
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        initActionBar(true, "开服表", null);
        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);
    }

    @Override
    public void initData() {
        super.initData();
        getServerList();
    }

    //获取服务器
    private void getServerList() {
        Map<String, String> map = new HashMap<>();
        map.put("fromtype", MyAPPlication.fromtype);
        gameApiService.serverlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseBody>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // These defaults survive when data or either array is missing, or when
                        // parsing throws partway, for example in decode.
                        String today = "[]";
                        String tomorrow = "[]";
                        try {
                            // string() consumes the body, so it can be read only this once.
                            JSONObject body = new JSONObject(responseBody.string());
                            // An encoded reply carries the envelope in its "data" string.
                            if ("1".equals(body.optString("mddata"))) {
                                body = new JSONObject(OkHttpUtils.decode(body.optString("data")));
                            }
                            // A non-200 status only shows the message; the code still reads data
                            // below and the pages are still built.
                            if (!"200".equals(body.optString("sendstatus"))) {
                                ToastUtil.showText(GameOpenServiceActivity.this, body.optString("sendmsg"));
                            }
                            JSONObject data = body.optJSONObject("data");
                            if (data != null) {
                                JSONArray todayArray = data.optJSONArray("today_server");
                                // The key must match the server's spelling, tommory_server,
                                // exactly, or tomorrow stays "[]".
                                JSONArray tomorrowArray = data.optJSONArray("tommory_server");
                                if (todayArray != null) {
                                    today = todayArray.toString();
                                }
                                if (tomorrowArray != null) {
                                    tomorrow = tomorrowArray.toString();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This call sits outside the try, so both tabs appear even after a parse
                        // error, each with an empty list.
                        setPager(today, tomorrow);
                    }
                });
    }

    private void setPager(String today, String tomorrow) {
        // Clearing the list keeps repeated calls from stacking more than two pages.
        fragments.clear();
        fragments.add(newPage(today));
        fragments.add(newPage(tomorrow));
        // The adapter is set only after the list is filled, because getCount reads
        // fragments.size().
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // SlidingTabLayout builds its tabs from the pager's adapter, so this call must follow
        // setAdapter.
        tabLayout.setViewPager(viewpager);
    }

    private GameOpenServiceFragment newPage(String json) {
        GameOpenServiceFragment fragment = new GameOpenServiceFragment();
        Bundle bundle = new Bundle();
        // Passed as an argument so that the framework keeps the JSON when the fragment is
        // re-created.
        bundle.putString("json", json);
        fragment.setArguments(bundle);
        return fragment;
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
            // Position is 0 or 1, and a third fragment without a matching title would index past
            // mTitles.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when it holds no fragment for that
            // position, so the instances built in setPager are the ones shown.
            return fragments.get(position);
        }
    }
}
