/*
 * Shows a recharge game search screen built on the same layout as the game search, with the
 * hot-search panel hidden and recent tags read from the game history store. Results arrive as
 * SearchRechargeBean events and fill the list. Tapping a result opens GameInfoActivity with its
 * game id. A GamelistBean event asks for the game's recharge channels: without a login key the
 * user is sent to LoginActivity, and otherwise getgameagent is called and PopSelectReChargeChannel
 * shows the returned list. The fragment listens for events from onCreate to onDestroy but holds
 * views only until onDestroyView.
 */
package com.torvano.gameapp.platform.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SearchReChargeGameAdapter;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.db.GameHistorysDBUtils;
import com.torvano.gameapp.platform.model.AgentGameBean;
import com.torvano.gameapp.platform.model.GameHistorysLitePal;
import com.torvano.gameapp.platform.model.SearchRechargeBean;
import com.torvano.gameapp.platform.pop.PopSelectReChargeChannel;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;
import com.torvano.gameapp.platform.widget.CommomDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchReChargeGameFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    Unbinder unbinder;
    @BindView(R.id.id_hot_flowlayout)
    TagFlowLayout idHotFlowlayout;
    @BindView(R.id.layout_clear)
    LinearLayout layoutClear;
    @BindView(R.id.id_lately_flowlayout)
    TagFlowLayout idLatelyFlowlayout;
    @BindView(R.id.layout_hot_search)
    LinearLayout layoutHotSearch;
    @BindView(R.id.layout_search_root)
    LinearLayout layoutSearchRoot;

    private SearchReChargeGameAdapter adapter;
    private GameApiService apiService = RetrofitUtils.createService(GameApiService.class);
    private View emptyView;
    private TextView tvMsg;
    private ImageView ivEmpty;
    /**
     * History records shown as recent tags. setLatelyData reassigns this list together with the
     * tag adapter, so tag positions match it.
     */
    private List<GameHistorysLitePal> gameHistories = new ArrayList<>();

    private PopSelectReChargeChannel popSelectReChargeChannel = new PopSelectReChargeChannel();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the game search layout. The section not needed here is hidden in initViews.
        mRoot = inflater.inflate(R.layout.fragment_search_game, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        initDatas();
        initViews();
        return mRoot;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected void initViews() {
        super.initViews();

        adapter = new SearchReChargeGameAdapter(R.layout.item_search_recharge_game, new ArrayList<>());
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        // Only the recent section is used on this screen, so the hot-search panel is hidden.
        layoutHotSearch.setVisibility(View.GONE);
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ivEmpty = emptyView.findViewById(R.id.iv_img);
        tvMsg = emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("很抱歉，没有找到相关游戏...");

        // The listener below reads gameHistories at tap time, so it always indexes whatever list
        // setLatelyData loaded last.
        setLatelyData();
        idLatelyFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                GameHistorysLitePal gameHistory = gameHistories.get(position);
                // The stored history record itself is posted. The game search fragment instead
                // posts a HotgamesearchBean.
                EventBus.getDefault().post(gameHistory);
                return true;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchRechargeBean.DataBean.GamelistBean gamelistBean = (SearchRechargeBean.DataBean.GamelistBean) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), GameInfoActivity.class);
                intent.putExtra("game_id", gamelistBean.getGameid());
                // Unlike the game search, no search log is sent before opening the game page.
                startJoinParamActivity(intent);
            }
        });
    }

    /**
     * 最近游戏
     */
    private void setLatelyData() {
        // The store is re-read on each call so the tags follow it after a search or a clear.
        gameHistories = GameHistorysDBUtils.findReverse();
        idLatelyFlowlayout.setAdapter(new TagAdapter<GameHistorysLitePal>(gameHistories) {
            @Override
            public View getView(FlowLayout parent, int position, GameHistorysLitePal gameHistory) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_search_game_history, idLatelyFlowlayout, false);
                tv.setText(gameHistory.getGameName());
                return tv;
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Event handlers check layoutSearchRoot for null because events
        // can still arrive until onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.layout_clear)
    public void onViewClicked() {
        new CommomDialog(getActivity(), R.style.dialog, "确认要清空充值搜索记录吗", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Only on confirm is the history store cleared and the tags redrawn. The
                    // dialog is dismissed in both cases.
                    GameHistorysDBUtils.clearAll();
                    setLatelyData();
                    ToastUtil.showText(getContext(), "清除成功");
                }
                dialog.dismiss();
            }
        }).setTitle("").show();
    }

    @Subscribe
    public void SearchRechargeBean(SearchRechargeBean searchRechargeBean) {
        // Guards against events that arrive after onDestroyView has nulled the bound views.
        if (layoutSearchRoot == null) {
            return;
        }
        // The search panel stays visible only for hide events and is gone while results show.
        layoutSearchRoot.setVisibility(View.GONE);
        if (searchRechargeBean.isHide()) {
            layoutSearchRoot.setVisibility(View.VISIBLE);
        } else {
            setLatelyData();
            // A non-null data block replaces the list as is. When data is missing, the list is
            // emptied and the placeholder is attached.
            if (searchRechargeBean != null && searchRechargeBean.getData() != null) {
                adapter.setNewData(searchRechargeBean.getData().getGamelist());
            } else {
                adapter.setNewData(new ArrayList<>());
                adapter.setEmptyView(emptyView);
            }
        }
    }

    @Subscribe
    public void showPop(SearchRechargeBean.DataBean.GamelistBean gamelistBean) {
        // An empty MyAPPlication.key opens LoginActivity with a slide-up transition and skips the
        // request.
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
            return;
        }
        getGameAgent(gamelistBean.getGameid());
    }

    private void getGameAgent(String gameid) {
        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameid);

        // channel_id is added only when a channel is set, so otherwise the request carries gameid
        // alone.
        if (!TextUtils.isEmpty(MyAPPlication.getChannel())) {
            map.put("channel_id", MyAPPlication.getChannel());
        }

        // Runs on the io scheduler and delivers on the main thread. It is disposed when the
        // fragment reaches DESTROY.
        apiService.getgameagent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(SearchReChargeGameFragment.this.<AgentGameBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<AgentGameBean>() {
                    @Override
                    public void onNext(AgentGameBean baseBean) {
                        // The popup needs status "200", a data block and at least one download
                        // entry. For example, status "200" with an empty downlist falls through to
                        // the toast.
                        if ("200".equals(baseBean.getSendstatus()) && baseBean.getData() != null && baseBean.getData().getDownlist() != null && baseBean.getData().getDownlist().size() > 0) {
                            popSelectReChargeChannel.showPop(getActivity(), mRoot, baseBean.getData().getDownlist());
                        } else {
                            ToastUtil.showText(getContext(), "暂无充值信息");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
