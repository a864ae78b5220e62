/*
 * Builds the home screen of the training module: a title bar with an order-list link, and a
 * two-column grid of goods with a banner carousel as its header. One index request, sent from
 * initUI, fills both. Its nested goods groups are flattened into the grid, and its carousel
 * entries feed the banner. Tapping a grid item or a banner slide opens TrainGoodDetailsActivity
 * with that entry's adurl. When the request completes, the refresh spinner stops and
 * pull-to-refresh is switched off, so the screen loads once per activity instance.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.TrainMainAdapter;
import com.torvano.gameapp.platform.apiService.TrainApiService;
import com.torvano.gameapp.platform.model.TrainBannerBean;
import com.torvano.gameapp.platform.model.TrainShopIndexBean;
import com.torvano.gameapp.platform.utils.GridDividerItemDecoration;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.stx.xhb.xbanner.XBanner;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 代练模块首页
 */
public class TrainMainActivity extends MyBaseActivity {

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
     * Banner view taken from the header layout each time initBanner runs; it stays null until the
     * first index response arrives.
     */
    private XBanner mBanner;
    /**
     * Carousel entries from the index response, kept in server order so a banner click position
     * can index straight into them. Entries are appended on every response and never cleared.
     */
    private List<TrainShopIndexBean.DataBeanX.CarouselBean> bannersDatas = new ArrayList<>();
    private TrainMainAdapter trainMainAdapter;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private TrainApiService trainApiService = RetrofitUtils.createService(TrainApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_mian);
        ButterKnife.bind(this);

        // initData comes from the base class and runs before initUI. initUI both builds the grid
        // and starts the network load, so the views must already be bound by ButterKnife.bind
        // above.
        initData();
        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText(getString(R.string.index_home));

        // INVISIBLE keeps the back area's space in the title bar but stops it taking taps, so the
        // layout_back branch in onViewClicked is not reachable from this screen.
        layoutBack.setVisibility(View.INVISIBLE);
        tvRight.setText(getString(R.string.my_order));
        tvRight.setVisibility(View.VISIBLE);
        // The spinner is shown before the request starts and is turned off only in the request's
        // onComplete.
        refresh.setRefreshing(true);
        fromTitle = "首页";

        tvRight.setTextColor(getIntColor(R.color.f_psw_text_color_gray));

        // A two-column grid; the Y_Divider adds only a transparent bottom line of width 10, so
        // items get vertical spacing with no visible rule.
        recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        Y_Divider mItemDecoration = new Y_DividerBuilder()
                .setBottomSideLine(true, getIntColor(R.color.transparent), 10, 0, 0)
                .create();
        recycler.addItemDecoration(new GridDividerItemDecoration(getApplicationContext(), mItemDecoration));
        trainMainAdapter = new TrainMainAdapter(R.layout.item_train_main, new ArrayList<>());
        trainMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's adurl is passed as the "orderId" extra; the detail screen
                // reads that key, not an order number.
                String adurl = trainMainAdapter.getData().get(position).getAdurl();
                Intent intent = new Intent(getApplication(), TrainGoodDetailsActivity.class);
                intent.putExtra("orderId", adurl);
                startJoinParamActivity(intent);
            }
        });

        // Load-more is registered but does nothing, and onComplete calls loadMoreEnd, so the grid
        // never pages.
        trainMainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
        getIndex();
    }

    private void initBanner(List<TrainShopIndexBean.DataBeanX.CarouselBean> bannersDatas) {
        // The header is inflated without a parent and added to the adapter on every call, so each
        // successful index response adds one banner header.
        View header = getLayoutInflater().inflate(R.layout.head_train, null, false);
        mBanner = header.findViewById(R.id.banner);
        trainMainAdapter.addHeaderView(header);
        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Uses the list passed in, which is the bannersDatas field itself. Because
                // newBannersDatas below is built one-to-one in the same order, banner position n
                // matches carousel entry n.
                String adurl = bannersDatas.get(position).getAdurl();
                Intent intent = new Intent(getApplication(), TrainGoodDetailsActivity.class);
                intent.putExtra("orderId", adurl);
                startJoinParamActivity(intent);
            }
        });
        //加载轮播图片
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The model is the TrainBannerBean given to setBannerData below; the cast fails if
                // other model types are ever passed in.
                String newUrl=((TrainBannerBean)model).getImage();
                Glide.with(TrainMainActivity.this).load(newUrl).into((ImageView) view);
            }
        });

        // The banner only needs image URLs, so each carousel entry is wrapped as a TrainBannerBean
        // built from its imgurl.
        List<TrainBannerBean> newBannersDatas=new ArrayList<TrainBannerBean>();
        for(TrainShopIndexBean.DataBeanX.CarouselBean bean:bannersDatas){
            newBannersDatas.add(new TrainBannerBean(bean.getImgurl()));
        }

        mBanner.setBannerData(newBannersDatas);
    }

    public void getIndex() {
        HashMap<String, String> params = new HashMap<>();
        // The request runs on the IO scheduler and is held back by MyAPPlication.delayTime
        // seconds. Results are delivered on the main thread so the views can be touched, and
        // bindUntilEvent(DESTROY) disposes the subscription so no callback reaches a destroyed
        // activity.
        trainApiService.index(params).subscribeOn(Schedulers.io())
                .delay(MyAPPlication.delayTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<TrainShopIndexBean>() {
                    @Override
                    public void onNext(TrainShopIndexBean bean) {
                        // Flattens every group's item list into one list in group order. For
                        // example, groups holding 3 and 2 items give 5 grid cells: first group's
                        // items, then the second's.
                        List<TrainShopIndexBean.DataBeanX.IndexdataBean.DataBean> data = new ArrayList<>();
                        for (TrainShopIndexBean.DataBeanX.IndexdataBean trainShopBean : bean.getData().getIndexdata()) {
                            for (TrainShopIndexBean.DataBeanX.IndexdataBean.DataBean dataBean : trainShopBean.getData()) {
                                data.add(dataBean);
                            }
                        }
                        trainMainAdapter.setNewData(data);
                        // The adapter is attached to the RecyclerView only once data exists, so
                        // the grid stays empty until the first response.
                        recycler.setAdapter(trainMainAdapter);
                        bannersDatas.addAll(bean.getData().getCarousel());
                        initBanner(bannersDatas);
                    }

                    @Override
                    public void onComplete() {
                        // Under the Observer contract this runs after the stream ends normally.
                        // Disabling the SwipeRefreshLayout stops the user from pulling for a
                        // reload.
                        refresh.setRefreshing(false);
                        refresh.setEnabled(false);
                        trainMainAdapter.loadMoreEnd();
                    }
                });
    }


    /**
     * Shared handler for the two bound clicks, told apart by view id.
     */
    @OnClick({R.id.layout_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_right:
                startJoinParamActivity(new Intent(getApplicationContext(), MyTrainOrderActivity.class));
                break;
        }
    }
}
