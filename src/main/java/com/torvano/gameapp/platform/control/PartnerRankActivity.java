/*
 * Partner leaderboard: two tabs, this month (PatnerRankFragment, partner/newpartnertoplist) and last
 * month (BeforePatnerRankFragment, partner/newbeforemonthtop). The this-month fragment posts its
 * reply as a UserpartnerEvent, from which the header shows the user's own place (face, nickname,
 * partnerdata, top) and the board's note (partnercontent). Starters pass "fromTitle".
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.event.UserpartnerEvent;
import com.torvano.gameapp.platform.fragment.BeforePatnerRankFragment;
import com.torvano.gameapp.platform.fragment.PatnerRankFragment;
import com.torvano.gameapp.platform.model.PartnerRankBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 合伙人排行榜
 */
public class PartnerRankActivity extends MyBaseActivity {

    private LinearLayout layoutBack;
    private TextView tvLeftText;
    private TextView tvTitle;
    private TextView tvPartnerContent;
    /**
     * Stays hidden until a this-month event brings a user row.
     */
    private LinearLayout layoutMyRank;
    private TextView tvMyTop;
    private ImageView ivMyPhoto;
    private TextView tvMyName;
    private TextView tvMyData;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    /**
     * Its length sets the page count, 2, and its entries label the tabs.
     */
    private String[] mTabTitles = {"本月排行", "上月排行"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_rank);
        // Registered before the pages are built, so the first UserpartnerEvent is not missed.
        EventBus.getDefault().register(this);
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
        tvPartnerContent = (TextView) findViewById(R.id.tv_partner_content);
        layoutMyRank = (LinearLayout) findViewById(R.id.layout_my_rank);
        tvMyTop = (TextView) findViewById(R.id.tv_my_top);
        ivMyPhoto = (ImageView) findViewById(R.id.iv_my_photo);
        tvMyName = (TextView) findViewById(R.id.tv_my_name);
        tvMyData = (TextView) findViewById(R.id.tv_my_data);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tvLeftText.setText(getLeftText());
        tvTitle.setText("合伙人排行榜");
        // Hidden at first, so no empty row shows before the this-month fragment reports.
        layoutMyRank.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // Overwritten after initUI has already shown the incoming title in the back area, so the
        // left text keeps the previous screen's title.
        fromTitle = "合伙人排行榜";
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    // Position 0 is this month; any other position, here only 1, is last month.
                    return new PatnerRankFragment();
                }
                return new BeforePatnerRankFragment();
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
        // The tabs take their labels from getPageTitle, so "本月排行" is page 0 and "上月排行" is page 1.
        tabLayout.setupWithViewPager(viewpager);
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

    /**
     * The this-month reply: the user's own row and the board's note.
     */
    @Subscribe
    public void userpartnerEvent(UserpartnerEvent event) {
        PartnerRankBean.DataBean dataBean = event.getUserpartnerBean();
        // A null payload leaves the header exactly as it was.
        if (dataBean == null) {
            return;
        }
        // An empty note hides its text view rather than leaving a blank gap.
        if (!TextUtils.isEmpty(dataBean.getPartnercontent())) {
            tvPartnerContent.setVisibility(View.VISIBLE);
            tvPartnerContent.setText(dataBean.getPartnercontent());
        } else {
            tvPartnerContent.setVisibility(View.GONE);
        }
        PartnerRankBean.DataBean.UserpartnerBean user = dataBean.getUserpartner();
        if (user == null) {
            // Without a user row, the user's own rank area is hidden again, even if an earlier
            // event had shown it.
            layoutMyRank.setVisibility(View.GONE);
            return;
        }
        layoutMyRank.setVisibility(View.VISIBLE);
        // A top of 0 or none means the user is not on this month's board.
        if (TextUtils.isEmpty(user.getTop()) || "0".equals(user.getTop())) {
            tvMyTop.setText("未上榜");
        } else {
            // For example, top "3" shows as "第3名".
            tvMyTop.setText("第" + user.getTop() + "名");
        }
        tvMyName.setText(user.getNickname());
        tvMyData.setText(user.getPartnerdata());
        // A missing or failed face image falls back to the not_login picture.
        Glide.with(this).load(user.getFace()).error(R.mipmap.not_login).into(ivMyPhoto);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep the destroyed
        // activity and deliver events to its dead views.
        EventBus.getDefault().unregister(this);
    }
}
