/*
 * Drives a list of downloadable games. convert shows each row's icon, name, recharge rates and a
 * download control whose state comes from the item's progress and start flag. Its click handler
 * starts, pauses or finishes a download. Starting does three things: it records the download in
 * LitePal by URL, launches ApkDownLoadService with the bean, and asks the server to add the game
 * to the user's games. Pausing and finishing are passed to other components as EventBus events.
 * The item is shared state: this adapter only reads its progress and start flag, and changes only
 * its download URL.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.MyGameApiService;
import com.torvano.gameapp.platform.event.BeizerEvent;
import com.torvano.gameapp.platform.event.DownLoadServiceToListEvent;
import com.torvano.gameapp.platform.event.ListToDownLoadServiceEvent;
import com.torvano.gameapp.platform.event.PopCloseEvent;
import com.torvano.gameapp.platform.event.ReLoginEvent;
import com.torvano.gameapp.platform.event.UpDataMyGameLitpalEvent;
import com.torvano.gameapp.platform.model.AddMyGameBean;
import com.torvano.gameapp.platform.model.AgentGameBean;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.GetSDpath;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 下载列表的Adapter
 */
public class DownLoadListAdapter extends BaseQuickAdapter<AgentGameBean.DataBean.DownlistBean, BaseViewHolder> {

    /**
     * One Retrofit proxy per adapter, used only by saveMyGame for the add-to-my-games request.
     */
    private MyGameApiService apiService = RetrofitUtils.createService(MyGameApiService.class);

