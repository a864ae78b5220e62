/*
 * Binds ranking entries that show only a game icon. Each cell loads the entry's icon URL into its
 * ImageView with Glide, using the application-wide context.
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

/**
 * 榜单 只显示图片的 adapter
 */
public class PopImageRankAdapter extends BaseQuickAdapter<FindGameBean.DataBeanX.ToplistBean.TopdataBean.MidoogametopBean, BaseViewHolder> {

    public PopImageRankAdapter(int layoutResId, @Nullable List<FindGameBean.DataBeanX.ToplistBean.TopdataBean.MidoogametopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGameBean.DataBeanX.ToplistBean.TopdataBean.MidoogametopBean bean) {
        ImageView imageView = helper.getView(R.id.iv_image);
        Glide.with(MyAPPlication.mContext).load(bean.getMicon()).into(imageView);

    }

}
