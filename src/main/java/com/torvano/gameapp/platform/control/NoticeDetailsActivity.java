/*
 * Shows one notice: its title, time and HTML content. The starters pass the notice in "bean" (a
 * NoticeListBean.DataBean.NoticelistBean). Most of them fill only id, create_time and title; then
 * the content is fetched by id from index/appnoticeinfo, as SingleGameRechargeNoticeAdapter does.
 * The back area shows the previous screen's title (the "fromTitle" extra) and closes the screen.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.RechargeApiService;
import com.torvano.gameapp.platform.model.NoticeDetailsBean;
import com.torvano.gameapp.platform.model.NoticeListBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * <h>公告详情</h>
 */
public class NoticeDetailsActivity extends MyBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * The notice read from the "bean" extra in initData; it stays null when the extra is missing,
     * and the page then keeps its empty title, time and content.
     */
    private NoticeListBean.DataBean.NoticelistBean bean;
    /**
     * Built when the activity object is created, and used only by getNoticeInfo to fetch content
     * that the passed bean lacks.
     */
    private RechargeApiService apiService = RetrofitUtils.createService(RechargeApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        // Binding must follow setContentView, because each @BindView field is looked up in the
        // layout just set; initUI and initData both write to those fields, so they must run after
        // it.
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText(getString(R.string.notice_details_title));
        tvLeftText.setText(getLeftText());
        viewLine.setVisibility(View.VISIBLE);
        // Without LinkMovementMethod, links that Html.fromHtml turns into URLSpans would be drawn
        // but would not respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        super.initData();
        // The extra is cast directly, so a Serializable of any other type here throws
        // ClassCastException.
        bean = (NoticeListBean.DataBean.NoticelistBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            return;
        }
        tvPageTitle.setText(bean.getTitle());
        tvTime.setText(formatTime(bean.getCreate_time()));
        // Content that came with the bean is shown without a request; otherwise it is fetched by
        // id. With neither content nor id, the content area stays empty.
        if (!TextUtils.isEmpty(bean.getContent())) {
            setContent(bean.getContent());
        } else if (!TextUtils.isEmpty(bean.getId())) {
            getNoticeInfo(bean.getId());
        }
    }

    /**
     * create_time is Unix seconds as text; anything else is shown as it is.
     */
    private String formatTime(String createTime) {
        // A null or empty create_time shows as an empty time rather than reaching the conversion.
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }
        try {
            // Any exception thrown by the conversion is caught below, and the raw text is shown,
            // so a malformed value still appears on screen.
            return StringUtils.dateToStamp(createTime, "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
            return createTime;
        }
    }

    /**
     * 获取公告内容
     */
    private void getNoticeInfo(String id) {
        // The request carries a single parameter, the notice id, for example {"id": "12"}.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The call runs on the io scheduler and is observed on the main thread so setContent may
        // touch views. bindUntilEvent(DESTROY) disposes the call when the screen is destroyed, so
        // a late reply never writes to a dead view.
        apiService.appnoticeinfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<NoticeDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<NoticeDetailsBean>() {
                    @Override
                    public void onNext(NoticeDetailsBean noticeDetailsBean) {
                        // When data is null, the server's sendmsg is toasted if present, and the
                        // content stays empty.
                        if (noticeDetailsBean.getData() != null) {
                            setContent(noticeDetailsBean.getData().getContent());
                        } else if (!TextUtils.isEmpty(noticeDetailsBean.getSendmsg())) {
                            ToastUtil.showText(getApplicationContext(), noticeDetailsBean.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are left to NetObserver's own handling; the content area stays
                        // as it was.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setContent(String content) {
        // Empty content clears the text instead of being passed to Html.fromHtml.
        if (TextUtils.isEmpty(content)) {
            tvContent.setText("");
            return;
        }
        // Tags become styled spans; for example "<b>Hi</b>" shows Hi in bold.
        tvContent.setText(Html.fromHtml(content));
    }

    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        // The back area only closes this screen, returning to whichever screen started it.
        finish();
    }
}
