/*
 * Shows the user's selectable small accounts for one game so one can be picked for sale. onCreate
 * builds the list and click handling in initUI, then initData reads the launching intent and calls
 * getAccountList, which fills the adapter from the server. Tapping a row opens
 * SellingSmallAccountTwoStepActivity with the game and that row's xc_id. When that screen returns
 * RESULT_OK, onActivityResult calls getAccountList again so the list reflects the new listing.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SelectAccountListAdapter;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.model.UserGameBean;
import com.torvano.gameapp.platform.model.XcListBean;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SellingSmallAccountOneStepActivity extends MyBaseActivity {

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
    @BindView(R.id.iv_game_photo)
    RoundedImageView ivGamePhoto;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Identifier read from the launching intent's "xcsdkid" extra; it is the only caller-supplied
     * value in the list request.
     */
    private String xcsdkid;
    /**
     * Request code for the step-two screen, matched in onActivityResult to decide whether to
     * reload the list.
     */
    private static final int PULISH_CODE = 0x111;
    /**
     * Game chosen on the previous screen. It supplies the icon and name shown here and is
     * forwarded unchanged to step two.
     */
    private UserGameBean.DataBean.GamelistBean data;

    private SelectAccountListAdapter adapter;
    private SmallTradeApiService smallTradeApiService;

    {
        // Runs in an instance initializer, so the service already exists before onCreate and any
        // later getAccountList call.
        smallTradeApiService = RetrofitUtils.createService(SmallTradeApiService.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_selling_small_account_one_step);
        // Binding must come before initUI and initData, because both use the @BindView fields.
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // Extras are read here rather than in initUI, so getAccountList, called at the end of this
        // method, already has xcsdkid.
        xcsdkid = getIntent().getStringExtra("xcsdkid");
        data = getIntent().getParcelableExtra("data");
        // data is used without a null check, so the caller must always pass a "data" parcelable.
        GlideUtils.loadImage(this, data.getMicon(), ivGamePhoto);
        tvName.setText(data.getGamename());
        getAccountList();
    }

    @Override
    public void initUI() {
        super.initUI();
        viewLine.setVisibility(View.VISIBLE);
        tvLeftText.setText(getLeftText());
        // Starts with an empty list so the RecyclerView has an adapter at once; getAccountList
        // later replaces its contents.
        adapter = new SelectAccountListAdapter(R.layout.item_small_account_list, new ArrayList<XcListBean.DataBean.XclistBean>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getApplicationContext()).color(getResources().getColor(R.color.c_EEEEEE)).sizeResId(R.dimen.divider).build());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's current data, so the id matches whatever list
                // was last loaded.
                String xc_id = ((XcListBean.DataBean.XclistBean) adapter.getData().get(position)).getXc_id();
                Intent intent = new Intent(getApplicationContext(), SellingSmallAccountTwoStepActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("xc_id", xc_id);
                // Started for a result so a successful publish in step two can trigger a reload
                // here.
                startActivityForResult(intent, PULISH_CODE);
            }
        });
    }

    @OnClick({R.id.layout_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }

    /**
     * Loads the account rows for xcsdkid and shows them, replacing any rows shown before. It runs
     * once from initData and again after each successful step-two result.
     */
    public void getAccountList() {
        Map param = new HashMap();
        param.put("xcsdkid", xcsdkid);
        // Sent as the constant "1" together with xcsdkid on every request.
        param.put("encode", "1");
        smallTradeApiService.getgamexcidlist(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<XcListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<XcListBean>() {

                    @Override
                    public void onNext(final XcListBean bean) {
                        // setNewData swaps the whole list. Calling this again after a publish
                        // refreshes the list instead of adding duplicate rows.
                        adapter.setNewData(bean.getData().getXclist());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left entirely to NetObserver, so the old list stays on
                        // screen when a load fails.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed: a cancelled step two, or any other request, leaves the list as
        // it is.
        if (resultCode == RESULT_OK && requestCode == PULISH_CODE) {
            getAccountList();
        }
    }
}
