/*
 * Drives a three-step partner sign-up on one screen: real-name certification, nickname setup, then
 * joining the partner program. The int status records where the user is, and the submit button's
 * click handler branches on it. Depending on status, a tap either advances panels locally or calls
 * sumbit, setNickName or applyPartner, whose response handlers set the next status. Intent extras
 * can skip ahead: an already certified user starts at the certification-result panel, and an
 * existing nickname is shown locked. Successful nickname and join requests post UpDataInfoEvent,
 * and a successful join also posts ApplyPartnerFinshEvent on the default EventBus.
 */
package com.torvano.gameapp.platform.control;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.event.ApplyPartnerFinshEvent;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.model.CommentBean;
import com.torvano.gameapp.platform.model.PartnerApplyBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.ProgressDialogUtil;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PartnerCertificationActivity extends MyBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    FrameLayout layoutBack;
    @BindView(R.id.tv_line_two)
    View tvLineTwo;
    @BindView(R.id.tv_next_step_two)
    TextView tvNextStepTwo;
    @BindView(R.id.tv_two_state)
    TextView tvTwoState;
    @BindView(R.id.v_line_one)
    View vLineOne;
    @BindView(R.id.tv_next_step_three)
    TextView tvNextStepThree;
    @BindView(R.id.tv_three_state)
    TextView tvThreeState;
    @BindView(R.id.tv_nick_prompt)
    TextView tvNickPrompt;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.layout_set_nick)
    CardView layoutSetNick;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.layout_open_parnter)
    CardView layoutOpenParnter;
    @BindView(R.id.layout_certification_state)
    CardView layoutCertificationState;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.btn_sumbit)
    Button btnSumbit;
    @BindView(R.id.layout_sumbit_certification)
    CardView layoutSumbitCertification;
    /**
     * real_status and nickName come from intent extras. An empty or missing nickName means no
     * nickname is set yet.
     */
    private String real_status;
    private String nickName;
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);;
    /**
     * Status values: 0 identity form, 1 certified and waiting for the next tap, 2 nickname entry,
     * 3 nickname already set, 4 joined, 5 certification failed.
     */
    private int status = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_partner_certification);
        ButterKnife.bind(this);
        // initData changes views bound just above, so ButterKnife.bind must run first.
        initData();
        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();

    }

    @Override
    public void initData() {
        super.initData();
        real_status = getIntent().getStringExtra("real_status");
        nickName = getIntent().getStringExtra("nickName");
        // Only the exact string "1" marks a certified user. Any other or missing value leaves
        // status 0 with the identity form showing.
        if("1".equals(real_status)){
            status = 1;
            layoutCertificationState.setVisibility(View.VISIBLE);
            btnSumbit.setText("下一步");
        }
    }

    /**
     * Only the back area and the submit button are wired; every step of the flow goes through the
     * one button.
     */
    @OnClick({R.id.layout_back, R.id.btn_sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.btn_sumbit:
                // Trace with real_status "1" and nickName "abc": the screen starts at 1. A tap
                // shows the nickname panel and sets status 2, then 3 because a nickname exists.
                // The next tap calls applyPartner, and success sets 4. A final tap opens
                // PartnerCenterActivity and closes this screen.
                if(status == 0){
                    sumbit();
                }else if(status == 1){
                    // Moving on from status 1 only swaps panels and colours the step-two
                    // indicator; no request is made.
                    layoutSetNick.setVisibility(View.VISIBLE);
                    layoutCertificationState.setVisibility(View.GONE);
                    layoutSumbitCertification.setVisibility(View.GONE);
                    btnSumbit.setText("下一步");
                    vLineOne.setBackgroundColor(getResources().getColor(R.color.black));
                    tvTwoState.setTextColor(getResources().getColor(R.color.black));
                    tvNextStepTwo.setBackgroundResource(R.drawable.shape_black_circle);
                    status = 2;
                    // An existing nickname is filled in and locked, and status jumps to 3 so the
                    // next tap skips setNickName and applies directly.
                    if(!TextUtils.isEmpty(nickName)){
                        tvNickPrompt.setText("已设置过昵称");
                        etNickName.setText(nickName);
                        etNickName.setEnabled(false);
                        etNickName.setFocusable(false);
                        status = 3;
                    }
                }else if(status == 2){
                    setNickName();
                }else if(status == 3){
                    applyPartner();
                }else if(status == 4){
                    startActivity(new Intent(getApplicationContext(),PartnerCenterActivity.class));
                    finish();
                }else if(status == 5){
                    // After a failed certification, this tap restores the form and the button's
                    // normal look and resets status to 0, so the following tap resubmits.
                    layoutCertificationState.setVisibility(View.GONE);
                    layoutSumbitCertification.setVisibility(View.VISIBLE);
                    btnSumbit.setTextColor(getResources().getColor(R.color.text_color_title));
                    btnSumbit.setBackgroundResource(R.drawable.shape_un_check_register);
                    status = 0;
                    btnSumbit.setText("提交审核");
                }
                break;
        }
    }


    private void setNickName() {
        final String enteredNickName = etNickName.getText().toString();
        // Empty input only shows a toast; no request or dialog is started.
        if(TextUtils.isEmpty(enteredNickName)){
            ToastUtil.showText(getApplicationContext(),"昵称不能为空");
            return;
        }
        final ProgressDialog progressDialog = ProgressDialogUtil.show(this, getString(R.string.sumbiting));
        Map<String, String> data = new HashMap<>();
        data.put("nickname", enteredNickName);
        data.put("encode", "1");
        // delay holds each emission back by MyAPPlication.delayTime seconds while the progress
        // dialog stays up.
        userApiService.setNickName(data)
            .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetObserver<PartnerApplyBean>() {
            @Override
            public void onNext(PartnerApplyBean partnerApplyBean) {
                // On "200" the join request starts at once without setting status to 3. On any
                // other code status stays 2, so the next tap retries the nickname. The server
                // message is toasted either way.
                if("200".equals(partnerApplyBean.getSendstatus())){
                    applyPartner();
                    EventBus.getDefault().post(new UpDataInfoEvent());
                }
                ToastUtil.showText(getApplicationContext(),partnerApplyBean.getSendmsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ProgressDialogUtil.dissmiss(progressDialog);
            }

            @Override
            public void onComplete() {
                // The dialog opened before the request is closed once the response stream
                // completes, or in onError when it fails.
                ProgressDialogUtil.dissmiss(progressDialog);
            }
        });
    }

    private void applyPartner() {
        Map<String,String> map =new HashMap<>();
        map.put("encode","1");
        // Called from status 3 and right after a successful nickname request.
        final ProgressDialog progressDialog = ProgressDialogUtil.show(this, getString(R.string.sumbiting));
        userApiService.partnerJoin(map)
            .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetObserver<PartnerApplyBean>() {
                @Override
                public void onNext(PartnerApplyBean partnerApplyBean) {
                    // Success sets status 4 and colours every step indicator. Any other code
                    // leaves status unchanged, so the same tap can be repeated.
                    if("200".equals(partnerApplyBean.getSendstatus())){
                        layoutSetNick.setVisibility(View.GONE);
                        layoutOpenParnter.setVisibility(View.VISIBLE);
                        status = 4;
                        btnSumbit.setText("开启合伙人之旅");
                        vLineOne.setBackgroundColor(getResources().getColor(R.color.black));
                        tvNextStepTwo.setBackgroundResource(R.drawable.shape_black_circle);
                        tvLineTwo.setBackgroundColor(getResources().getColor(R.color.black));
                        tvThreeState.setTextColor(getResources().getColor(R.color.black));
                        tvNextStepThree.setBackgroundResource(R.drawable.shape_black_circle);
                        EventBus.getDefault().post(new UpDataInfoEvent());
                        EventBus.getDefault().post(new ApplyPartnerFinshEvent());
                    }
                    ToastUtil.showText(getApplicationContext(),partnerApplyBean.getSendmsg());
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

    /**
     * Checks only that name and id number are non-empty before sending them; no format check is
     * made here.
     */
    private void sumbit() {
        final String name = etName.getText().toString();
        String idCard = etIdCard.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtil.showText(getApplicationContext(),"姓名不能为空");
            return;
        }
        if(TextUtils.isEmpty(idCard)){
            ToastUtil.showText(getApplicationContext(),"身份证号不能为空");
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("idcard", idCard);
        data.put("truename", name);
        data.put("encode", "1");
        final ProgressDialog progressDialog = ProgressDialogUtil.show(this, getString(R.string.sumbiting));
        userApiService.realuser(data)
            .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetObserver<CommentBean>() {
                @Override
                public void onNext(CommentBean commentBean) {
                    // Either outcome hides the form and shows the result panel. "200" moves to
                    // status 1; any other code moves to 5 with the retry styling.
                    layoutCertificationState.setVisibility(View.VISIBLE);
                    layoutSumbitCertification.setVisibility(View.GONE);
                    if("200".equals(commentBean.getSendstatus())){
                        tvState.setText("恭喜您，认证成功！");
                        btnSumbit.setText("下一步");
                        status = 1;
                    }else{
                        tvState.setText("认证未通过，请如实填写您的身份信息");
                        btnSumbit.setText("重新认证");
                        btnSumbit.setTextColor(getResources().getColor(R.color.white));
                        btnSumbit.setBackgroundResource(R.drawable.shape_ver_failure);
                        status = 5;
                    }
                    ToastUtil.showText(getApplicationContext(),commentBean.getSendmsg());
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
