/*
 * Voucher picker for a game recharge. The starter passes the amount (price), whether the account is
 * on its first charge (first_buy, "1"), its vouchers as Gson text (json, a list of Voucher) and the
 * one-based position of the voucher in use (selectReduce, 0 for none). VoucherAdapter dims the
 * vouchers the amount or the first-charge rule rules out. Tapping a usable voucher returns it:
 * id (its voucher_id), username (pay_username), money (face value), limit and selectReduce.
 * "不使用抵扣券" returns none. Back returns the voucher still in use, or none.
 *
 * Result codes: MemberRechargeActivity reads RESULT_OK for a voucher and RESULT_CANCELED for none;
 * the older MainRechangeDaiActivity reads 1 and 2, so for that caller those are sent.
 */
package com.torvano.gameapp.platform.control;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.VoucherAdapter;
import com.torvano.gameapp.platform.model.Voucher;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 选择抵扣券activity
 */
public class SelectDiscountActivity extends MyBaseActivity {

    private static final String OLD_CALLER = "com.torvano.gameapp.platform.control.MainRechangeDaiActivity";

    private RecyclerView recycler;
    private TextView tvNoUse;
    private VoucherAdapter adapter;
    private List<Voucher> list = new ArrayList<>();
    private String price, first_buy;
    /**
     * One-based position of the chosen voucher, 0 for none.
     */
    private int selectReduce;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_discount);
        Intent intent = getIntent();
        price = intent.getStringExtra("price");
        first_buy = intent.getStringExtra("first_buy");
        selectReduce = intent.getIntExtra("selectReduce", 0);
        String json = intent.getStringExtra("json");
        if (!TextUtils.isEmpty(json)) {
            try {
                List<Voucher> vouchers = baseGson.fromJson(json, new TypeToken<List<Voucher>>() {
                }.getType());
                if (vouchers != null) {
                    list.addAll(vouchers);
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        fromTitle = "选择抵扣券";
        initActionBar(true, "选择抵扣券", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recycler = findViewById(R.id.recycler);
        tvNoUse = findViewById(R.id.tv_no_use_discount);
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new VoucherAdapter(R.layout.item_select_discount, list);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter compares whole yuan; the caller's amount is a whole number, a fraction is cut.
        adapter.setReCharcePrice(wholeYuan(price));
        adapter.setFirst_buy(first_buy);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(i == selectReduce - 1);
        }
        if (selectReduce > list.size()) {
            selectReduce = 0;
        }
        View emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ((ImageView) emptyView.findViewById(R.id.iv_img)).setImageResource(R.mipmap.torvano_noshuju);
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("暂无可用抵扣券");
        adapter.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        super.setListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Voucher voucher = adapter.getItem(position);
                if (voucher == null) {
                    return;
                }
                // canSelect is worked out by the adapter when it binds the row.
                if (!voucher.isCanSelect()) {
                    if ("1".equals(voucher.getFirst_buy()) && !"1".equals(first_buy)) {
                        ToastUtil.showText(getApplicationContext(), "该抵扣券仅限首充使用");
                    } else {
                        ToastUtil.showText(getApplicationContext(), "充值金额未满足该抵扣券的使用条件");
                    }
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(i == position);
                }
                adapter.notifyDataSetChanged();
                selectReduce = position + 1;
                returnSelected();
            }
        });
        tvNoUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnNone();
            }
        });
    }

    /**
     * Leaving without a new choice keeps the voucher that was in use.
     */
    @Override
    public void onBackPressed() {
        if (selectReduce > 0 && selectReduce <= list.size()) {
            returnSelected();
        } else {
            returnNone();
        }
    }

    private void returnSelected() {
        Voucher voucher = list.get(selectReduce - 1);
        Intent data = new Intent();
        data.putExtra("id", voucher.getVoucher_id());
        data.putExtra("username", voucher.getPay_username());
        data.putExtra("money", trimZero(voucher.getPrice()));
        data.putExtra("limit", trimZero(voucher.getLimit()));
        data.putExtra("selectReduce", selectReduce);
        setResult(isOldCaller() ? 1 : RESULT_OK, data);
        finish();
    }

    private void returnNone() {
        setResult(isOldCaller() ? 2 : RESULT_CANCELED);
        finish();
    }

    /**
     * The older recharge screen (MainRechangeDaiActivity) reads its own result codes (1 chosen,
     * 2 none). It is named as text so this screen does not depend on that old class.
     */
    private boolean isOldCaller() {
        ComponentName caller = getCallingActivity();
        return caller != null && OLD_CALLER.equals(caller.getClassName());
    }

    /**
     * "50.00" becomes "50" and "12.50" becomes "12.5", as the callers do before parsing.
     */
    private static String trimZero(String value) {
        if (value == null) {
            return "";
        }
        if (value.indexOf(".") > 0) {
            value = value.replaceAll("0+?$", "");
            value = value.replaceAll("[.]$", "");
        }
        return value;
    }

    private static String wholeYuan(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        try {
            return String.valueOf((long) Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return "0";
        }
    }
}
