/*
 * Invite rewards (邀请奖励榜), opened with no extras from NewPersonFragment and from RedPaperActivity.
 * It lists the friends the user invited with the reward each one brought (member/invitelist, ten
 * a page, pull to refresh, load more), and its button opens the invite page (RedPaperShareActivity:
 * link, QR code, WeChat and QQ).
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.IniviteDetailsAdapter;
import com.torvano.gameapp.platform.apiService.PartnerApiService;
import com.torvano.gameapp.platform.model.IniviteListBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请奖励
 */
public class InivitePrizeActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refresh;
    private RecyclerView recycler;
    private TextView tvInivite;
    private IniviteDetailsAdapter adapter;
    /**
     * The adapter's backing list. It starts empty, so the empty view shows until the first reply
     * arrives.
     */
    private List<IniviteListBean.DataBean.InvitelistBean> datas = new ArrayList<>();
    /**
     * One Retrofit service for this screen, created along with the field.
     */
    private PartnerApiService apiService = RetrofitUtils.createService(PartnerApiService.class);
    private View emptyView;
    /**
     * True while the page being loaded replaces the list (first load and pull to refresh).
     */
    private boolean isRefresh = true;
    /**
     * The next page to ask for.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inivite_prize);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "邀请奖励";
        initActionBar(true, "邀请奖励", null);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recycler = (RecyclerView) findViewById(R.id.rv_inivite_prize);
        tvInivite = (TextView) findViewById(R.id.tv_inivite);
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new IniviteDetailsAdapter(R.layout.item_inivite_details, datas);
        recycler.setAdapter(adapter);
        // Inflated without a parent; the adapter shows it whenever its data is empty, including
        // after a refresh that returns no rows.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_img);
        ivEmpty.setImageResource(R.drawable.no_vip);
        TextView tvMsg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("暂无邀请奖励，快去邀请好友吧...");
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load runs with page 1 and isRefresh true, so the reply replaces the list.
        getDatas();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Pull to refresh and load more both end in getDatas; they differ only in the page and
        // isRefresh values they set first.
        adapter.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        tvInivite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(RedPaperShareActivity.class);
            }
        });
    }

    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        // The request itself holds only encode=1 and the page number.
        map.put("encode", "1");
        map.put("page", page + "");
        apiService.invitelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<IniviteListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<IniviteListBean>() {
                    @Override
                    public void onNext(IniviteListBean bean) {
                        // A reply with data passes its invite list to setData, which also advances
                        // the page. A reply without data leaves page unchanged, clears the list on
                        // a refresh and ends paging.
                        if (bean.getData() != null) {
                            setData(bean.getData().getInvitelist());
                        } else {
                            if (isRefresh) {
                                adapter.setNewData(new ArrayList<IniviteListBean.DataBean.InvitelistBean>());
                            }
                            // loadMoreEnd(true) hides the footer, which is used on a refresh;
                            // false shows the no-more footer under rows loaded earlier.
                            adapter.loadMoreEnd(isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The spinner is stopped here as well, because RxJava does not call
                        // onComplete after onError.
                        refresh.setRefreshing(false);
                        // Paging stops on a failure; pulling to refresh starts again.
                        adapter.loadMoreEnd(true);
                    }

                    @Override
                    public void onComplete() {
                        // Stops the pull-to-refresh spinner after a reply has been handled.
                        refresh.setRefreshing(false);
                    }
                });
    }

    private void setData(List<IniviteListBean.DataBean.InvitelistBean> data) {
        // Advanced on every reply that carries data, even when its list is empty.
        page++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces the list even with an empty page, so the empty view can show.
            adapter.setNewData(data);
        } else if (size > 0) {
            adapter.addData(data);
        }
        // Fewer than ten rows is the last page.
        if (size < 10) {
            // Example: the first load returns 10 rows, page goes from 1 to 2 and loadMoreComplete
            // lets scrolling ask for more. The next load returns 4 rows, which are appended, page
            // becomes 3 and the no-more footer shows.
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Load more is switched off so that it cannot run at the same time as the refresh.
        adapter.setEnableLoadMore(false);
        // Restarting at page 1 with isRefresh true makes setData replace the list.
        page = 1;
        isRefresh = true;
        getDatas();
    }

    @Override
    public void onLoadMoreRequested() {
        // page already holds the next page, since setData advanced it; only the mode changes here.
        isRefresh = false;
        getDatas();
    }
}
