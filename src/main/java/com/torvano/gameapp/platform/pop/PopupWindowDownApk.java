/*
 * Shows a bottom popup listing a game's download channels so the user can start or follow an APK
 * download. showPopUpWindow returns early if the activity is gone. When no user is logged in, it
 * shows a toast and opens the login screen instead of sending a request. Otherwise it fetches the
 * channel data off the main thread and passes it to show, which fills in game info, resolves each
 * download address, restores saved progress and binds the list. The instance registers with
 * EventBus on construction so posted events can close the popup or update progress rows, and
 * onDestroy unregisters it.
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
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

public class PopupWindowDownApk {
    private CustomPopWindow mCustomPopWindow;
    private GameApiService apiService = RetrofitUtils.createService(GameApiService.class);
    /**
     * Null until the first show, which the progress handler checks before iterating.
     */
    private DownLoadListAdapter downloadListAdapter;

    {
        // Registered from construction, so the subscribers below may fire before any popup has
        // been built.
        EventBus.getDefault().register(this);
    }

    public void showPopUpWindow(final Activity activity, final View v, String gameid) {
        if(ToastUtil.activityIsDestory(activity)){
            return;
        }
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            ToastUtil.showText(activity, activity.getResources().getString(R.string.login_wuwan));
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameid);
        map.put("channel_id", MyAPPlication.getChannel());
        apiService.getgameagent(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AgentGameBean>() {

                    @Override
                    public void onNext(AgentGameBean agentGameBean) {
                        // Delivered on the main thread; show checks again whether the activity
                        // survived the request.
                        show(activity, agentGameBean.getData(), v);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void show(Activity activity, AgentGameBean.DataBean dataBean, View layoutFollow) {
        if(ToastUtil.activityIsDestory(activity)){
            return;
        }

        if (dataBean.getDownlist() != null) {
            for (AgentGameBean.DataBean.DownlistBean downlistBean : dataBean.getDownlist()) {
                downlistBean.setGameName(dataBean.getGameinfo().getName());
                downlistBean.setMicon(dataBean.getGameinfo().getMicon());
                downlistBean.setPublicity(dataBean.getGameinfo().getPublicity());

                // A channelgame other than "0" uses the channel URL. Otherwise a relative path
                // without "http" is prefixed with the fixed download host, giving the address that
                // saved downloads and progress events are matched against.
                if(!("0".equals(downlistBean.getChannelgame())))
                {
                    downlistBean.setDown(downlistBean.getChannelgame_url());
                }else if(!(downlistBean.getDown().contains("http")))
                {
                    downlistBean.setDown("https://down.download-host.example/"+downlistBean.getDown());
                }

                // The saved-download table is queried once per entry, and the first URL match
                // restores that entry's progress and started state.
                List<ApkDownLoadBean> list = LitePal.findAll(ApkDownLoadBean.class);
                for(ApkDownLoadBean bean : list) {
                    if (bean.getUrl().equals(downlistBean.getDown())) {
                        downlistBean.setProgress(bean.getDownloadProgress());
                        downlistBean.setStart(bean.isStart());
                        break;
                    }
                }
            }
        }
        //显示PopupWindow
        View popView = LayoutInflater.from(activity).inflate(R.layout.pop_main_home_game_details_down_list, null, false);
        //设置是否可在外层点击取消
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(popView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .setBgDarkAlpha(0.7f)// 控制亮度
                .setOutsideTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.dp_400))//显示大小
                .create()
                .showAtLocation(layoutFollow, Gravity.BOTTOM, 0, 0);

        ImageView ivClose = (ImageView) popView.findViewById(R.id.iv_close);

        RecyclerView rvOpenService = (RecyclerView) popView.findViewById(R.id.rv_open_service);
        rvOpenService.setLayoutManager(new LinearLayoutManager(activity));

        // Unlike the favourites popup, no favourite flags are set; the adapter receives the
        // entries exactly as prepared above.
        downloadListAdapter = new DownLoadListAdapter(R.layout.item_game_down_list, dataBean.getDownlist());
        rvOpenService.setAdapter(downloadListAdapter);
        downloadListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
    }


    @Subscribe
    public void popCloseEvent(PopCloseEvent event) {
        if (mCustomPopWindow != null) {
            mCustomPopWindow.dissmiss();
        }
    }

    /**
     * Each entry whose resolved address equals the event's URL gets the reported progress and is
     * marked started, followed by a full list refresh.
     */
    @Subscribe
    public void downLoadServiceToListEvent(DownLoadServiceToListEvent event) {
        if (downloadListAdapter == null)
            return;

        for (AgentGameBean.DataBean.DownlistBean downlistBean : downloadListAdapter.getData()) {
            if (event.getBean().getUrl().equals(downlistBean.getDown())) {

                downlistBean.setProgress(event.getBean().getDownloadProgress());

                downlistBean.setStart(true);

                downloadListAdapter.notifyDataSetChanged();

            }
        }
    }


    /**
     * Pairs with the registration at construction and should be called when the owning screen is
     * destroyed.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

}
