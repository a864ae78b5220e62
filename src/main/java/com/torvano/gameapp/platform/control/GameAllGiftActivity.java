/*
 * Shows the full list of gift packs for one game in a RecyclerView. onCreate binds views with
 * ButterKnife, then runs initData to read the intent extras and set the title bar, then initUI to
 * build the adapter, divider and empty view and start the load. getGiftList calls gamegiftlist
 * through Retrofit and RxJava on the io scheduler and handles the result on the main thread. There
 * each item is stamped with the game id and handed to the adapter.
 */
package com.torvano.gameapp.platform.control;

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

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GameGiftAdapter;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.model.GiftBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameAllGiftActivity extends MyBaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Created when the activity object is built, so the service is ready before any lifecycle
     * method runs.
     */
    private GameApiService apiService = RetrofitUtils.createService(GameApiService.class);
    private GameGiftAdapter adapter;
    private String gameId;
    private String fromName;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_game_gift);
        ButterKnife.bind(this);
        initData();
        initUI();
    }


    @Override
    public void initData() {
        super.initData();
        gameId = getIntent().getStringExtra("game_id");
        fromName = getIntent().getStringExtra("fromName");
        // The back-row text shows the "fromName" extra, which is the name of the screen the user
        // came from.
        tvLeftText.setText(fromName);
        tvLeftText.setVisibility(View.VISIBLE);
        tvTitle.setText("全部礼包");
    }

    @BindView(R.id.layout_title_root)
    RelativeLayout layoutTitleRoot;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private View emptyView;

    @Override
    public void initUI() {
        super.initUI();
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Reassigns gameId from the "gameId" extra, replacing the value read in initData; this
        // later value is the one getGiftList sends.
        gameId = getIntent().getStringExtra("gameId");
        adapter = new GameGiftAdapter(R.layout.item_gamedetails_gift, new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler.setAdapter(adapter);
        viewLine.setVisibility(View.VISIBLE);
        // Inflated without a parent because the adapter attaches it later as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.
                Builder(this).
                color(getIntColor(R.color.dialog_line)).
                sizeResId(R.dimen.divider).
                marginResId(R.dimen.dp_15, R.dimen.dp_15).
                build());
        TextView tv_msg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tv_msg.setText("暂无礼包");
        getGiftList();
    }

    /**
     * 获取游戏礼包列表
     */
    private void getGiftList() {
        Map<String, String> params = new HashMap<>();
        params.put("gameid", gameId);
        params.put("username", MyAPPlication.username);
        params.put("memkey", MyAPPlication.key);
        params.put("encode", "1");
        // Work is subscribed on the io scheduler and observed on the main thread, so onNext and
        // onComplete can update the adapter directly.
        apiService.gamegiftlist(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<GiftBean>() {
            @Override
            public void onNext(GiftBean giftBean) {
                // Copies this screen's gameId onto every item before it is shown, so each row
                // carries the game it belongs to.
                for (GiftBean.DataBean.LibaoinfoBean infoBean : giftBean.getData().getLibaoinfo()) {
                    infoBean.setGameid(gameId);
                }
                // setNewData replaces the whole list, and loadMoreEnd marks it as fully loaded,
                // since this request returns everything in one response.
                adapter.setNewData(giftBean.getData().getLibaoinfo());
                adapter.loadMoreEnd();
            }

            @Override
            public void onComplete() {
                // The empty view is attached only after a completed load, so "暂无礼包" appears when
                // the list came back empty. Under RxJava rules, onComplete does not follow an
                // error, so a failed request never attaches it.
                adapter.setEmptyView(emptyView);
            }
        });
    }
    /**
     * Tapping the title bar's back area closes this screen.
     */
    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        finish();
    }
}
