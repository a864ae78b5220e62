/*
 * Shows a paged list of welfare application records filtered by a status string taken from the
 * fragment arguments, with pull-to-refresh and load-more. onRefresh resets page to 1 and marks the
 * load as a refresh, while onLoadMoreRequested keeps the current page. Both call getList, which
 * sends encode, status and page to the welfare list service and passes the result to setData on
 * the main thread. setData advances page after each response that has a data body, replaces or
 * appends adapter rows, and ends paging when fewer than 10 rows arrive. Tapping a row opens the
 * details activity with that row's id.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.MyWelfareListAdapter;
import com.torvano.gameapp.platform.apiService.WelFareApiService;
import com.torvano.gameapp.platform.control.WelfareDetailsActivity;
import com.torvano.gameapp.platform.model.MyWelfareListBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWelfareListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    Unbinder unbinder;
    private WelFareApiService welFareApiService = RetrofitUtils.createService(WelFareApiService.class);
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private MyWelfareListAdapter adapter;
    /**
     * Number of the next page to request: onRefresh resets it to 1 and setData increments it after
     * each response that carries data.
     */
    private int page = 1;
    /**
     * Read by onNext when the response arrives, so it reflects the most recent onRefresh or
     * onLoadMoreRequested call.
     */
    protected boolean isRefresh = true;
    private View emptyView;
    private ImageView ivEmpty;
    private TextView tvMsg;
    /**
     * The default is replaced in initDatas by the "status" argument, which is sent with every
     * request.
     */
    private String status= "0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot=inflater.inflate(R.layout.fragment_my_welfare_list,null,false);
        unbinder = ButterKnife.bind(this, mRoot);
        initDatas();
        initViews();
        // Runs after initViews so that the adapter and the refresh listener are already attached;
        // it sends the first page-1 request.
        onRefresh();
        return mRoot;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        fromTitle="申请记录";
        // Arguments must be set before the view is created, because getArguments() is dereferenced
        // here.
        status=getArguments().getString("status");
        Log.e("status",status);
        // The empty view is built once here but attached only in setData on a refresh, so it
        // cannot appear before the first response.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ivEmpty = emptyView.findViewById(R.id.iv_img);
        tvMsg = emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("很抱歉，没有找到相关游戏...");
        adapter = new MyWelfareListAdapter(R.layout.item_my_welfare_list, new ArrayList<>());
    }
    private void getList(){
        Map map = new HashMap<>();
        map.put("encode", "1");
        map.put("status",status);
        // The page number is sent as a decimal string, for example "1" for the first request.
        map.put("page", page + "");
        // The request is bound to DESTROY_VIEW, so a response that arrives after the views are
        // unbound never reaches setData.
        welFareApiService.welfarelist(map).subscribeOn(Schedulers.io()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<MyWelfareListBean>() {
            @Override
            public void onNext(MyWelfareListBean myWelfareListBean) {
                if(myWelfareListBean!=null&&myWelfareListBean.getData()!=null){
                    setData(isRefresh, myWelfareListBean.getData().getList());
                }else {
                    // Without a data body, paging stops, and the refresh spinner is stopped.
                    refresh.setRefreshing(false);
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                refresh.setRefreshing(false);
                // page is not incremented on failure, so the next load-more asks for the same page
                // again.
                adapter.loadMoreFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WelfareDetailsActivity.class);
                // position indexes the adapter's current data list, which holds ListBean rows from
                // setData.
                intent.putExtra("id",((MyWelfareListBean.DataBean.ListBean)adapter.getData().get(position)).getId());
                startJoinParamActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is not changed here, because setData already moved it to the next page after the
        // previous response.
        isRefresh = false;
        getList();
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off while page 1 is requested, so a scroll to the bottom cannot
        // start a second request during the refresh.
        adapter.setEnableLoadMore(false);
        page = 1;
        isRefresh = true;
        getList();
    }
    private void setData(boolean isRefresh, List<MyWelfareListBean.DataBean.ListBean> data) {
        // Example: a refresh requests page 1, this sets page to 2, and the next load-more requests
        // page 2.
        page++;
        refresh.setRefreshing(false);
        // A null list counts as zero rows, so it takes the end-of-list branch below.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // setNewData replaces every row; the empty view only shows when the new list is empty.
            adapter.setNewData(data);
            adapter.setEmptyView(emptyView);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }

        // 10 is used as the page size: 7 rows ends paging, while exactly 10 rows allows another
        // load, which may return 0 rows and then end paging.
        if (size < 10) {
            // Passing isRefresh as the gone flag hides the end-of-list footer when the first page
            // is already short.
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }

        refresh.setRefreshing(false);
    }
}
