/*
 * Shows one order's details, fetched by the order_id passed in the launching intent. The response
 * fills text rows, a product image and a horizontal strip of uploaded screenshots; tapping a
 * screenshot opens a full-screen viewer over the whole set. When the goods_type extra is "2", the
 * rows about the game account, contact and insurance are hidden. The user can copy the order
 * number to the clipboard or open a QQ chat with support. The support QQ number is fetched once
 * and then cached in a static field shared across the app.
 */
package com.torvano.gameapp.platform.control;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.torvano.gameapp.platform.adapter.TrainImageAdapter;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.apiService.TrainApiService;
import com.torvano.gameapp.platform.model.QQBean;
import com.torvano.gameapp.platform.model.TrainOrderDetailsBean;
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
 * 订单详情
 */
public class TrainOrderDetailsActivity extends MyBaseActivity {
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
    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * Contact-support icon, handled by the no-argument onViewClicked overload.
     */
    @BindView(R.id.iv_concat_we)
    ImageView ivConcatWe;

    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_game_username)
    TextView tvGameUsername;
    @BindView(R.id.tv_agentname)
    TextView tvAgentname;
    @BindView(R.id.tv_fromtype)
    TextView tvFromtype;
    @BindView(R.id.tv_game_mobile)
    TextView tvGameMobile;
    @BindView(R.id.tv_game_wxqq)
    TextView tvGameWxqq;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_order_servicename)
    TextView tvOrderServicename;
    @BindView(R.id.tv_goods_amount)
    TextView tvGoodsAmount;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_all_num_desc)
    TextView tvAllNumDesc;
    @BindView(R.id.tv_good_num)
    TextView tvGoodNum;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_discount_price)
    TextView tvGoodsDiscountPrice;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.layout_beizhu)
    LinearLayout layoutBeizhu;
    @BindView(R.id.layout_game_wxqq)
    LinearLayout layoutGameWxqq;
    @BindView(R.id.tv_pay_name)
    TextView tvPayName;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.layout_agentname)
    LinearLayout layoutAgentname;
    @BindView(R.id.layout_fromtype)
    LinearLayout layoutFromtype;
    @BindView(R.id.layout_images)
    LinearLayout layoutImages;
    @BindView(R.id.layout_game_insure)
    LinearLayout layoutGameInsure;
    @BindView(R.id.layout_game_account)
    LinearLayout layoutGameAccount;
    @BindView(R.id.tv_game_account)
    TextView tvGameAccount;
    @BindView(R.id.tv_game_insure)
    TextView tvGameInsure;


    /**
     * HomeApiService supplies only the support QQ number; all order data comes from
     * TrainApiService.
     */
    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);
    private TrainApiService trainApiService = RetrofitUtils.createService(TrainApiService.class);
    private TrainImageAdapter trainImageAdapter;
    private String order_id;
    /**
     * Only the value "2" is checked; any other value, including a missing extra, keeps every row
     * visible.
     */
    private String goods_type;//类型	1游戏代练、2二手号服务

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_order_details);
        ButterKnife.bind(this);

        // initData runs before initUI here and already touches bound views, so ButterKnife.bind
        // must come first.
        initData();
        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();
        tvTitle.setText("订单详情");

        viewLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // getStringExtra returns null when the extra is absent; order_id is then put into the
        // request map as null.
        order_id = getIntent().getStringExtra("order_id");
        goods_type = getIntent().getStringExtra("goods_type");

        tvLeftText.setVisibility(View.VISIBLE);
        tvLeftText.setText(getLeftText());

        // The screenshot strip is a single horizontal row; its data is replaced in setData once
        // the details arrive.
        trainImageAdapter = new TrainImageAdapter(R.layout.item_trian_image, new ArrayList<>());
        rvImages.setAdapter(trainImageAdapter);
        rvImages.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        getOrderDetails();

        // Rows are hidden after the request has been sent. The response is delivered later on the
        // main thread, and setData only sets text, so it never makes these rows visible again.
        if ("2".equals(goods_type)) {
            //二手号
            setItemGone();
        }

    }

    /**
     * Hides every row that applies only to game-training orders; the goods, price, order number
     * and payment rows stay.
     */
    private void setItemGone() {
        layoutGameAccount.setVisibility(View.GONE);
        layoutFromtype.setVisibility(View.GONE);
        layoutAgentname.setVisibility(View.GONE);
        layoutGameWxqq.setVisibility(View.GONE);
        layoutBeizhu.setVisibility(View.GONE);
        layoutImages.setVisibility(View.GONE);
        layoutGameInsure.setVisibility(View.GONE);
    }

    private void getOrderDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        // The "encode" flag is sent as the fixed value "1" with every details request.
        params.put("encode", "1");
        trainApiService.orderDetail(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<TrainOrderDetailsBean>() {
                    @Override
                    public void onNext(TrainOrderDetailsBean bean) {
                        // A response with no data object leaves the screen showing the layout's
                        // default text.
                        if (bean.getData() != null) {
                            setData(bean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setData(TrainOrderDetailsBean.DataBean data) {
        //联系电话
        tvGameMobile.setText(data.getGame_mobile());
        //账号
        tvGameAccount.setText(data.getGame_account());
        //游戏服务
        tvGoodsTitle.setText(data.getGoods_title());
        //帐号区服
        tvAgentname.setText(data.getAgentname());
        //备注信息
        tvBeizhu.setText(data.getBeizhu());
        //个数
        tvGoodsNum.setText("x" + data.getGoods_num());
        //微信或者QQ号
        tvGameWxqq.setText(data.getGame_wxqq());

        //共？件商品合计：
        tvAllNumDesc.setText("共" + data.getGoods_num() + "件商品 合计：");
        //从哪里购买
        tvFromtype.setText(data.getSystemtype());
        //订单编号
        tvOrderSn.setText(data.getOrder_sn());
        //游戏
        tvOrderServicename.setText(data.getOrder_servicename());
        //小计个数
        tvGoodNum.setText(data.getGoods_num() + "个");
        //小计总价
        tvGoodsAmount.setText("¥" + data.getGoods_amount());
        //价格
        tvGoodsPrice.setText("¥" + data.getGoods_price());
        tvGoodsDiscountPrice.setText("¥" + data.getGoods_discount_price());
        // setFlags replaces all paint flags rather than adding to them, so anti-aliasing is set
        // again together with the strike-through on the original price.
        tvGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        //用户姓名
        tvGameUsername.setText(data.getGame_username());
        GlideUtils.loadImage(data.getGoods_small_image(), ivPhoto);
        //配置名称
        tvStoreName.setText(data.getStore_name());
        // Screenshot URLs are handed to the adapter, and the click listener is registered again
        // each time details are applied.
        trainImageAdapter.setNewData(data.getGame_img());
        trainImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getApplication(), WatchPhotoActivity.class);
                // The cast requires the adapter's data to be an ArrayList of Strings. The viewer
                // must read the index under the key spelled "postion".
                intent.putStringArrayListExtra("images", (ArrayList<String>) trainImageAdapter.getData());
                intent.putExtra("postion", position);
                startActivity(intent);
            }
        });

        // Only wxpay, alipay and moneypay are mapped; any other value leaves the pay-name text
        // unchanged.
        if ("wxpay".equals(data.getPaytype_name())) {
            //付款方式
            tvPayName.setText("微信支付");
        } else if ("alipay".equals(data.getPaytype_name())) {
            tvPayName.setText("支付宝支付");
        } else if ("moneypay".equals(data.getPaytype_name())) {
            tvPayName.setText("米币支付");
        }
        if (!TextUtils.isEmpty(data.getPay_time())) {
            //付款时间
            tvPayTime.setText(StringUtils.dateToStamp(Long.parseLong(data.getPay_time()), "yyyy-MM-dd HH:mm"));
        } else {
            tvPayTime.setText("暂无");
        }
        // Only the exact string "是" counts as insured; null or any other value shows "未投保".
        if ("是".equals(data.getInsure_yn())) {
            //游戏管家保险
            tvGameInsure.setText("已投保");
        } else {
            //游戏管家保险
            tvGameInsure.setText("未投保");
        }
    }


    @OnClick({R.id.layout_back, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_copy:
                // Copies whatever the order-number row shows now, which is still the layout
                // default if details have not arrived.
                if (copy(tvOrderSn.getText().toString())) {
                    ToastUtil.showText(getApplicationContext(), "拷贝成功");
                } else {
                    ToastUtil.showText(getApplicationContext(), "失败成功");
                }
                break;
        }
    }

    private boolean copy(String text) {
        // Any exception while getting the clipboard service or setting the clip is caught and
        // reported as false instead of propagating.
        boolean isCopy = true;
        try {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData clipData = ClipData.newPlainText("Label", text); //text为要复制的文本
            cmb.setPrimaryClip(clipData);
        } catch (Exception e) {
            isCopy = false;
        }
        return isCopy;
    }

    @OnClick(R.id.iv_concat_we)
    public void onViewClicked() {
        // No-argument overload used only for the contact icon; the View overload above handles
        // back and copy.
        concatWe();
    }

    private void concatWe() {
        // The number is fetched only while the shared static cache is empty; later taps go
        // straight to the chat.
        if (TextUtils.isEmpty(MyAPPlication.qq)) {
            getQQ();
        } else {
            goQQ();
        }
    }

    private void getQQ() {
        Map<String, String> params = new HashMap<>();
        homeApiService.qq(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<QQBean>() {
                    @Override
                    public void onNext(QQBean qqBean) {
                        if (qqBean.getData() != null) {
                            // Stored in the app-wide static field so that every screen reading
                            // MyAPPlication.qq reuses it. A response with no data opens nothing.
                            MyAPPlication.qq = qqBean.getData().getQq();
                            goQQ();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void goQQ() {
        // If QQ is not installed, a toast is shown and no intent is sent. If it is installed but
        // the number is still empty, nothing happens.
        if (ToastUtil.isQQClientAvailable(this)) {
            if (!TextUtils.isEmpty(MyAPPlication.qq)) {
                // The support number is appended as the uin parameter of the QQ chat URI, which is
                // opened with ACTION_VIEW.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + MyAPPlication.qq;//uin是发送过去的qq号码
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } else {
            ToastUtil.showText(getApplicationContext(), getApplicationContext().getString(R.string.no_install_qq));
        }
    }
}
