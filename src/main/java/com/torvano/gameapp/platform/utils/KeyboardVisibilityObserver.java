/*
 * Tracks whether the soft keyboard is showing by attaching a global-layout listener to each
 * activity created after init. When an activity pauses while the flag is set, its keyboard is
 * hidden. Every watched window writes the single keyboardVisible flag, so the flag reflects
 * whichever window laid out last. init must run before the activities to be watched are created,
 * since only onActivityCreated installs the listener.
 */
package com.torvano.gameapp.platform.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 全局的软键盘观察者：记录前台页面的软键盘是否弹出；页面进入后台时收起它打开的软键盘，
 * 避免键盘留在下一个页面上
 */
public class KeyboardVisibilityObserver {

    /**
     * 可见区域比整个窗口矮这么多（按屏幕高度的比例）时算键盘弹出
     */
    private static final float KEYBOARD_RATIO = 0.15f;

    private static volatile KeyboardVisibilityObserver instance;

    private boolean keyboardVisible;
    private boolean initialized;

    private KeyboardVisibilityObserver() {
    }

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static KeyboardVisibilityObserver getInstance() {
        if (instance == null) {
            synchronized (KeyboardVisibilityObserver.class) {
                if (instance == null) {
                    instance = new KeyboardVisibilityObserver();
                }
            }
        }
        return instance;
    }

    /**
     * 在 Application.onCreate 里调用一次，重复调用不会重复注册
     */
    public void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                watch(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // When the flag from the last layout pass is set, the pausing activity's focused
                // view gives up the keyboard before the next screen appears.
                if (keyboardVisible) {
                    hideKeyboard(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The listener stays attached for the activity's lifetime and runs on every layout pass. So
     * the flag updates whenever the window resizes around the keyboard.
     */
    private void watch(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int screenHeight = decorView.getRootView().getHeight();
                // A root that is not measured yet has height 0. Returning here keeps the previous
                // flag.
                if (screenHeight <= 0) {
                    return;
                }
                // With a 2000 px root, a visible bottom of 1500 leaves 500 > 300, so the keyboard
                // counts as shown. A bottom of 1900 leaves 100, so it counts as hidden.
                keyboardVisible = screenHeight - r.bottom > screenHeight * KEYBOARD_RATIO;
            }
        });
    }

    private void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        // The flag is cleared even when there is no focused view or no InputMethodManager. The
        // next pause skips hiding unless a layout pass sets the flag again.
        keyboardVisible = false;
    }
}
