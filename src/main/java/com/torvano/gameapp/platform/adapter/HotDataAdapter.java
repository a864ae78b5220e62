/*
 * Binds ranked game rows and lets the user start downloading a game's package. convert fills the
 * icon, a "name(agent)" title, a combined recharge-discount label and a rank colored by position,
 * and it wires a throttled download button to downAPk. downAPk sends users with no key to login.
 * Otherwise it builds an ApkDownLoadBean, records it in LitePal once per URL, starts
 * ApkDownLoadService, posts a BeizerEvent and registers the game through saveMyGame. The handler
 * serves an agent-choice popup: message 11 builds and shows it, and message 12 starts a download
 * for the chosen agent, both reading the row values downAPk last stored.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.MyGameApiService;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.event.BeizerEvent;
import com.torvano.gameapp.platform.event.UpDataMyGameLitpalEvent;
import com.torvano.gameapp.platform.model.AddMyGameBean;
import com.torvano.gameapp.platform.model.Agent;
import com.torvano.gameapp.platform.model.AgentS;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.Appidanddown;
import com.torvano.gameapp.platform.model.TopRankBean;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.PopAgent;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import rx.functions.Action1;

public class HotDataAdapter extends BaseQuickAdapter<TopRankBean.DataBean.TopdataBean.MidoogametopBean, BaseViewHolder> {
    /**
     * These three fields are set by downAPk from the last clicked row and read later by the
     * handler's messages 11 and 12, so those messages always describe that row.
     */
    private String imageUrl;
    private String appName;
    private View itemView;

    /**
     * A single service instance is created per adapter and used only by saveMyGame.
     */
    private MyGameApiService myGameApiService = RetrofitUtils.createService(MyGameApiService.class);

    public HotDataAdapter(int layoutResId, @Nullable List<TopRankBean.DataBean.TopdataBean.MidoogametopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopRankBean.DataBean.TopdataBean.MidoogametopBean item) {

        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        GlideUtils.loadImage(item.getMicon(), ivPhoto);
        helper.setText(R.id.tv_name, item.getGamename() + "(" + item.getAgentname() + ")");

        // Each part is appended with a trailing slash and only when StringUtils.isNoDiscount
        // returns false, so either part, both parts or neither can appear.
        String discount = "";
        if (!StringUtils.isNoDiscount(item.getFirstrate())) {
            discount = "首充" + item.getFirstrate() + "/";
        }
        if (!StringUtils.isNoDiscount(item.getRate())) {
            discount += "续充" + item.getRate() + "/";
        }
        // Removes the slash left after the last part. For example, a first rate of 5 and a rate of
        // 6 give "首充5/续充6/", which becomes "首充5/续充6". When both parts are skipped, the label stays
        // empty.
        if (discount.length() > 0) {
            discount = discount.substring(0, discount.length() - 1);
        }
        helper.setText(R.id.tv_discount, discount);
        helper.setText(R.id.tv_rank, item.getTop());
        // Ranks "1" to "3" get their own colors, and any other value, including null, gets
        // text_color. The final else matters because recycled views would otherwise keep a
        // previous row's color.
        if ("1".equals(item.getTop())) {
            helper.setTextColor(R.id.tv_rank, mContext.getResources().getColor(R.color.have_deal_color));
        } else if ("2".equals(item.getTop())) {
            helper.setTextColor(R.id.tv_rank, mContext.getResources().getColor(R.color.c_FF5100));
        } else if ("3".equals(item.getTop())) {
            helper.setTextColor(R.id.tv_rank, mContext.getResources().getColor(R.color.c_FFB300));
        } else {
            helper.setTextColor(R.id.tv_rank, mContext.getResources().getColor(R.color.text_color));
        }

        // Clicks that arrive within MyAPPlication.shakeTime seconds of the last accepted click are
        // dropped, so a double tap starts only one download.
        RxView.clicks(((TextView) helper.getView(R.id.tv_download)))
                .throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        downAPk(item, helper, ivPhoto);
                    }
                });

    }

    private void downAPk(TopRankBean.DataBean.TopdataBean.MidoogametopBean item, BaseViewHolder helper, ImageView ivPhoto) {
        // An empty or null key sends the user to login with a slide-in transition. The cast
        // requires mContext to be an Activity.
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            ToastUtil.showText(mContext, mContext.getResources().getString(R.string.login_wuwan));
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        } else {
            imageUrl = item.getMicon();
            appName = item.getGamename();
            itemView = helper.getConvertView();
            ApkDownLoadBean apkDownLoadBean = new ApkDownLoadBean();
            // A down value without "http" is treated as a relative path and gets the fixed
            // download host prepended. A full URL is used unchanged.
            if (!item.getDown().contains("http")) {
                apkDownLoadBean.setUrl("https://down.gamehub.example/" + item.getDown());
            } else {
                apkDownLoadBean.setUrl(item.getDown());
            }
            apkDownLoadBean.setImageUrl(imageUrl);
            apkDownLoadBean.setAppid(item.getAppid());
            apkDownLoadBean.setApkName(item.getGamename() + "  " + item.getAgentname());
            apkDownLoadBean.setDownloadProgress(0);
            apkDownLoadBean.setStart(true);

            // Stored downloads are matched by URL. A game that is already recorded has its
            // existing row marked as started and saved, so no second row is added.
            List<ApkDownLoadBean> storedDownloads = LitePal.findAll(ApkDownLoadBean.class);
            boolean isHave = false;
            for (ApkDownLoadBean bean : storedDownloads) {
                if (bean.getUrl().equals(apkDownLoadBean.getUrl())) {
                    isHave = true;
                    bean.setStart(true);
                    bean.save();
                    break;
                }
            }
            if (!isHave) {
                apkDownLoadBean.setStart(true);
                apkDownLoadBean.save();
            }
            // The intent carries the freshly built bean with progress 0, not the stored row,
            // whether or not a record already existed.
            ToastUtil.showText(mContext, apkDownLoadBean.getApkName() + "开始下载");
            Intent mIntent = new Intent(mContext, ApkDownLoadService.class);
            mIntent.putExtra("bean", apkDownLoadBean);
            mContext.startService(mIntent);

            // Subscribers receive the row's icon view and icon URL.
            BeizerEvent beizerEvent = new BeizerEvent();
            beizerEvent.setView(ivPhoto);
            beizerEvent.setPath(item.getMicon());
            EventBus.getDefault().post(beizerEvent);
            saveMyGame(apkDownLoadBean, item);
        }
    }

    /**
     * Sends the appid and the app-wide encode value to addfavogame on an IO thread and receives
     * the result on the main thread. There it only posts UpDataMyGameLitpalEvent, and errors are
     * left to NetObserver.
     */
    private void saveMyGame(ApkDownLoadBean apkDownLoadBean, TopRankBean.DataBean.TopdataBean.MidoogametopBean item) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", item.getAppid());
        map.put("encode", MyAPPlication.encode);
        myGameApiService.addfavogame(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AddMyGameBean>() {
                    @Override
                    public void onNext(AddMyGameBean o) {
                        EventBus.getDefault().post(new UpDataMyGameLitpalEvent());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * These fields hold the state of the most recent popup and are overwritten by each message 11
     * or 12.
     */
    PopupWindow pop;
    PopAgent popAgent;
    AgentS agents;
    Appidanddown appidanddown;
    /**
     * The handler is built with the no-argument constructor, so its messages run on the looper of
     * the thread that created the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // show the agent selection popup
                case 11:
                    // For what 11, msg.obj must be an AgentS.
                    agents = (AgentS) msg.obj;
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    int width = mContext.getResources().getDisplayMetrics().widthPixels;
                    List<ApkDownLoadBean> storedDownloads = LitePal.findAll(ApkDownLoadBean.class);
                    // Copies the shared game name, icon and publicity onto each agent so the popup
                    // can render every entry on its own.
                    for (Agent agent : agents.getAgents()) {
                        agent.setGameName(agents.getGameinfo().getName());
                        agent.setMicon(agents.getGameinfo().getMicon());
                        agent.setPublicity(agents.getGameinfo().getPublicity());
                        // Any channelgame value other than "0" switches the agent to its channel
                        // URL. Otherwise a relative down path is prefixed the same way downAPk
                        // does it.
                        if (!"0".equals(agent.getChannelgame())) {
                            agent.setDown(agent.getChannelgame_url());
                        } else {
                            if (!agent.getDown().contains("http")) {
                                agent.setDown("https://down.gamehub.example/" + agent.getDown());
                            }
                        }
                        // Copies the progress and start flag from a stored download with the same
                        // URL. Agents with no stored match keep their own values.
                        for (ApkDownLoadBean bean : storedDownloads) {
                            if (bean.getUrl().equals(agent.getDown())) {
                                agent.setProgress(bean.getDownloadProgress());
                                agent.setStart(bean.isStart());
                                break;
                            }
                        }
                    }
                    // The popup receives this handler so it can post messages back. It is anchored
                    // at the itemView stored by the last downAPk call.
                    popAgent = new PopAgent(mContext, inflater, width, handler, agents.getAgents(), 6);
                    pop = popAgent.showpop(itemView);
                    break;
                // start downloading the chosen agent's package
                case 12:
                    // For what 12, msg.obj must be an Appidanddown.
                    appidanddown = (Appidanddown) msg.obj;
                    ApkDownLoadBean apkDownLoadBean = new ApkDownLoadBean();
                    // Unlike downAPk, this always prefixes the game down path, with no http check.
                    apkDownLoadBean.setUrl("https://down.gamehub.example/" + appidanddown.getGamedown());
                    apkDownLoadBean.setImageUrl(imageUrl);
                    apkDownLoadBean.setApkName(appName + "  " + appidanddown.getAgentname());
                    apkDownLoadBean.setDownloadProgress(4);
                    apkDownLoadBean.setStart(true);
                    // A bean is saved only when its URL is new. An existing row is left unchanged
                    // and is not marked as started again.
                    List<ApkDownLoadBean> existingDownloads = LitePal.findAll(ApkDownLoadBean.class);
                    boolean isHave = false;
                    for (ApkDownLoadBean bean : existingDownloads) {
                        if (bean.getUrl().equals(apkDownLoadBean.getUrl())) {
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        apkDownLoadBean.save();
                    }
                    ToastUtil.showText(mContext, apkDownLoadBean.getApkName() + "开始下载");
                    Intent mIntent = new Intent(mContext, ApkDownLoadService.class);
                    mIntent.putExtra("bean", apkDownLoadBean);
                    mContext.startService(mIntent);
                    break;
                default:
                    break;
            }
        }
    };
}
