/*
 * Shows a 240 dp bottom popup that lists the recharge accounts saved in LitePal for one game,
 * newest first. Choosing a row posts a SelectRechargeAccountEvent with that account on the default
 * EventBus and then closes the popup, so the choice reaches any subscriber to that event rather
 * than returning a value. The close icon only dismisses it.
 */
package com.torvano.gameapp.platform.pop;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.RechargeAccountAdapter;
import com.torvano.gameapp.platform.event.SelectRechargeAccountEvent;
import com.torvano.gameapp.platform.model.ReChargeAccountLitePal;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class PopupRecharge {
    public void showPop(Activity activity, View view, String gameName, String account) {

        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_qq_account_histroy, null, false);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // At density 3.0, 240 dp becomes 720 px, truncated by the cast.
        int height = (int) (240 * dm.density);
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOutsideTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, height)
                .create();
        //显示PopWindow
        mCustomPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Matches rows by exact game name. Reversing the list assumes the rows come back in
        // insertion order, which puts the most recently saved account first.
        List<ReChargeAccountLitePal> reChargeAccountLitePals = LitePal.where("gameName= ?", gameName).find(ReChargeAccountLitePal.class);
        Collections.reverse(reChargeAccountLitePals);
        final RechargeAccountAdapter rechargeAccountAdapter = new RechargeAccountAdapter(R.layout.item_qq_account_histroy, reChargeAccountLitePals);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_open_service);
        // Draws a divider line between rows, inset by dp_15 at both ends.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.dialog_line)
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.dp_15, R.dimen.dp_15)
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(rechargeAccountAdapter);
        rechargeAccountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectRechargeAccountEvent event = new SelectRechargeAccountEvent();
                // Indexes the same reversed list that was handed to the adapter, so the position
                // follows the displayed order.
                event.setAccount(reChargeAccountLitePals.get(position).getAccount());
                // The event is posted before the popup is dismissed; any subscriber to it fills in
                // the chosen account.
                EventBus.getDefault().post(event);
                mCustomPopWindow.dissmiss();
            }
        });
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
    }
}
