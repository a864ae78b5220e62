/*
 * Home page with a search bar, a download icon and a tab pager whose first two tabs are fixed
 * pages, followed by one tab per game category fetched from the server. initViews starts getLabel,
 * whose response rebuilds mFragments and mTitles and then installs the pager adapter and tab
 * strip. Clicks on the search layout or download icon open the search or download manager activity
 * through startJoinParamActivity. The category request is bound to DESTROY_VIEW, the same point at
 * which onDestroyView unbinds the views.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.control.ApkDownloadManagerActivity;
import com.torvano.gameapp.platform.control.NewSearchActivity;
import com.torvano.gameapp.platform.model.GameTypeBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.widget.BGABadgeImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewIndexFragment extends BaseFragment {


    Unbinder unbinder;
    @BindView(R.id.torvano_index_searchimg)
    ImageView torvanoIndexSearchimg;
    @BindView(R.id.torvano_index_searchtext)
    TextView torvanoIndexSearchtext;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_root_searcher)
    LinearLayout layoutRootSearcher;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.iv_download)
    BGABadgeImageView ivDownload;
    /**
     * Holds two fixed titles plus one per category, so its length equals the number of pager
     * pages.
     */
    private String[] mTitles;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_new_index, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        initDatas();
        initViews();
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();
        getLabel();

    }



    private List<Fragment> mFragments = new ArrayList<>();
    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);

    private void getLabel() {
        HashMap<String, String> map = new HashMap<>();
        homeApiService.gamelist(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new NetObserver<GameTypeBean>() {
            @Override
            public void onNext(@NonNull GameTypeBean gameTypeBean) {
                // The list is cleared before rebuilding, so a repeated response does not duplicate
                // fragments. mTitles must stay the same length as mFragments.
                mFragments.clear();
                // Example: 3 categories give 5 titles, with indexes 0 and 1 for the fixed pages
                // and 2 to 4 for the categories.
                mTitles = new String[gameTypeBean.getData().getTypearr().size() + 2];

                mTitles[0] = "热门";
                mTitles[1] = "资讯";
                // These two adds must stay in the same order as titles 0 and 1.
                mFragments.add(new FindGameFragment());
                mFragments.add(new RecommendFragment());

                for (int i = 0; i < gameTypeBean.getData().getTypearr().size(); i++) {
                    SubClassGameFragment subClassGameFragment = new SubClassGameFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", gameTypeBean.getData().getTypearr().get(i).getId() + "");
                    subClassGameFragment.setArguments(bundle);
                    mFragments.add(subClassGameFragment);
                    // Category i lands at index i + 2, after the two fixed pages.
                    mTitles[i + 2] = gameTypeBean.getData().getTypearr().get(i).getName();
                }
                viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
                // With 5 pages the limit is 4, so every page stays alive once created.
                viewpager.setOffscreenPageLimit(mTitles.length - 1);
                tabLayout.setViewPager(viewpager);
            }

            @Override
            public void onComplete() {

            }

        });
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Sets the label passed along by startJoinParamActivity for screens opened from here.
        fromTitle = "首页";

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.layout_search,R.id.iv_download})
    public void onViewClicked(View view) {
        // Only the two ids listed in the annotation reach this method, so one of the cases always
        // sets the intent.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layout_search:
                intent = new Intent(getContext(), NewSearchActivity.class);
                break;
            case R.id.iv_download:
                intent = new Intent(getContext(), ApkDownloadManagerActivity.class);
                break;
        }
        startJoinParamActivity(intent);
    }

    /**
     * Returns the prebuilt fragments and titles from the outer fields, so it reflects the latest
     * getLabel response.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }
    }

}
