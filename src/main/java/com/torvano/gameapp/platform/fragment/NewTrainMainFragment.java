/*
 * Shows a paged list of trade listings fetched from the trade service, with pull-to-refresh,
 * load-more, a game-name search, a three-way sort, and counts plus a user name from the reply's
 * member data. onRefresh and onLoadMoreRequested both lead to getList, which sends sort, page and
 * gamename and passes each accepted reply to setData; setData advances page and decides whether
 * more pages remain. page, sort, gamename, isRefresh and refreshSeq are shared state that getList
 * reads, so callers set them before calling it. A one-second timer, a shown flag and two
 * animations tuck the floating publish button aside after four seconds. Tapping the button while
 * it is shown checks the bound accounts and opens the matching screen.
 */
package com.torvano.gameapp.platform.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SmallCMainAdapter;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.control.BindSmallCActivity;
import com.torvano.gameapp.platform.control.BuySmallCGoodDetailsActivity;
import com.torvano.gameapp.platform.control.HomeActivityWebActivity;
import com.torvano.gameapp.platform.control.MySmallTrainActivity;
import com.torvano.gameapp.platform.control.SelectSmallCAccountActivity;
import com.torvano.gameapp.platform.event.SmallPaySuccessEvent;
import com.torvano.gameapp.platform.model.BindAccountList;
import com.torvano.gameapp.platform.model.MainSmallCBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both list callbacks itself: SwipeRefreshLayout calls onRefresh on a pull, and the
 * adapter calls onLoadMoreRequested when the list end is reached; initViews wires up both.
 */
