/*
 * Lists the people the user has invited, page by page, with pull-to-refresh and load-more.
 * onRefresh and onLoadMoreRequested set page and isRefresh and then call getDatas, which requests
 * that page on an IO thread. setData then replaces or appends rows, advances page, and tells the
 * adapter whether more pages may follow. The invite total shown at the top comes from the "num"
 * extra, not from the list.
 */
package com.torvano.gameapp.platform.control;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class IniviteDetailsActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;

    private IniviteDetailsAdapter adapter;
    private List<IniviteListBean.DataBean.InvitelistBean> datas = new ArrayList<>();
    private PartnerApiService apiService = RetrofitUtils.createService(PartnerApiService.class);
    private String num;
    private View emptyView;
    private ImageView ivEmpty;
    private TextView tvMsg;
    /**
     * Read when a reply arrives to choose between replacing and appending rows; it starts true so
     * the first load replaces.
     */
    protected boolean isRefresh = true;
    /**
     * The next page to request; set to 1 on refresh and advanced by one after each reply that has
     * data.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out under transparent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_inivite_details);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new IniviteDetailsAdapter(R.layout.item_inivite_details, datas);
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        num = getIntent().getStringExtra("num");
        // If the extra is missing, string concatenation puts the text "null" here.
        tvNum.setText("已累计邀请" + num + "人");

        emptyView = this.getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_img);
        ivEmpty.setImageResource(R.drawable.no_vip);
        tvMsg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("暂无邀请数据...");
        adapter.setEmptyView(emptyView);
        getDatas();
        tvLeftText.setText(getLeftText());
    }

    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        map.put("page", page + "");
        // Results are observed on the main thread, and bindUntilEvent stops delivery once the
        // activity is destroyed.
        apiService.invitelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<IniviteListBean>() {
                    @Override
                    public void onNext(IniviteListBean bean) {
                        // A reply without data ends load-more without advancing page.
                        if (bean.getData() != null) {
                            setData(isRefresh, bean.getData().getInvitelist());
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Stops the refresh spinner on every completed request, including the
                        // null-data path that never reaches setData.
                        refresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        page = 1;
        isRefresh = true;
        getDatas();
    }

    private void setData(boolean isRefresh, List<IniviteListBean.DataBean.InvitelistBean> data) {
        // Example: a refresh sets page to 1, the reply moves it to 2, and the next load-more asks
        // for page 2.
        page++;
        refresh.setRefreshing(false);
        // Null rows count as zero, so they take the fewer-than-ten path below.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On refresh the rows are replaced even when the reply is empty, so the empty view can
            // appear.
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }

        // Ten rows count as a full page. A load-more reply of 10 rows calls loadMoreComplete and
        // allows another load, while 7 rows ends loading. On a refresh isRefresh is true, which
        // hides the end footer.
        if (size < 10) {//第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        refresh.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // page was already advanced by the previous reply, so only the mode needs changing.
        isRefresh = false;
        getDatas();
    }

    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        finish();
    }
}
