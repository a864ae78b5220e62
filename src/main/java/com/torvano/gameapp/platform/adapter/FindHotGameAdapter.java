/*
 * Binds each hot-game row: name, description, image and a horizontal strip of label chips. Every
 * bind builds a fresh chip list and a new HotGameLabelAdapter for the row's nested RecyclerView,
 * so chips never carry over from a recycled row. A discount chip may lead the strip. Tapping any
 * other chip opens LabelGameListActivity for that label's id.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.LabelGameListActivity;
import com.torvano.gameapp.platform.model.FindGameBean;
import com.torvano.gameapp.platform.model.TypeGameBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FindHotGameAdapter extends BaseQuickAdapter<FindGameBean.DataBeanX.HotgameBean.DataBean, BaseViewHolder> {
    public FindHotGameAdapter(int layoutResId, @Nullable List<FindGameBean.DataBeanX.HotgameBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGameBean.DataBeanX.HotgameBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_desc, item.getPublicity());
        // The list is rebuilt on each bind rather than using item.getLabel() directly, so the
        // discount chip can be put in front without changing the bean's own label list.
        List<FindGameBean.DataBeanX.HotgameBean.DataBean.LabelBean> mList = new ArrayList<>();
        if (!StringUtils.isNoDiscount(item.getAd_min_rate())) {
            FindGameBean.DataBeanX.HotgameBean.DataBean.LabelBean labelBean2 = new FindGameBean.DataBeanX.HotgameBean.DataBean.LabelBean();
            labelBean2.setName(item.getAd_min_rate());
            // The id "-1" marks this chip as the discount entry, which the click listener below
            // ignores. The rate text itself becomes the chip name.
            labelBean2.setId("-1");
            mList.add(labelBean2);
        }
        // A null label list leaves only the discount chip, or an empty strip when there is no
        // discount.
        if (item.getLabel() != null) {
            mList.addAll(item.getLabel());
        }
        RecyclerView rv_label = helper.getView(R.id.rv_label);
        final HotGameLabelAdapter hotGameLabelAdapter = new HotGameLabelAdapter(R.layout.item_hot_game_label, mList);
        rv_label.setAdapter(hotGameLabelAdapter);
        rv_label.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ImageView view = helper.getView(R.id.iv_image);
        Glide.with(MyAPPlication.mContext).load(item.getImage()).into(view);
        hotGameLabelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is read from the inner adapter's data, so position 0 is the discount chip
                // whenever one was added.
                String id = hotGameLabelAdapter.getData().get(position).getId();
                if ("-1".equals(id)) {
                    return;
                }
                // The started screen receives a Label holding only the id, plus a fixed fromName
                // string.
                Intent intent = new Intent(mContext, LabelGameListActivity.class);
                TypeGameBean.DataBean.Label label = new TypeGameBean.DataBean.Label();
                label.setId(id);
                intent.putExtra("label", label);
                intent.putExtra("fromName", "精品游戏");
                mContext.startActivity(intent);
            }
        });
    }
}
