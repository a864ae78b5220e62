/*
 * Binds reply-message rows; each row reads its nested msg_content object. It shows the replier's
 * avatar, name, reply text and time, then the text of the original comment and the game's icon and
 * name. Images load through the app-wide context MyAPPlication.mContext instead of the adapter's
 * context.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.CommentMsgBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class CommentMsgDetailsAdapter extends BaseQuickAdapter<CommentMsgBean.DataBean.MsglistBean, BaseViewHolder> {

    public CommentMsgDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<CommentMsgBean.DataBean.MsglistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentMsgBean.DataBean.MsglistBean item) {
        CommentMsgBean.DataBean.MsglistBean.MsgContentBean content = item.getMsg_content();
        ImageView photo = helper.getView(R.id.iv_photo);
        Glide.with(MyAPPlication.mContext).load(content.getUserface()).into(photo);
        helper.setText(R.id.tv_name, content.getUsernickname());
        helper.setText(R.id.tv_comment_content, content.getReply_data());
        // If the time cannot be formatted, the error is only logged, and tv_time keeps whatever
        // text the recycled view held.
        try {
            helper.setText(R.id.tv_time, StringUtils.dateToStamp(content.getReply_time(), "MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_text, "     " +content.getEv_data());
        ImageView imageView = helper.getView(R.id.iv_game_photo);
        Glide.with(MyAPPlication.mContext).load(content.getMicon()).into(imageView);
        helper.setText(R.id.tv_game_name, content.getGamename());
    }

}
