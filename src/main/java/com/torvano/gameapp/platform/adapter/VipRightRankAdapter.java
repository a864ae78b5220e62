/*
 * Binds membership-level rows, showing the level name and content text with a level icon. Each of
 * the five known level names gets a gray icon. The row whose level name equals rank gets the black
 * icon and black text instead. convert reads rank during each bind, so rank must be set before
 * rows bind, and already-bound rows change only when they are bound again.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.GoodDetailsBean;

import java.util.List;

public class VipRightRankAdapter extends BaseQuickAdapter<GoodDetailsBean.DataBean.LevelNeedBean,BaseViewHolder> {

    /**
     * Holds the level name to highlight. When it is null, no row matches, since each check calls
     * equals on a literal first.
     */
    private String rank;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public VipRightRankAdapter(int layoutResId, @Nullable List<GoodDetailsBean.DataBean.LevelNeedBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailsBean.DataBean.LevelNeedBean item) {
        // The level name and content share one text view, separated by four spaces.
        helper.setText(R.id.tv_content,item.getLevel_name()+"    "+item.getContent());
         ImageView imageView = helper.getView(R.id.iv_photo);
        TextView tvContent = helper.getView(R.id.tv_content);
        // On the first bind, the layout's original ColorStateList is stored in a tag keyed by the
        // view id. Every bind then restores it, so a recycled row that was highlighted goes back
        // to its normal color.
        if (tvContent.getTag(R.id.tv_content) == null) {
            tvContent.setTag(R.id.tv_content, tvContent.getTextColors());
        }
        tvContent.setTextColor((ColorStateList) tvContent.getTag(R.id.tv_content));
        if ("白银会员".equals(item.getLevel_name())){
            imageView.setImageResource(R.drawable.sliver_gray);
        }else if ("黄金会员".equals(item.getLevel_name())){
            imageView.setImageResource(R.drawable.gold_gray);
        }else if ("铂金会员".equals(item.getLevel_name())){
            imageView.setImageResource(R.drawable.platinum_gray);
        }else if ("钻石会员".equals(item.getLevel_name())){
            imageView.setImageResource(R.drawable.diamond_gray);
        }else if ("至尊会员".equals(item.getLevel_name())){
            imageView.setImageResource(R.drawable.supremacy_gray);
        }
        // The literal check comes first and protects the following rank.equals from a null rank.
        // For example, with rank "黄金会员", only the row named "黄金会员" gets gold_black and black text;
        // a "白银会员" row keeps sliver_gray.
        if ("白银会员".equals(rank)&&rank.equals(item.getLevel_name())){

            imageView.setImageResource(R.drawable.sliver_black);
            // Only the matched row's text is set to black. Other rows get back the layout's
            // original color, restored above on every bind.
            helper.setTextColor(R.id.tv_content,mContext.getResources().getColor(R.color.black));
        }else if ("黄金会员".equals(rank)&&rank.equals(item.getLevel_name())){
            imageView.setImageResource(R.drawable.gold_black);
            helper.setTextColor(R.id.tv_content,mContext.getResources().getColor(R.color.black));
        }else if ("铂金会员".equals(rank)&&rank.equals(item.getLevel_name())){
            imageView.setImageResource(R.drawable.platinum__black);
            helper.setTextColor(R.id.tv_content,mContext.getResources().getColor(R.color.black));
        }else if ("钻石会员".equals(rank)&&rank.equals(item.getLevel_name())){
            imageView.setImageResource(R.drawable.diamond_black);
            helper.setTextColor(R.id.tv_content,mContext.getResources().getColor(R.color.black));
        }else if ("至尊会员".equals(rank)&&rank.equals(item.getLevel_name())){
            imageView.setImageResource(R.drawable.supremacy_black);
            helper.setTextColor(R.id.tv_content,mContext.getResources().getColor(R.color.black));
        }
    }
}
