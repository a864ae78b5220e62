/*
 * Lists the hot games the starter passes in, without asking the server. initData copies the games
 * from the Parcelable "data" extra into a new list for the adapter, and an empty view shows when
 * there are none. A row tap works out the game id, taking game_id and falling back to adurl, and
 * opens GameInfoActivity with it through startJoinParamActivity.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.FindHotGameAdapter;
import com.torvano.gameapp.platform.model.FindGameBean;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品游戏: every hot game of the find-game page. The list comes in the "data" extra
 * (FindGameBean.DataBeanX.HotgameBean), so nothing is requested. A row opens the game page; a
 * label chip opens LabelGameListActivity (FindHotGameAdapter does that).
 */
public class HotGameListActivity extends MyBaseActivity {

    private RecyclerView recycler;
    private FindHotGameAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_game_list);
        // Set before initUI runs, where the action bar is set up.
        fromTitle = "精品游戏";
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        initActionBar(true, "精品游戏", null);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
    }

    @Override
    public void initData() {
        super.initData();
        // Null when the starter put no extra. The list then stays empty and the empty view shows.
        FindGameBean.DataBeanX.HotgameBean hotgameBean = getIntent().getParcelableExtra("data");
        // The adapter works on this new list, not on the list inside the extra.
        List<FindGameBean.DataBeanX.HotgameBean.DataBean> list = new ArrayList<>();
        if (hotgameBean != null && hotgameBean.getData() != null) {
            list.addAll(hotgameBean.getData());
        }
        adapter = new FindHotGameAdapter(R.layout.item_find_hot_game, list);
        recycler.setAdapter(adapter);
        // Inflated without a parent; the adapter shows it while its data is empty.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("暂无精品游戏");
        ((ImageView) emptyView.findViewById(R.id.iv_img)).setImageResource(R.drawable.no_vip);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void setListener() {
        super.setListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Reads the row through the adapter field rather than the callback's baseAdapter
                // parameter; both refer to the same adapter.
                FindGameBean.DataBeanX.HotgameBean.DataBean dataBean = adapter.getData().get(position);
                Intent intent = new Intent(HotGameListActivity.this, GameInfoActivity.class);
                intent.putExtra("game_id", getHotGameId(dataBean));
                startJoinParamActivity(intent);
            }
        });
    }

    /**
     * A hot game names its game in game_id; an entry that only links a game keeps the id in adurl.
     */
    private String getHotGameId(FindGameBean.DataBeanX.HotgameBean.DataBean dataBean) {
        // A null or empty game_id falls back to adurl; for example, game_id "" with adurl "123"
        // gives "123".
        if (!TextUtils.isEmpty(dataBean.getGame_id())) {
            return dataBean.getGame_id();
        }
        return dataBean.getAdurl();
    }
}
