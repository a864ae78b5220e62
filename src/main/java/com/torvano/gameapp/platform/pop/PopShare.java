/*
 * Shows the pop_share layout as a full-screen popup dropped down from the anchor view, with the
 * background dimmed to 0.5 and outside touches turned off. It returns early if the activity is
 * already being torn down. It attaches no listeners, so nothing here closes it.
 */
package com.torvano.gameapp.platform.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.example.zhouwei.library.CustomPopWindow;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.ToastUtil;

public class PopShare {
    public void showPop(Activity activity, View view, String content) {
        if(ToastUtil.activityIsDestory(activity)){
            return;
        }
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_share, null, false);
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f)
                .setOutsideTouchable(false)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();

        //显示PopWindow
        mCustomPopWindow.showAsDropDown(view);
    }
}
