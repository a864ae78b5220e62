/*
 * Binds game search results into RecyclerView rows, each with a name, icon, discount and
 * size/download line, plus two nested horizontal lists: the game's labels and its large
 * screenshots. Every convert call builds new layout managers and child adapters for those lists,
 * so a recycled row is rebound entirely from the current item. Taps leave the adapter by three
 * routes: a label starts LabelGameListActivity, a screenshot starts WatchPhotoActivity at that
 * index, and the download button posts a PopDownLoadEvent on the default EventBus for a subscriber
 * to handle.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.LabelGameListActivity;
import com.torvano.gameapp.platform.control.WatchPhotoActivity;
import com.torvano.gameapp.platform.event.PopDownLoadEvent;
import com.torvano.gameapp.platform.model.GameSearchResultBean;
import com.torvano.gameapp.platform.model.TypeGameBean;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchGameAdapter extends BaseQuickAdapter<GameSearchResultBean.DataBean.GamelistBean, BaseViewHolder> {
    public SearchGameAdapter(int layoutResId, @Nullable List<GameSearchResultBean.DataBean.GamelistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GameSearchResultBean.DataBean.GamelistBean item) {
        RecyclerView rvLabel = helper.getView(R.id.rv_label);
        rvLabel.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        LabelAdapter adapter = new LabelAdapter(R.layout.item_label, item.getLabel());
        rvLabel.setAdapter(adapter);

        helper.setText(R.id.tv_game_name, item.getName());
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        GlideUtils.loadImage(item.getMicon(), ivPhoto);

        // Appends the "折起" suffix to the minimum rate, so a rate of "3.5" shows as "3.5折起".
        helper.setText(R.id.tv_discount, item.getAd_min_rate() + "折起");
        // Joins size and download count with middle dots: size "120M" and 5000 downloads give " ·
        // 120M · 5000次下载".
        helper.setText(R.id.tv_game_info, " · " + item.getAdsize() + " · " + item.getDownloads() + "次下载");

        RecyclerView rvImage = helper.getView(R.id.rv_image);
        rvImage.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        SearchGameImageAdapter searchGameImageAdapter = new SearchGameImageAdapter(R.layout.item_search_game_image, item.getBigimage());
        rvImage.setAdapter(searchGameImageAdapter);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the label adapter's data, which is item.getLabel(), so the same
                // list yields the tapped label; "搜索" is passed along as the source name.
                TypeGameBean.DataBean.Label label = item.getLabel().get(position);
                Intent intent = new Intent(mContext, LabelGameListActivity.class);
                intent.putExtra("label", label);
                intent.putExtra("fromName", "搜索");
                mContext.startActivity(intent);
            }
        });

        helper.setOnClickListener(R.id.tv_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopDownLoadEvent event = new PopDownLoadEvent();
                // Only the game id is sent; whatever subscribes to PopDownLoadEvent decides how
                // the download is shown.
                event.setGame_id(item.getGameid());
                EventBus.getDefault().post(event);
            }
        });

        searchGameImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext,WatchPhotoActivity.class);
                // The cast requires getBigimage() to return an ArrayList at runtime, otherwise the
                // tap throws ClassCastException.
                intent.putStringArrayListExtra("images",(ArrayList<String>)item.getBigimage());
                intent.putExtra("postion",position);
                mContext.startActivity(intent);
            }
        });
    }
}
