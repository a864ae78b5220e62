/*
 * Binds each hot-game label's name into its text view and adds a discount suffix to the label
 * whose id is "-1".
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.FindGameBean;

import java.util.List;

public class HotGameLabelAdapter extends BaseQuickAdapter<FindGameBean.DataBeanX.HotgameBean.DataBean.LabelBean, BaseViewHolder> {
    public HotGameLabelAdapter(int layoutResId, @Nullable List<FindGameBean.DataBeanX.HotgameBean.DataBean.LabelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGameBean.DataBeanX.HotgameBean.DataBean.LabelBean item) {
        // Only id "-1" gets "折起" appended. For example, the name "3" becomes "3折起", and every
        // other label shows its name unchanged.
        if("-1".equals(item.getId())){
            helper.setText(R.id.tv_text,item.getName()+"折起");
        }else{
            helper.setText(R.id.tv_text,item.getName());
        }

    }
}
