package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.MianMessageBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class MainMessageAdapter extends BaseQuickAdapter<MianMessageBean.DataBean, BaseViewHolder> {

    public MainMessageAdapter(int layoutResId, @Nullable List<MianMessageBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MianMessageBean.DataBean item) {
        //消息
        helper.setText(R.id.tv_content,item.getMsg_title());
        helper.setText(R.id.tv_group_title,item.getGroup_title());
        ImageView ivUnreadDot = helper.getView(R.id.iv_show_circle);
        //未读显示红点
        if("0".equals(item.getIs_read())){
            // is_read "0" marks an unread message. INVISIBLE keeps the dot's space so the row
            // layout does not shift.
            ivUnreadDot.setVisibility(View.VISIBLE);
        }else {
            ivUnreadDot.setVisibility(View.INVISIBLE);
        }
        //时间
        try {
            // update_time must parse as a long. If it fails, the exception is swallowed and the
            // time text is left as it was. The format gives e.g. "03-07 14:05".
            helper.setText(R.id.tv_time, StringUtils.dateToStamp(Long.parseLong(item.getUpdate_time()),"MM-dd HH:mm"));
        }catch (Exception e){
            e.printStackTrace();

        }


        //图片
        Glide
                .with(MyAPPlication.mContext)
                .load(item.getTitle_image())
                .into((ImageView) helper.getView(R.id.iv_photo));


    }
}
