/*
 * Lists today's game servers and starts APK downloads from them. convert binds the icon, game and
 * server names and a discount label, and a throttled tap on the download icon fetches the game's
 * agent list as what 11. The handler fills in each agent's download address and stored progress,
 * then shows the agents in a PopAgent popup. A what 12 message builds a download record, stores it
 * once per URL and starts ApkDownLoadService. The fields imageUrl, appName and itemView carry the
 * tapped row's data from the click to those replies.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.model.Agent;
import com.torvano.gameapp.platform.model.AgentS;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.Appidanddown;
import com.torvano.gameapp.platform.model.ServerListBean;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.PopAgent;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import rx.functions.Action1;

public class GameOpenServiceAdapter extends BaseQuickAdapter<ServerListBean.DataBean.TodayServerBean, BaseViewHolder> {
    AgentS agents;
    PopupWindow pop;
    Appidanddown appidanddown;
    PopAgent popAgent;
    /**
     * These three fields are set on each download tap and read later by the handler, so they hold
     * the values of the most recently tapped row.
     */
    private String imageUrl;
    private String appName;
    private View itemView;

    public GameOpenServiceAdapter(int layoutResId, @Nullable List<ServerListBean.DataBean.TodayServerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ServerListBean.DataBean.TodayServerBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        Glide.with(MyAPPlication.mContext).load(item.getImage()).into(iv_photo);
        helper.setText(R.id.tv_name, item.getGamename());
        helper.setText(R.id.tv_desc, item.getSername());
        helper.setText(R.id.tv_discount, item.getMin_rate() + "折");
        // 隐藏标签
        if (StringUtils.isNoDiscount(item.getMin_rate())) {
            helper.setVisible(R.id.layout_label, false);
        } else {
            helper.setVisible(R.id.layout_label, true);
        }

        final ImageView ivDownload = (ImageView) helper.getView(R.id.iv_download);
        // Taps are throttled to one per two seconds; the request adds the gameid and the app
        // channel as query parameters.
        RxView.clicks(ivDownload)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        imageUrl = item.getImage();
                        appName = item.getGamename();
                        String url = "stat/getgameagent?gameid=" + item.getGameid() + "&channel_id=" + MyAPPlication.channel;
                        // The row's convert view is kept as the anchor for the agent popup shown
                        // in case 11.
                        itemView = helper.getConvertView();
                        OkHttpUtils.get(mContext, AgentS.class, url, handler, 11);
                    }
                });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    agents = (AgentS) msg.obj;
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    int width = mContext.getResources().getDisplayMetrics().widthPixels;
                    List<ApkDownLoadBean> storedDownloads = LitePal.findAll(ApkDownLoadBean.class);
                    // Each agent gets the shared game name, icon and slogan from gameinfo, so the
                    // popup rows can show them.
                    for (Agent agent : agents.getAgents()) {
                        agent.setGameName(agents.getGameinfo().getName());
                        agent.setMicon(agents.getGameinfo().getMicon());
                        agent.setPublicity(agents.getGameinfo().getPublicity());
                        // A channelgame other than "0" switches to the agent's channel URL.
                        // Otherwise a down path without "http" gets the fixed download host
                        // prefix, and one that already contains "http" is kept as is.
                        if (!"0".equals(agent.getChannelgame())) {
                            agent.setDown(agent.getChannelgame_url());
                        } else {
                            if (!agent.getDown().contains("http")) {
                                agent.setDown("https://downloads.example/" + agent.getDown());
                            }
                        }
                        // A stored download with exactly the same URL restores its progress and
                        // started flag; the first match wins.
                        for (ApkDownLoadBean apkDownLoadBean : storedDownloads) {
                            if (apkDownLoadBean.getUrl().equals(agent.getDown())) {
                                agent.setProgress(apkDownLoadBean.getDownloadProgress());
                                agent.setStart(apkDownLoadBean.isStart());
                                break;
                            }
                        }
                    }
                    // PopAgent gets this same handler, the enriched agents, the screen width in
                    // pixels and the what value 6.
                    popAgent = new PopAgent(mContext, inflater, width, handler, agents.getAgents(), 6);
                    pop = popAgent.showpop(itemView);
                    break;
                case 12:
                    appidanddown = (Appidanddown) msg.obj;
                    ApkDownLoadBean apkDownLoadBean = new ApkDownLoadBean();
                    // The download URL is the fixed host prefix plus gamedown, and the shown name
                    // joins the game name from the last tap with the agent name.
                    apkDownLoadBean.setUrl("https://downloads.example/" + appidanddown.getGamedown());
                    apkDownLoadBean.setImageUrl(imageUrl);
                    apkDownLoadBean.setApkName(appName + "  " + appidanddown.getAgentname());
                    // New records start with progress 4 and the started flag set.
                    apkDownLoadBean.setDownloadProgress(4);
                    apkDownLoadBean.setStart(true);
                    List<ApkDownLoadBean> existingDownloads = LitePal.findAll(ApkDownLoadBean.class);
                    // The record is saved only if no stored download has the same URL, so repeated
                    // taps keep one stored row; the toast and the service start happen in both
                    // cases.
                    boolean isSave = false;
                    for (ApkDownLoadBean apkDownLoadBean1 : existingDownloads) {
                        if (apkDownLoadBean1.getUrl().equals(apkDownLoadBean.getUrl())) {
                            isSave = true;
                            break;
                        }
                    }
                    if (!isSave) {
                        apkDownLoadBean.save();
                    }
                    ToastUtil.showText(mContext, apkDownLoadBean.getApkName() + "开始下载");
                    Intent intent = new Intent(mContext, ApkDownLoadService.class);
                    // The bean travels as an intent extra, so ApkDownLoadService receives it even
                    // when it was not saved.
                    intent.putExtra("bean", apkDownLoadBean);
                    mContext.startService(intent);
                    break;
                default:
                    break;
            }
        }
    };
}
