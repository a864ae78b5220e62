/*
 * Lists gift codes as plain strings, each shown after a label with a copy button. Copying puts the
 * code on the clipboard as plain text and shows a copy_success toast.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.List;

public class CopyCodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CopyCodeAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_code,"礼包码："+item);
        helper.setOnClickListener(R.id.tv_copy_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds only the raw code, without the label that is shown in the row.
                cm.setPrimaryClip(ClipData.newPlainText("Label", item));
                ToastUtil.showText(mContext,R.string.copy_success);
            }
        });
    }
}
