/*
 * Binds each download row to its ApkDownLoadBean and lets the user pause, resume, install or
 * select it for deletion. convert redraws every view from the bean's fields. It also attaches
 * click handlers that change that same bean, save its start flag to LitePal and reach
 * ApkDownLoadService through an Intent or EventBus events. Progress from the service arrives as
 * DownLoadServiceToListEvent and is copied onto the row with the same URL. The adapter is an
 * EventBus subscriber from construction until it is detached from its RecyclerView.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.event.DownLoadServiceToListEvent;
import com.torvano.gameapp.platform.event.ListToDownLoadServiceEvent;
import com.torvano.gameapp.platform.event.SetApkDelEvent;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

public class ApkDownloadAdapter extends BaseQuickAdapter<ApkDownLoadBean,BaseViewHolder>{
    /**
     * When true, tapping a row toggles its deletion selection instead of starting, pausing or
     * installing; it is switched through setDel.
     */
    private boolean isDel;


    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public ApkDownloadAdapter(int layoutResId, @Nullable List<ApkDownLoadBean> data) {
        super(layoutResId, data);
        // Registering here is what lets downLoadServiceToListEvent receive progress; the matching
        // unregister happens in onDetachedFromRecyclerView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ApkDownLoadBean item) {
        ImageView selectIv =  helper.getView(R.id.iv_select);
        TextView tv_time =  helper.getView(R.id.tv_time);
        // The start button's background and colour are reset first because rows are recycled, and
        // an earlier bind may have left the downloading style.
        helper.setBackgroundRes(R.id.tv_start,R.drawable.shape_start_dowland);
        helper.setTextColor(R.id.tv_start,mContext.getResources().getColor(R.color.text_color_title));
        // detState drives the selection icon: empty or "0" hides it, "1" shows it unselected, and
        // "2" shows it selected.
        if(TextUtils.isEmpty(item.getDetState())|| "0".equals(item.getDetState())){
            selectIv.setVisibility(View.GONE);
        }else if("1".equals(item.getDetState())){
            selectIv.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_select, R.drawable.un_select_downlaod);
        }else if("2".equals(item.getDetState())){
            selectIv.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_select, R.drawable.select_download);
        }
        helper.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only between "1" and "2", so a row whose state is "0" or empty stays
                // unchanged; SetApkDelEvent tells subscribers that the selection changed.
                if("1".equals(item.getDetState())){
                    item.setDetState("2");
                }else if("2".equals(item.getDetState())){
                    item.setDetState("1");
                }
                ApkDownloadAdapter.this.notifyDataSetChanged();
                EventBus.getDefault().post(new SetApkDelEvent());
            }
        });
        helper.setText(R.id.tv_apk_size,item.getApkSize());
        ImageView iv = helper.getView(R.id.iv_photo);
        helper.setText(R.id.tv_name,item.getApkName());
        Glide.with(mContext).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        progressBar.setProgress(item.getDownloadProgress());
        TextView tv = helper.getView(R.id.tv_size_info);
        // Speed is made visible on every bind and hidden again in the paused and finished cases
        // below, so a recycled row does not keep a stale state.
        helper.setVisible(R.id.tv_speed,true);
        // Shows downloaded/total when either value is known, e.g. "3.2M" and "12M" give
        // "3.2M/12M".
        if(!TextUtils.isEmpty(item.getDownSize())||!TextUtils.isEmpty(item.getApkSize())){
            tv.setText(item.getDownSize() + "/" + item.getApkSize());
        }
        helper.setText(R.id.tv_time,item.getRemainingTime());
        // A started row shows the pause label 暂停 with the downloading style and the current speed.
        // Otherwise it shows the resume label 继续, the paused text 已暂停 in the time slot, and no
        // speed.
        if( item.isStart()){
            helper.setText(R.id.tv_start,"暂停");
            helper.setBackgroundRes(R.id.tv_start,R.drawable.shape_downloading);
            helper.setTextColor(R.id.tv_start,mContext.getResources().getColor(R.color.text_color_title));
            helper.setText(R.id.tv_speed,item.getSpeed());
        }else{
            helper.setText(R.id.tv_start, "继续");
            helper.setVisible(R.id.tv_speed,false);
            helper.setText(R.id.tv_time,"已暂停");
            helper.setVisible(R.id.tv_speed,false);
            helper.setTextColor(R.id.tv_start,mContext.getResources().getColor(R.color.text_color_title));
        }
        // Clears the size text when neither size is known, so a recycled row shows none.
        if(TextUtils.isEmpty(item.getDownSize())&&TextUtils.isEmpty(item.getApkSize())){
            tv.setText("");
        }
        // Progress 100 overrides the states above: both the size text and the button read 安装
        // (install), the time slot reads 已完成 (completed), and speed is hidden.
        if(item.getDownloadProgress()==100){
            tv.setText("安装");
            helper.setBackgroundRes(R.id.tv_start,R.drawable.shape_start_dowland);
            helper.setTextColor(R.id.tv_start,mContext.getResources().getColor(R.color.text_color_title));
            helper.setVisible(R.id.tv_speed,false);
            helper.setText(R.id.tv_start,"安装");
            helper.setVisible(R.id.tv_speed,false);
            helper.setText(R.id.tv_time,"已完成");
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode a tap only flips the selection, as the icon handler does, and
                // returns before any download action.
                if(isDel){
                    if("1".equals(item.getDetState())){
                        item.setDetState("2");
                    }else if("2".equals(item.getDetState())){
                        item.setDetState("1");
                    }
                    EventBus.getDefault().post(new SetApkDelEvent());
                    ApkDownloadAdapter.this.notifyDataSetChanged();
                    return;
                }
                // A finished download posts DownLoadServiceToListEvent carrying this bean. This
                // adapter is itself a subscriber, so downLoadServiceToListEvent also receives it
                // and marks the row started.
                if(item.getDownloadProgress()==100){
                    DownLoadServiceToListEvent downLoadEvent =new DownLoadServiceToListEvent();
                    item.setDownloadProgress(100);
                    downLoadEvent.setBean(item);
                    helper.setText(R.id.tv_start,"");
                    EventBus.getDefault().post(downLoadEvent);
                    return;
                }
                // A stopped row starts ApkDownLoadService with the bean as the "bean" extra. It
                // then updates the views at once without a rebind and marks the bean started.
                if(!item.isStart()){
                    Intent intent = new Intent(mContext, ApkDownLoadService.class);
                    intent.putExtra("bean", item);
                    mContext.startService(intent);
                    helper.setText(R.id.tv_start, "暂停");
                    helper.setTextColor(R.id.tv_start,mContext.getResources().getColor(R.color.text_color_title));
                    helper.setText(R.id.tv_speed,item.getSpeed());
                    helper.setBackgroundRes(R.id.tv_start,R.drawable.shape_downloading);
                    item.setStart(true);
                    ToastUtil.showText(mContext,item.getApkName()+"开始下载");
                    // Loads every stored bean and saves start=true on the first one whose URL
                    // equals this row's; if none matches, nothing is stored.
                    List<ApkDownLoadBean> downloadLitepalBeanList = LitePal.findAll(ApkDownLoadBean.class);
                    for(ApkDownLoadBean bean : downloadLitepalBeanList){
                        if(bean.getUrl().equals(item.getUrl())){
                            bean.setStart(true);
                            bean.save();
                            break;
                        }
                    }
                }else{
                    // A running row is paused by posting ListToDownLoadServiceEvent with type 1
                    // and this bean. The views and the stored start flag then switch to paused,
                    // the same way as above.
                    ListToDownLoadServiceEvent event = new ListToDownLoadServiceEvent();
                    event.setBean(item);
                    event.setType(1);
                    EventBus.getDefault().post(event);
                    helper.setText(R.id.tv_start, "继续");
                    helper.setBackgroundRes(R.id.tv_start,R.drawable.shape_start_dowland);
                    helper.setTextColor(R.id.tv_start,mContext.getResources().getColor(R.color.text_color_title));
                    helper.setText(R.id.tv_time,"已暂停");
                    helper.setVisible(R.id.tv_speed,false);
                    helper.setTextColor(R.id.tv_start,mContext.getResources().getColor(R.color.text_color_title));
                    item.setStart(false);
                    List<ApkDownLoadBean> downloadLitepalBeanList = LitePal.findAll(ApkDownLoadBean.class);
                    for(ApkDownLoadBean bean : downloadLitepalBeanList){
                        if(bean.getUrl().equals(item.getUrl())){
                            bean.setStart(false);
                            bean.save();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies size, progress, downloaded size, download id, speed and remaining time from the
     * event's bean onto the first row with the same URL, marks that row started and redraws the
     * list. Since no thread mode is given, EventBus runs this on the posting thread.
     */
    @Subscribe
    public void downLoadServiceToListEvent(DownLoadServiceToListEvent event){
        List<ApkDownLoadBean> rows = getData();
        for(ApkDownLoadBean bean : rows){
            if(bean.getUrl().equals(event.getBean().getUrl())){
                bean.setApkSize(event.getBean().getApkSize());
                bean.setDownloadProgress(event.getBean().getDownloadProgress());
                bean.setDownSize(event.getBean().getDownSize());
                bean.setDownLoadId(event.getBean().getDownLoadId());
                bean.setSpeed(event.getBean().getSpeed());
                bean.setRemainingTime(event.getBean().getRemainingTime());
                bean.setStart(true);
                notifyDataSetChanged();
                break;
            }
        }
    }
    //递归删除下载下来的文件夹里的文件
    private void deleteFile(File file) {

        if (file.isDirectory()) {

            File[] files = file.listFiles();

            for (int i = 0; files != null && i < files.length; i++) {

                deleteFile(files[i]);

            }

            file.delete();

        } else {

            if (file.exists()) {

                file.delete();

            }

        }

    }

}
