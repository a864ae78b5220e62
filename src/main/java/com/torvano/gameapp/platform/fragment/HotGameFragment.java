/*
 * Shows one hot game as a pager page. The game arrives as a Parcelable argument: initDatas reads
 * it, and initViews fills the image, name and slogan, builds the chip list and wires the taps. One
 * chip list feeds both the adapter and the tap handler, so chip positions match list indexes.
 * Without a "bean" argument the page stays blank and nothing on it is clickable.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.HotGameLabelAdapter;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.LabelGameListActivity;
import com.torvano.gameapp.platform.model.FindGameBean;
import com.torvano.gameapp.platform.model.TypeGameBean;
import com.torvano.gameapp.platform.utils.GlideUtils;
import com.torvano.gameapp.platform.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the hot-game pager of the find-game tab: the game's big image, name, slogan, a
 * discount chip and its labels. The game comes in the "bean" argument
 * (FindGameBean.DataBeanX.HotgameBean.DataBean). A tap opens the game page; a label opens
 * LabelGameListActivity.
 */
public class HotGameFragment extends BaseFragment {

    private ImageView ivImage;
    private TextView tvName;
    private TextView tvDesc;
    private RecyclerView rvLabel;
    /**
     * Null when the fragment has no arguments or no "bean" entry; initViews then returns before
     * touching any view.
     */
    private FindGameBean.DataBeanX.HotgameBean.DataBean bean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not applied from a
        // container.
        mRoot = inflater.inflate(R.layout.fragment_hot_game, null, false);
        ivImage = mRoot.findViewById(R.id.iv_image);
        tvName = mRoot.findViewById(R.id.tv_name);
        tvDesc = mRoot.findViewById(R.id.tv_desc);
        rvLabel = mRoot.findViewById(R.id.rv_label);
        // initDatas must run before initViews, which reads bean.
        initDatas();
        initViews();
        return mRoot;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        fromTitle = getString(R.string.find_game);
        if (getArguments() != null) {
            bean = getArguments().getParcelable("bean");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (bean == null) {
            return;
        }
        GlideUtils.loadImage(this, bean.getImage(), ivImage);
        tvName.setText(bean.getName());
        tvDesc.setText(bean.getPublicity());

        // Same chips as FindHotGameAdapter: the discount first (id "-1"), then the game's labels.
        final List<FindGameBean.DataBeanX.HotgameBean.DataBean.LabelBean> labels = new ArrayList<>();
        // Example: an ad_min_rate that counts as a discount plus labels [A, B] yields chips
        // [discount, A, B], so A sits at position 1. With no discount, A is at position 0.
        if (!StringUtils.isNoDiscount(bean.getAd_min_rate())) {
            FindGameBean.DataBeanX.HotgameBean.DataBean.LabelBean discount = new FindGameBean.DataBeanX.HotgameBean.DataBean.LabelBean();
            discount.setName(bean.getAd_min_rate());
            discount.setId("-1");
            labels.add(discount);
        }
        if (bean.getLabel() != null) {
            // A null label list leaves only the discount chip, or no chips at all.
            labels.addAll(bean.getLabel());
        }
        HotGameLabelAdapter labelAdapter = new HotGameLabelAdapter(R.layout.item_hot_game_label, labels);
        rvLabel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvLabel.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the same list given to the adapter, so position maps directly to the
                // tapped chip.
                FindGameBean.DataBeanX.HotgameBean.DataBean.LabelBean labelBean = labels.get(position);
                // The discount chip has no label page.
                if ("-1".equals(labelBean.getId())) {
                    return;
                }
                // The label page takes a TypeGameBean label, so the chip's id and name are copied
                // into one.
                TypeGameBean.DataBean.Label label = new TypeGameBean.DataBean.Label();
                label.setId(labelBean.getId());
                label.setName(labelBean.getName());
                Intent intent = new Intent(getContext(), LabelGameListActivity.class);
                intent.putExtra("label", label);
                intent.putExtra("fromName", getString(R.string.find_game));
                startActivity(intent);
            }
        });

        // The root view takes taps and opens the game page.
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GameInfoActivity.class);
                // A hot game names its game in game_id; an entry that only links a game keeps the
                // id in adurl.
                intent.putExtra("game_id", !TextUtils.isEmpty(bean.getGame_id()) ? bean.getGame_id() : bean.getAdurl());
                startJoinParamActivity(intent);
            }
        });
    }
}