    public DownLoadListAdapter(int layoutResId, @Nullable List<AgentGameBean.DataBean.DownlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentGameBean.DataBean.DownlistBean item) {
        final AgentGameBean.DataBean.DownlistBean agent = item;

        ImageView imageView = (ImageView) helper.getView(R.id.iv_photo);
        Glide.with(MyAPPlication.mContext).load(agent.getAgenticon()).into(imageView);

        helper.setText(R.id.tv_name, agent.getAgentname() + " - " + agent.getGamename());

        View startDownload = helper.getView(R.id.iv_start_download);

        View showLayout = helper.getView(R.id.layout_show_info);

        DonutProgress donutProgress = (DonutProgress) helper.getView(R.id.donut_progress);

        helper.setText(R.id.tv_discount, "首充" + agent.getFirstrate() + "/续充" + agent.getRate());

        // The donut is updated only for non-zero progress. The branches below choose the icon and
        // which of the two layouts is visible.
        if (agent.getProgress() != 0) {
            donutProgress.setProgress(agent.getProgress());

        }
        // The state is chosen in order. Progress 100 shows the start icon and hides the progress
        // layout. Otherwise a started item shows the downloading icon. An unstarted item with
        // progress 1 to 99 shows the continue icon. Anything else, such as 0, shows the start
        // icon. For example, progress 40 with start false gives the continue icon and the visible
        // progress layout.
        if (agent.getProgress() == 100) {
            helper.setImageResource(R.id.iv_download, R.drawable.start_download);
            startDownload.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
        } else {

            if (agent.isStart()) {
                helper.setImageResource(R.id.iv_download, R.drawable.downloading);
                startDownload.setVisibility(View.GONE);
                showLayout.setVisibility(View.VISIBLE);
            } else {

                if (0 < agent.getProgress() && agent.getProgress() < 100) {
                    helper.setImageResource(R.id.iv_download, R.drawable.continue_download);
                    donutProgress.setProgress(agent.getProgress());
                    startDownload.setVisibility(View.GONE);
                    showLayout.setVisibility(View.VISIBLE);
                } else {
                    helper.setImageResource(R.id.iv_download, R.drawable.start_download);
                    startDownload.setVisibility(View.VISIBLE);
                    showLayout.setVisibility(View.GONE);
                }
            }
        }
        helper.setOnClickListener(R.id.layout_start_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty MyAPPlication.key counts as logged out. The handler posts a relogin
                // request and a popup close, then returns before any download work.
                if (TextUtils.isEmpty(MyAPPlication.key)) {

                    EventBus.getDefault().post(new ReLoginEvent());

                    EventBus.getDefault().post(new PopCloseEvent());
                    return;
                }

                boolean isRepeat = false;

                //未开始且未下载完成时开始下载
                if (!agent.isStart() && agent.getProgress() < 100) {

                    // Start branch. It runs when the item is not started and below 100, which
                    // includes a paused download with partial progress, so a resume also goes
                    // through here.
                    ApkDownLoadBean bean = new ApkDownLoadBean();
                    // A path without "http" gets the default download host prefix. The item itself
                    // is changed, so later binds and clicks see the full URL. The pause and finish
                    // branches build their URL by the same rule.
                    if (!agent.getDown().contains("http")) {
                        agent.setDown("https://down.gamehost.example/" + agent.getDown());
                    }

                    bean.setUrl(agent.getDown());
                    bean.setImageUrl(agent.getMicon());
                    bean.setApkName(agent.getGameName() + "  " + agent.getAgentname());
                    bean.setDownloadProgress(0);
                    bean.setStart(true);
                    bean.setAppid(agent.getAppid());
                    bean.setAgentcolor(agent.getAgentcolor());
                    bean.setRate(agent.getRate());
                    agent.setFirstrate(agent.getFirstrate());

                    // The add-to-my-games request is asynchronous, so the local record and the
                    // service start below do not wait for it.
                    saveMyGame(bean, agent);


                    // Keeps at most one LitePal record per URL. An existing match is flagged as
                    // started and saved, and the new bean is saved only when no match exists.
                    List<ApkDownLoadBean> list = LitePal.findAll(ApkDownLoadBean.class);

                    for (ApkDownLoadBean downLoadBean : list) {

                        if (downLoadBean.getUrl().equals(bean.getUrl())) {
                            downLoadBean.setStart(true);
                            downLoadBean.save();
                            isRepeat = true;

                            break;
                        }
                    }

                    if (!isRepeat) {
                        bean.setStart(true);
                        bean.save();
                    }

                    ToastUtil.showText(mContext, bean.getApkName() + "开始下载");
                    // The service receives the bean as an Intent extra, which requires
                    // ApkDownLoadBean to be Serializable or Parcelable.
                    Intent intent = new Intent(mContext, ApkDownLoadService.class);
                    intent.putExtra("bean", bean);
                    mContext.startService(intent);
                    helper.setImageResource(R.id.iv_download, R.drawable.downloading);

                    // BeizerEvent carries the row's icon view and the game icon path to whatever
                    // subscribes on the default bus.
                    BeizerEvent beizerEvent = new BeizerEvent();
                    beizerEvent.setView(imageView);
                    beizerEvent.setPath(agent.getMicon());
                    EventBus.getDefault().post(beizerEvent);

                    // For agent "TT", four directories under the SD path are deleted. Each is
                    // named by the appid without its first two characters, so appid "ab1234"
                    // removes entries named "1234". An appid shorter than two characters makes
                    // substring throw.
                    if ("TT".equals(agent.getAgentname())) {

                        File file = new File(GetSDpath.getpath() + "/TTGameSDK/" + agent.getAppid().substring(2, agent.getAppid().length()));
                        Log.e("ISAGENT1", agent.getAppid().substring(2, agent.getAppid().length()) + "--" + agent.getAgentname());
                        // Each delete is guarded by isInside, so an appid remainder such as "../x"
                        // that resolves outside the named directory deletes nothing.
                        if (isInside(GetSDpath.getpath() + "/TTGameSDK/", file)) {
                            deleteFile(file);
                        }

                        File file1 = new File(GetSDpath.getpath() + "/TTGameSDK/channel/" + agent.getAppid().substring(2, agent.getAppid().length()));
                        Log.e("ISAGENT1", agent.getAppid().substring(2, agent.getAppid().length()) + "--" + agent.getAgentname());
                        if (isInside(GetSDpath.getpath() + "/TTGameSDK/channel/", file1)) {
                            deleteFile(file1);
                        }

                        File file3 = new File(GetSDpath.getpath() + "/TTGameSDK/xtt_sdk/" + agent.getAppid().substring(2, agent.getAppid().length()));
                        Log.e("ISAGENT1", agent.getAppid().substring(2, agent.getAppid().length()) + "--" + agent.getAgentname());
                        if (isInside(GetSDpath.getpath() + "/TTGameSDK/xtt_sdk/", file3)) {
                            deleteFile(file3);
                        }

                        File file4 = new File(GetSDpath.getpath() + "/TTGameSDK/xtt_sdk/channel/" + agent.getAppid().substring(2, agent.getAppid().length()));
                        Log.e("ISAGENT1", agent.getAppid().substring(2, agent.getAppid().length()) + "--" + agent.getAgentname());
                        if (isInside(GetSDpath.getpath() + "/TTGameSDK/xtt_sdk/channel/", file4)) {
                            deleteFile(file4);
                        }

                    }


                } else if ((agent.isStart() && agent.getProgress() < 100)) {
                    // Pause branch. It rebuilds the URL without changing the item and marks the
                    // matching stored record as not started. It then copies that record's
                    // downLoadId into the bean and posts it with type 1 on a
                    // ListToDownLoadServiceEvent. If no stored record matches, no event is posted.
                    ToastUtil.showText(mContext, agent.getGameName() + "暂停下载");
                    helper.setImageResource(R.id.iv_download, R.drawable.continue_download);
                    ApkDownLoadBean bean = new ApkDownLoadBean();
                    bean.setStart(false);

                    if (agent.getDown().contains("http")) {
                        bean.setUrl(agent.getDown());
                    } else {
                        bean.setUrl("https://down.gamehost.example/" + agent.getDown());
                    }

                    ListToDownLoadServiceEvent event = new ListToDownLoadServiceEvent();
                    EventBus.getDefault().post(new PopCloseEvent());
                    List<ApkDownLoadBean> list = LitePal.findAll(ApkDownLoadBean.class);
                    for (ApkDownLoadBean downLoadBean : list) {
                        if (downLoadBean.getUrl().equals(bean.getUrl())) {
                            downLoadBean.setStart(false);
                            downLoadBean.save();
                            bean.setDownLoadId(downLoadBean.getDownLoadId());

                            event.setBean(bean);
                            event.setType(1);
                            EventBus.getDefault().post(event);
                            break;
                        }
                    }

                } else if (agent.getProgress() == 100) {

                    // Finish branch. It posts a DownLoadServiceToListEvent carrying the URL and
                    // progress 100 for whichever subscriber handles a completed download.
                    DownLoadServiceToListEvent downLoadServiceToListEvent = new DownLoadServiceToListEvent();

                    ApkDownLoadBean bean = new ApkDownLoadBean();

                    if (agent.getDown().contains("http")) {
                        bean.setUrl(agent.getDown());
                    } else {
                        bean.setUrl("https://down.gamehost.example/" + agent.getDown());
                    }

                    bean.setDownloadProgress(agent.getProgress());

                    downLoadServiceToListEvent.setBean(bean);

                    EventBus.getDefault().post(downLoadServiceToListEvent);

                }
                // Posted after each of the three branches and after a click that matches none, so
                // the popup is asked to close whatever the click did.
                EventBus.getDefault().post(new PopCloseEvent());
            }
        });

        // A failure while loading the agent image is printed and swallowed, so the rest of the
        // bind still runs.
        try {
            ImageView imageView2 = helper.getView(R.id.item_game_agent_img);
            Glide.with(mContext).load(agent.getAgenticon()).into(imageView2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        float[] outerRadian = new float[]{6, 6, 6, 6, 6, 6, 6, 6};
        float[] innerRadian = new float[]{6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f};
        ShapeDrawable bgDrawable = new ShapeDrawable(new RoundRectShape(outerRadian, new RectF(0, 0, 0, 0), innerRadian));
        // The empty-string check also lets null through, so the null check is what keeps
        // parseColor from receiving null. parseColor throws IllegalArgumentException on text it
        // cannot read as a colour.
        if (!"".equals(agent.getAgentcolor()) && agent.getAgentcolor() != null) {
            bgDrawable.getPaint().setColor(Color.parseColor(agent.getAgentcolor()));
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before the comparison. Appending the
     * separator stops a sibling such as "TTGameSDK2" from matching the base "TTGameSDK", and makes
     * the base itself count as outside. An IOException returns false, so nothing is deleted.
     */
    private boolean isInside(String basePath, File file) {
        try {
            String base = new File(basePath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Depth-first, because File.delete fails on a non-empty directory, so children must go before
     * their parent. A null listFiles result skips the children, and the delete results are not
     * checked.
     */
    private void deleteFile(File file) {

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }

    }

    /**
     * Sends the bean's appid and MyAPPlication.encode to addfavogame on an io thread and handles
     * the result on the main thread. Any onNext posts UpDataMyGameLitpalEvent, whatever the
     * response body contains.
     */
    private void saveMyGame(final ApkDownLoadBean bean, final AgentGameBean.DataBean.DownlistBean downlistBean) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", bean.getAppid());
        map.put("encode", MyAPPlication.encode);

        apiService.addfavogame(map)
                .subscribeOn(Schedulers.io())    //订阅事件发生的线程
                .observeOn(AndroidSchedulers.mainThread())  //观察者回调的线程
                .subscribe(new NetObserver<AddMyGameBean>() {
                    @Override
                    public void onNext(AddMyGameBean addMyGameBean) {
                        EventBus.getDefault().post(new UpDataMyGameLitpalEvent());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
