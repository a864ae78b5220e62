/*
 * Binds welfare-application records into rows with game icon, name, title and creation time, then
 * fills and colours a status label. Status "1" is pending, "2" is issued and "3" is failed; any
 * other status leaves the label as the layout or a recycled row set it. The note text and the
 * nested code list are hidden first on every bind and only the matching branch reveals one. For
 * issued items, sendtype "1" shows the note and "2" shows a nested list of gift codes.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.MyWelfareListBean;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.List;

public class MyWelfareListAdapter extends BaseQuickAdapter<MyWelfareListBean.DataBean.ListBean, BaseViewHolder> {
    //绑定项目Item布局进行创建adapter
    public MyWelfareListAdapter(int layoutResId, @Nullable List<MyWelfareListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyWelfareListBean.DataBean.ListBean item) {
        //设置应用图标
        ImageView ivIcon = helper.getView(R.id.iv_photo);
        GlideUtils.loadImage(item.getMicon(), ivIcon);
        helper.setText(R.id.tv_name, item.getGamename());
        helper.setText(R.id.tv_desc, item.getWeltitle());
        // create_time must be numeric; Long.parseLong throws NumberFormatException on null or
        // other text before formatting.
        helper.setText(R.id.tv_time, StringUtils.dateToStamp(Long.parseLong(item.getCreate_time()), "yyyy-MM-dd HH:mm"));
        // setGone with false hides the view; resetting both here stops a recycled row from showing
        // another record's note or codes.
        helper.setGone(R.id.tv_beizhu, false);
        helper.setGone(R.id.recycler, false);
        if ("1".equals(item.getStatus())) {
            helper.setText(R.id.tv_status, "申请中");
            helper.setTextColor(R.id.tv_status, 0xFFFF6F00);
        } else if ("2".equals(item.getStatus())) {
            helper.setText(R.id.tv_status, "已发放");
            helper.setTextColor(R.id.tv_status, 0xFF666666);
            helper.setTextColor(R.id.tv_beizhu, 0xFF666666);
            // The note is filled for every issued item but becomes visible only when sendtype is
            // "1"; any other sendtype keeps it hidden.
            helper.setText(R.id.tv_beizhu, item.getBeizhu());
            if ("1".equals(item.getSendtype())) {
                helper.setText(R.id.tv_beizhu, item.getBeizhu());
                helper.setGone(R.id.tv_beizhu, true);
            } else if ("2".equals(item.getSendtype())) {
                // A new nested adapter and layout manager are built on every bind, so the code
                // list always matches this item's libaoma.
                CopyCodeAdapter adapter = new CopyCodeAdapter(R.layout.item_copy_code, item.getLibaoma());
                RecyclerView recyclerView = helper.getView(R.id.recycler);
                helper.setGone(R.id.recycler, true);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            }
        } else if ("3".equals(item.getStatus())) {
            helper.setText(R.id.tv_status, "申请失败");
            helper.setTextColor(R.id.tv_status, 0xFFFF002A);
            helper.setText(R.id.tv_beizhu, item.getBeizhu());
            helper.setTextColor(R.id.tv_beizhu, 0xFFFF002A);
            helper.setGone(R.id.tv_beizhu, true);
        }
    }
}
