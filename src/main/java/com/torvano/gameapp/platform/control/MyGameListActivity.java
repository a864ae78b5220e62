/*
 * Shows the user's game list fetched from a remote service in a pull-to-refresh list, and plays a
 * flying-ball animation toward the download icon whenever a BeizerEvent arrives. onCreate binds
 * views, registers with EventBus, then runs initData before initUI. initData creates the adapter
 * and starts the first request. That is still fine, because results are delivered on the main
 * thread only after onCreate returns, by which time initUI has turned on the spinner and inflated
 * the empty view. Every fetch, from creation or from a swipe, goes through getList and replaces
 * the whole list.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.MyGameAdapter;
import com.torvano.gameapp.platform.apiService.MyGameApiService;
import com.torvano.gameapp.platform.event.BeizerEvent;
import com.torvano.gameapp.platform.model.MyGameListBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.widget.NXHooldeView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyGameListActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_from_title)
    TextView tvFromTitle;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_load)
    ImageView ivLoad;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * Starts with an empty list; each successful fetch replaces its contents wholesale through
     * setNewData.
     */
    private MyGameAdapter adapter;
    /**
     * Placeholder inflated in initUI and attached to the adapter only when a fetch completes, so
     * it never shows before the first response.
     */
    private View empty;

    /**
     * Created once per activity instance, at field initialization, and reused by every getList
     * call.
     */
    private MyGameApiService apiService= RetrofitUtils.createService(MyGameApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_game_list);
        ButterKnife.bind(this);
        // Needed for addAction to receive BeizerEvent posts; onDestroy unregisters so a destroyed
        // activity gets no more events.
        EventBus.getDefault().register(this);
        initData();
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("我的游戏");
        viewLine.setVisibility(View.VISIBLE);
        // The spinner is turned on by hand for the initial load, since no swipe started it;
        // onComplete turns it off.
        refresh.setRefreshing(true);
        refresh.setOnRefreshListener(this);
        // Inflated with no parent, so the adapter supplies layout params when it attaches the
        // view.
        empty = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        TextView msg = (TextView) empty.findViewById(R.id.tv_msg);
        msg.setText("暂无我的游戏...");
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the same "fromTitle" extra key this activity passes on to the download screen; a
        // missing extra yields null, shown as empty text.
        tvFromTitle.setText(getIntent().getStringExtra("fromTitle"));
        adapter = new MyGameAdapter(R.layout.item_my_game, new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.bg_gray))
                .sizeResId(R.dimen.divider).build());
        // Only starts the request; the list fills later, when the delayed result is delivered on
        // the main thread.
        getList();
    }

    /**
     * Sends the encode value, holds the result back by MyAPPlication.delayTime seconds and runs
     * the call on the io scheduler. Callbacks come back on the main thread and the stream is
     * disposed at DESTROY, so they never touch views of a destroyed activity.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", MyAPPlication.encode);
        apiService.gamefavo(map)
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MyGameListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<MyGameListBean>() {

                    @Override
                    public void onNext(MyGameListBean bean) {
                        // A response without data leaves the current rows untouched, so a refresh
                        // that returns nothing keeps the old list.
                        if (bean.getData() != null) {
                            adapter.setNewData(bean.getData().getGamefavo());
                        }
                    }

                    @Override
                    public void onComplete() {
                        refresh.setRefreshing(false);
                        // Set only after a response, so the empty message appears just when the
                        // list really has no rows.
                        adapter.setEmptyView(empty);
                        // The whole list arrives in one response, so paging is marked finished at
                        // once; false keeps the end-of-list footer visible.
                        adapter.loadMoreEnd(false);
                    }
                });
    }

    /**
     * A swipe reuses getList, which replaces the list rather than appending to it.
     */
    @Override
    public void onRefresh() {
        getList();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Start and end points both come from getLocationInWindow, the frame of the decor view the
     * ball is added to. The start is the event's view and the end is ivLoad, so the ball travels
     * from the tapped item to the download icon.
     */
    @Subscribe
    public void addAction(BeizerEvent event) {
        View view = event.getView();
        //创建动画图片
        NXHooldeView hookView = new NXHooldeView(this);
        int[] loc1 = new int[2];
        view.getLocationInWindow(loc1);
        int startX = loc1[0];
        int startY = loc1[1];
        hookView.setStartPosition(new Point(startX, startY));

        //将动画图片添加到decoreview中
        ViewGroup anim_mask_layout;
        anim_mask_layout = (ViewGroup) getWindow().getDecorView();
        // Adding the ball to the decor view lets it draw above every other view in the window,
        // including the list and title bar.
        anim_mask_layout.addView(hookView);
        int[] loc2 = new int[2];
        ivLoad.getLocationInWindow(loc2);
        int endX = loc2[0];
        int endY = loc2[1];
        hookView.setEndPosition(new Point(endX, endY));
        hookView.setPath(event.getPath());
        //添加小球，开始动画
        hookView.startBeizerAnimation();

    }

    @OnClick({R.id.layout_back, R.id.iv_load})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.iv_load:
                Intent intent = new Intent(getApplicationContext(), ApkDownloadManagerActivity.class);
                // Passes the my_game string under "fromTitle", the key the download screen is
                // given for its header.
                intent.putExtra("fromTitle", getString(R.string.my_game));
                startActivity(intent);
                break;
        }
    }
}
