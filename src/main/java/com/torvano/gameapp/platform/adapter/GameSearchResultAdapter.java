/*
 * Binds one hot-search game per row: it loads the image URL into the photo view with Glide, shows
 * the game name, and shows a gift-count line only when the item carries one. Glide is given the
 * application-wide context from MyAPPlication rather than the adapter's own context.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.GameAndGiftHotSearchBean;

import java.util.List;

public class GameSearchResultAdapter extends BaseQuickAdapter<GameAndGiftHotSearchBean.DataBean.HotgamesearchBean, BaseViewHolder> {


    public GameSearchResultAdapter(int layoutResId, @Nullable List<GameAndGiftHotSearchBean.DataBean.HotgamesearchBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GameAndGiftHotSearchBean.DataBean.HotgamesearchBean item) {

        ImageView imageView = helper.getView(R.id.iv_photo);

        Glide.with(MyAPPlication.mContext).load(item.getImgurl()).into(imageView);
        helper.setText(R.id.tv_game_name, item.getGamename());

        TextView tv_gift_num = helper.getView(R.id.tv_num);


        // Both branches set visibility, so a recycled row whose previous item had a count is
        // hidden again. For example, a gift_num of "3" shows "共3款礼包" (3 gift packs in all).
        if (!TextUtils.isEmpty(item.getGift_num())) {
            tv_gift_num.setText("共" + item.getGift_num() + "款礼包");
            tv_gift_num.setVisibility(View.VISIBLE);
        } else {
            tv_gift_num.setVisibility(View.GONE);

        }
    }

}
