/*
 * Shows the feedback screen, which has two modes. When it is opened with a non-empty "content"
 * extra, it shows that existing feedback read-only, hides the submit button and marks it "等待处理".
 * Otherwise the user types text and submits it. memberadvise then posts the text with ad_type "3"
 * and encode "1". The request runs on the io scheduler after a delay of MyAPPlication.delayTime
 * seconds, and its result is handled on the main thread. A sendstatus of "200" closes the screen
 * and posts FreeBackEvent. The server's sendmsg is shown as a toast either way.
 */
package com.torvano.gameapp.platform.control;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.FreeBackEvent;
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
 *
 * 编辑意见反馈界面
 */

public class EditFeedBackActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_sumbit)
    Button btnSumbit;
    @BindView(R.id.tv_state)
    TextView tvState;
    /**
     * Built by RetrofitUtils once for each activity instance and used only by sumbit.
     */
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    /**
     * Holds the launch extra; sumbit declares a local of the same name, which hides this field.
     */
    private String content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21. On those versions the layout also extends
        // under the now transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_edit_feedback);
        // Must come after setContentView so that the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        content = getIntent().getStringExtra("content");
        // A non-empty extra means existing feedback is being viewed. INVISIBLE hides the button
        // but keeps its space in the layout.
        if (!TextUtils.isEmpty(content)) {
            etInput.setText(content);
            etInput.setEnabled(false);
            btnSumbit.setVisibility(View.INVISIBLE);
            tvState.setText("等待处理");
        }
        // initUI fills the header's left text from getLeftText.
        initData();
        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();
        tvLeftText.setText(getLeftText());
    }

    @OnClick({R.id.layout_back, R.id.btn_sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.btn_sumbit:
                sumbit();
                break;
        }
    }

    private void sumbit() {
        String content = etInput.getText().toString();
        // TextUtils.isEmpty checks only for null or zero length, so text made only of spaces
        // passes and is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showText(getApplicationContext(), "反馈的内容不能为空");
        } else {
            // The dialog shows before the request starts and is dismissed in onComplete or onError.
            final android.app.ProgressDialog progressDialog = ProgressDialogUtil.show(this, getString(R.string.sumbiting));
            Map<String,String> map = new HashMap<>();
            map.put("content",content);
            map.put("ad_type","3");
            map.put("encode", "1");
            // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
            // callback runs on a dead screen.
            userApiService.memberadvise(map)
                    .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<PartnerApplyBean>() {
                        @Override
                        public void onNext(PartnerApplyBean partnerApplyBean) {
                            // The status is compared as a string. On any value other than "200"
                            // the screen stays open with the text kept, so the user can retry.
                            if ("200".equals(partnerApplyBean.getSendstatus())) {
                                //发送成功
                                finish();
                                // finish only schedules closing the activity, so posting the event
                                // afterwards still runs.
                                EventBus.getDefault().post(new FreeBackEvent());
                            }
                            ToastUtil.showText(getApplicationContext(), partnerApplyBean.getSendmsg());

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ProgressDialogUtil.dissmiss(progressDialog);
                        }

                        @Override
                        public void onComplete() {
                            ProgressDialogUtil.dissmiss(progressDialog);
                        }
                    });
        }

    }
}
