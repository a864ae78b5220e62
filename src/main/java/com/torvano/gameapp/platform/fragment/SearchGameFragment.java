/*
 * Shows a game search screen with three parts: a panel of hot-search tags taken from the
 * fragment's arguments, a row of recent-search tags read from a local store, and a result list
 * that is filled when a GameSearchResultBean arrives on the EventBus. Tag taps do not search here.
 * Both tag rows post a HotgamesearchBean with the game name to the EventBus. Tapping a result
 * sends its name to addsearchlog and opens GameInfoActivity with its game id. The fragment listens
 * for events from onCreate to onDestroy, but its views are bound only from onCreateView to
 * onDestroyView, so event handlers must cope with views that are already cleared.
 */
package com.torvano.gameapp.platform.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.SearchGameAdapter;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.db.SearchGameDBUtils;
import com.torvano.gameapp.platform.event.PopDownLoadEvent;
import com.torvano.gameapp.platform.model.GameSearchResultBean;
import com.torvano.gameapp.platform.model.HotSearchBean;
import com.torvano.gameapp.platform.model.SearchGameLitePal;
import com.torvano.gameapp.platform.pop.PopupWindowDownApk;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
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

public class SearchGameFragment extends BaseFragment {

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

    /**
     * Hot-search entries behind the hot tag layout. initDatas replaces this list with the one from
     * the arguments, and it must do so before initViews hands the list to the tag adapter.
     */
    private List<HotSearchBean.DataBean.HotgamesearchBean> mVals = new ArrayList<>();


    private SearchGameAdapter adapter;
    private GameApiService gameApiService = RetrofitUtils.createService(GameApiService.class);
    private PopupWindowDownApk popupWindowDownApk = new PopupWindowDownApk();
    private View emptyView;
    private TextView tvMsg;
    private ImageView ivEmpty;
    private HotSearchBean.DataBean dataBean;
    /**
     * Recent-search records shown in the recent tag layout. setLatelyData swaps this field and
     * that layout's adapter together, so a tapped tag position always indexes the record the user
     * sees.
     */
    private List<SearchGameLitePal> searchGameLitePals = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here keeps events flowing for the fragment's whole life. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_search_game, null, false);
        // Binding must come before initDatas and initViews, since initViews reads the bound views.
        // The Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mRoot);
        // initDatas runs first because it sets mVals, which the hot tag adapter built in initViews
        // captures. Swapping the two calls would leave that adapter on the empty initial list.
        initDatas();
        initViews();
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();
        fromTitle = "搜索";
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty and is filled only through gameSearchResultBean.
        adapter = new SearchGameAdapter(R.layout.item_search_game, new ArrayList<>());
        recycler.setAdapter(adapter);

