/*
 * Shows a coupon panel as a full-width, 666 dp tall popup anchored to the bottom of the given
 * view, with the background dimmed and a scale animation. Tapping the panel closes it, and tapping
 * its use button opens the recharge center first and then closes it. Nothing is shown if the
 * activity is already being torn down.
 */
package com.torvano.gameapp.platform.pop;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.zhouwei.library.CustomPopWindow;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.ReChargeCenterActivity;
import com.torvano.gameapp.platform.utils.ToastUtil;

public class PopCoupon {
    public void showPop(View view, final Activity activity){
        if(ToastUtil.activityIsDestory(activity)){
            return;
        }
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_coupon, null, false);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Converts 666 dp to pixels by the screen density; at a density of 3.0 this is 1998 px,
        // and the cast truncates any fraction.
        int height = (int) (666 * dm.density);

        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, height)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.anim_menu_scale_enter_exit)
                .enableBackgroundDark(true)
                .create();

        mCustomPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The listener sits on the root content view, so a tap on any part of the panel whose
        // child does not handle the click itself dismisses the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
        contentView.findViewById(R.id.tv_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recharge center is started before the popup is dismissed; both handlers
                // close the same window through the captured final reference.
                activity.startActivity(new Intent(activity, ReChargeCenterActivity.class));
                mCustomPopWindow.dissmiss();
            }
        });
    }
}
