/*
 * Shows a bottom popup listing the recharge channels of one game, given as the downlist of an
 * AgentGameBean response. Picking a row copies that channel's fields into a MidoogametopBean, the
 * type MemberRechargeActivity reads from its "data" extra. It then opens that screen with the game
 * details title as the source and closes the popup. The close icon only dismisses it.
 */
package com.torvano.gameapp.platform.pop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.RechargeListAdapter;
import com.torvano.gameapp.platform.control.MemberRechargeActivity;
import com.torvano.gameapp.platform.model.AgentGameBean;
import com.torvano.gameapp.platform.model.TopRankBean;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;

import java.util.List;

/**
 * 选择充值渠道
 */
public class PopSelectReChargeChannel {
    public void showPop(final Activity activity, View view, List<AgentGameBean.DataBean.DownlistBean> downlist) {
        if (ToastUtil.activityIsDestory(activity)) {
            return;
        }
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_recharge_list, null, false);
        // Height comes from the dp_400 dimension resource, which getDimension already returns in
        // pixels; the cast drops the fraction. The background is dimmed to 0.7, and touches
        // outside the popup are enabled.
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOutsideTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.dp_400))
                .create();
        // The popup is shown before its list is set up; the adapter and listeners are attached
        // right after, within the same call.
        mCustomPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        ImageView close = contentView.findViewById(R.id.iv_close);
        RecyclerView rvOpenService = contentView.findViewById(R.id.rv_open_service);

        rvOpenService.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        // The adapter is built on the passed downlist, so rows appear in the order the caller
        // supplies.
        final RechargeListAdapter rechargeListAdapter = new RechargeListAdapter(R.layout.item_recharge_list, downlist);
        rvOpenService.setAdapter(rechargeListAdapter);
        rechargeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AgentGameBean.DataBean.DownlistBean downlistBean = (AgentGameBean.DataBean.DownlistBean) adapter.getData().get(position);
                // Unlike the search popup, this conversion copies agentid but sets no icon,
                // publicity or game id, so the recharge screen gets only the fields set here.
                TopRankBean.DataBean.TopdataBean.MidoogametopBean gameBean = new TopRankBean.DataBean.TopdataBean.MidoogametopBean();
                gameBean.setFirstrate(downlistBean.getFirstrate());
                gameBean.setAgentcolor(downlistBean.getAgentcolor());
                gameBean.setAgentid(downlistBean.getAgentid());
                gameBean.setAppid(downlistBean.getAppid());
                gameBean.setRate(downlistBean.getRate());
                gameBean.setPartner_rate(downlistBean.getPartner_rate());
                gameBean.setAgentname(downlistBean.getAgentname());
                gameBean.setGamename(downlistBean.getGamename());
                Intent intent = new Intent(activity, MemberRechargeActivity.class);
                intent.putExtra("data", gameBean);
                // The title extra names the game details screen as the source, while the search
                // popup passes the recharge center title.
                intent.putExtra("fromTitle", activity.getString(R.string.game_details));
                activity.startActivity(intent);
                mCustomPopWindow.dissmiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
            }
        });
    }
}
