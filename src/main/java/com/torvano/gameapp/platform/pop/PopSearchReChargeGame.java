/*
 * Shows a bottom popup for finding a game to recharge: a search box, a list of past searches kept
 * in a LitePal table, and a result list filled from the recharge API's game search. showPop builds
 * the window and wires the listeners, while search, searchGameName and saveSearchHistory run one
 * query. Each query first makes its name the newest history entry, then maps the server's game
 * list into the MidoogametopBean type that the result adapter and MemberRechargeActivity use.
 * Results replace the history area only when a request completes, and emptying the box brings the
 * history back.
 */
package com.torvano.gameapp.platform.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GameHistorysAdapter;
import com.torvano.gameapp.platform.adapter.SearchRechargeAdapter;
import com.torvano.gameapp.platform.apiService.RechargeApiService;
import com.torvano.gameapp.platform.control.MemberRechargeActivity;
import com.torvano.gameapp.platform.model.GameHistorysLitePal;
import com.torvano.gameapp.platform.model.SearchRechargeBean;
import com.torvano.gameapp.platform.model.TopRankBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import rx.functions.Action1;

public class PopSearchReChargeGame {
    /**
     * Built once per instance by RetrofitUtils; every search from this popup goes through it.
     */
    private RechargeApiService rechargeApiService;
    /**
     * These view fields are set in showPop and read by the callbacks and helpers, so search and
     * searchGameName depend on showPop having run first.
     */
    private RecyclerView rvSearchInfo;
    private EditText etSearch;
    private ImageView ivEmpty;
    private TextView tvMsg;
    /**
     * Container for the history list; visible while the box is empty and hidden once a search
     * request completes.
     */
    private View layoutHistory;

    public PopSearchReChargeGame() {
        rechargeApiService = RetrofitUtils.createService(RechargeApiService.class);
    }

