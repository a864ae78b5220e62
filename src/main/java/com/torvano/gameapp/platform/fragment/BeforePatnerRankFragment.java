/*
 * Shows a partner ranking list that is fetched once from PartnerApiService.beforemonthtop with
 * encode set to 1. onCreateView inflates the layout and binds the RecyclerView through
 * ButterKnife, then initViews builds a PartnerCenterAdapter with an empty placeholder and
 * subscribes to the request on an io thread, with results delivered on the main thread. The
 * adapter starts with an empty list, so the placeholder stays until a reply with non-null data
 * replaces the rows with its toplist. onDestroyView releases the view bindings.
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
import com.torvano.gameapp.platform.model.PartnerRankBean;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BeforePatnerRankFragment extends BaseFragment {


    private PartnerApiService apiService = RetrofitUtils.createService(PartnerApiService.class);
    private TextView tvMsg;
    private ImageView ivEmpty;
    Unbinder unbinder;
    private PartnerCenterAdapter adapter;
    private View emptyView;

    @BindView(R.id.rv_open_service)
    RecyclerView recycler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, so the container's layout parameters
        // are not applied to the root.
        mRoot = inflater.inflate(R.layout.fragment_patner_rank, null, false);
        unbinder = ButterKnife.bind(this, mRoot);
        // Both hooks must come after bind, because initViews uses the bound recycler field.
        initDatas();
        initViews();
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starting with an empty list makes the empty view show at once, before any reply arrives.
        adapter = new PartnerCenterAdapter(R.layout.item_partner_center, new ArrayList<PartnerRankBean.DataBean.ToplistBean>());
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        adapter.setEmptyView(emptyView);
        ivEmpty = emptyView.findViewById(R.id.iv_img);
        ivEmpty.setImageResource(R.drawable.no_vip);
        tvMsg = emptyView.findViewById(R.id.tv_msg);
        tvMsg.setText("暂无榜单数据...");
        recycler.setAdapter(adapter);
        Map<String, String> map = new HashMap<>();
        map.put("encode", "1");
        apiService.beforemonthtop(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<PartnerRankBean>() {
                    @Override
                    public void onNext(PartnerRankBean partnerRankBean) {
                        // A reply without data leaves the list, and so the placeholder, unchanged;
                        // errors are left to NetObserver's own handling.
                        if (partnerRankBean.getData() != null) {
                            adapter.setNewData(partnerRankBean.getData().getToplist());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recycler through the binder; a second unbind would throw IllegalStateException.
        unbinder.unbind();
    }
}
