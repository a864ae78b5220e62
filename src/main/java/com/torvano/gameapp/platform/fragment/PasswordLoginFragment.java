/*
 * Signs a user in with an account and password and, on success, stores the session and closes the
 * host activity. onCreateView binds the views, puts the saved account into the phone field and
 * subscribes to text changes on both fields; together these decide whether the login button is
 * enabled. A click on the button runs login(), which posts the form. On a reply whose send status
 * is "200", login() writes the member key and username to shared preferences, tells the
 * application it is logged in, finishes the activity with result 1 and posts an UpDataInfoEvent.
 * The other clickable view opens NewRegisterActivity in forget-password mode.
 */
package com.torvano.gameapp.platform.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.leon.channel.helper.ChannelReaderUtil;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.control.NewRegisterActivity;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.model.UserModel;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.ProgressDialogUtil;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.SharedPreferencesUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class PasswordLoginFragment extends BaseFragment {

    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.tv_forget_passowrd)
    TextView tvForgetPassowrd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Set in onCreateView and released in onDestroyView; a second unbind call throws, so the two
     * must stay paired.
     */
    Unbinder unbinder;
    /**
     * Alpha used for the login button while it is disabled; 1.0 is used once it is enabled.
     */
    private float alpha = 0.5f;
    MyAPPlication myapplication;
    /**
     * Last saved account, read from the "account" preference with an empty string as the default.
     */
    private String account;
    /**
     * Only compared with 2 in the login reply handler; nothing in this class changes it from 0.
     */
    int from = 0;
    /**
     * Created when the fragment instance is constructed, before any view exists.
     */
    private UserApiService  userApiService = RetrofitUtils.createService(UserApiService.class);

    /**
     * The inflated root is kept in mRoot and returned. The button starts dimmed and disabled, and
     * only the text listeners below can enable it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_password_login, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        // initDatas must run first so that account already holds the stored value when it is
        // written into etPhone a few lines below.
        initDatas();
        btnLogin.setAlpha(alpha);
        btnLogin.setEnabled(false);

        // Must be set before login() can run, because the login reply handler calls
        // myapplication.login().
        myapplication = (MyAPPlication) getActivity().getApplication();
        etPhone.setText(account);
        // textChanges emits the current text as soon as it is subscribed, so this check runs once
        // right away for the restored account, not only when the user types.
        RxTextView.textChanges(etPhone)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // Enabling needs both fields to pass, so a valid account alone leaves the
                        // button as it was; with an empty password this test fails and the button
                        // stays disabled from setup.
                        if (StringUtils.isAccount(etPhone.getText().toString())
                                && StringUtils.isPassword(etPassword.getText().toString())) {
                            btnLogin.setAlpha(1.0f);
                            btnLogin.setEnabled(true);
                        }
                        if (StringUtils.isAccount(etPhone.getText().toString())) {
                            etPhone.setFloatingLabelText("账号格式正确");
                            etPhone.setPrimaryColor(getResources().getColor(R.color.torvano_main_color));
                        } else {
                            btnLogin.setAlpha(alpha);
                            btnLogin.setEnabled(false);
                            etPhone.setFloatingLabelText("账号的长度应为6-20");
                            etPhone.setPrimaryColor(getResources().getColor(R.color.red));
                            // For an empty field the label is cleared but the colour stays red, so
                            // the field shows no hint text, only the red line.
                            if (charSequence.length() < 1) {
                                etPhone.setFloatingLabelText("");
                                etPhone.setPrimaryColor(getResources().getColor(R.color.red));
                            }

                        }


                    }
                });

        // Runs the same joint test as the account listener, so typing in either field can enable
        // the button.
        RxTextView.textChanges(etPassword)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if (StringUtils.isAccount(etPhone.getText().toString())
                                && StringUtils.isPassword(etPassword.getText().toString())) {
                            btnLogin.setAlpha(1.0f);
                            btnLogin.setEnabled(true);
                        }
                        // When this second check fails, the else branch disables the button again,
                        // even if the block above has just enabled it in the same call.
                        if (StringUtils.isAccount(etPassword.getText().toString())) {
                            etPassword.setFloatingLabelText("密码格式正确");
                            etPassword.setPrimaryColor(getResources().getColor(R.color.torvano_main_color));
                        } else {
                            btnLogin.setAlpha(alpha);
                            btnLogin.setEnabled(false);
                            etPassword.setFloatingLabelText("密码的长度应为6-20");
                            etPassword.setPrimaryColor(getResources().getColor(R.color.red));
                            if (charSequence.length() < 1) {
                                etPassword.setFloatingLabelText("");
                                etPassword.setPrimaryColor(getResources().getColor(R.color.red));
                            }
                        }


                    }
                });
        return mRoot;
    }

    /**
     * After unbind the bound view fields are null, so nothing may touch them until onCreateView
     * runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reads the stored account again and rewrites the phone field on each resume, so a value saved
     * while the fragment was in the background appears; this also replaces whatever the user had
     * typed there.
     */
    @Override
    public void onResume() {
        super.onResume();
        account = (String) SharedPreferencesUtils.getParam(getContext(), "account", "");
        etPhone.setText(account);
    }

    /**
     * Only loads the stored account; onCreateView calls it before it writes account into the
     * field.
     */
    @Override
    protected void initDatas() {
        super.initDatas();
        account = (String) SharedPreferencesUtils.getParam(getContext(), "account", "");

    }

    /**
     * Handles both clickable views; the binding class wires their clicks to this method.
     */
    @OnClick({R.id.tv_forget_passowrd, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_passowrd:
                Intent intent = new Intent(getContext(), NewRegisterActivity.class);
                // These extras put the register screen into forget-password mode with the given
                // title.
                intent.putExtra("forgetPassword", true);
                intent.putExtra("title", "忘记密码");
                startActivity(intent);
                hide(btnLogin);
                break;
            case R.id.btn_login:
                // login() only starts the request, so the lines after it run before any reply
                // arrives.
                login();

                ChannelReaderUtil.getChannel(MyAPPlication.mContext);
                hide(btnLogin);
                break;
        }
    }

    /**
     * Builds the form from the current text of both inputs, shows a progress dialog and sends the
     * request. channel_id is added only when the application reports a non-empty channel; with an
     * empty channel no such key is sent.
     */
    private void login() {
        ProgressDialog progressDialog = ProgressDialogUtil.show(getActivity(), getString(R.string.logining));
        Map<String, String> params = new HashMap<>();
        params.put("username", etPhone.getText().toString());
        params.put("fromflag", MyAPPlication.fromtype);
        params.put("password", etPassword.getText().toString());
        params.put("encode", "1");
        if (!TextUtils.isEmpty(MyAPPlication.getChannel())) {
            params.put("channel_id", MyAPPlication.getChannel());
        }
        // The response is held back by MyAPPlication.delayTime seconds before it is handled. The
        // network call runs on the IO scheduler, and the UI is updated on the main thread. A reply
        // that comes after the view is destroyed is dropped.
        userApiService.login(params)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserModel>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new NetObserver<UserModel>() {
                    @Override
                    public void onNext(UserModel userModel) {
                        // Only a send status of "200" counts as success; in every case, success
                        // included, the toast below shows the server's message.
                        if ("200".equals(userModel.getSendstatus())) {
                            SharedPreferences sp = MyAPPlication.mContext.getSharedPreferences("preferences",
                                    Context.MODE_PRIVATE);
                            sp.getInt("count", 0);
                            // The key and username go into the "preferences" file through this
                            // editor, with count set to 1, and are committed further down;
                            // nickname and account are written through SharedPreferencesUtils
                            // instead.
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("count", 1);
                            editor.putString("key", userModel.getData().getMemkey());
                            editor.putString("username", userModel.getData().getUsername());

                            SharedPreferencesUtils.setParam(getContext(), "nickname", userModel.getData().getUsername());
                            // Saves the account as typed, so the next initDatas or onResume shows
                            // it in the phone field.
                            SharedPreferencesUtils.setParam(MyAPPlication.mContext, "account", etPhone.getText().toString());
                            editor.commit();
                            myapplication.login();
                            if (from == 2) {

                                getActivity().setResult(1);
                                getActivity().finish();
                            } else {

                                getActivity().setResult(1);
                                getActivity().finish();
                            }
                            // The transition is set after finish so that the closing activity uses
                            // these animations.
                            getActivity().overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
                            // Posted after the editor has committed, so any subscriber that reads
                            // these preferences finds the new values written.
                            EventBus.getDefault().post(new UpDataInfoEvent());
                        }
                        ToastUtil.showText(getContext(), userModel.getSendmsg());
                    }

                    // The error first goes to NetObserver's own handling, then the dialog is
                    // closed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDialogUtil.dissmiss(progressDialog);
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is dismissed here, in onComplete, or in onError.
                        ProgressDialogUtil.dissmiss(progressDialog);
                    }

                });
    }

}
