/*
 * Binds trade listing cards with a title, a price prefixed by a yuan sign, the game name, a
 * description, and a thumbnail loaded through GlideUtils with the adapter's context.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.MainSmallCBean;
import com.torvano.gameapp.platform.utils.GlideUtils;

import java.util.List;

public class SmallCMainAdapter extends BaseQuickAdapter<MainSmallCBean.DataBeanX.DataBean, BaseViewHolder> {


    public SmallCMainAdapter(int layoutResId, @Nullable List<MainSmallCBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainSmallCBean.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Money is appended exactly as the bean holds it, so any formatting of the amount comes
        // from that value.
        helper.setText(R.id.tv_price, "¥" + item.getMoney());
        helper.setText(R.id.tv_game_name, item.getGamename());
        helper.setText(R.id.tv_content, item.getContent());
        ImageView iv_mini = helper.getView(R.id.mini_image);
        GlideUtils.loadImage(mContext, item.getMini_image(), iv_mini);
    }
}
