/*
 * Hosts CommentGameFragment under a fixed all-comments title bar and forwards the game id and a
 * parcelable evaluation bean from the launching Intent as fragment arguments. onCreate binds views
 * with ButterKnife before initUI, because initUI writes to the bound fields. initData adds nothing
 * beyond the base class, and the back row finishes the activity.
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
import com.torvano.gameapp.platform.fragment.CommentGameFragment;
import com.torvano.gameapp.platform.model.GameInfoBean;

public class AllCommentActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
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
    @BindView(R.id.am_frame)
    FrameLayout amFrame;
    private CommentGameFragment commentGameFragment = new CommentGameFragment();//评论fragment

    /**
     * Starts as a bare placeholder Fragment that was never added, so the first showFragment call
     * has a non-null fragment to hide.
     */
    private Fragment currentFragment = new Fragment();
    private String game_id;
    private GameInfoBean.DataBean.EvaluatedataBean bean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        ButterKnife.bind(this);
        initData();
        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("全部评论");
        tvLeftText.setText("游戏详情");
        viewLine.setVisibility(View.VISIBLE);
        tvLeftText.setVisibility(View.VISIBLE);
        // Extras are read under "game_id" and "bean" but stored as "gameId" and "bean" in the
        // fragment arguments; a missing extra yields null.
        game_id = getIntent().getStringExtra("game_id");
        bean = getIntent().getParcelableExtra("bean");
        Bundle bundle = new Bundle();
        bundle.putString("gameId", game_id);
        bundle.putParcelable("bean", bean);
        // Arguments must be set before the fragment is added, which showFragment does next.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(CommentGameFragment.class.getName());
        if (restored instanceof CommentGameFragment) {
            commentGameFragment = (CommentGameFragment) restored;
        } else {
            commentGameFragment.setArguments(bundle);
        }
        showFragment(commentGameFragment);
    }

    /**
     * Switches the visible fragment inside am_frame without destroying the old one. A fragment not
     * yet added is added with its class name as tag, an added one is only shown, and the previous
     * one is hidden in the same transaction. currentFragment is updated before commit, so the next
     * call hides this one.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {    // 先判断是否被add过
            transaction.hide(currentFragment).add(R.id.am_frame, fragment, fragment.getClass().getName()); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(currentFragment).show(fragment);  // 隐藏当前的fragment，显示下一个
        }
        currentFragment = fragment;
        transaction.commit();
    }

    @Override
    public void initData() {
        super.initData();
    }


    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        this.finish();
    }
}
