/*
 * Binds each ranking-list row. It sets the list title and fills a nested horizontal RecyclerView
 * with that list's games through a PopImageRankAdapter. Tapping a game opens GameInfoActivity with
 * that game's id. The row background drawable is chosen from the list's key, and a right padding
 * view is toggled depending on whether the row is the last one.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.model.FindGameBean;

import java.util.List;

/**
 * 排行
 */

public class PopRankAdapter extends BaseQuickAdapter<FindGameBean.DataBeanX.ToplistBean.TopdataBean, BaseViewHolder> {
    public PopRankAdapter(int layoutResId, @Nullable List<FindGameBean.DataBeanX.ToplistBean.TopdataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FindGameBean.DataBeanX.ToplistBean.TopdataBean item) {
        helper.setText(R.id.tv_rank_name, item.getName());
        RecyclerView recyclerViewRank = (RecyclerView) helper.getView(R.id.recycler);
        // A new layout manager and inner adapter are built on every bind, so a recycled row never
        // shows the previous list's games.
        recyclerViewRank.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        final PopImageRankAdapter popGameAdapter = new PopImageRankAdapter(R.layout.item_pop_image_rank, item.getGameType());
        recyclerViewRank.setAdapter(popGameAdapter);
        popGameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent gameInfo = new Intent(mContext, GameInfoActivity.class);
                // position indexes item.getGameType(), the same list handed to the inner adapter,
                // so the id belongs to the tapped cell.
                gameInfo.putExtra("game_id", item.getGameType().get(position).getGameid());
                gameInfo.putExtra("fromTitle", mContext.getString(R.string.find_game));
                mContext.startActivity(gameInfo);
            }
        });
        // A key outside these four sets no background, so a recycled row keeps the drawable from
        // its previous bind.
        if ("midoogametop".equals(item.getKey())) {
            helper.setBackgroundRes(R.id.layout_bg, R.drawable.shape_pop_huwan_rank);
        } else if ("hotnewgame".equals(item.getKey())) {
            helper.setBackgroundRes(R.id.layout_bg, R.drawable.shape_pop_new_game_rank);
        } else if ("appidhotpaygame".equals(item.getKey())) {
            helper.setBackgroundRes(R.id.layout_bg, R.drawable.shape_pop_app_id_rank);
        } else if ("hotpaygame".equals(item.getKey())) {
            helper.setBackgroundRes(R.id.layout_bg, R.drawable.shape_pop_hot_pay_rank);
        }

        // The last row passes true to setGone and every other row passes false; with four rows,
        // only position 3 passes true.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setGone(R.id.view_right_padding, true);
        } else {
            helper.setGone(R.id.view_right_padding, false);
        }
    }
}
