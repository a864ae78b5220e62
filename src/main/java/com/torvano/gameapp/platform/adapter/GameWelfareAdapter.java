/*
 * Lists welfare offers with a title, content and one action button whose label and click behaviour
 * depend on the item's sendtype string. Type "4" opens a QQ chat with the number held in
 * MyAPPlication.qq. Any other type opens WelfareApplyDetailsActivity with the welfare id and the
 * sendtype.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.WelfareApplyDetailsActivity;
import com.torvano.gameapp.platform.model.GameInfoBean;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.List;

public class GameWelfareAdapter extends BaseQuickAdapter<GameInfoBean.DataBean.Welfare, BaseViewHolder> {


    public GameWelfareAdapter(int layoutResId, @Nullable List<GameInfoBean.DataBean.Welfare> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GameInfoBean.DataBean.Welfare item) {
        helper.setText(R.id.tv_content, item.getWelcontent());
        helper.setText(R.id.tv_title, item.getWeltitle());
        // "1" and "2" read 申请 (apply), while "3" and "4" read 查看 (view). Any other value, or null,
        // leaves whatever label the recycled view already held.
        if ("1".equals(item.getSendtype()) || "2".equals(item.getSendtype())) {
            helper.setText(R.id.tv_apply, "申请");
        } else if ("3".equals(item.getSendtype())) {
            helper.setText(R.id.tv_apply, "查看");
        } else if ("4".equals(item.getSendtype())) {
            helper.setText(R.id.tv_apply, "查看");
        }

        // The listener is rebuilt on every bind and captures this item, so a recycled view acts on
        // the item it currently shows.
        helper.setOnClickListener(R.id.tv_apply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("4".equals(item.getSendtype())) {
                    // Without the QQ client installed, a toast with no_install_qq is shown. With
                    // the client installed but MyAPPlication.qq empty, the click does nothing.
                    if (ToastUtil.isQQClientAvailable(mContext)) {
                        if (!TextUtils.isEmpty(MyAPPlication.qq)) {
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + MyAPPlication.qq;
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    } else {
                        ToastUtil.showText(mContext, mContext.getString(R.string.no_install_qq));
                    }
                } else {
                    Intent intent = new Intent(mContext, WelfareApplyDetailsActivity.class);
                    intent.putExtra("fromTitle", mContext.getString(R.string.game_details));
                    // The details screen gets fromTitle set to game_details, welfareid, and status
                    // as the raw sendtype. Types "1", "2", "3" and unrecognised values all reach
                    // this path.
                    intent.putExtra("welfareid", item.getId());
                    intent.putExtra("status", item.getSendtype());
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
