/*
 * A bottom-sheet dialog fragment that collects a fixed-length numeric password from its own
 * on-screen keypad. Digits and delete edit mInput. When its length reaches passwordCount, input is
 * locked, a verifying state is shown, and the callback receives the string. The caller answers
 * through setPasswordState: success reports onPasswordCorrectly and leaves input locked, while
 * failure clears and unlocks the input. onCreateView rebuilds every view and resets the input each
 * time, and onDestroyView drops the view references so late calls do nothing.
 */
package com.torvano.gameapp.platform.widget.alipay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 仿支付宝的支付密码键盘，从屏幕底部弹出：密码格、状态提示、“忘记密码？”和数字键盘。
 * 输满 passwordCount 位后回调 KeyPadCallback.onInputCompleted 并显示“正在验证...”，
 * 调用方拿到结果后调用 setPasswordState：成功显示提示并回调 onPasswordCorrectly，
 * 失败显示提示并清空输入，可以重新输入。
 */
public class PasswordKeypad extends DialogFragment implements View.OnClickListener {
    private static final String KEY_DELETE = "delete";

    /**
     * Read when the cells are built in onCreateView and on every key press, so set it before the
     * fragment is shown.
     */
    private int passwordCount = 6;
    private KeyPadCallback mCallback;
    /**
     * Holds the digits entered so far. Only its length reaches the screen, as dots.
     */
    private final StringBuilder mInput = new StringBuilder();
    /** 输满后等待验证结果期间不接受输入 */
    private boolean mInputEnabled = true;

    private TextView[] mPasswordViews;
    private ProgressBar mProgressBar;
    private TextView mStateView;
    private TextView mCloseView;
    private TextView mForgetView;

    public void setPasswordCount(int passwordCount) {
        this.passwordCount = passwordCount;
    }

