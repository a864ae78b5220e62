/*
 * Hosts NewClassifcationFragment in the am_frame container and passes it the titletxt string from
 * the starting Intent as a fragment argument. showFragment hides the current fragment and then
 * adds or shows the target. The back layout closes the screen.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.fragment.NewClassifcationFragment;

public class ClassifcationActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.am_frame)
    FrameLayout amFrame;
    /**
     * Tracks the fragment that showFragment last displayed, so the next call knows which one to
     * hide.
     */
    private Fragment currentFragment = new Fragment();
    private NewClassifcationFragment gameClassificationFragment = new NewClassifcationFragment();//分类

    private String titletxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification);
        // Binding fills the @BindView fields, so it must come before any use of tvLeftText below.
        ButterKnife.bind(this);
        // Arguments must be set before the fragment is added, so the title reaches it when it is
        // created; a missing extra passes null.
        titletxt = getIntent().getStringExtra("titletxt");
        Bundle bundle = new Bundle();
        bundle.putString("titletxt", titletxt);
        Fragment restored = getSupportFragmentManager().findFragmentByTag(NewClassifcationFragment.class.getName());
        if (restored instanceof NewClassifcationFragment) {
            gameClassificationFragment = (NewClassifcationFragment) restored;
        } else {
            gameClassificationFragment.setArguments(bundle);
        }
        showFragment(gameClassificationFragment);
        tvLeftText.setText(getLeftText());
    }

    /**
     * A fragment not yet added is added with its class name as tag; one already added is only
     * shown, which keeps its state instead of creating it again.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {    // 先判断是否被add过
            transaction.hide(currentFragment).add(R.id.am_frame, fragment, fragment.getClass().getName()); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(currentFragment).show(fragment); // 隐藏当前的fragment，显示下一个
        }
        currentFragment = fragment;
        transaction.commit();
    }

    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        finish();
    }
}
