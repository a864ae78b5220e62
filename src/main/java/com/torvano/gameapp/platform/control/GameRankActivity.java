package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.fragment.GameRankFragment;

/**
 * 排行榜: a title bar over GameRankFragment, which loads index/gametoplist and shows one tab per
 * rank. The "pos" extra (the rank tapped on the find-game page, 0 by default) is the tab shown
 * first.
 */
public class GameRankActivity extends MyBaseActivity {

    private int pos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rank);
        fromTitle = "排行榜";
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        initActionBar(true, "排行榜", null);
    }

    @Override
    public void initData() {
        super.initData();
        pos = getIntent().getIntExtra("pos", 0);
        // On a re-creation the fragment manager restores the fragment itself.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            GameRankFragment gameRankFragment = new GameRankFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", pos);
            gameRankFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_content, gameRankFragment)
                    .commit();
        }
    }
}
