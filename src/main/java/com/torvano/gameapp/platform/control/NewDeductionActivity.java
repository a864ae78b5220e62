/*
 * Common vouchers (通用抵扣券) page opened from a "commonvoucher" banner or the home grid. The banner
 * passes its picture (imgBackUrl), its name (title) and the picture's size (bgimg_width,
 * bgimg_height, text); the picture becomes the list header, scaled to the screen width. The list
 * comes from index/commonvoucherlist, and each row claims its voucher through DeductionAdapter.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.DeductionAdapter;
import com.torvano.gameapp.platform.apiService.DiscountApiService;
import com.torvano.gameapp.platform.model.DeductionBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 通用抵扣券activity
 **/
public class NewDeductionActivity extends MyBaseActivity {

    private RecyclerView recycler;
    private DeductionAdapter adapter;
    private View headView;
    private ImageView ivHead;
    private View emptyView;
    /**
     * Retrofit service created once per activity instance.
     */
    private DiscountApiService apiService = RetrofitUtils.createService(DiscountApiService.class);
    /**
     * Intent extras read in onCreate; all four are strings and any may be null.
     */
    private String imgBackUrl, title, bgimgHeight, bgimgWidth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_deduction);
        imgBackUrl = getIntent().getStringExtra("imgBackUrl");
        title = getIntent().getStringExtra("title");
        bgimgHeight = getIntent().getStringExtra("bgimg_height");
        bgimgWidth = getIntent().getStringExtra("bgimg_width");
        // The extras are read before initUI, which needs title and the picture's size.
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        // A missing or empty title falls back to the default page name.
        fromTitle = TextUtils.isEmpty(title) ? "抵扣券" : title;
        initActionBar(true, fromTitle, null);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new DeductionAdapter(R.layout.item_new_deduction, new ArrayList<DeductionBean.DataBean.CommonvoucherlistBean>());
        recycler.setAdapter(adapter);

        // The banner picture heads the list; starters without one (the home grid) get no header.
        if (!TextUtils.isEmpty(imgBackUrl)) {
            headView = getLayoutInflater().inflate(R.layout.head_new_deduction, null, false);
            ivHead = headView.findViewById(R.id.iv_deduction_head);
            // Screen width in pixels. The header spans it, so the height is scaled from the same
            // width.
            int width = getResources().getDisplayMetrics().widthPixels;
            // Kept when either size is unknown, so the loaded picture sets its own height.
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            double w = parseSize(bgimgWidth);
            double h = parseSize(bgimgHeight);
            // Both sizes must be positive: with w at 0, the division below would be by zero.
            if (w > 0 && h > 0) {
                // e.g. 750 × 300 on a 1080 px wide screen gives 432 px.
                height = (int) (width * h / w);
            }
            ivHead.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // FIT_XY stretches the picture to exactly the box set above. It keeps its proportions
            // only because that box's height was derived from them.
            ivHead.setScaleType(ImageView.ScaleType.FIT_XY);
            // Glide.with(this) ties the load to this activity's lifecycle.
            Glide.with(this).load(imgBackUrl).into(ivHead);
            adapter.addHeaderView(headView);
        }

        // Inflated once, but given to the adapter only after a successful reply, so the
        // placeholder does not flash before data arrives.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ((ImageView) emptyView.findViewById(R.id.iv_img)).setImageResource(R.mipmap.torvano_noshuju);
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("暂无可领取的抵扣券");
    }

    @Override
    public void initData() {
        super.initData();
        // Loaded once; the page has no refresh or paging.
        getList();
    }

    /**
     * Asks for the common vouchers; a status other than "200" shows the server's message.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        apiService.commonvoucherlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<DeductionBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<DeductionBean>() {
                    @Override
                    public void onNext(DeductionBean bean) {
                        if ("200".equals(bean.getSendstatus())) {
                            // A missing data object or list is shown as an empty list, which lets
                            // the empty view appear.
                            if (bean.getData() != null && bean.getData().getCommonvoucherlist() != null) {
                                adapter.setNewData(bean.getData().getCommonvoucherlist());
                            } else {
                                adapter.setNewData(new ArrayList<DeductionBean.DataBean.CommonvoucherlistBean>());
                            }
                            adapter.setEmptyView(emptyView);
                        } else {
                            // On a failure status the list is left untouched and the empty view is
                            // never set.
                            ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error goes only to NetObserver's handling; the list stays as
                        // it was.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The banner sizes arrive as text; anything that is not a positive number counts as unknown.
     */
    private static double parseSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return 0;
        }
        try {
            // Text such as "750" gives 750.0. "NaN" also parses, but like zero or a negative value
            // it fails the w > 0 check in initUI.
            return Double.parseDouble(size);
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "abc", counts as 0 rather than stopping the page.
            return 0;
        }
    }
}
