/*
 * Binds top-ranked recharge games into rows whose discount text depends on whether the current
 * user type counts as a partner. Non-partners see member rates in gray and a plain line offering
 * the partner discount. For partners the partner rate takes the place of the repeat rate, and the
 * normal rates are shown struck through. The top label ends up showing the agent name on a
 * background parsed from the agent color, and a bottom divider shows on the last row only.
 */
package com.torvano.gameapp.platform.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.TopRankBean;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class SearchRechargeAdapter extends BaseQuickAdapter<TopRankBean.DataBean.TopdataBean.MidoogametopBean, BaseViewHolder> {
    public SearchRechargeAdapter(int layoutResId, @Nullable List<TopRankBean.DataBean.TopdataBean.MidoogametopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopRankBean.DataBean.TopdataBean.MidoogametopBean item) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        // Loads the icon through the application context with disk caching turned off, so the
        // image is not kept on disk between loads.
        Glide.with(MyAPPlication.mContext).load(item.getMicon()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivPhoto);
        helper.setText(R.id.tv_name, item.getAgentname() + "  -  " + item.getGamename() + "  -  " + item.getPublicity());
        helper.setText(R.id.tv_rechange_info, "首充" + item.getFirstrate() + " /续充 " + item.getRate());
        helper.setText(R.id.tv_top, "TOP" + item.getTop());
        TextView tvTop = helper.getView(R.id.tv_top);
        tvTop.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/type.ttf"));
        if (!StringUtils.isPartner(MyAPPlication.usertype)) {
            helper.setTextColor(R.id.tv_rechange_info, mContext.getResources().getColor(R.color.f_psw_text_color_gray));
            TextView tvPlain = helper.getView(R.id.tv_parnter_rechange);
            // The mask clears only the strike-through bit and leaves the other paint flags as they
            // are; without it, a recycled row last bound in the partner branch would stay struck.
            tvPlain.setPaintFlags(tvPlain.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // With no partner rate the repeat part is dropped: firstrate "5" gives "合伙人折扣：首充 5
            // >", and a partner rate of "4" makes it "合伙人折扣：首充 5/ 续充  4   >".
            if (TextUtils.isEmpty(item.getPartner_rate())) {
                helper.setText(R.id.tv_parnter_rechange, "合伙人折扣：首充 " + item.getFirstrate() + "   >");
            } else {
                helper.setText(R.id.tv_parnter_rechange, "合伙人折扣：首充 " + item.getFirstrate() + "/ 续充  " + item.getPartner_rate() + "   >");
            }
        } else {
            helper.setTextColor(R.id.tv_rechange_info, mContext.getResources().getColor(R.color.member));
            // Partners see the partner rate as their repeat rate, overwriting the text set above:
            // firstrate "5" with partner rate "4" gives "首充5 /续充 4".
            if (TextUtils.isEmpty(item.getPartner_rate())) {
                helper.setText(R.id.tv_rechange_info, "首充" + item.getFirstrate() );
            } else {
                helper.setText(R.id.tv_rechange_info, "首充" + item.getFirstrate() + " /续充 " + item.getPartner_rate());
            }
            TextView tvPartner = helper.getView(R.id.tv_parnter_rechange);
            // Strike-through is added to the existing paint flags here and cleared in the other branch.
            tvPartner.setPaintFlags(tvPartner.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_parnter_rechange, "原折扣：首充 " + item.getFirstrate() + "/续充" + item.getRate());
            helper.setBackgroundColor(R.id.tv_parnter_rechange, mContext.getResources().getColor(R.color.transparent));
            helper.setTextColor(R.id.tv_parnter_rechange, mContext.getResources().getColor(R.color.classification_size_text_color_gray));
        }
        View view = helper.getView(R.id.view_bottom);
        // Compares the position with the data size so that only the final row shows the bottom
        // divider; every other row hides it, which also resets a recycled view that was last used
        // for the final row.
        if (helper.getAdapterPosition() != getData().size()-1){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_top,item.getAgentname());
        // An agent color that is null or cannot be parsed is caught here, and the background
        // is cleared to transparent.
        try {
            helper.setBackgroundColor(R.id.tv_top,Color.parseColor(item.getAgentcolor()));
        }catch (Exception e){
            e.printStackTrace();
            helper.setBackgroundColor(R.id.tv_top, mContext.getResources().getColor(R.color.transparent));
        }
    }
}
