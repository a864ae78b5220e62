package com.torvano.gameapp.platform.widget.alipay;

/**
 * PasswordKeypad 的回调。
 */
public interface KeyPadCallback {
    /**
     * 输满 passwordCount 位密码后回调，键盘进入“正在验证”状态，
     * 调用方校验后用 PasswordKeypad.setPasswordState 告知结果。
     */
    void onInputCompleted(CharSequence input);

    /**
     * 点击“忘记密码？”。
     */
    void onForgetPassword();

    /**
     * 点击关闭或返回键取消输入。
     */
    void onCancel();

    /**
     * setPasswordState(true, ...) 后回调，密码校验通过。
     */
    void onPasswordCorrectly();
}
