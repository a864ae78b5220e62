/*
 * Lists all deduction vouchers in a RecyclerView, fetched once through a Retrofit
 * DiscountApiService call on an IO thread and delivered on the main thread. Tapping a voucher
 * opens GameInfoActivity with that voucher's game id, the title bar's right text opens
 * MyDiKouQuanActivity, and the back row finishes the page. Both initData, which builds the
 * adapter, and initUI run after ButterKnife binding because they use the bound recycler and title
 * views.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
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
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.HotDeductionAdapter;
import com.torvano.gameapp.platform.apiService.DiscountApiService;
import com.torvano.gameapp.platform.constants.SystemIntentConstants;
import com.torvano.gameapp.platform.model.AllvoucherlistDataBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 全部抵扣券activity
 **/
public class AllVoucherActivity extends MyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Created at field initialization, before onCreate, so it is ready when initData calls
     * getList.
     */
    private DiscountApiService apiService = RetrofitUtils.createService(DiscountApiService.class);
    private HotDeductionAdapter hotDeductionAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_voucher);
        ButterKnife.bind(this);
        initData();
        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();
        // The left label comes from the base activity's getLeftText, unlike the fixed title and
        // right label.
        tvLeftText.setText(getLeftText());
        tvTitle.setText("全部抵扣券");
        tvRight.setText("我的抵扣券");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts with an empty list so the RecyclerView can be attached before the network data
        // arrives.
        hotDeductionAdapter = new HotDeductionAdapter(R.layout.item_hot_deduction, new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(hotDeductionAdapter);
        getList();

        // Results are delivered later on the main thread, so this listener is in place before any
        // item can be shown.
        hotDeductionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view1, int position) {
                Intent intent1 = new Intent(getApplicationContext(), GameInfoActivity.class);
                // getItem reads the adapter's current data, so the position maps into the voucher
                // list last set by onNext.
                intent1.putExtra(SystemIntentConstants.GAME_ID, hotDeductionAdapter.getItem(position).getGameid());
                startJoinParamActivity(intent1);
            }
        });

    }

    /**
     * Does nothing: the list comes from a single request, and loadMoreEnd is called right after
     * it, so no further page is fetched.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Requests the full list with the app's fromtype and encode set to "1". Only a sendstatus of
     * exactly "200" fills the adapter; any other status leaves the list empty with no message.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("fromtype",MyAPPlication.fromtype);
        map.put("encode","1");
        apiService.allvoucherlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AllvoucherlistDataBean>() {
                    @Override
                    public void onNext(AllvoucherlistDataBean allvoucherlistDataBean) {
                        if ("200".equals(allvoucherlistDataBean.getSendstatus())) {
                            hotDeductionAdapter.setNewData(allvoucherlistDataBean.getData().getAllvoucherlist());
                            // The load-more listener is attached only after data arrives, and
                            // loadMoreEnd(false) then marks loading finished while keeping the
                            // end-of-list footer visible.
                            hotDeductionAdapter.setOnLoadMoreListener(AllVoucherActivity.this);
                            hotDeductionAdapter.loadMoreEnd(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @OnClick({R.id.layout_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // One handler serves both annotated ids; the right text opens the user's own vouchers, and
        // any other id is ignored.
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_right:
                startJoinParamActivity(new Intent(getApplication(), MyDiKouQuanActivity.class));
                break;
            default:
                break;
        }
    }
}
