/*
 * Binds each hot-game entry from the welfare data into a card. The game icon is loaded twice,
 * sharp into the foreground image and blurred into the backdrop, next to the game name and its
 * gift count, and the last card drops its trailing spacer view.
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

import jp.wasabeef.glide.transformations.BlurTransformation;

public class WelfareGiftAdapter extends BaseQuickAdapter<WelfareBean.DataBeanXX.HotgamelistBean, BaseViewHolder> {
    public WelfareGiftAdapter(int layoutResId, @Nullable List<WelfareBean.DataBeanXX.HotgamelistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareBean.DataBeanXX.HotgamelistBean welfareBean) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageView iv_back = helper.getView(R.id.iv_back);


        // The same icon URL feeds both views; the second load blurs it with BlurTransformation at
        // 50 to make the backdrop.
        Glide.with(MyAPPlication.mContext).load(welfareBean.getMicon()).into(iv_image);
        Glide.with(MyAPPlication.mContext).load(welfareBean.getMicon()).bitmapTransform(new BlurTransformation(MyAPPlication.mContext, 50)).into(iv_back);
        helper.setText(R.id.tv_game_name,welfareBean.getGamename());
        // The gift count is wrapped in fixed Chinese text, so a gift_num of 3 shows as 共3款礼包.
        helper.setText(R.id.tv_num,"共"+welfareBean.getGift_num()+"款礼包");
        // Both branches set the spacer because holders are recycled: with 5 items only position 4
        // hides it, and a holder reused at position 2 shows it again.
        if(helper.getAdapterPosition() == getData().size()-1){
            helper.setGone(R.id.view_right_padding,true);
        }else{
            helper.setGone(R.id.view_right_padding,false);
        }
    }
}
