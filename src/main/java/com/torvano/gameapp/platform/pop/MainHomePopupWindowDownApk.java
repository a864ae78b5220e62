/*
 * Shows a bottom popup listing the download options for one game and keeps their progress in step
 * with download events. showPopUpWindow checks the activity and the login key, then fetches the
 * game's agent data through Retrofit. On the main thread, show() gives each download entry the
 * game info, a final URL and any progress saved in LitePal, then binds the list to
 * DownLoadListAdapter. The constructor registers the instance on EventBus, so onDestroy must be
 * called to unregister it. While registered, PopCloseEvent closes the popup and
 * DownLoadServiceToListEvent updates the matching rows.
 */
package com.torvano.gameapp.platform.pop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.DownLoadListAdapter;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.event.DownLoadServiceToListEvent;
import com.torvano.gameapp.platform.event.PopCloseEvent;
import com.torvano.gameapp.platform.model.AgentGameBean;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

public class MainHomePopupWindowDownApk {


    /**
     * Replaced by each show() call. The close button and popCloseEvent act on whichever popup was
     * shown last.
     */
    private CustomPopWindow mCustomPopWindow;
    private GameApiService apiService;

    public MainHomePopupWindowDownApk() {
        apiService = RetrofitUtils.createService(GameApiService.class);
        EventBus.getDefault().register(this);
    }

    /**
     * 游戏下载列表弹窗
     */
    public void showPopUpWindow(final Activity activity, final View view, String gameId) {
        // Returns silently when the activity is gone, so no request or popup is made for it.
        if (ToastUtil.activityIsDestory(activity)) {
            return;
        }

        // An empty key counts as logged out: the user is sent to LoginActivity with a toast, and
        // no request is made.
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            ToastUtil.showText(activity, activity.getString(R.string.login_wuwan));
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("gameid", gameId);
        params.put("channel_id", MyAPPlication.getChannel());
        apiService.getgameagent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AgentGameBean>() {
                    @Override
                    public void onNext(AgentGameBean bean) {
                        // Runs on the main thread because of observeOn, which show() needs to
                        // inflate and attach views.
                        show(activity, bean.getData(), view);
                    }


                    @Override
                    public void onComplete() {

                    }
                });

    }


    private void show(Activity activity, AgentGameBean.DataBean data, View view) {
        // A null downlist skips the preparation loop, but the adapter below is still given that
        // same list.
        List<AgentGameBean.DataBean.DownlistBean> downlist = data.getDownlist();
        if (downlist != null) {
            for (AgentGameBean.DataBean.DownlistBean downlistBean : downlist) {
                downlistBean.setGameName(data.getGameinfo().getName());
                downlistBean.setMicon(data.getGameinfo().getMicon());
                downlistBean.setPublicity(data.getGameinfo().getPublicity());
                // When channelgame is "0", the entry keeps its own down value and gets a fixed
                // host prefix if the value contains no "http"; for example, "a.apk" gains the
                // prefix. Any other channelgame value replaces down with channelgame_url.
                if("0".equals(downlistBean.getChannelgame())){
                    if(!downlistBean.getDown().contains("http")){
                        downlistBean.setDown("https://download.example/"+downlistBean.getDown());
                    }
                }else{
                    downlistBean.setDown(downlistBean.getChannelgame_url());
                }

                // The URL is settled before this lookup, so saved records are compared with the
                // same string the download uses. All records are loaded again for each entry, and
                // the first record with an equal URL supplies the progress and start state.
                List<ApkDownLoadBean> apkDownLoadBeans = LitePal.findAll(ApkDownLoadBean.class);
                for (int i = 0; i < apkDownLoadBeans.size(); i++) {
                    if (apkDownLoadBeans.get(i).getUrl().equals(downlistBean.getDown())) {
                        //已有下载记录
                        downlistBean.setProgress(apkDownLoadBeans.get(i).getDownloadProgress());
                        downlistBean.setStart(apkDownLoadBeans.get(i).isStart());
                        break;
                    }
                }
            }
        }
        View popview = LayoutInflater.from(activity).inflate(R.layout.pop_game_details_down_list, null, false);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(popview)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.anim_menu_bottombar) //动画
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOutsideTouchable(true)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.dp_506))
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        ImageView iv_close = popview.findViewById(R.id.iv_close);
        TextView tv_game_name = popview.findViewById(R.id.tv_game_name);
        tv_game_name.setText(data.getGameinfo().getName());
        RecyclerView rv_open_service = popview.findViewById(R.id.rv_open_service);
        rv_open_service.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                //列表自身不滚动
                return false;
            }
        });
        RoundedImageView iv_photo = popview.findViewById(R.id.iv_photo);
        TextView tv_game_info = popview.findViewById(R.id.tv_game_info);
        Glide.with(MyAPPlication.mContext).load(data.getGameinfo().getMicon()).into(iv_photo);
        // A missing rating is written back as "0". With downloads "120" and size "50M", the line
        // then reads 评分0·下载120次·50M.
        if (TextUtils.isEmpty(data.getGameinfo().getStar_mean())) {
            data.getGameinfo().setStar_mean("0");
        }
        tv_game_info.setText("评分" + data.getGameinfo().getStar_mean() + "·下载" + data.getGameinfo().getDownloads() + "次·" + data.getGameinfo().getSize());

        // Wraps the list prepared above, so the rows show the filled-in names, final URLs and
        // saved progress.
        downloadListAdapter = new DownLoadListAdapter(R.layout.item_game_down_list, data.getDownlist());
        rv_open_service.setAdapter(downloadListAdapter);
        downloadListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
    }


    /**
     * Set only by show(), so it stays null until the first popup is built.
     */
    private DownLoadListAdapter downloadListAdapter;

    /**
     * Does nothing until a popup has been shown at least once.
     */
    @Subscribe
    public void popCloseEvent(PopCloseEvent popCloseEvent) {
        if (mCustomPopWindow != null) {
            mCustomPopWindow.dissmiss();
        }
    }


    //下载通知回调
    @Subscribe
    public void downLoadServiceToListEvent(DownLoadServiceToListEvent downLoadServiceToListEvent) {
        // Events that arrive before show() are dropped. After that, each row whose URL equals the
        // event's URL takes the event's progress, is marked started, and triggers a refresh of the
        // whole list.
        if (downloadListAdapter == null) {
            return;
        }
        List<AgentGameBean.DataBean.DownlistBean> data = downloadListAdapter.getData();
        for (AgentGameBean.DataBean.DownlistBean downlistBean : data) {
            if (downLoadServiceToListEvent.getBean().getUrl().equals(downlistBean.getDown())) {
                downlistBean.setProgress(downLoadServiceToListEvent.getBean().getDownloadProgress());
                downlistBean.setStart(true);
                downloadListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Must be called when the owner is done with this object; otherwise the EventBus registration
     * from the constructor keeps this instance receiving events.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
