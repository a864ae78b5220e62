/*
 * Lists the APK download records stored with LitePal and lets the user start or stop all of them,
 * or pick some and delete them. The records loaded in getDatas back the adapter. Each record's
 * detState string drives the per-item delete UI: "0" outside delete mode, "1" once delete mode is
 * entered and "2" when marked, and the delete button acts only on "2". Starting goes through
 * startService with the record as an extra, while stopping and deleting post a
 * ListToDownLoadServiceEvent over EventBus. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so its two subscribers fire only while it lives.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.ApkDownloadAdapter;
import com.torvano.gameapp.platform.event.ListToDownLoadServiceEvent;
import com.torvano.gameapp.platform.event.NetEventBean;
import com.torvano.gameapp.platform.event.SetApkDelEvent;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.MD5;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

public class ApkDownloadManagerActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_del)
    LinearLayout layoutDel;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_download_cancel)
    TextView tvDownloadCancel;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    private ApkDownloadAdapter apkDownloadAdapter;
    /**
     * Replaced in getDatas by the stored records. The adapter keeps the list it was built with, so
     * reassigning this field later would not reach the rows shown.
     */
    private List<ApkDownLoadBean> apkDownLoadBeanList = new ArrayList<>();
    private View emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_download_manager);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; while registered, the bus keeps a reference to
        // this activity.
        EventBus.getDefault().register(this);
        initData();
        initUI();
    }

    @Override
    public void initData() {
        super.initData();
        ivRight.setVisibility(View.VISIBLE);
        // Must run before the adapter is constructed below, because getDatas replaces the list
        // field and the adapter keeps whichever list it is handed.
        getDatas();
        tvLeftText.setText(getIntent().getStringExtra("fromTitle"));
        apkDownloadAdapter = new ApkDownloadAdapter(R.layout.item_download_manager, apkDownLoadBeanList);
        // A long press enters delete mode exactly as the iv_right button does. It swaps the right
        // icon for the tv_right text, shows the delete bar with a count of 0 and sets every record
        // to detState "1".
        apkDownloadAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // With no records there is nothing to delete, so only a toast is shown; returning
                // true still consumes the long press.
                if (apkDownloadAdapter.getData() == null
                        || apkDownloadAdapter.getData().size() == 0) {
                    ToastUtil.showText(getApplicationContext(), "暂无下载任务");
                    return true;
                }
                ivRight.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                apkDownloadAdapter.setDel(true);
                layoutDel.setVisibility(View.VISIBLE);
                tvDownloadCancel.setText("删除" + "(0)");
                for (ApkDownLoadBean bean : apkDownloadAdapter.getData()) {
                    bean.setDetState("1");
                }
                apkDownloadAdapter.notifyDataSetChanged();
                return true;
            }
        });
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        apkDownloadAdapter.setEmptyView(emptyView);
        recycler.setAdapter(apkDownloadAdapter);
    }

    private void getDatas() {
        // Reads every stored ApkDownLoadBean row. The result replaces the field rather than
        // filling the existing list.
        apkDownLoadBeanList = LitePal.findAll(ApkDownLoadBean.class);
    }

    @Override
    public void initUI() {
        super.initUI();
        ivRight.setVisibility(View.VISIBLE);
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.line_bg).sizeResId(R.dimen.divider).build());
        tvTitle.setText("下载管理");
    }


    /**
     * Handles the title and delete-bar buttons; layout_all has its own no-argument handler below.
     */
    @OnClick({R.id.iv_right, R.id.layout_back, R.id.tv_right, R.id.tv_all_select, R.id.tv_download_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // Entering delete mode needs at least one record; on an empty list only a toast is
                // shown.
                if (apkDownloadAdapter.getData() == null
                        ||apkDownloadAdapter.getData().size() == 0
                        ) {
                    ToastUtil.showText(getApplicationContext(), "暂无下载任务");
                    return;
                }
                apkDownloadAdapter.setDel(true);
                ivRight.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                layoutDel.setVisibility(View.VISIBLE);
                tvDownloadCancel.setText("删除" + "(0)");
                for (ApkDownLoadBean bean : apkDownloadAdapter.getData()) {
                    bean.setDetState("1");
                }
                apkDownloadAdapter.notifyDataSetChanged();
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_all_select:
                // Marks every record with "2", then posts SetApkDelEvent, whose subscriber
                // recounts the marked records and updates the delete label. EventBus delivers on
                // the posting thread by default, so the label changes before this click returns.
                for (ApkDownLoadBean bean : apkDownloadAdapter.getData()) {
                    bean.setDetState("2");
                }
                apkDownloadAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new SetApkDelEvent());
                break;
            case R.id.tv_right:
                // Leaves delete mode without deleting anything: all records go back to "0" and the
                // title bar shows the icon again.
                apkDownloadAdapter.setDel(false);
                ivRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                layoutDel.setVisibility(View.GONE);
                for (ApkDownLoadBean bean : apkDownloadAdapter.getData()) {
                    bean.setDetState("0");
                }
                apkDownloadAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_download_cancel:
                ivRight.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                layoutDel.setVisibility(View.GONE);
                //通知下载服务取消下载，删除已下载文件和数据库记录
                Iterator<ApkDownLoadBean> iterator = apkDownloadAdapter.getData().iterator();
                while (iterator.hasNext()) {
                    ApkDownLoadBean bean = iterator.next();
                    if ("2".equals(bean.getDetState())) {
                        // The download folder is created if absent. A record's finished file and
                        // its partial ".apk.temp" file are both named from the MD5 of its URL, so
                        // one URL always maps to the same two paths.
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/midooDownload");
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        String filePath = file.getAbsolutePath() + "/" + MD5.getMD5(bean.getUrl()) + ".apk";
                        ListToDownLoadServiceEvent event = new ListToDownLoadServiceEvent();
                        event.setBean(bean);
                        event.setType(1);
                        EventBus.getDefault().post(event);

                        File mFile = new File(filePath);
                        if (mFile.exists()) {
                            mFile.delete();
                        }
                        String tempPath = file.getAbsolutePath() + "/" + MD5.getMD5(bean.getUrl()) + ".apk.temp";
                        File file1 = new File(tempPath);
                        if (file1.exists()) {
                            file1.delete();
                        }
                        // The entry is removed from the adapter's own list as well as from
                        // storage, so the rows shown match the database after the refresh.
                        bean.delete();
                        iterator.remove();
                    }
                }
                // Records that were not marked survive and are reset to "0" so they draw as normal
                // rows. If every record was removed, the adapter's empty view appears.
                apkDownloadAdapter.setDel(false);

                for (ApkDownLoadBean bean : apkDownloadAdapter.getData()) {
                    bean.setDetState("0");
                }
                apkDownloadAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Toggles all downloads, using layoutAll's selected flag as the current state: unselected
     * means start everything, selected means stop everything. Example: the first tap with three
     * records makes three startService calls and relabels the button to 全部停止; the next tap posts
     * three type-1 events and relabels it to 全部开始.
     */
    @OnClick(R.id.layout_all)
    public void onViewClicked() {
        if (apkDownloadAdapter.getData() == null
                || apkDownloadAdapter.getData().size() == 0) {
            ToastUtil.showText(getApplicationContext(), "暂无下载任务");
            return;
        }
        if (!layoutAll.isSelected()) {
            for (ApkDownLoadBean bean : apkDownloadAdapter.getData()) {
                bean.setStart(true);
                // Each record goes in its own Intent under the "bean" extra. Repeated startService
                // calls are delivered to the one running service instance.
                Intent intent = new Intent(getApplicationContext(), ApkDownLoadService.class);
                intent.putExtra("bean", bean);
                startService(intent);
            }
            layoutAll.setSelected(true);
            tvAll.setText("全部停止");
            ivAll.setImageResource(R.drawable.all_stop);
        } else {
            for (ApkDownLoadBean bean : apkDownloadAdapter.getData()) {
                bean.setStart(false);
                // Stopping posts the same type-1 event that the delete path posts for each removed
                // record.
                ListToDownLoadServiceEvent event = new ListToDownLoadServiceEvent();
                event.setBean(bean);
                event.setType(1);
                EventBus.getDefault().post(event);
            }
            layoutAll.setSelected(false);
            tvAll.setText("全部开始");
            ivAll.setImageResource(R.drawable.all_start);
        }
        apkDownloadAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void netEvent(NetEventBean eventBean) {
        for (ApkDownLoadBean bean : apkDownloadAdapter.getData()) {
            bean.setStart(false);
        }
        apkDownloadAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void setApkDelEvent(SetApkDelEvent event) {
        int num = 0;
        for (ApkDownLoadBean bean : apkDownloadAdapter.getData()) {
            if ("2".equals(bean.getDetState())) {
                num++;
            }
            tvDownloadCancel.setText("删除" + "(" + num + ")");
        }
    }

}
