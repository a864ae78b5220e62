/*
 * Binds partner ranking rows: the nickname, avatar, rank and total cash with "元". The first three
 * ranks show medal images, and other ranks show the rank as text. A bottom decoration appears only
 * on the last row, unless ishideBottom is set, which hides it on every row.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.PartnerRankBean;

import java.util.List;

public class PartnerCenterAdapter extends BaseQuickAdapter<PartnerRankBean.DataBean.ToplistBean, BaseViewHolder> {

    private boolean ishideBottom;

    public boolean isIshideBottom() {
        return ishideBottom;
    }

    public void setIshideBottom(boolean ishideBottom) {
        this.ishideBottom = ishideBottom;
    }

    public PartnerCenterAdapter(int layoutResId, @Nullable List<PartnerRankBean.DataBean.ToplistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerRankBean.DataBean.ToplistBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        ImageView imageView = helper.getView(R.id.iv_photo);
        Glide.with(mContext).load(item.getFace()).into(imageView);
        // The rank image is made visible first because recycled rows may have hidden it for ranks
        // above 3.
        helper.setVisible(R.id.iv_rank, true);
        // top is compared as a string. "1", "2" and "3" pick a medal, and any other value, such as
        // "4", hides the image and shows the text instead. A null top throws NullPointerException.
        if (item.getTop().equals("1")) {
            helper.setImageResource(R.id.iv_rank, R.drawable.rank_one);
        } else if (item.getTop().equals("2")) {
            helper.setImageResource(R.id.iv_rank, R.drawable.rank_two);
        } else if (item.getTop().equals("3")) {
            helper.setImageResource(R.id.iv_rank, R.drawable.rank_three);
        } else {
            helper.setVisible(R.id.iv_rank, false);
            helper.setText(R.id.tv_top, item.getTop() + "");
        }

        helper.setText(R.id.tv_score, item.getAllcashmoney() + "元");

        View view = helper.getView(R.id.iv_bottom);
        // For example, with 10 rows only the row at adapter position 9 shows the bottom view.
        if (helper.getAdapterPosition() == getData().size()-1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // This check runs after the last-row check, so it overrides it.
        if (ishideBottom) {
            view.setVisibility(View.GONE);
        }
    }
}
