/*
 * Binds the user's gift-code rows, each showing its icon, title, activation code and validity
 * range, with delete and copy actions. Delete removes the row from the list at once and then sends
 * a delete request for the item's id. Copy puts the code on the system clipboard. Call setPast
 * before the rows are bound; when it is true, the copy button is hidden.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.MyGiftBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NewMyGiftAdapter extends BaseQuickAdapter<MyGiftBean.DataBean.GiftlistBean, BaseViewHolder> {
    /**
     * When true, convert hides tv_copy. When false, nothing changes the copy view's visibility.
     */
    private boolean isPast;
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);

    public NewMyGiftAdapter(int layoutResId, @Nullable List<MyGiftBean.DataBean.GiftlistBean> data) {
        super(layoutResId, data);
    }

    public void setPast(boolean past) {
        isPast = past;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyGiftBean.DataBean.GiftlistBean item) {
        if (isPast) {
            helper.setGone(R.id.tv_copy, false);
        }
        ImageView imageView = helper.getView(R.id.iv_photo);
        Glide.with(MyAPPlication.mContext).load(item.getMicon()).into(imageView);
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_code, "激活码：" + item.getCode());
        // Both timestamps must be numeric strings, or Long.parseLong throws while the row is being
        // bound.
        helper.setText(R.id.tv_time, "有效期： " + StringUtils.dateToStamp(Long.parseLong(item.getStart_time())) + "至" + StringUtils.dateToStamp(Long.parseLong(item.getEnd_time())));
        helper.setOnClickListener(R.id.tv_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the row was bound, so it
                // stays correct after earlier rows have been removed. The row is removed before
                // the request is sent, and nothing in del puts it back if the request fails.
                remove(helper.getAdapterPosition());
                del(item.getId());
            }
        });
        helper.setOnClickListener(R.id.tv_copy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", item.getCode()));
                ToastUtil.showText(mContext, "复制成功");
            }
        });
    }

    private void del(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("encode", MyAPPlication.encode);
        // The request goes out on subscription, and delay holds back its result by
        // MyAPPlication.delayTime seconds. Both callbacks are empty, so the response only matters
        // for NetObserver's default error handling.
        userApiService.delgiftlog(map).delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<IsLoginModel>() {
                    @Override
                    public void onNext(IsLoginModel value) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
