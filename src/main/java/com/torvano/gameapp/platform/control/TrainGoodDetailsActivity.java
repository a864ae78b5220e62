/*
 * Loads one shop item and its purchase notes, then hands the item to a purchase screen. initData
 * reads the goods id and starts two requests, details and notes, which run independently and can
 * finish in either order; each is bound until DESTROY. Only the details response sets dataBean,
 * and buy stays blocked with a toast until it is set and its price contains "/" after at least one
 * character. The picture strip starts empty and is replaced with the item's pictures, and a tap
 * sends a copy of the strip's list to the photo viewer.
 */
package com.torvano.gameapp.platform.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.TrainGoodDetailsAdapter;
import com.torvano.gameapp.platform.apiService.TrainApiService;
import com.torvano.gameapp.platform.model.BuyExpainBean;
import com.torvano.gameapp.platform.model.TrainShopDetailsBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情 of the 代练 shop. The "orderId" extra is the goods id (an index entry's adurl):
 * dlapi/shop/shopDetail fills the picture strip and the texts, dlapi/shop/ist the purchase notes.
 * 立即购买 opens BuyTrainDaiLianActivity for a boosting service (goods_type "1") or
 * BuyTrainGoodsActivity otherwise, with "orderId" and the loaded details as "dataBean".
 */
public class TrainGoodDetailsActivity extends MyBaseActivity {

    /**
     * Views are found by id in initUI rather than bound through an annotation binder.
     */
    private LinearLayout layoutBack;
    private TextView tvLeftText;
    private TextView tvTitle;
    private View viewLine;
    private RecyclerView rvImage;
    private TextView tvTrainTitle;
    private TextView tvPrice;
    private TextView tvGoodsSale;
    private TextView tvStoreName;
    private TextView tvContent;
    private TextView tvExplain;
    private TextView tvBuy;

    /**
     * Starts with an empty list; getDetails replaces its data through setNewData.
     */
    private TrainGoodDetailsAdapter adapter;
    /**
     * Goods id from the "orderId" extra; sent as id and passed on to the purchase screen.
     */
    private String goodsId;
    /**
     * Null until shopDetail answers; buying waits for it.
     */
    private TrainShopDetailsBean.DataBean dataBean;

    private TrainApiService trainApiService = RetrofitUtils.createService(TrainApiService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_good_details);
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        layoutBack = (LinearLayout) findViewById(R.id.layout_back);
        tvLeftText = (TextView) findViewById(R.id.tv_left_text);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewLine = findViewById(R.id.view_line);
        rvImage = (RecyclerView) findViewById(R.id.rv_image);
        tvTrainTitle = (TextView) findViewById(R.id.tv_train_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvGoodsSale = (TextView) findViewById(R.id.tv_goods_sale);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvExplain = (TextView) findViewById(R.id.tv_explain);
        tvBuy = (TextView) findViewById(R.id.tv_buy);

        // The title is fixed here; the left text comes from the base class's getLeftText.
        fromTitle = "商品详情";
        tvTitle.setText(fromTitle);
        tvLeftText.setText(getLeftText());
        viewLine.setVisibility(View.VISIBLE);

        adapter = new TrainGoodDetailsAdapter(R.layout.item_train_good_details, new ArrayList<String>());
        // A horizontal, non-reversed strip of pictures.
        rvImage.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvImage.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        goodsId = getIntent().getStringExtra("orderId");
        // Both requests start at once; neither waits for the other, and either may fail alone.
        getDetails();
        getExplain();
    }

    @Override
    public void setListener() {
        super.setListener();
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap on a picture opens the viewer on the whole strip at that picture.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Copied into an ArrayList because putStringArrayListExtra accepts only that type;
                // position indexes this same list, so the viewer opens at the picture that was
                // tapped.
                ArrayList<String> images = new ArrayList<>(adapter.getData());
                Intent intent = new Intent(getApplicationContext(), WatchPhotoActivity.class);
                intent.putStringArrayListExtra("images", images);
                intent.putExtra("postion", position);
                startActivity(intent);
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
    }

    private void getDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("id", goodsId);
        trainApiService.shopDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TrainShopDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<TrainShopDetailsBean>() {
                    @Override
                    public void onNext(TrainShopDetailsBean trainShopDetailsBean) {
                        // With no data the server message is toasted only when it is non-empty,
                        // and dataBean keeps its earlier value (null at first), so buying stays
                        // blocked.
                        if (trainShopDetailsBean.getData() == null) {
                            if (!TextUtils.isEmpty(trainShopDetailsBean.getSendmsg())) {
                                ToastUtil.showText(getApplicationContext(), trainShopDetailsBean.getSendmsg());
                            }
                            return;
                        }
                        dataBean = trainShopDetailsBean.getData();
                        List<String> images = new ArrayList<>();
                        // Example: goods_images empty and goods_small_image "a.jpg" gives a strip
                        // of one picture; if both are missing, the empty list clears the strip.
                        if (dataBean.getGoods_images() != null && dataBean.getGoods_images().size() > 0) {
                            images.addAll(dataBean.getGoods_images());
                        } else if (!TextUtils.isEmpty(dataBean.getGoods_small_image())) {
                            images.add(dataBean.getGoods_small_image());
                        }
                        adapter.setNewData(images);
                        tvTrainTitle.setText(dataBean.getGoods_title());
                        // The price is shown as sent, with a "¥" prefix, e.g. "30/次" becomes
                        // "¥30/次".
                        tvPrice.setText("¥" + dataBean.getGoods_price());
                        tvGoodsSale.setText(dataBean.getGoods_sale() + "人付款");
                        // The store line is left blank when there is no store name, rather than
                        // showing the label alone.
                        tvStoreName.setText(TextUtils.isEmpty(dataBean.getStore_name()) ? "" : "店铺：" + dataBean.getStore_name());
                        tvContent.setText(dataBean.getGoods_content());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base observer's handling runs; dataBean stays unset, so buy
                        // keeps showing the loading toast.
                        super.onError(e);
                    }

                    // Nothing to close here, because no progress dialog is opened for this
                    // request.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Purchase notes: the orderins lines, or the res lines when there are none, one per line.
     */
    private void getExplain() {
        // The notes request carries no parameters.
        Map<String, String> map = new HashMap<>();
        trainApiService.buyExplain(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BuyExpainBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BuyExpainBean>() {
                    @Override
                    public void onNext(BuyExpainBean buyExpainBean) {
                        if (buyExpainBean.getData() == null) {
                            return;
                        }
                        BuyExpainBean.ContentBean content = buyExpainBean.getData().getOrderins();
                        // The fallback to res also applies when orderins exists but its content
                        // list is null; if both are missing, tvExplain keeps whatever the layout
                        // set.
                        if (content == null || content.getContent() == null) {
                            content = buyExpainBean.getData().getRes();
                        }
                        if (content == null || content.getContent() == null) {
                            return;
                        }
                        String explain = "";
                        // Each line gets a trailing newline, e.g. ["a","b"] gives "a\nb\n".
                        for (String s : content.getContent()) {
                            explain = explain + s + "\n";
                        }
                        tvExplain.setText(explain);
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

    /**
     * The purchase screens parse the unit price from goods_price up to its "/", so a price
     * without one cannot be bought.
     */
    private void buy() {
        // Also blocks buying when the details request failed or returned no data.
        if (dataBean == null) {
            ToastUtil.showText(getApplicationContext(), "商品信息加载中，请稍后");
            return;
        }
        // indexOf("/") <= 0 rejects both a missing slash (-1) and a leading one (0): "/次" is
        // refused, while "30/次" passes with the slash at index 2.
        if (dataBean.getGoods_price() == null || dataBean.getGoods_price().indexOf("/") <= 0) {
            ToastUtil.showText(getApplicationContext(), "商品价格有误，暂时无法购买");
            return;
        }
        Intent intent;
        // Only the exact string "1" picks the boosting screen; null or any other goods_type goes
        // to the goods screen.
        if ("1".equals(dataBean.getGoods_type())) {
            intent = new Intent(getApplicationContext(), BuyTrainDaiLianActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), BuyTrainGoodsActivity.class);
        }
        intent.putExtra("orderId", goodsId);
        // putExtra accepts the bean, so DataBean is Serializable or Parcelable, and the purchase
        // screen receives the already-loaded details instead of fetching them again.
        intent.putExtra("dataBean", dataBean);
        startJoinParamActivity(intent);
    }
}