public class NewTrainMainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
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
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_pulish)
    ImageView ivPulish;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_selling_num)
    TextView tvSellingNum;
    @BindView(R.id.layout_selling)
    LinearLayout layoutSelling;
    @BindView(R.id.tv_selled_num)
    TextView tvSelledNum;
    @BindView(R.id.layout_selled)
    LinearLayout layoutSelled;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.layout_buy)
    LinearLayout layoutBuy;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_select_sort)
    LinearLayout layoutSelectSort;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Created in initDatas, which must run before initViews attaches it to the recycler and
     * registers the load-more listener.
     */
    private SmallCMainAdapter adapter;
    /**
     * Next page to request. onRefresh resets it to 1 and setData adds one after each accepted
     * reply, so once the first page arrives it is 2 and the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Records whether the request in flight replaces the list (true) or appends to it (false).
     * getList captures it when the request is made, so each response uses the value of its own call.
     */
    protected boolean isRefresh = true;
    /**
     * Advanced by onRefresh. Responses to requests made before the latest refresh are dropped.
     */
    private int refreshSeq;

    /**
     * Built at construction, so it exists before onCreateView triggers the first request.
     */
    private SmallTradeApiService smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);

    /**
     * Inflated once in initDatas and handed to the adapter on every refresh; ivEmpty and tvMsg
     * point into it.
     */
    private View emptyView;
    private ImageView ivEmpty;
    private TextView tvMsg;

    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Tells a tap or a timer tick which animation to run; each animation method flips it before
     * starting.
     */
    private boolean isPublishButtonShown = true;
    /**
     * Time in millis when the button was last shown (timer start or brought back). The countdown
     * timer compares against it to decide when to hide again.
     */
    private long lastShowTime;
    /**
     * Hidden-state rotation in degrees and alpha for the publish button; the shown state is 0
     * degrees, alpha 1 and no shift.
     */
    private float rotation = 90f;
    private float alpha = 0.8f;
    /**
     * Horizontal shift when hidden, read from the dp_50 dimension in initDatas, so it is in pixels
     * for the current screen.
     */
    private float translationX;
    /**
     * Empty means the default order (newest listed first). Otherwise it holds price_desc or
     * price_asc, set by selectSort.
     */
    private String sort = "";
    /**
     * Search text sent as gamename; it stays empty until the search button copies the text field
     * into it.
     */
    private String gamename = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views are bound first, initDatas then builds the adapter and empty view,
        // and initViews last attaches the adapter and starts the first refresh, which needs both
        // the bound views and the adapter.
        mRoot = inflater.inflate(R.layout.fragment_new_train_main, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        // Paired with the unregister in onDestroyView, so SmallPaySuccessEvent is delivered only
        // while the view exists.
        EventBus.getDefault().register(this);
        initDatas();
        initViews();
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();
        fromTitle = "账号交易";
        tvTitle.setText(fromTitle);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("交易需知");
        viewLine.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the arrow's space in the title row.
        ivBack.setVisibility(View.INVISIBLE);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);

        // The spinner is shown at once; onRefresh sets it again, and the first reply or error
        // turns it off.
        refresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        adapter = new SmallCMainAdapter(R.layout.item_small_c_main, new ArrayList<>());
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_img);
        tvMsg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("很抱歉，没有找到相关信息...");

        translationX = getResources().getDimension(R.dimen.dp_50);
        // Started on every initDatas call and cancelled in onDestroyView.
        lastShowTime = System.currentTimeMillis();
        // The timer object is built by its field initializer when the fragment is constructed, so
        // it already exists here even though it is declared further down.
        countDownTimer.start();

        // Each row opens the detail screen with the row's infoid under the extra key info;
        // position indexes the adapter's current data, so it matches the row shown.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), BuySmallCGoodDetailsActivity.class);
                intent.putExtra("info", ((MainSmallCBean.DataBeanX.DataBean) adapter.getData().get(position)).getInfoid());
                startJoinParamActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer here keeps later ticks from animating ivPulish after the unbind below
        // has cleared it.
        countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * When the button is shown, a tap hides it and looks up bound accounts. When it is hidden, a
     * tap only brings it back and restarts the four-second window, so a second tap is needed to
     * act.
     */
    @OnClick(R.id.iv_pulish)
    public void onViewClicked() {

        if (isPublishButtonShown) {
            hidePublishButton();
            getAccountList();
        } else {
            showPublishButton();
        }
    }

    /**
     * Asks the service for the user's bound accounts and picks the next screen: a non-empty list
     * opens account selection, and a null or empty one opens the bind screen. The subscription is
     * disposed when the fragment reaches DESTROY.
     */
    public void getAccountList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        smallTradeApiService.xcaccountlist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<BindAccountList>() {
                    @Override
                    public void onNext(BindAccountList data) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            Intent intent = new Intent(getContext(), SelectSmallCAccountActivity.class);
                            startJoinParamActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), BindSmallCActivity.class);
                            startJoinParamActivity(intent);
                        }
                    }

                    // Errors are left to NetObserver, and no screen is opened.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.layout_selling, R.id.layout_selled, R.id.layout_buy, R.id.layout_select_sort, R.id.tv_right, R.id.tv_search})
    public void onViewClicked(View view) {
        // One intent serves the selling, sold and bought entries; only the bought entry adds pos
        // 1, and the other two open the screen without it.
        Intent intent = new Intent(getContext(), MySmallTrainActivity.class);
        switch (view.getId()) {
            case R.id.tv_search:
                // The typed text becomes the filter and onRefresh restarts at page 1 with it; the
                // current sort is kept.
                gamename = etSearch.getText().toString();
                onRefresh();
                break;
            case R.id.layout_select_sort:
                selectSort();
                break;
            case R.id.layout_selling:
                startJoinParamActivity(intent);
                break;
            case R.id.layout_selled:
                startJoinParamActivity(intent);
                break;
            case R.id.layout_buy:
                intent.putExtra("pos", 1);
                startJoinParamActivity(intent);
                break;
            case R.id.tv_right:
                Intent intent1 = new Intent(getContext(), HomeActivityWebActivity.class);
                // Opens the trading notes page by appending the path to the base URL held in
                // OkHttpUtils.
                intent1.putExtra("url", OkHttpUtils.URL + "phtml/xcinforule");
                startJoinParamActivity(intent1);
                break;
        }
    }

    /**
     * Sends one list request with the current sort, page and gamename plus encode 1; callers set
     * those fields and isRefresh first.
     */
    public void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("sort", sort);
        map.put("page", page + "");
        map.put("gamename", gamename);
        map.put("encode", "1");
        // Both values are copied now because the fields can change before the reply arrives.
        // Example: a load-more goes out with seq 3, then the user pulls to refresh and seq becomes
        // 4; when the page-2 reply returns, 3 != 4, so it is not appended to the fresh page-1
        // list.
        final int seq = refreshSeq;
        final boolean refreshing = isRefresh;
        smallTradeApiService.xcinfolist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<MainSmallCBean>() {
                    @Override
                    public void onNext(MainSmallCBean data) {
                        if (seq != refreshSeq) {
                            return;
                        }
                        // A reply with no body or no data block ends paging and leaves the list
                        // unchanged.
                        if (data != null && data.getData() != null) {
                            setData(refreshing, data.getData().getData());

                            // Counts and name come only from refresh replies, and only when
                            // memdata is present, so a load-more never overwrites them.
                            if (refreshing) {
                                if (data.getData().getMemdata() != null) {
                                    MainSmallCBean.DataBeanX.MemdataBean memDataBean = data.getData().getMemdata();

                                    tvSellingNum.setText(memDataBean.getXc_onsale());
                                    tvSelledNum.setText(memDataBean.getXc_soldout());
                                    tvBuyNum.setText(memDataBean.getXc_buynum());
                                    tvName.setText(memDataBean.getUsername());
                                }
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A stale error is ignored just like a stale reply, so it cannot stop the
                        // spinner of a newer refresh.
                        if (seq != refreshSeq) {
                            return;
                        }
                        refresh.setRefreshing(false);
                        // A failed refresh leaves the current list as it was; a failed load-more
                        // marks the adapter's footer as failed.
                        if (!refreshing) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request, and a late load-more response that arrives after this
        // is dropped.
        refreshSeq++;
        // page must be reset before getList, which reads it into the request.
        isRefresh = true;
        refresh.setRefreshing(true);
        page = 1;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is not touched here, because setData already moved it past the last page received.
        isRefresh = false;
        getList();
    }

    /**
     * Applies one accepted page. isRefresh here is the value getList captured, not the field. page
     * advances on every call, whether the list is replaced or extended.
     */
    private void setData(boolean isRefresh, List<MainSmallCBean.DataBeanX.DataBean> data) {
        page++;
        refresh.setRefreshing(false);
        // A null list counts as zero items.
        final int size = data == null ? 0 : data.size();

        if (isRefresh) {
            // A refresh replaces the whole list and sets the empty view, which shows when the new
            // list has no rows.
            adapter.setNewData(data);
            adapter.setEmptyView(emptyView);
        } else {
            // An empty load-more page adds nothing.
            if (size > 0) {
                adapter.addData(data);
            }
        }

        // Fewer than 10 items is taken as the last page. Example: a refresh with 7 items calls
        // loadMoreEnd(true), and a load-more with 3 items calls loadMoreEnd(false); 10 or more
        // calls loadMoreComplete, so the next scroll to the end requests another page.
        if (size < 10) {
            adapter.loadMoreEnd(isRefresh);//true is gone,false is visible
        } else {
            adapter.loadMoreComplete();
        }
        refresh.setRefreshing(false);
    }

    /**
     * Runs three animations together, from the hidden values back to 0 degrees, alpha 1 and no
     * shift.
     */
    private void showPublishButton() {
        lastShowTime = System.currentTimeMillis();
        isPublishButtonShown = true;
        ObjectAnimator rotation = ObjectAnimator.ofFloat(ivPulish, "rotation", this.rotation, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivPulish, "alpha", this.alpha, 1f);
        ObjectAnimator translation = ObjectAnimator.ofFloat(ivPulish, "translationX", this.translationX, 0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotation, alpha, translation);
        set.start();
    }

    /**
     * The reverse of showPublishButton, from 0, 1 and 0 to the hidden values. The flag is cleared
     * first, so timer ticks stop calling this while the button is hidden.
     */
    private void hidePublishButton() {
        isPublishButtonShown = false;
        ObjectAnimator rotation = ObjectAnimator.ofFloat(ivPulish, "rotation", 0f, this.rotation);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivPulish, "alpha", 1f, this.alpha);
        ObjectAnimator translation = ObjectAnimator.ofFloat(ivPulish, "translationX", 0f, this.translationX);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotation, alpha, translation);
        set.start();
    }

    /**
     * Effectively endless one-second tick. It is cancelled in onDestroyView and started again when
     * the view is created.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {

        // Example: shown at 10,000 ms, the tick at 15,000 ms sees 5,000 > 4000 and hides the
        // button; ticks while it is hidden do nothing.
        @Override
        public void onTick(long millisUntilFinished) {
            // Hides the button once it has been shown for more than 4000 ms. isPublishButtonShown
            // stops it from hiding a second time.
            if ((System.currentTimeMillis() - lastShowTime) > (4000) && isPublishButtonShown) {
                hidePublishButton();
            }
        }

        // Reached only after Integer.MAX_VALUE milliseconds, about 24.8 days, so nothing is done.
        @Override
        public void onFinish() {

        }
    };

    /**
     * Builds a new picker on each call, with three labels whose indices map to sort values.
     * Choosing one shows its label in tvStatus and reloads from page 1, keeping the current search
     * text.
     */
    private void selectSort() {
        List<String> options1Items = new ArrayList<>();
        options1Items.add("上架时间最新");
        options1Items.add("价格由高到底");
        options1Items.add("价格由低到高");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvStatus.setText(options1Items.get(options1));
                // Index 0 clears sort back to the default order; 1 and 2 choose descending or
                // ascending price.
                switch (options1) {
                    case 0:
                        sort = "";
                        break;
                    case 1:
                        sort = "price_desc";
                        break;
                    case 2:
                        sort = "price_asc";
                        break;
                }
                onRefresh();
            }
        })
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * EventBus calls this when a SmallPaySuccessEvent is posted while the fragment is registered;
     * it reloads the list and counts from page 1.
     */
    @Subscribe
    public void SmallPaySuccessEvent(SmallPaySuccessEvent event) {
        onRefresh();
    }
}
