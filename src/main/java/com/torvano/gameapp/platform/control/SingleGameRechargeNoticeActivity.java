/*
 * Shows a single game's recharge notices as a list decoded from the json intent extra. onCreate
 * binds views with ButterKnife before initData, because initData uses the bound recycler to
 * install a LinearLayoutManager and the adapter. Back, the close icon and a tap on the root layout
 * all finish with the bottom_out slide.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SingleGameRechargeNoticeAdapter;
import com.torvano.gameapp.platform.model.Voucher;

import java.util.List;

/**
 * 单个游戏充值须知
 */

public class SingleGameRechargeNoticeActivity extends MyBaseActivity {

	@BindView(R.id.rv_open_service)
	RecyclerView recycler;
	@BindView(R.id.layout_root)
	LinearLayout layoutRoot;
	@BindView(R.id.iv_close)
	ImageView ivClose;

	private List<Voucher> lists;
	private String json;
	private SingleGameRechargeNoticeAdapter adapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_game_recharge_notice);
		ButterKnife.bind(this);
		initData();
		initUI();
	}

	@Override
	public void initData() {
		super.initData();
		json = getIntent().getStringExtra("json");
		// The TypeToken keeps the generic element type so Gson builds a List of Voucher objects
		// rather than untyped maps; Gson returns null for a null string.
		lists = baseGson.fromJson(json, new TypeToken<List<Voucher>>() {
		}.getType());

		adapter = new SingleGameRechargeNoticeAdapter(R.layout.item_single_game_recharge, lists);
		recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		recycler.setAdapter(adapter);
	}

	@Override
	public void initUI() {
		super.initUI();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Applies bottom_silent and bottom_out in place of the default transition, matching the
		// close clicks.
		overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
	}

	@OnClick({R.id.iv_close, R.id.layout_root})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Both ids fall through to the same close, so a tap on the root layout that no child
			// takes dismisses the screen like the close icon.
			case R.id.iv_close:
			case R.id.layout_root:
				finish();
				overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
				break;
		}
	}
}
