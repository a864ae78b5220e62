/*
 * Binds VIP tier rows with the tier name and its price after a currency sign. The left padding
 * view is hidden for the first row only.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.GameInfoBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<GameInfoBean.DataBean.VipdataBean,BaseViewHolder> {

    public VipAdapter(int layoutResId, @Nullable List<GameInfoBean.DataBean.VipdataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameInfoBean.DataBean.VipdataBean item) {
        helper.setText(R.id.tv_price," ￥ "+item.getVipprice());
        helper.setText(R.id.tv_vip_name,item.getVipname());
        // Only adapter position 0 hides the spacer, so it appears before the second and later
        // items.
        helper.setGone(R.id.view_left_padding,helper.getAdapterPosition()==0);
    }
}
