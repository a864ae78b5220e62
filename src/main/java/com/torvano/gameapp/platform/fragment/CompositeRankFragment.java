/*
 * Shows one ranking tab whose rows come from a JSON string supplied at construction, not from a
 * network call. initDatas parses that tab's entries into list, and both adapters display list. The
 * tab key decides whether hotDataAdapter or adapter is attached to the recycler. Tapping a row
 * opens GameInfoActivity with that entry's game id. An UpDataInfoEvent redraws both adapters while
 * the view exists.
 */
package com.torvano.gameapp.platform.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.HotDataAdapter;
import com.torvano.gameapp.platform.adapter.TopDataAdapter;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.event.UpDataInfoEvent;
import com.torvano.gameapp.platform.model.TopRankBean;
import com.torvano.gameapp.platform.model.TypeGameBean;
import com.torvano.gameapp.platform.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Constructor arguments are kept in fields and in the arguments Bundle, so a fragment recreated by
 * the system gets them back in onCreate.
 */
@SuppressLint("ValidFragment")
public class CompositeRankFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    Unbinder unbinder;
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    private TopDataAdapter adapter;
    private HotDataAdapter hotDataAdapter;
    /**
     * Both adapter and hotDataAdapter are built over this list in initViews. initDatas clears and
     * refills it in place instead of assigning a new list, so the list the adapters were given is
     * the one that gets filled.
     */
    private List<TopRankBean.DataBean.TopdataBean.MidoogametopBean> list = new ArrayList<>();
    private int tabIndex;
    private String json;
    /**
     * The topkey of the chosen tab. It names the array read from data.topdata and selects the
     * adapter.
     */
    private String key;

    /**
     * Leaves tabIndex at 0 and json null until onCreate restores them from the arguments.
     */
    public CompositeRankFragment() {
    }

    public CompositeRankFragment(int tabIndex, String json) {
        this.tabIndex = tabIndex;
        this.json = json;
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putString("json", json);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("tabIndex");
            json = getArguments().getString("json");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_composite_rank, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        EventBus.getDefault().register(this);
        // initViews runs first so that adapter and hotDataAdapter exist before initDatas sets
        // listeners on them.
        initViews();
        initDatas();
        return mRoot;
    }

    /**
     * Parses one ranking tab from json: tabIndex indexes data.topkey, and that entry's topkey names
     * the array under data.topdata.
     */
    @Override
    protected void initDatas() {
        super.initDatas();
        // The list outlives the view, so clearing it keeps a recreated view from adding the same
        // entries a second time.
        list.clear();
        // A null json, a missing key or an out-of-range tabIndex throws here; the catch leaves the
        // list empty and no adapter attached.
        try {
            JSONObject jsonObject = new JSONObject(json);
            // For example, if data.topkey is [{topkey:"a"},{topkey:"b"}] and tabIndex is 1, key
            // becomes "b" and the rows come from data.topdata.b.
            key = jsonObject.optJSONObject("data").optJSONArray("topkey").optJSONObject(tabIndex).optString("topkey");
            JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONObject("topdata").optJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                TopRankBean.DataBean.TopdataBean.MidoogametopBean bean = new TopRankBean.DataBean.TopdataBean.MidoogametopBean();
                // Every field is read with optString, so a missing field becomes an empty string
                // instead of failing the row.
                bean.setPublicity(object.optString("publicity"));
                bean.setGameid(object.optString("gameid"));
                bean.setTop(object.optString("top"));
                bean.setAdsize(object.optString("adsize"));
                bean.setStar_mean(object.optString("star_mean"));
                bean.setMicon(object.optString("micon"));
                bean.setAd_min_rate(object.optString("ad_min_rate"));
                bean.setGamename(object.optString("gamename"));
                bean.setDownloads(object.optString("downloads"));
                bean.setFirstrate(object.optString("firstrate"));
                bean.setAgentid(object.optString("agentid"));
                bean.setAppid(object.optString("appid"));
                bean.setAgentcolor(object.optString("agentcolor"));
                bean.setDown(object.optString("down"));
                bean.setAgentname(object.optString("agentname"));
                bean.setRate(object.optString("rate"));
                bean.setPartner_rate(object.optString("partner_rate"));
                List<TypeGameBean.DataBean.Label> labels = new ArrayList<>();
                // The label list is attached before it is filled. The bean holds this same list,
                // so labels added below still reach it.
                bean.setLabelList(labels);
                list.add(bean);
                if (object.optJSONArray("label") != null) {
                    for (int j = 0; j < object.optJSONArray("label").length(); j++) {
                        JSONObject labelJson = object.optJSONArray("label").optJSONObject(j);
                        TypeGameBean.DataBean.Label label = new TypeGameBean.DataBean.Label();
                        // Label entries that are not objects are skipped, so a row can have fewer
                        // labels than its array has elements.
                        if (labelJson != null) {
                            label.setName(labelJson.optString("name"));
                            label.setId(labelJson.optString("id"));
                            labels.add(label);
                        }
                    }
                }
            }
            // position indexes list directly, which matches the rows because both adapters display
            // that same list.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), GameInfoActivity.class);
                    intent.putExtra("game_id", list.get(position).getGameid());
                    intent.putExtra("fromTitle", "排行榜");
                    startActivity(intent);
                }
            });
            hotDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), GameInfoActivity.class);
                    intent.putExtra("game_id", list.get(position).getGameid());
                    intent.putExtra("fromTitle", "排行榜");
                    startActivity(intent);
                }
            });
            // Only the tab keyed appidhotpaygame uses hotDataAdapter with item_hot_rank rows.
            // Every other key uses adapter with item_composite_rank rows.
            if ("appidhotpaygame".equals(key)) {
                recycler.setAdapter(hotDataAdapter);
            }else {
                recycler.setAdapter(adapter);
            }

            // Load-more listeners are set and then ended at once. The whole tab arrives in json,
            // so onLoadMoreRequested has nothing to fetch and is left empty.
            adapter.setOnLoadMoreListener(this);
            hotDataAdapter.setOnLoadMoreListener(this);
            hotDataAdapter.loadMoreEnd(false);
            adapter.loadMoreEnd(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        adapter = new TopDataAdapter(R.layout.item_composite_rank, list);
        hotDataAdapter = new HotDataAdapter(R.layout.item_hot_rank, list);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Registered in onCreateView, so a fragment whose view is recreated registers again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void UpDataInfoEvent(UpDataInfoEvent event) {
        // Both adapters are redrawn because either one may be attached, and they share list.
        hotDataAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {

    }
}
