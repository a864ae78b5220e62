/*
 * 帮助: a dialog-style sheet (opened from 我的 - 帮助) offering the FAQ (HelpCenterActivity), the
 * feedback list (FeedBackListActivity) and a QQ chat with customer service, like the contact
 * pop-up PopConcatMe. The service QQ is MyAPPlication.qq, fetched from auth/kefu when it is not
 * known yet. Cancel or a tap on the dimmed area closes it.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.model.QQBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * One onClick serves all five clickable views and tells them apart by id.
 */
public class PopHelpActivity extends MyBaseActivity implements View.OnClickListener {

    private RelativeLayout torvano_pop_help_rel;
    private TextView torvano_pop_help_questions, torvano_pop_help_feedback, torvano_pop_help_service, torvano_pop_help_cancel;
    /**
     * Built when the activity object is created, and used only by getQQ.
     */
    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_help);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "帮助";
        torvano_pop_help_rel = (RelativeLayout) findViewById(R.id.torvano_pop_help_rel);
        torvano_pop_help_questions = (TextView) findViewById(R.id.torvano_pop_help_questions);
        torvano_pop_help_feedback = (TextView) findViewById(R.id.torvano_pop_help_feedback);
        torvano_pop_help_service = (TextView) findViewById(R.id.torvano_pop_help_service);
        torvano_pop_help_cancel = (TextView) findViewById(R.id.torvano_pop_help_cancel);
    }

    @Override
    public void initData() {
        super.initData();
        // MyAPPlication.qq is static, so a number fetched once is reused by later openings of this
        // sheet without another request.
        if (TextUtils.isEmpty(MyAPPlication.qq)) {
            getQQ();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_pop_help_rel.setOnClickListener(this);
        torvano_pop_help_questions.setOnClickListener(this);
        torvano_pop_help_feedback.setOnClickListener(this);
        torvano_pop_help_service.setOnClickListener(this);
        torvano_pop_help_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.torvano_pop_help_questions:
                jump(HelpCenterActivity.class);
                // The sheet closes after opening the FAQ, so returning from it does not land back
                // on the sheet.
                finish();
                break;
            case R.id.torvano_pop_help_feedback:
                jump(FeedBackListActivity.class);
                finish();
                break;
            case R.id.torvano_pop_help_service:
                // openQQ closes the sheet only when it actually starts the chat; on a toast the
                // sheet stays open.
                openQQ();
                break;
            case R.id.torvano_pop_help_rel:
            // torvano_pop_help_rel is the dimmed area around the sheet, so a tap outside closes it
            // just as Cancel does.
            case R.id.torvano_pop_help_cancel:
                finish();
                break;
        }
    }

    /**
     * Opens a QQ chat with the service QQ; without the QQ app, or before the number is known, a
     * toast explains why nothing opens.
     */
    private void openQQ() {
        // The installed-app check comes first, so without QQ no fetch is started.
        if (!ToastUtil.isQQClientAvailable(this)) {
            ToastUtil.showText(this, getString(R.string.no_install_qq));
            return;
        }
        if (TextUtils.isEmpty(MyAPPlication.qq)) {
            ToastUtil.showText(this, "正在获取客服信息，请稍后再试");
            // This only starts the fetch; the user must tap again once the number has arrived.
            getQQ();
            return;
        }
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + MyAPPlication.qq;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        finish();
    }

    private void getQQ() {
        // The request sends an empty parameter map.
        homeApiService.qq(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<QQBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<QQBean>() {
                    @Override
                    public void onNext(QQBean bean) {
                        // A reply without data leaves MyAPPlication.qq empty, so the next openQQ
                        // call fetches again.
                        if (bean.getData() != null) {
                            MyAPPlication.qq = bean.getData().getQq();
                        }
                    }

                    // Errors fall to NetObserver's own onError, since it is not overridden here.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
