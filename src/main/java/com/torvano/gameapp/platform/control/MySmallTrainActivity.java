/*
 * Sets up the two-tab trading screen. onCreate inflates the layout, initUI finds and styles the
 * title bar, tab strip and pager, initData attaches a pager adapter and links the TabLayout to it,
 * and setListener makes the back area finish the screen. mTabTitles holds the tab labels and,
 * through its length, the page count. getItem maps position 1 to buying and every other position
 * to selling, so adding a tab means changing both. The "pos" extra is read in initData and only
 * applied when it names an existing tab.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.fragment.BuySmallCFragment;
import com.torvano.gameapp.platform.fragment.SellSmallCFragment;

/**
 * 我的交易: two tabs, the listings the user sells (SellSmallCFragment) and the orders the user
 * bought (BuySmallCFragment). The "pos" extra picks the tab shown first: 0 (default) selling,
 * 1 buying.
 */
public class MySmallTrainActivity extends MyBaseActivity {

    private LinearLayout layoutBack;
    private TextView tvLeftText;
    private TextView tvTitle;
    private View viewLine;
    private TabLayout tabLayout;
    private ViewPager viewpager;

    /**
     * Index 0 is 我的出售 and index 1 is 我的购买; getPageTitle and getCount both read this array.
     */
    private String[] mTabTitles = {"我的出售", "我的购买"};
    /**
     * Tab to open on, from the "pos" extra.
     */
    private int pos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_small_train);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        layoutBack = (LinearLayout) findViewById(R.id.layout_back);
        tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewLine = findViewById(R.id.view_line);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        fromTitle = "我的交易";
        tvTitle.setText(fromTitle);
        // The back text shows the opener's title from the fromTitle extra, which is null if the
        // opener passed none.
        tvLeftText.setText(getLeftText());
        viewLine.setVisibility(View.VISIBLE);

        // Unselected tabs use the gray text colour; the selected tab's text and the indicator use
        // the main colour.
        tabLayout.setTabTextColors(getIntColor(R.color.text_color_gray), getIntColor(R.color.torvano_main_color));
        tabLayout.setSelectedTabIndicatorColor(getIntColor(R.color.torvano_main_color));
    }

    @Override
    public void initData() {
        super.initData();
        pos = getIntent().getIntExtra("pos", 0);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for that position, so each page is created once and then reused.
                if (position == 1) {
                    return new BuySmallCFragment();
                }
                return new SellSmallCFragment();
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
        // setupWithViewPager builds the tabs from the adapter's titles, so it must come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewpager);
        // A pos outside the array, such as 2 or -1, is ignored, and the pager stays on page 0,
        // selling.
        if (pos >= 0 && pos < mTabTitles.length) {
            viewpager.setCurrentItem(pos);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