        // The placeholder is inflated once here but attached to the adapter only when a result
        // arrives, so no "nothing found" message shows before the first search.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ivEmpty = emptyView.findViewById(R.id.iv_img);
        tvMsg = emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("很抱歉，没有找到相关游戏...");

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameSearchResultBean.DataBean.GamelistBean gamelistBean = (GameSearchResultBean.DataBean.GamelistBean) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), GameInfoActivity.class);
                intent.putExtra("game_id", gamelistBean.getGameid());
                // The log request starts before the activity opens and its response is ignored, so
                // navigation does not wait on it.
                addsearchlog(gamelistBean.getName());
                startJoinParamActivity(intent);
            }
        });

        //最热游戏
        idHotFlowlayout.setAdapter(new TagAdapter<HotSearchBean.DataBean.HotgamesearchBean>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, HotSearchBean.DataBean.HotgamesearchBean dataBean) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_search_game_history, idHotFlowlayout, false);
                tv.setText(dataBean.getGamename());
                return tv;
            }

        });

        idHotFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                HotSearchBean.DataBean.HotgamesearchBean hotgamesearchBean = mVals.get(position);
                // The entry is posted as is. This fragment has no subscriber for
                // HotgamesearchBean, so the search itself is left to another EventBus subscriber.
                EventBus.getDefault().post(hotgamesearchBean);
                return true;
            }
        });
        idLatelyFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                SearchGameLitePal searchGameLitePal = searchGameLitePals.get(position);
                // A fresh bean carrying only the stored name is posted, so a recent tag reaches
                // subscribers as the same event type as a hot tag.
                HotSearchBean.DataBean.HotgamesearchBean hotgamesearchBean = new HotSearchBean.DataBean.HotgamesearchBean();
                hotgamesearchBean.setGamename(searchGameLitePal.getGameName());
                EventBus.getDefault().post(hotgamesearchBean);
                return true;
            }
        });

        setLatelyData();

    }

    /**
     * 最近搜索
     */
    private void setLatelyData() {
        // The store is re-read on every call, so later calls show any record stored since the
        // previous read.
        searchGameLitePals = SearchGameDBUtils.findReverse();
        idLatelyFlowlayout.setAdapter(new TagAdapter<SearchGameLitePal>(searchGameLitePals) {
            @Override
            public View getView(FlowLayout parent, int position, SearchGameLitePal searchGameLitePal) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_search_game_history, idLatelyFlowlayout, false);
                tv.setText(searchGameLitePal.getGameName());
                return tv;
            }

        });
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Requires a "dataBean" parcelable in the arguments. Without it dataBean is null and the
        // next line throws.
        dataBean = getArguments().getParcelable("dataBean");
        mVals = dataBean.getHotgamesearch();

    }

    @Subscribe
    public void gameSearchResultBean(GameSearchResultBean gameSearchResultBean) {
        // Events can arrive after onDestroyView has nulled the bound views but before onDestroy
        // unregisters. A null root means there is no view to update.
        if (layoutSearchRoot == null) {
            return;
        }
        // Hiding first and re-showing only when isHide is true leaves the search panel visible for
        // hide events and gone while results are listed.
        layoutSearchRoot.setVisibility(View.GONE);
        if (gameSearchResultBean.isHide()) {
            layoutSearchRoot.setVisibility(View.VISIBLE);
        } else {
            // Refreshing the recent tags here picks up any record stored since the last read.
            setLatelyData();
            if (gameSearchResultBean != null && gameSearchResultBean.getData() != null) {
                adapter.setNewData(gameSearchResultBean.getData().getGamelist());
                // The placeholder is attached with each result, so it shows whenever the returned
                // game list is empty.
                adapter.setEmptyView(emptyView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate. Between onDestroyView and this point
        // events still arrive, which is why gameSearchResultBean checks for null.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields and throws if called twice, so it must run once per view
        // creation.
        unbinder.unbind();
    }


    @Subscribe
    public void popupWindowDownApk(PopDownLoadEvent popDownLoadEvent) {
        // The popup is anchored to mRoot, which is set in onCreateView, and receives the event's
        // game id.
        popupWindowDownApk.showPopUpWindow(getActivity(), mRoot, popDownLoadEvent.getGame_id());
    }


    @OnClick(R.id.layout_clear)
    public void onViewClicked() {
        new CommomDialog(getActivity(), R.style.dialog, "确认要清空游戏搜索记录吗", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirmed dialog clears the store and redraws the recent tags from the
                // now-empty records. The dialog is dismissed either way.
                if (confirm) {
                    SearchGameDBUtils.clearAll();
                    setLatelyData();
                    ToastUtil.showText(getContext(), "清除成功");
                }
                dialog.dismiss();
            }
        }).setTitle("").show();
    }


    public void addsearchlog(String gamename) {
        // The server receives the name under the key searchname.
        Map<String, String> map = new HashMap<>();
        map.put("searchname", gamename);

        // Runs on the io scheduler and delivers on the main thread. It is disposed when the
        // fragment reaches DESTROY, and the returned bean is not used.
        gameApiService.addsearchlog(map)
                .subscribeOn(Schedulers.io())
                .compose(this.<GameSearchResultBean>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<GameSearchResultBean>() {
                    @Override
                    public void onNext(GameSearchResultBean baseBean) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