    public void showPop(View view, final Activity activity) {
        if (ToastUtil.activityIsDestory(activity)) {
            return;
        }
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_recharge_game_list, null, false);
        layoutHistory = contentView.findViewById(R.id.layout_history);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // 506 dp in pixels; at density 2.0 this gives 1012 px.
        int height = (int) (506 * dm.density);

        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, height)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .create();

        // Starts empty. Results are always converted to MidoogametopBean so the tapped item can be
        // passed straight to MemberRechargeActivity.
        final SearchRechargeAdapter searchRechargeAdapter = new SearchRechargeAdapter(R.layout.item_recharge_search, new ArrayList<TopRankBean.DataBean.TopdataBean.MidoogametopBean>());
        View emptyView = activity.getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ivEmpty = emptyView.findViewById(R.id.iv_img);
        // Tapping the "no game found" view only hides the keyboard; it does not close the popup or
        // retry.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(rvSearchInfo, etSearch);
            }
        });
        ivEmpty.setImageResource(R.drawable.no_vip);
        tvMsg = emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("很抱歉，没有找到相关游戏...");
        searchRechargeAdapter.setEmptyView(emptyView);
        PopupWindow popupWindow = mCustomPopWindow.getPopupWindow();
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setOutsideTouchable(true);
        // The popup must be focusable for the EditText inside it to receive the soft keyboard and
        // typed text.
        popupWindow.setFocusable(true);
        rvSearchInfo = contentView.findViewById(R.id.rv_search_info);
        RecyclerView rvHistroyGame = contentView.findViewById(R.id.rv_histroy_game);
        rvSearchInfo.setLayoutManager(new LinearLayoutManager(activity));
        rvHistroyGame.setLayoutManager(new LinearLayoutManager(activity));
        // Stored history comes back in insertion order. Reversing it shows the newest search
        // first, because saveSearchHistory re-inserts a repeated name at the end.
        List<GameHistorysLitePal> list = LitePal.findAll(GameHistorysLitePal.class);
        Collections.reverse(list);
        final GameHistorysAdapter gameHistorysAdapter = new GameHistorysAdapter(R.layout.item_search_game_record, list);
        rvHistroyGame.setAdapter(gameHistorysAdapter);
        rvSearchInfo.setAdapter(searchRechargeAdapter);
        final TextView tvSearch = contentView.findViewById(R.id.tv_search);
        etSearch = contentView.findViewById(R.id.et_search);
        // Emits the current text on subscribe and then on each change. Only the button's
        // background changes here; its click handler still runs on empty text, and search returns
        // early in that case.
        RxTextView.textChanges(etSearch).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (charSequence.length() > 0) {
                    //可以点击
                    tvSearch.setBackgroundResource(R.drawable.button_bg);
                } else {
                    //不可以点击
                    tvSearch.setBackgroundResource(R.drawable.shape_un_clickable_search);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search key. Returning true consumes it, and other actions
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchRechargeAdapter);
                    return true;
                }
                return false;
            }
        });

        searchRechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast matches what searchGameName puts into this adapter. The whole bean goes
                // into the "data" extra, together with the recharge center title as the source
                // screen.
                TopRankBean.DataBean.TopdataBean.MidoogametopBean gamelistBean = (TopRankBean.DataBean.TopdataBean.MidoogametopBean) adapter.getData().get(position);
                Intent intent = new Intent(activity, MemberRechargeActivity.class);
                intent.putExtra("fromTitle", activity.getString(R.string.recharge_center));
                intent.putExtra("data", gamelistBean);
                activity.startActivity(intent);
                mCustomPopWindow.dissmiss();
            }
        });

        gameHistorysAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reuses a stored name: fills the box, moves the cursor to the end and searches
                // directly. The search also saves the name again as the newest history entry.
                String gameName = gameHistorysAdapter.getData().get(position).getGameName();
                etSearch.setText(gameName);
                etSearch.setSelection(etSearch.getText().length());
                searchGameName(gameName, searchRechargeAdapter);
                hideKeyBoard(rvSearchInfo, etSearch);
            }
        });

        // A second watcher on the same box. Once the text is emptied, the history area returns and
        // the results hide. Non-empty text leaves the current view alone until a search completes.
        RxTextView.textChanges(etSearch).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    layoutHistory.setVisibility(View.VISIBLE);
                    rvSearchInfo.setVisibility(View.GONE);
                }
            }
        });

        // Empties the visible history list and then deletes every stored history row, so both the
        // screen and the table end up empty.
        contentView.findViewById(R.id.layout_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(rvSearchInfo, etSearch);
                List<GameHistorysLitePal> gameHistorysLitePals = LitePal.findAll(GameHistorysLitePal.class);
                gameHistorysAdapter.setNewData(new ArrayList<GameHistorysLitePal>());
                for (GameHistorysLitePal gameHistorysLitePal : gameHistorysLitePals) {
                    gameHistorysLitePal.delete();
                }
            }
        });
        contentView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchRechargeAdapter);
            }
        });
        // The popup is shown only after the adapters and most listeners are attached.
        mCustomPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Returning false lets the history list still scroll and receive item clicks; a touch only
        // hides the keyboard on the way.
        rvHistroyGame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoard(rvSearchInfo, etSearch);
                return false;
            }
        });

        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
    }

    /**
     * Hides the keyboard and clears the old results before reading the box. An empty keyword stops
     * there, leaving the result list empty with no request and no history entry.
     */
    private void search(SearchRechargeAdapter searchRechargeAdapter) {
        hideKeyBoard(rvSearchInfo, etSearch);
        searchRechargeAdapter.setNewData(new ArrayList<TopRankBean.DataBean.TopdataBean.MidoogametopBean>());
        String keyword = etSearch.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchGameName(keyword, searchRechargeAdapter);
    }

    /**
     * 按游戏名搜索
     */
    private void searchGameName(String gameName, final SearchRechargeAdapter rechargeAdapter) {
        // History is saved before the request, so the name is recorded whether or not the call
        // succeeds.
        saveSearchHistory(gameName);
        Map<String, String> params = new HashMap<>();
        params.put("searchname", gameName);
        params.put("encode", "1");
        // Runs the request on the IO scheduler and delivers the result on the main thread, where
        // the adapter and views may be touched.
        rechargeApiService.gamesearch(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<SearchRechargeBean>() {
                    @Override
                    public void onNext(SearchRechargeBean searchRechargeBean) {
                        List<TopRankBean.DataBean.TopdataBean.MidoogametopBean> list = new ArrayList<>();
                        // A null data block yields an empty list, which brings up the adapter's
                        // empty view. getGamelist is iterated directly, so whenever data is
                        // present it must hold a list.
                        if (searchRechargeBean.getData() != null) {
                            for (SearchRechargeBean.DataBean.GamelistBean gamelistBean : searchRechargeBean.getData().getGamelist()) {
                                // Copies into a new MidoogametopBean the fields of each search
                                // entry that the result row and the recharge screen read.
                                TopRankBean.DataBean.TopdataBean.MidoogametopBean midoogametopBean = new TopRankBean.DataBean.TopdataBean.MidoogametopBean();
                                midoogametopBean.setRate(gamelistBean.getRate());
                                midoogametopBean.setPartner_rate(gamelistBean.getPartner_rate());
                                midoogametopBean.setAgentname(gamelistBean.getAgentname());
                                midoogametopBean.setAgentcolor(gamelistBean.getAgentcolor());
                                midoogametopBean.setMicon(gamelistBean.getMicon());
                                midoogametopBean.setFirstrate(gamelistBean.getFirstrate());
                                midoogametopBean.setAgentcolor(gamelistBean.getAgentcolor());
                                midoogametopBean.setGamename(gamelistBean.getGamename());
                                midoogametopBean.setPublicity(gamelistBean.getPublicity());
                                midoogametopBean.setGameid(gamelistBean.getGameid());
                                midoogametopBean.setAppid(gamelistBean.getAppid());
                                list.add(midoogametopBean);
                            }
                        }
                        // Replaces the previous results rather than appending to them.
                        rechargeAdapter.setNewData(list);
                    }

                    @Override
                    public void onComplete() {
                        // Switches from history to results only on completion. Under the RxJava
                        // contract a stream that ends in an error never calls onComplete, so the
                        // history area stays visible in that case.
                        layoutHistory.setVisibility(View.GONE);
                        rvSearchInfo.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Uses view only for its Context to reach the input method service, and viewFrom's window
     * token to name the window whose keyboard is closed.
     */
    private void hideKeyBoard(View view, View viewFrom) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewFrom.getWindowToken(), 0);
    }

    /**
     * 保存搜索记录
     */
    private void saveSearchHistory(String name) {
        // Deletes every row already holding this name and saves a fresh one, so a repeated search
        // moves to the end of the table, and the reversal in showPop lists it first. Example:
        // stored A, B followed by a new search for A leaves B, A, which is displayed as A, B.
        List<GameHistorysLitePal> sameName = LitePal.where("gameName= ?", name).find(GameHistorysLitePal.class);
        if (sameName != null || sameName.size() > 0) {
            for (GameHistorysLitePal gameHistorysLitePal : sameName) {
                gameHistorysLitePal.delete();
            }
        }
        GameHistorysLitePal history = new GameHistorysLitePal();
        history.setGameName(name);
        history.save();
    }
}
