/*
 * Binds each welfare-centre icon entry to a grid or list cell. The cell shows the entry's name,
 * and its image is loaded from the entry's URL by Glide. Glide is given the application-wide
 * context, so image loads are not tied to an activity's lifecycle.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.WelfareBean;

import java.util.List;

/**
 * 福利中心图标adapter
 */
public class NewIndexIconAdapter extends BaseQuickAdapter<WelfareBean.DataBeanXX.IndexiconBean.DataBean, BaseViewHolder> {

    public NewIndexIconAdapter(int layoutResId, @Nullable List<WelfareBean.DataBeanXX.IndexiconBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareBean.DataBeanXX.IndexiconBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getCn_name());
        ImageView imageView = helper.getView(R.id.iv_image);
        Glide.with(MyAPPlication.mContext).load(item.getImgurl()).into(imageView);
    }
}
