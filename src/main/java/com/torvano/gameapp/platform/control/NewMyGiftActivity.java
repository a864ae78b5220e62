/*
 * Hosts two gift lists in one screen and switches between them with two tabs, "我的礼包" (my gifts)
 * and a past-gifts tab. Both tabs use MyGiftFragment; the past one differs only by an "isPast"
 * true argument. onCreate binds the views, then initUI shows the current-gift fragment and
 * initData sets the past fragment's argument. Clicks on the two tabs go through showFragment,
 * which adds each fragment once and afterwards only hides and shows it. currentFragment holds the
 * visible fragment between calls.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.fragment.MyGiftFragment;

public class NewMyGiftActivity extends MyBaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.tv_past_gift)
    TextView tvPastGift;
    @BindView(R.id.am_frame)
    FrameLayout amFrame;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;

    /**
     * The visible fragment, which showFragment hides before the next one appears; it starts as a
     * bare Fragment so the first hide call has an object to act on.
     */
    private Fragment currentFragment = new Fragment();
    private MyGiftFragment myGiftFragment = new MyGiftFragment();
    /**
     * Arguments for this instance are set in initData, before it can be added, because only a
     * tv_past_gift click ever shows it.
     */
    private MyGiftFragment pastGiftFragment = new MyGiftFragment();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            // Gift fragments restored by the system are dropped here; initUI adds this screen's own instances.
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> restored = fm.getFragments();
            if (restored != null) {
                FragmentTransaction cleanup = fm.beginTransaction();
                for (Fragment f : restored) {
                    if (f instanceof MyGiftFragment) {
                        cleanup.remove(f);
                    }
                }
                cleanup.commit();
            }
        }
        // initUI must run after ButterKnife.bind because it writes to bound views.
        initUI();
        initData();

    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle=new Bundle();
        bundle.putBoolean("isPast",true);
        pastGiftFragment.setArguments(bundle);

    }

    @Override
    public void initUI() {
        super.initUI();
        viewLine.setVisibility(View.VISIBLE);
        tvTitle.setText("我的礼包");
        showFragment(myGiftFragment);
            // The left label shows the caller's "fromTitle" extra, which is null when the starting
            // intent did not supply it.
            tvLeftText.setText(getIntent().getStringExtra("fromTitle"));
    }

    /**
     * A fragment is added to am_frame on its first display only and is hidden and shown after
     * that, so both lists keep their state across tab switches; both instances share the
     * class-name tag.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded()) { // 先判断是否被add过
            transaction.hide(currentFragment).add(R.id.am_frame,fragment,fragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(fragment); // 隐藏当前的fragment，显示下一个
        }
        currentFragment = fragment;
        // commit() schedules the transaction, so the fragment change appears on a later pass of
        // the main thread rather than right here.
        transaction.commit();
    }

    /**
     * Besides switching fragments, each tab click swaps the background drawables and text colours
     * of both tabs so that only the selected tab is highlighted.
     */
    @OnClick({R.id.layout_back, R.id.tv_gift, R.id.tv_past_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_gift:
                showFragment(myGiftFragment);
                tvPastGift.setBackgroundResource(R.drawable.shape_past_gift);
                tvGift.setBackgroundResource(R.drawable.shape_my_gift_select);
                tvGift.setTextColor(getIntColor(R.color.text_color_title));
                tvPastGift.setTextColor(getIntColor(R.color.classification_size_text_color_gray));
                break;
            case R.id.tv_past_gift:
                showFragment(pastGiftFragment);
                tvPastGift.setBackgroundResource(R.drawable.shape_past_gift_select);
                tvGift.setBackgroundResource(R.drawable.shape_my_gift_unselect);
                tvPastGift.setTextColor(getIntColor(R.color.text_color_title));
                tvGift.setTextColor(getIntColor(R.color.classification_size_text_color_gray));
                break;
        }
    }
}
