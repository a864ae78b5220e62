/*
 * Sets the member's nickname, which can be set only once (MyInfoActivity opens this screen only
 * while the nickname is still empty). The name goes to member/editmemberinfo through
 * UserApiService.setNickName, as in PartnerCertificationActivity. On "200" it posts
 * UpDataInfoEvent so the "me" tab reloads, and closes; MyInfoActivity reloads itself on resume.
 */
package com.torvano.gameapp.platform.control;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.model.PartnerApplyBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.ProgressDialogUtil;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置昵称
 */
public class SetNikeActivity extends MyBaseActivity {

    private EditText et_nike;
    private Button btn_nike_save;
    /**
     * One service proxy per activity instance, created when the field is initialised, before
     * onCreate runs.
     */
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nike);
        fromTitle = "设置昵称";
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        et_nike = (EditText) findViewById(R.id.et_nike);
        btn_nike_save = (Button) findViewById(R.id.btn_nike_save);
    }

    @Override
    public void initData() {
        super.initData();
        initActionBar(true, "设置昵称", null);
    }

    @Override
    public void setListener() {
        super.setListener();
        btn_nike_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(v);
                setNickName();
            }
        });
    }

    private void setNickName() {
        // Trimmed first, so input made only of spaces counts as empty and is rejected with a
        // toast; no request is sent and no dialog is shown.
        final String nickName = et_nike.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showText(getApplicationContext(), "昵称不能为空");
            return;
        }
        // The dialog opens only after validation passes, and is closed in onError or onComplete.
        final ProgressDialog progressDialog = ProgressDialogUtil.show(this, getString(R.string.sumbiting));
        Map<String, String> data = new HashMap<>();
        data.put("nickname", nickName);
        // The "encode" flag is sent as "1" alongside the nickname on every request.
        data.put("encode", "1");
        // The response is held for MyAPPlication.delayTime seconds before it is delivered; the
        // network work runs on an io thread, callbacks arrive on the main thread, and the
        // subscription is disposed at DESTROY, so no callback touches a destroyed activity.
        userApiService.setNickName(data)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PartnerApplyBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<PartnerApplyBean>() {
                    @Override
                    public void onNext(PartnerApplyBean partnerApplyBean) {
                        // The server's message is shown whatever the status; only the exact string
                        // "200" counts as success, and on any other status the screen stays open
                        // for another try.
                        ToastUtil.showText(getApplicationContext(), partnerApplyBean.getSendmsg());
                        if ("200".equals(partnerApplyBean.getSendstatus())) {
                            // The event is posted before finish so subscribers see it even though
                            // this screen is closing.
                            EventBus.getDefault().post(new UpDataInfoEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the dialog is
                        // closed, because onComplete is not called after an error.
                        super.onError(e);
                        ProgressDialogUtil.dissmiss(progressDialog);
                    }

                    @Override
                    public void onComplete() {
                        // On success finish has already been requested in onNext; the dialog is
                        // still dismissed here so it does not outlive the activity's window.
                        ProgressDialogUtil.dissmiss(progressDialog);
                    }
                });
    }
}
