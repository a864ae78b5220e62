/*
 * Binds an expandable list of notices: each title is prefixed with its one-based position, and
 * tapping the title row toggles the body. A notice with empty content triggers an appnoticeinfo
 * request on bind, and the response stores the content on the item. The body reads the content
 * from the item only when it is expanded or rebound, so fetched text appears then rather than when
 * the response arrives.
 */
package com.torvano.gameapp.platform.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.RechargeApiService;
import com.torvano.gameapp.platform.model.NoticeDetailsBean;
import com.torvano.gameapp.platform.model.Voucher;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleGameRechargeNoticeAdapter extends BaseQuickAdapter<Voucher, BaseViewHolder> {

    /**
     * The Retrofit service is created once per adapter and used for every content request.
     */
    private RechargeApiService apiService;

    public SingleGameRechargeNoticeAdapter(int layoutResId, @Nullable List<Voucher> data) {
        super(layoutResId, data);
        apiService = RetrofitUtils.createService(RechargeApiService.class);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final Voucher item) {
        // The int sum is computed before the string concatenation, so position 0 with title
        // "Recharge" gives "1Recharge".
        helper.setText(R.id.tv_title, helper.getAdapterPosition() + 1 + item.getTitle());
        final TextView tvContent = helper.getView(R.id.tv_content);
        // Every bind of an item whose content is still empty starts another request, until one
        // response has filled it.
        if (TextUtils.isEmpty(item.getContent())) {
            Map<String, String> params = new HashMap<>();
            params.put("id", item.getId());
            apiService.appnoticeinfo(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetObserver<NoticeDetailsBean>() {
                        @Override
                        public void onNext(NoticeDetailsBean noticeDetailsBean) {
                            // A response without data leaves the content empty, so the item is
                            // fetched again on its next bind.
                            if (noticeDetailsBean.getData() != null) {

                                item.setContent(noticeDetailsBean.getData().getContent());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        }
        // The expand state lives on the item so it survives view recycling; the content view's
        // visibility and text are set from it on every bind.
        if (item.isShow()) {
            helper.setImageResource(R.id.iv_show, R.drawable.show_up);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(TextUtils.isEmpty(item.getContent()) ? "" : Html.fromHtml(item.getContent()));
        } else {
            helper.setImageResource(R.id.iv_show, R.drawable.hide_down);
            tvContent.setVisibility(View.GONE);
        }
        // The listener updates the item and the bound views directly without notifying the
        // adapter, so only this row changes.
        helper.setOnClickListener(R.id.layout_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isShow()) {
                    item.setShow(false);
                    helper.setImageResource(R.id.iv_show, R.drawable.hide_down);
                    tvContent.setVisibility(View.GONE);

                } else {
                    helper.setImageResource(R.id.iv_show, R.drawable.show_up);
                    item.setShow(true);
                    tvContent.setVisibility(View.VISIBLE);
                    // Unlike the bind path, there is no empty check here. A failure from fromHtml
                    // is caught and printed, and the view keeps its previous text.
                    try {
                        tvContent.setText(Html.fromHtml(item.getContent()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }
}
