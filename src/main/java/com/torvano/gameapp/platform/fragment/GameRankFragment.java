/*
 * Shows game rankings as swipeable tabs whose titles come from the server. onCreateView runs
 * initDatas, which reads the starting tab index, before initViews, which requests the ranking
 * data. The response builds one page per entry in data.topkey and then selects the saved tab, so
 * pos must already have been read. Every page receives the full response JSON together with its
 * index, and the request is disposed when the fragment reaches DESTROY.
 */
package com.torvano.gameapp.platform.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameRankFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    Unbinder unbinder;
    /**
     * Tab to select once the pages exist, taken from the "pos" argument; 0 when the argument is
     * absent.
     */
    private int pos;

    /**
     * One title per topkey entry. Its length sizes the pager adapter, so it is filled before the
     * adapter is set.
     */
    private String[] mTabTitles;

    private HomeApiService homeApiService= RetrofitUtils.createService(HomeApiService.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_game_rank, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        initDatas();
        initViews();
        return mRoot;
    }


    @Override
    protected void initViews() {
        super.initViews();

        HashMap<String, String> map = new HashMap<>();
        map.put("fromtype", MyAPPlication.fromtype);
        homeApiService.gametoplist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // The body is read once here and the resulting string is kept, because
                            // every page needs the same JSON.
                            String json = value.string();
                            // If the data object or the topkey array is missing, optJSONObject or
                            // optJSONArray returns null. The exception that follows is caught
                            // below, and the pager is left without an adapter.
                            JSONArray array = new JSONObject(json).optJSONObject("data").optJSONArray("topkey");
                            mTabTitles = new String[array.length()];
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.optJSONObject(i);
                                mTabTitles[i] = jsonObject.optString("topname");
                            }
                            viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                                @Override
                                public Fragment getItem(int position) {
                                    // Each page is built from its index and the whole response;
                                    // for example, the second tab gets position 1.
                                    return new CompositeRankFragment(position, json);
                                }

                                @Override
                                public CharSequence getPageTitle(int position) {
                                    return mTabTitles[position];
                                }

                                @Override
                                public int getCount() {
                                    return mTabTitles.length;
                                }
                            });


                            // The tab strip reads its titles and count from the pager's adapter,
                            // so it is attached only after setAdapter.
                            tabLayout.setViewPager(viewpager);

                            // ViewPager clamps an index beyond the last page to the last valid
                            // page.
                            viewpager.setCurrentItem(pos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        pos = getArguments().getInt("pos", 0);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
