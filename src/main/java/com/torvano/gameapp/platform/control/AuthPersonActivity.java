/*
 * Collects a real name and an ID card number and submits them through UserApiService.realuser for
 * identity verification. sumbit checks that both fields are non-empty and shows a progress dialog.
 * It then runs the request on the io scheduler and handles the result on the main thread. A
 * sendstatus of "200" opens AuthSuccessActivity, closes this screen and sets
 * MyAPPlication.real_status to "1"; every response's sendmsg is shown as a toast.
 */
package com.torvano.gameapp.platform.control;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.model.CommentBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.ProgressDialogUtil;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AuthPersonActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.btn_sumbit)
    Button btnSumbit;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Created once per activity instance when the field initialiser runs, before onCreate.
     */
    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_person);
        ButterKnife.bind(this);
        initData();
        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();
        tvLeftText.setText(getLeftText());
        tvTitle.setText("身份认证");
        fromTitle = getLeftText();
        // Shows the phone number held in the static MyAPPlication.phone, which this class only
        // reads.
        tvPhone.setText(MyAPPlication.phone);
    }


    private void sumbit() {
        String name = etName.getText().toString();
        String idCardStr = etIdCard.getText().toString();
        // Only empty input is rejected; no format check is made on either field here.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showText(getApplicationContext(), "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCardStr)) {
            ToastUtil.showText(getApplicationContext(), "身份证号不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Both values are sent exactly as typed, without trimming.
        map.put("idcard", idCardStr);
        map.put("truename", (name));
        map.put("encode", "1");
        ProgressDialog progressDialog = ProgressDialogUtil.show(this, getString(R.string.sumbiting));
        userApiService.realuser(map)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommentBean>() {
                    @Override
                    public void onNext(CommentBean bean) {
                        // Only status "200" counts as success. The toast below runs in every case,
                        // so the server's message is shown on success and failure alike.
                        if ("200".equals(bean.getSendstatus())) {
                            Intent intent=new Intent(getApplicationContext(),AuthSuccessActivity.class);
                            startJoinParamActivity(intent);
                            finish();
                            // finish only schedules the close, so this assignment still runs after
                            // it.
                            MyAPPlication.real_status="1";
                        }
                        ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDialogUtil.dissmiss(progressDialog);
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is dismissed in onComplete, which arrives after onNext has
                        // handled the response.
                        ProgressDialogUtil.dissmiss(progressDialog);
                    }
                });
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
}
