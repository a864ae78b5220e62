/*
 * Shows one of the user's welfare applications, opened from a row of MyWelfareListFragment with
 * the application id in the "id" extra. gamewelfare/orderDetail returns the game, the offer, the
 * time applied, the state ("1" pending, "2" issued, "3" failed), the remark and, for offers sent as
 * codes, the gift codes, which can be copied one by one.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.CopyCodeAdapter;
import com.torvano.gameapp.platform.apiService.WelFareApiService;
import com.torvano.gameapp.platform.model.WelfareListDetailsBean;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 福利申请详情
 **/
public class WelfareDetailsActivity extends MyBaseActivity {

    /**
     * Header views filled by setData from the orderDetail reply; they keep their layout content
     * until a successful reply arrives.
     */
    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvTime;
    private TextView tvStatus;
    /**
     * Remark row and its text. The row stays hidden unless a status branch in setData shows it,
     * while tvBeizhu always receives the remark text.
     */
    private View layoutBeizhu;
    private TextView tvBeizhu;
    /**
     * Container of the gift-code list; it is shown only together with a non-empty code list in
     * copyCodeAdapter.
     */
    private View layoutCode;
    private RecyclerView recycler;

    /**
     * Built when the activity object is created, before onCreate, so getDetails can use it without
     * further setup.
     */
    private WelFareApiService welFareApiService = RetrofitUtils.createService(WelFareApiService.class);
    private CopyCodeAdapter copyCodeAdapter;
    /**
     * Application id from the launching intent. It is read in onCreate before initData sends it as
     * the request's id.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up views. initData needs recycler from
        // initUI, and getDetails needs the adapter from initData, so these calls must keep this
        // order.
        setContentView(R.layout.activity_welfare_details);
        id = getIntent().getStringExtra("id");
        initUI();
        initData();
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "申请详情";
        initActionBar(true, fromTitle, null);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        layoutBeizhu = findViewById(R.id.layout_beizhu);
        tvBeizhu = (TextView) findViewById(R.id.tv_beizhu);
        layoutCode = findViewById(R.id.layout_code);
        recycler = (RecyclerView) findViewById(R.id.recycler);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts with an empty list, so the code list renders nothing until setData replaces it.
        copyCodeAdapter = new CopyCodeAdapter(R.layout.item_copy_code, new ArrayList<String>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(copyCodeAdapter);
        // The request goes out once per onCreate; a failed or rejected reply leaves the screen
        // unfilled.
        getDetails();
    }

    private void getDetails() {
        Map<String, String> map = new HashMap<>();
        // The request body sends encode as "1" alongside the application id.
        map.put("encode", "1");
        map.put("id", id);
        // The call runs on the io scheduler and its reply is handled on the main thread, where
        // views may be touched. bindUntilEvent disposes it at DESTROY, so a late reply cannot fill
        // a destroyed screen. Network errors are left to NetObserver.
        welFareApiService.orderDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WelfareListDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<WelfareListDetailsBean>() {
                    @Override
                    public void onNext(WelfareListDetailsBean bean) {
                        // Only sendstatus "200" together with a data object fills the screen.
                        // Anything else, including "200" with null data, shows sendmsg as a toast
                        // instead.
                        if ("200".equals(bean.getSendstatus()) && bean.getData() != null) {
                            setData(bean.getData());
                        } else {
                            ToastUtil.showText(getApplicationContext(), bean.getSendmsg());
                        }
                    }
                });
    }

    /**
     * Same states and colours as the list rows (MyWelfareListAdapter): the remark shows for an
     * issued offer sent as text and for a failed one; the codes show for an issued offer sent as
     * codes.
     */
    private void setData(WelfareListDetailsBean.DataBean data) {
        GlideUtils.loadImage(this, data.getMicon(), ivPhoto);
        tvName.setText(data.getGamename());
        tvDesc.setText(data.getWeltitle());
        try {
            // If dateToStamp throws on the create_time value, only the time line is blanked; the
            // rest of the fill still runs.
            tvTime.setText("申请时间：" + StringUtils.dateToStamp(data.getCreate_time(), "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            tvTime.setText("");
        }
        // Both optional sections are hidden first, so only the status branch below decides which
        // one shows. A status other than "1", "2" or "3" leaves both hidden and tvStatus
        // unchanged.
        layoutBeizhu.setVisibility(View.GONE);
        layoutCode.setVisibility(View.GONE);
        tvBeizhu.setText(data.getBeizhu());
        if ("1".equals(data.getStatus())) {
            tvStatus.setText("申请中");
            tvStatus.setTextColor(0xFFFF6F00);
        } else if ("2".equals(data.getStatus())) {
            tvStatus.setText("已发放");
            tvStatus.setTextColor(0xFF2DA2F6);
            tvBeizhu.setTextColor(0xFF666666);
            // Codes win over the remark. Status "2" with sendtype "2" and libaoma ["A","B"] shows
            // the two codes and keeps the remark hidden even if it has text. Sendtype "1" with a
            // non-empty remark shows the remark instead.
            if ("2".equals(data.getSendtype()) && data.getLibaoma() != null && data.getLibaoma().size() > 0) {
                copyCodeAdapter.setNewData(data.getLibaoma());
                layoutCode.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(data.getBeizhu())) {
                layoutBeizhu.setVisibility(View.VISIBLE);
            }
        } else if ("3".equals(data.getStatus())) {
            tvStatus.setText("申请失败");
            tvStatus.setTextColor(0xFFFF002A);
            tvBeizhu.setTextColor(0xFFFF002A);
            // A failed application with an empty remark shows only the status.
            if (!TextUtils.isEmpty(data.getBeizhu())) {
                layoutBeizhu.setVisibility(View.VISIBLE);
            }
        }
    }
}
