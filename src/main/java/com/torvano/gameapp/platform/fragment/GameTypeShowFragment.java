/*
 * Shows game categories, passed in as a JSON array argument, in a five-column grid, and opens the
 * category screen for the tapped item. initDatas parses the list, sets the inherited fromTitle to
 * the find_game string, builds the adapter over the parsed list and installs the click handler.
 * initViews adds nothing of its own.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.GameTypeAdapter;
import com.torvano.gameapp.platform.control.ClassifcationActivity;
import com.torvano.gameapp.platform.model.FindGameBean;

import java.util.List;

public class GameTypeShowFragment extends BaseFragment {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    Unbinder unbinder;
    private GameTypeAdapter gameTypeAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_game_type_show, null, false);

        unbinder = ButterKnife.bind(this, mRoot);

        initDatas();
        initViews();
        return mRoot;

    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The "json" argument must hold an array of TypearrBean, which is parsed with the app-wide
        // Gson from MyAPPlication.
        String json = getArguments().getString("json");
        List<FindGameBean.DataBeanX.TypearrBean> list = MyAPPlication.getGson().fromJson(json, new TypeToken<List<FindGameBean.DataBeanX.TypearrBean>>() {
        }.getType());
        fromTitle=getString(R.string.find_game);
          // The adapter gets the same list that the click handler reads, so a position refers to
          // the same entry in both.
          gameTypeAdapter= new GameTypeAdapter(R.layout.item_game_type, list);
          recycler.setAdapter(gameTypeAdapter);
          recycler.setLayoutManager(new GridLayoutManager(getContext(), 5));



          gameTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
              @Override
              public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                  // Sends the category name as titletxt and starts the screen through
                  // BaseFragment's startJoinParamActivity instead of startActivity.
                  Intent intent = new Intent(getContext(), ClassifcationActivity.class);
                  intent.putExtra("titletxt", list.get(position).getName());
                  startJoinParamActivity(intent);

              }
          });
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
