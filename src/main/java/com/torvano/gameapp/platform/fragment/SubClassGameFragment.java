/*
 * Shows the games of one type as a paged list inside a pager page, with swipe-to-refresh,
 * load-more and three sort tabs. The type id and page index come from the fragment arguments. The
 * first load runs when the view is created for page 0 or a visible page, or else when a
 * ClassifcationPosEvent carrying this page's index arrives; either path sets isFirst, so later
 * events do nothing. getLabel sends the type, page and sort order and passes the reply to setData,
 * which replaces or appends rows. onRefresh, also reached from a sort tab click, resets to page 1
 * and bumps a generation counter so replies to earlier requests are ignored.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SubGameClassAdapter;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.event.ClassifcationPosEvent;
import com.torvano.gameapp.platform.model.GameTypeBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubClassGameFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    private SubGameClassAdapter subGameClassAdapter;
    /**
     * Game type sent as the "type" field of every request.
     */
    private String id;
    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);
    private int page = 1;
    protected boolean isRefresh = true;
    private View emptyView;
    /**
     * Sort order sent with every request. It is "1", "2" or "3" depending on the chosen tab and
     * starts at "1", the tv_new value.
     */
    private String sort_from = "1";
    /**
     * Index of this page in the pager, compared with ClassifcationPosEvent.pos.
     */
    private int pos;
    /**
     * True once the first load has been started, either by initDatas or by the event handler.
     */
    private boolean isFirst = false;
    /**
     * Only onRefresh bumps this. Each request keeps the value it was sent with, and its reply is
     * dropped if the two differ.
     */
    private int generation;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void classifcationPosEvent(ClassifcationPosEvent event) {
        // After the first load, this page ignores further position events, including ones for its
        // own index.
        if (isFirst) {
            return;
        }
        if (event.pos == this.pos) {
            if (!isFirst) {
                getLabel();
            }
            isFirst = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_subclass_game, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        initDatas();
        return mRoot;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // getArguments must be non-null and hold "id"; a missing "pos" reads as 0, which makes
        // this page load at once below.
        id = getArguments().getString("id");
        pos = getArguments().getInt("pos");

        subGameClassAdapter = new SubGameClassAdapter(R.layout.item_subgame_class, new ArrayList<>());
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recycler.setAdapter(subGameClassAdapter);

        refresh.setOnRefreshListener(this);
        refresh.setRefreshing(true);

        subGameClassAdapter.setOnLoadMoreListener(this);

        subGameClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), GameInfoActivity.class);
                intent.putExtra("fromTitle", "首页");
                intent.putExtra("game_id", subGameClassAdapter.getItem(position).getGameid());
                startActivity(intent);
            }
        });

        //空页面
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        TextView msg = (TextView) emptyView.findViewById(R.id.tv_msg);
        msg.setText("暂无同类游戏...");

        // Moves the spinner's start and end offsets to the two dimension values.
        refresh.setProgressViewOffset(false, getDimension(R.dimen.dp_20), getDimension(R.dimen.dp_80));
        refresh.setRefreshing(true);

        // The page the pager opens on loads now: when the pages are made after the pager was set to
        // it, no page change reaches them.
        if (pos == 0 || getUserVisibleHint()) {
            getLabel();
            isFirst = true;
        }
    }

    private void getLabel() {
        Map<String, String> maps = new HashMap<>();
        maps.put("type", id);
        maps.put("page", page + "");
        maps.put("sort_from", sort_from);
        // Captured so the callbacks can tell whether a refresh has started since this request was
        // sent; load-more keeps the same generation.
        final int requestGeneration = generation;
        homeApiService.gamelist(maps)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<GameTypeBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<GameTypeBean>() {
                    @Override
                    public void onNext(GameTypeBean gameTypeBean) {
                        if (refresh == null || requestGeneration != generation) {
                            return;
                        }
                        // A reply without data leaves the list and page unchanged; onComplete
                        // still stops the spinner.
                        if (gameTypeBean.getData() != null) {
                            setData(isRefresh, gameTypeBean.getData().getGamelist());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (refresh == null || requestGeneration != generation) {
                            return;
                        }
                        // The empty view is set on failure too, so a failed first load with no
                        // rows shows the empty message.
                        subGameClassAdapter.setEmptyView(emptyView);
                        refresh.setRefreshing(false);
                        // Only a failed load-more marks the footer as failed so it can be retried;
                        // a failed refresh just stops the spinner.
                        if (!isRefresh) {
                            subGameClassAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (refresh == null || requestGeneration != generation) {
                            return;
                        }
                        // The empty view and the spinner stop are set in onComplete, and in onError
                        // for a failed request.
                        subGameClassAdapter.setEmptyView(emptyView);
                        refresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * For example, a refresh sends page 1. A reply of 10 games sets page to 2 and keeps load-more
     * open. A load-more that returns 6 games appends them, sets page to 3 and ends load-more.
     */
    private void setData(boolean refreshData, List<GameTypeBean.DataBean.GamelistBean> data) {
        page++;
        refresh.setRefreshing(false);
        // A null list counts as zero rows, so it ends load-more.
        int size = data == null ? 0 : data.size();

        if (refreshData) {
            subGameClassAdapter.setNewData(data);
        } else {
            if (size > 0) {
                subGameClassAdapter.addData(data);
            }
        }
        // Fewer than 10 games is taken as the last page.
        if (size < 10) {
            subGameClassAdapter.loadMoreEnd();
        } else {
            subGameClassAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        // Load-more is switched off while the refresh runs, so it cannot start a request against
        // the old list.
        subGameClassAdapter.setEnableLoadMore(false);

        page = 1;
        isRefresh = true;
        // Makes any reply still pending from before this refresh stale.
        generation++;
        getLabel();
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        getLabel();
    }

    @OnClick({R.id.tv_new, R.id.tv_discount, R.id.tv_download})
    public void onViewClicked(View view) {
        // Resets all three tabs first, so only the tapped one ends up highlighted.
        setInitState();
        switch (view.getId()) {
            case R.id.tv_new:
                //最新
                tvNew.setBackgroundResource(R.drawable.shape_select_sub_class);
                tvNew.setTextColor(getIntColor(R.color.torvano_main_color));

                sort_from = "1";
                break;
            case R.id.tv_discount:
                //折扣
                tvDiscount.setBackgroundResource(R.drawable.shape_select_sub_class);
                tvDiscount.setTextColor(getIntColor(R.color.torvano_main_color));

                sort_from = "2";
                break;
            case R.id.tv_download:
                //下载
                tvDownload.setBackgroundResource(R.drawable.shape_select_sub_class);
                tvDownload.setTextColor(getIntColor(R.color.torvano_main_color));

                sort_from = "3";
                break;
        }
        // Every tab click, even on the tab already chosen, reloads from page 1.
        onRefresh();
    }

    /**
     * Puts the three sort tabs back to their unselected background and gray text.
     */
    private void setInitState() {
        tvDiscount.setBackgroundResource(R.drawable.shape_un_select_sub_class);
        tvNew.setBackgroundResource(R.drawable.shape_un_select_sub_class);
        tvDownload.setBackgroundResource(R.drawable.shape_un_select_sub_class);

        tvDiscount.setTextColor(getIntColor(R.color.classification_size_text_color_gray));
        tvDownload.setTextColor(getIntColor(R.color.classification_size_text_color_gray));
        tvNew.setTextColor(getIntColor(R.color.classification_size_text_color_gray));
    }
}
