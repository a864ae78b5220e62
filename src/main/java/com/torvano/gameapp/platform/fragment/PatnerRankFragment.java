/*
 * Shows a ranked partner list in a RecyclerView and shares the fetched data with other screens.
 * onCreateView binds the views, then runs initDatas and initViews in that order. initViews builds
 * the adapter with an empty list, a footer and an empty-state view, and then requests the top
 * list. When the reply carries data, the adapter's rows are replaced with the top list, and the
 * same data object is posted as a UserpartnerEvent on the default EventBus.
 */
package com.torvano.gameapp.platform.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.PartnerCenterAdapter;
import com.torvano.gameapp.platform.apiService.PartnerApiService;
import com.torvano.gameapp.platform.event.UserpartnerEvent;
import com.torvano.gameapp.platform.model.PartnerRankBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PatnerRankFragment extends BaseFragment {


    @BindView(R.id.rv_open_service)
    RecyclerView recycler;
    Unbinder unbinder;
    private PartnerCenterAdapter adapter;
    /**
     * Created when the fragment instance is constructed, and called once per initViews run.
     */
    private PartnerApiService apiService = RetrofitUtils.createService(PartnerApiService.class);

    private View emptyView;
    private ImageView ivEmpty;
    private TextView tvMsg;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_patner_rank, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        initDatas();
        initViews();
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list so the recycler can be attached before the request
        // returns; setNewData swaps the rows in later.
        adapter = new PartnerCenterAdapter(R.layout.item_partner_center,new ArrayList<>());
        adapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.foot_un, null, false));
        // The empty layout is filled with this screen's image and message before it is handed to
        // the adapter.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        ivEmpty = emptyView.findViewById(R.id.iv_img);
        ivEmpty.setImageResource(R.drawable.no_vip);
        tvMsg = emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("暂无榜单数据...");
        adapter.setEmptyView(emptyView);
        recycler.setAdapter(adapter);

        // The request sends only encode=1, and the reply is observed on the main thread because
        // onNext updates the adapter.
        Map<String,String> map = new HashMap<>();
        map.put("encode","1");
        apiService.partnertoplist(map)
                .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<PartnerRankBean>() {
                    @Override
                    public void onNext(@NonNull PartnerRankBean partnerRankBean) {
                        // A reply without data changes nothing, so the list keeps its initial
                        // empty contents and no event is posted.
                        if (partnerRankBean.getData()!=null){
                            adapter.setNewData(partnerRankBean.getData().getToplist());
                            // Subscribers receive the whole data object, not only the top list
                            // shown here.
                            UserpartnerEvent userpartnerEvent = new UserpartnerEvent();
                            userpartnerEvent.setUserpartnerBean(partnerRankBean.getData());
                            EventBus.getDefault().post(userpartnerEvent);
                        }

                    }

                    // Nothing is done on completion; failures go to NetObserver's inherited
                    // onError, which this class does not override.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adds nothing to the base behaviour; onCreateView runs it before initViews.
     */
    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
