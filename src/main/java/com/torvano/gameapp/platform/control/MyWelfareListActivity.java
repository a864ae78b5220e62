/*
 * The user's welfare applications, one tab per state. Each tab is a MyWelfareListFragment whose
 * "status" argument filters gamewelfare/welfarelist: "0" all, "1" pending, "2" issued, "3" failed
 * (the states MyWelfareListAdapter knows).
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.fragment.MyWelfareListFragment;

/**
 * 描述: 我的福利（申请记录）
 **/
public class MyWelfareListActivity extends MyBaseActivity {

    /**
     * mTabTitles and mStatus are parallel: index i of one pairs with index i of the other.
     * getCount uses the titles' length while getItem indexes mStatus, so both arrays must keep the
     * same size.
     */
    private final String[] mTabTitles = {"全部", "申请中", "已发放", "申请失败"};
    private final String[] mStatus = {"0", "1", "2", "3"};

    private TabLayout tabLayout;
    private ViewPager viewpager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_welfare_list);
        // initUI must run first, since initData uses the viewpager and tabLayout it looks up.
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "我的福利";
        initActionBar(true, fromTitle, null);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void initData() {
        super.initData();
        // FragmentPagerAdapter calls getItem only when a page's fragment is not already held by
        // the fragment manager. Each tab's status argument is therefore fixed when its fragment is
        // first created.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MyWelfareListFragment fragment = new MyWelfareListFragment();
                Bundle bundle = new Bundle();
                // For example, position 0 gets status "0", the tab titled 全部.
                bundle.putString("status", mStatus[position]);
                fragment.setArguments(bundle);
                return fragment;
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
        // Builds one tab per adapter page, titled by getPageTitle.
        tabLayout.setupWithViewPager(viewpager);
    }
}
