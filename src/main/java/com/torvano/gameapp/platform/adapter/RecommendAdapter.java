/*
 * Binds recommendation cards with a title, the content as text, a formatted time and an image
 * loaded as a bitmap. Tapping a card opens RecommendDetailsActivity with the image URL and item
 * id, using a shared-element scene transition on the card's image view.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.RecommendDetailsActivity;
import com.torvano.gameapp.platform.model.ReCommendBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

/**
 * 推荐
 */

public class RecommendAdapter extends BaseQuickAdapter<ReCommendBean.DataBean.RecommendlistBean, BaseViewHolder> {

    public RecommendAdapter(int layoutResId, @Nullable List<ReCommendBean.DataBean.RecommendlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReCommendBean.DataBean.RecommendlistBean item) {
        final ImageView ivImage = helper.getView(R.id.iv_image);
        helper.setText(R.id.tv_title, item.getTitle());
        // Tags are stripped by delHTMLTag first, and what remains still goes through
        // Html.fromHtml, which turns HTML entities into plain characters.
        helper.setText(R.id.tv_content, Html.fromHtml(StringUtils.delHTMLTag(item.getContent())));
        helper.setText(R.id.tv_time, StringUtils.formatTime(item.getCreate_time()));
        // The image is loaded as a bitmap straight into the view, so a recycled row drops the
        // earlier item's load and image.
        Glide.with(mContext)
                .load(item.getImage())
                .asBitmap()
                .into(ivImage);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            // makeSceneTransitionAnimation is an API 21 method; the annotation records that
            // requirement for lint.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so the adapter must be built with an activity
                // context. The shared image is matched by the R.string.image_transition_name
                // string.
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation((Activity) mContext,
                                ivImage,
                                mContext.getResources().getString(R.string.image_transition_name));// 动画配置
                Intent recommendDetails = new Intent(mContext, RecommendDetailsActivity.class);
                recommendDetails.putExtra("imageUrl", item.getImage());
                // The item's id is sent under the "game_id" key, the same key the ranking adapter
                // uses for GameInfoActivity.
                recommendDetails.putExtra("game_id", item.getId());
                mContext.startActivity(recommendDetails, options.toBundle());
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });

    }


}
