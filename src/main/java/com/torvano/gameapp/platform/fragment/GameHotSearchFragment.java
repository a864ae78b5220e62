/*
 * Shows a search landing screen with two lists: a four-column grid of hot games fetched from the
 * server, and a list of recent searches read from the local LitePal store. onCreateView binds the
 * views, initViews sets the grid layout, and initDatas attaches the grid adapter before it starts
 * the request and loads the history, so the adapter already exists when the response arrives. The
 * clear row deletes every stored record and empties the history list. The request is bound to the
 * fragment's DESTROY event, so it is disposed once the fragment is destroyed.
 */
package com.torvano.gameapp.platform.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GameSearchResultAdapter;
import com.torvano.gameapp.platform.adapter.SearchHotGameAdapter;
import com.torvano.gameapp.platform.apiService.HomeApiService;
import com.torvano.gameapp.platform.model.GameAndGiftHotSearchBean;
import com.torvano.gameapp.platform.model.SearchHotGameLitePal;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class GameHotSearchFragment extends BaseFragment {
    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    /**
     * Set in onCreateView and released in onDestroyView, where the binding clears the view fields
     * and the click listener.
     */
    Unbinder unbinder;
    private GameSearchResultAdapter adapter;

    /**
     * Created only in getHistory, which onCreateView reaches before any click can arrive, so
     * onViewClicked can use it.
     */
    private SearchHotGameAdapter searchHotGameAdapter;
    @BindView(R.id.layout_clear)
    LinearLayout layoutClear;
    @BindView(R.id.rv_recently)
    RecyclerView rvRecently;
    //网络数据
    private HomeApiService homeApiService = RetrofitUtils.createService(HomeApiService.class);


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_game_hot_search, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        initViews();
        initDatas();
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();

        recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        adapter = new GameSearchResultAdapter(R.layout.item_game_search_result, new ArrayList<>());
        recycler.setAdapter(adapter);
        getList();
        getHistory();

    }

    private void getHistory() {
          // Reverses the order that findAll returns, so the stored records are shown back to
          // front; for example, records A, B, C appear as C, B, A.
          List<SearchHotGameLitePal> list=   LitePal.findAll(SearchHotGameLitePal.class);
        Collections.reverse(list);



        searchHotGameAdapter=new SearchHotGameAdapter(R.layout.item_search_game_record,list);
        rvRecently.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecently.setAdapter(searchHotGameAdapter);

    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("fromtype", MyAPPlication.fromtype);
        // fromtype is the only parameter. The work runs on the IO scheduler and results come back
        // on the main thread, where the adapter may be touched.
        homeApiService.hotGiftSearchName(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new NetObserver<GameAndGiftHotSearchBean>() {

            @Override
            public void onNext(@NonNull GameAndGiftHotSearchBean s) {
                // When data is absent, the grid keeps its current list, which starts out empty.
                if (s.getData() != null) {
                    adapter.setNewData(s.getData().getHotgamesearch());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.layout_clear)
    public void onViewClicked() {
      // Deletes the records from storage one by one, then empties the adapter's list in memory and
      // redraws, so the screen matches the now-empty store.
      List<SearchHotGameLitePal> list=  LitePal.findAll(SearchHotGameLitePal.class);
      for (SearchHotGameLitePal record:list){
          record.delete();
      }
     searchHotGameAdapter.getData().clear();
      searchHotGameAdapter.notifyDataSetChanged();

    }
}
