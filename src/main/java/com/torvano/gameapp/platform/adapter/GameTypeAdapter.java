/*
 * Binds each game-type entry to a row showing its name and its icon, which Glide loads from the
 * item's icon URL using the application-wide context. There is no branching, so every row gets
 * both the text and an image request.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.FindGameBean;

import java.util.List;

public class GameTypeAdapter extends BaseQuickAdapter<FindGameBean.DataBeanX.TypearrBean, BaseViewHolder> {

    public GameTypeAdapter(int layoutResId, @Nullable List<FindGameBean.DataBeanX.TypearrBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, FindGameBean.DataBeanX.TypearrBean item) {
        helper.setText(R.id.tv_name, item.getName());


        ImageView imageView = helper.getView(R.id.iv_image);
        Glide.with(MyAPPlication.mContext).load(item.getMicon()).into(imageView);


    }

}
