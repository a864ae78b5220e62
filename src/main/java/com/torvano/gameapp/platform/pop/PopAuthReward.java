/*
 * Shows a full-screen popup anchored to the given view with a close icon and a button that opens
 * AuthPersonActivity and then closes the popup.
 */
package com.torvano.gameapp.platform.pop;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.zhouwei.library.CustomPopWindow;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.AuthPersonActivity;
import com.torvano.gameapp.platform.utils.ToastUtil;

public class PopAuthReward {
    public void showPop(final View view, final Activity activity) {
        // No popup is built for a destroyed activity.
        if (ToastUtil.activityIsDestory(activity)) {
            return;
        }
        View popView = activity.getLayoutInflater().inflate(R.layout.pop_auth_reward, null, false);
        // Outside touches do not dismiss it, and showAsDropDown places it relative to the anchor
        // view.
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(activity).setView(popView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setOutsideTouchable(false)
                .size(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)
                .create()
                .showAsDropDown(view);

        popView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });

        popView.findViewById(R.id.iv_auth_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, AuthPersonActivity.class));
                // The activity is started before the popup is dismissed.
                mCustomPopWindow.dissmiss();
            }
        });

    }
}