    public void setCallback(KeyPadCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 显示密码验证结果。
     *
     * @param isCorrect 是否验证通过
     * @param msg       显示给用户的提示，为空时显示默认文字
     */
    public void setPasswordState(boolean isCorrect, CharSequence msg) {
        // mStateView is null before onCreateView and after onDestroyView. A result arriving then
        // is ignored, including the onPasswordCorrectly callback.
        if (mStateView == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
        // On success, input stays locked, so further key presses are ignored until the view is
        // rebuilt.
        if (isCorrect) {
            mStateView.setTextColor(Color.parseColor("#1aad19"));
            mStateView.setText(TextUtils.isEmpty(msg) ? "验证成功" : msg);
            if (mCallback != null) {
                mCallback.onPasswordCorrectly();
            }
        } else {
            mStateView.setTextColor(Color.parseColor("#ff253e"));
            mStateView.setText(TextUtils.isEmpty(msg) ? "密码错误" : msg);
            // On failure, the entry is wiped, keys accept input again and every cell goes blank.
            // The error text stays visible until the next key press.
            mInput.setLength(0);
            mInputEnabled = true;
            refreshPassword();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // No title bar, so the sheet starts with the custom title row.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not dismiss the sheet. The back key still cancels it and reaches
        // onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Full width, as tall as the content, and anchored to the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 每次显示都是新的输入
        mInput.setLength(0);
        // Also unlocks the keys, in case a previous showing ended while verifying.
        mInputEnabled = true;

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        root.addView(createTitleBar(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        root.addView(createLine(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
        boxParams.setMargins(dp(20), dp(25), dp(20), 0);
        root.addView(createPasswordBox(), boxParams);

        LinearLayout stateLayout = new LinearLayout(getContext());
        stateLayout.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(getContext());
        // The spinner and state text start hidden. onClick and setPasswordState toggle them.
        mProgressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dp(18), dp(18));
        progressParams.rightMargin = dp(6);
        stateLayout.addView(mProgressBar, progressParams);
        mStateView = new TextView(getContext());
        mStateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mStateView.setVisibility(View.GONE);
        stateLayout.addView(mStateView);
        root.addView(stateLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(30)));

        mForgetView = new TextView(getContext());
        mForgetView.setText("忘记密码？");
        mForgetView.setTextColor(Color.parseColor("#4a90e2"));
        mForgetView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mForgetView.setGravity(Gravity.END);
        mForgetView.setPadding(dp(20), 0, dp(20), dp(15));
        mForgetView.setOnClickListener(this);
        root.addView(mForgetView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        root.addView(createKeyboard(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Blanks every cell to match the input that was just reset.
        refreshPassword();
        return root;
    }

    private View createLine() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        return line;
    }

    private View createTitleBar() {
        LinearLayout titleBar = new LinearLayout(getContext());
        titleBar.setGravity(Gravity.CENTER_VERTICAL);

        mCloseView = new TextView(getContext());
        mCloseView.setText("×");
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mCloseView.setTextColor(Color.parseColor("#999999"));
        mCloseView.setGravity(Gravity.CENTER);
        mCloseView.setOnClickListener(this);
        titleBar.addView(mCloseView, new LinearLayout.LayoutParams(dp(48), LinearLayout.LayoutParams.MATCH_PARENT));

        TextView title = new TextView(getContext());
        title.setText("请输入支付密码");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        // 右侧留出与关闭按钮同宽的空白，使标题居中
        titleBar.addView(new View(getContext()), new LinearLayout.LayoutParams(dp(48), 1));
        return titleBar;
    }

    private View createPasswordBox() {
        LinearLayout box = new LinearLayout(getContext());
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(1, Color.parseColor("#cccccc"));
        box.setBackground(border);
        // One pixel of padding keeps the cells inside the one-pixel border stroke.
        box.setPadding(1, 1, 1, 1);

        // The array size is fixed from passwordCount at this moment. refreshPassword walks the
        // array, while onClick compares against the current passwordCount.
        mPasswordViews = new TextView[passwordCount];
        for (int i = 0; i < passwordCount; i++) {
            // Dividers go only between cells, so n cells get n-1 dividers.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#cccccc"));
                box.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cell.setTextColor(Color.parseColor("#333333"));
            box.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mPasswordViews[i] = cell;
        }
        return box;
    }

    private View createKeyboard() {
        LinearLayout keyboard = new LinearLayout(getContext());
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.parseColor("#d1d5db"));
        // The gray background, this one-pixel top padding and the one-pixel key margins show
        // through as grid lines between the white keys.
        keyboard.setPadding(0, 1, 0, 0);
        String[][] keys = {
                {"1", "2", "3"},
                {"4", "5", "6"},
                {"7", "8", "9"},
                {"", "0", KEY_DELETE}
        };
        for (String[] row : keys) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            for (int i = 0; i < row.length; i++) {
                String key = row[i];
                TextView keyView = new TextView(getContext());
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                keyView.setTextColor(Color.parseColor("#333333"));
                // The empty bottom-left slot gets no tag and no listener, so it does nothing and
                // matches the background.
                if (TextUtils.isEmpty(key)) {
                    keyView.setBackgroundColor(Color.parseColor("#d1d5db"));
                } else {
                    keyView.setBackgroundColor(Color.WHITE);
                    keyView.setText(KEY_DELETE.equals(key) ? "删除" : key);
                    if (KEY_DELETE.equals(key)) {
                        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                    // onClick reads this tag, which is either a digit string or KEY_DELETE. Views
                    // without a tag are ignored there.
                    keyView.setTag(key);
                    keyView.setOnClickListener(this);
                }
                LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, dp(54), 1);
                if (i > 0) {
                    keyParams.leftMargin = 1;
                }
                keyParams.bottomMargin = 1;
                rowLayout.addView(keyView, keyParams);
            }
            keyboard.addView(rowLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return keyboard;
    }

    private void refreshPassword() {
        if (mPasswordViews == null) {
            return;
        }
        for (int i = 0; i < mPasswordViews.length; i++) {
            // Shows one dot per entered digit; for example, 2 digits out of 6 show two dots and
            // four blanks.
            mPasswordViews[i].setText(i < mInput.length() ? "●" : "");
        }
    }

    @Override
    public void onClick(View v) {
        // Close and forget are handled before the lock check, so both work even while verifying.
        if (v == mCloseView) {
            if (mCallback != null) {
                mCallback.onCancel();
            }
            dismiss();
            return;
        }
        if (v == mForgetView) {
            if (mCallback != null) {
                mCallback.onForgetPassword();
            }
            return;
        }
        Object tag = v.getTag();
        // Ignores views without a String tag, and ignores every key while input is locked.
        if (!(tag instanceof String) || !mInputEnabled) {
            return;
        }
        String key = (String) tag;
        if (KEY_DELETE.equals(key)) {
            // Delete on empty input does nothing, and a digit beyond passwordCount is dropped.
            if (mInput.length() > 0) {
                mInput.deleteCharAt(mInput.length() - 1);
            }
        } else if (mInput.length() < passwordCount) {
            mInput.append(key);
        }
        // 重新输入时清掉上次的错误提示
        mStateView.setVisibility(View.GONE);
        refreshPassword();
        // Reached by the key that fills the last cell, such as the 6th digit with the default
        // count. The lock set here lasts until setPasswordState(false, ...) or until onCreateView
        // builds a new view.
        if (mInput.length() == passwordCount) {
            mInputEnabled = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setTextColor(Color.parseColor("#666666"));
            mStateView.setText("正在验证...");
            if (mCallback != null) {
                mCallback.onInputCompleted(mInput.toString());
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached through the back key, since outside taps are disabled. The close button calls
        // dismiss() instead, so it reports onCancel itself from onClick.
        super.onCancel(dialog);
        // 返回键关闭
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references makes setPasswordState and refreshPassword return early once
        // the view is gone. mInput and mCallback are kept.
        mPasswordViews = null;
        mProgressBar = null;
        mStateView = null;
        mCloseView = null;
        mForgetView = null;
    }
}
