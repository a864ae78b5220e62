/*
 * Shows the description page of one game, whose id must be in the arguments under gameId.
 * initDatas sets up a horizontal image strip, game info rows and pay notices, then calls
 * getGameInfo. The response fills the HTML description, the images and the notices. Tapping an
 * image records the screen bounds of visible thumbnails in mThumbViewInfoList and opens a preview
 * in CustomActivity at that position. Tapping a notice opens NoticeDetailsActivity.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.BigImageShowAdapter;
import com.torvano.gameapp.platform.adapter.GameInfoAdapter;
import com.torvano.gameapp.platform.adapter.OpenServiceGameAdapter;
import com.torvano.gameapp.platform.adapter.RechargeActiveAdapter;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.control.CustomActivity;
import com.torvano.gameapp.platform.control.NoticeDetailsActivity;
import com.torvano.gameapp.platform.model.GameInfoBean;
import com.torvano.gameapp.platform.model.NoticeListBean;
import com.torvano.gameapp.platform.model.RechargeCenterBean;
import com.torvano.gameapp.platform.model.UserViewInfo;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.previewlibrary.GPreviewBuilder;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameDescFragment extends BaseFragment {
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_game_desc)
    TextView tvGameDesc;
    @BindView(R.id.rv_game_info)
    RecyclerView rvGameInfo;
    @BindView(R.id.rv_open_service)
    RecyclerView rvOpenService;
    @BindView(R.id.layout_open_service)
    LinearLayout layoutOpenService;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.layout_notice)
    LinearLayout layoutNotice;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    Unbinder unbinder;
    private BigImageShowAdapter bigImageShowAdapter;
    private String gameId;
    private GameInfoAdapter gameInfoAdapter;
    /**
     * Holds one entry per image URL shown by bigImageShowAdapter, in the same order, so an adapter
     * position also indexes this list. It is rebuilt on each response.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();
    private LinearLayoutManager rvImageLayoutManager;
    private GameApiService apiService = RetrofitUtils.createService(GameApiService.class);
    private OpenServiceGameAdapter openServiceGameAdapter;
    private RechargeActiveAdapter rechargeActiveAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_game_desc, null, false);
        // getArguments() must not be null here; a fragment created without arguments fails at this
        // line.
        gameId = getArguments().getString("gameId");
        // Views are bound before initDatas, which configures them directly.
        unbinder = ButterKnife.bind(this, mRoot);
        initDatas();
        // initViews only calls the base method, so running it after initDatas changes nothing in
        // this class.
        initViews();
        return mRoot;
    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void initDatas() {
        super.initDatas();

        bigImageShowAdapter = new BigImageShowAdapter(R.layout.item_big_image_show, new ArrayList<>());
        rvImageLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvImage.setLayoutManager(rvImageLayoutManager);
        rvImage.setAdapter(bigImageShowAdapter);
        bigImageShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Bounds are measured again at each tap, because the strip may have scrolled since
                // the last tap.
                computeBoundsBackward(rvImageLayoutManager.findFirstVisibleItemPosition());
                GPreviewBuilder.from(getActivity())
                        .to(CustomActivity.class)
                        .setData(mThumbViewInfoList)
                        .setCurrentIndex(position)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
            }
        });
        gameInfoAdapter = new GameInfoAdapter(R.layout.item_game_info, new ArrayList<>());

        rvGameInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGameInfo.setAdapter(gameInfoAdapter);
        rvOpenService.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNotice.setLayoutManager(new LinearLayoutManager(getContext()));
        rechargeActiveAdapter = new RechargeActiveAdapter(R.layout.item_recharge_active, new ArrayList<>());
        rechargeActiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
                NoticeListBean.DataBean.NoticelistBean bean = new NoticeListBean.DataBean.NoticelistBean();
                // Items in this adapter are the pay notices from the game info response. Each is
                // copied into a NoticelistBean carrying only id, create time and title, and that
                // bean is passed as the "bean" extra.
                RechargeCenterBean.DataBean.PayindexnoticeBean payNotice = (RechargeCenterBean.DataBean.PayindexnoticeBean) adapter.getData().get(position);
                bean.setId(payNotice.getId());
                bean.setCreate_time(payNotice.getCreate_time());
                bean.setTitle(payNotice.getTitle());
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
        rechargeActiveAdapter.setShowRightBack(true);
        rvNotice.setAdapter(rechargeActiveAdapter);
        // Filling the nested lists then does not move focus into them and scroll the enclosing
        // NestedScrollView.
        rvGameInfo.setFocusable(false);
        rvNotice.setFocusable(false);
        rvOpenService.setFocusable(false);
        getGameInfo();
    }

    private void getGameInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameId);
        // The subscription is disposed when the view is destroyed, so onNext only runs while the
        // bound views are still set.
        apiService.gameInfo(map)
                .subscribeOn(Schedulers.io())
                .compose(this.<GameInfoBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<GameInfoBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(GameInfoBean bean) {
                        GameInfoBean.DataBean dataBean = bean.getData();
                        // The description is HTML and is rendered through Html.fromHtml instead of
                        // being shown as raw markup.
                        tvGameDesc.setText(Html.fromHtml(dataBean.getDescription()));
                        // The list is cleared before refilling so its positions keep matching the
                        // adapter's after a second load.
                        mThumbViewInfoList.clear();
                        if (dataBean.getBigimage() != null) {
                            for (String url : dataBean.getBigimage()) {
                                mThumbViewInfoList.add(new UserViewInfo(url));
                            }
                        }
                        bigImageShowAdapter.setNewData(dataBean.getBigimage());
                        rechargeActiveAdapter.setNewData(dataBean.getPaynotice());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Records each thumbnail's on-screen rectangle, from the given position to the end; an item
     * with no laid-out view gets an empty Rect. For example, with 5 images and positions 1 and 2
     * on screen, a call with 1 gives real bounds to 1 and 2, empty ones to 3 and 4, and leaves 0
     * untouched.
     */
    private void computeBoundsBackward(int firstCompletelyVisiblePos) {
        for (int i = firstCompletelyVisiblePos; i < mThumbViewInfoList.size(); i++) {
            View itemView = rvImageLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                // The iv_photo image inside the item is measured, not the whole row.
                ImageView thumbView = (ImageView) itemView.findViewById(R.id.iv_photo);
                thumbView.getGlobalVisibleRect(bounds);
            }
            mThumbViewInfoList.get(i).setBounds(bounds);
        }
    }
}
