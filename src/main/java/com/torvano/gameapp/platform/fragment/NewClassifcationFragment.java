/*
 * Shows game categories as tabs over a pager, opening on the tab whose name equals the "titletxt"
 * argument. It also animates an item flying toward the download icon when a BeizerEvent is posted.
 * initDatas reads the argument, starts getLabel, and attaches a page listener that broadcasts each
 * selected index as a ClassifcationPosEvent. getLabel fetches the category list, builds one
 * SubClassGameFragment per category with its id and index, then installs the pager adapter and tab
 * strip. The fragment registers on the default EventBus in onCreateView and unregisters in
 * onDestroy, where it also unbinds its views.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.graphics.Point;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.control.ApkDownloadManagerActivity;
import com.torvano.gameapp.platform.event.BeizerEvent;
import com.torvano.gameapp.platform.event.ClassifcationPosEvent;
import com.torvano.gameapp.platform.model.GameTypeBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.widget.NXHooldeView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewClassifcationFragment extends BaseFragment {


    Unbinder unbinder;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Filled in the same loop as mFragments, so title i always belongs to page i; the pager
     * adapter reads both.
     */
    private String[] mTitles;
    private String titletxt;
    @BindView(R.id.iv_load)
    ImageView ivLoad;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_new_classification, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        initDatas();
        initViews();

        // onCreateView can run again on the same instance when its view is recreated, while
        // unregistering waits for onDestroy; EventBus throws if an object registers twice, so the
        // check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();


    }


    private List<Fragment> mFragments = new ArrayList<>();
    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);

    @Override
    protected void initDatas() {
        super.initDatas();
        // Must be non-null, because onNext calls equals on it for every category.
        titletxt = getArguments().getString("titletxt");
        getLabel();
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ClassifcationPosEvent classifcationPosEvent = new ClassifcationPosEvent();
                classifcationPosEvent.pos = position;
                // Each SubClassGameFragment gets its own index as the "pos" argument, so the
                // posted index can be matched against it.
                EventBus.getDefault().post(classifcationPosEvent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getLabel() {
        HashMap<String, String> map = new HashMap<>();
        homeApiService.gamelist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new NetObserver<GameTypeBean>() {
            @Override
            public void onNext(@NonNull GameTypeBean gameTypeBean) {

                mTitles = new String[gameTypeBean.getData().getTypearr().size()];
                mFragments.clear();
                // Stays 0 when no name matches, and the last match wins: for names A, B, C and
                // titletxt "B", pos becomes 1.
                int pos = 0;
                for (int i = 0; i < gameTypeBean.getData().getTypearr().size(); i++) {
                    if (titletxt.equals(gameTypeBean.getData().getTypearr().get(i).getName())) {
                        pos = i;
                    }
                    SubClassGameFragment subClassGameFragment = new SubClassGameFragment();
                    Bundle bundle = new Bundle();
                    // The category id is turned into a string by concatenation before it is
                    // stored.
                    bundle.putString("id", gameTypeBean.getData().getTypearr().get(i).getId() + "");
                    bundle.putInt("pos", i);
                    subClassGameFragment.setArguments(bundle);
                    mFragments.add(subClassGameFragment);
                    mTitles[i] = gameTypeBean.getData().getTypearr().get(i).getName();
                }
                viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
                // Keeping length minus 1 pages offscreen keeps every category page alive; with 5
                // categories the limit is 4, and ViewPager treats a value below 1 as 1.
                viewpager.setOffscreenPageLimit(mTitles.length - 1);
                // The tab strip reads titles from the pager's adapter, so the adapter has to be
                // set first.
                tabLayout.setViewPager(viewpager);
                viewpager.setCurrentItem(pos);
            }

            @Override
            public void onComplete() {

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick(R.id.iv_load)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), ApkDownloadManagerActivity.class);
        intent.putExtra("fromTitle", getString(R.string.index_classif));
        startActivity(intent);
    }


    @Subscribe
    public void addAction(BeizerEvent beizerEvent) {
        // No animation runs while isHide is set.
        if (isHide) {
            return;
        }
        View view = beizerEvent.getView();
        // The animation view is added to the activity's decor view so it can travel across the
        // whole window, from the event's view to the download icon.
        NXHooldeView nxHooldeView = new NXHooldeView(getActivity());

        int[] startLocation = new int[2];
        // Window coordinates are used for both ends, so start and end points share one frame of
        // reference.
        view.getLocationInWindow(startLocation);
        nxHooldeView.setStartPosition(new Point(startLocation[0], startLocation[1]));
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        decorView.addView(nxHooldeView);
        int[] endLocation = new int[2];
        ivLoad.getLocationInWindow(endLocation);
        nxHooldeView.setEndPosition(new Point(endLocation[0], endLocation[1]));
        nxHooldeView.setPath(beizerEvent.getPath());
        nxHooldeView.startBeizerAnimation();
    }

    /**
     * Returns the prebuilt fragments and titles from the outer fields, so its count and titles
     * follow the latest getLabel result.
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
