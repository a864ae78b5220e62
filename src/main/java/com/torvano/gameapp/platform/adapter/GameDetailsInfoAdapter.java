/*
 * Builds the scrolling game details page from a list of GameDetailsBean sections. Each section is
 * bound in convert to its own layout and, for most sections, to a nested RecyclerView with a
 * freshly created child adapter. The game id is set from outside through setGameId and is shared
 * by the click handlers that open the gift, comment and welfare pages and by the like-list
 * request. The comment section is the stateful one: each bind reassigns the header widgets, the
 * comment adapter and the list view held in fields, fills the star summary through
 * setCommentScore, then asks the server for the user's likes, whose reply updates that latest
 * comment adapter.
 */
package com.torvano.gameapp.platform.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.AllCommentActivity;
import com.torvano.gameapp.platform.control.AllWelfareActivity;
import com.torvano.gameapp.platform.control.GameAllGiftActivity;
import com.torvano.gameapp.platform.control.LabelGameListActivity;
import com.torvano.gameapp.platform.control.NoticeDetailsActivity;
import com.torvano.gameapp.platform.control.WatchPhotoActivity;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.GameDetailsBean;
import com.torvano.gameapp.platform.model.GameInfoBean;
import com.torvano.gameapp.platform.model.NoticeListBean;
import com.torvano.gameapp.platform.model.RechargeCenterBean;
import com.torvano.gameapp.platform.model.TypeGameBean;
import com.torvano.gameapp.platform.model.UserZanList;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-type adapter for the game details page. Each item's type, one of the GameDetailsBean
 * constants, picks one of the section layouts registered in the constructor, and convert fills
 * that section with its own nested list.
 */
public class GameDetailsInfoAdapter extends BaseMultiItemQuickAdapter<GameDetailsBean, BaseViewHolder> {

    public String getGameId() {
        return gameId;
    }

    /**
     * Must be set before the comment section is bound, because that bind passes the current id to
     * userevZanList; the click handlers read the field only when tapped, so they see whatever id
     * is set at that moment.
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    //游戏id
    private String gameId;

    /**
     * The types passed to addItemType must match what GameDetailsBean.getItemType returns. A
     * type with no registered layout has no view to inflate, and it also falls outside the switch
     * in convert.
     */
    public GameDetailsInfoAdapter(List<GameDetailsBean> data) {
        super(data);
        addItemType(GameDetailsBean.GAME_LABEL, R.layout.layout_game_details_label);
        addItemType(GameDetailsBean.GAME_IMAGE, R.layout.layout_game_big_image);
        addItemType(GameDetailsBean.GAME_INTR, R.layout.layout_game_intr);
        addItemType(GameDetailsBean.GAME_GIFT, R.layout.layout_game_info_gift);
        addItemType(GameDetailsBean.GAME_VIP_TABLE, R.layout.layout_game_info_vip);
        addItemType(GameDetailsBean.GAME_COMMENT, R.layout.layout_game_info_comment);
        addItemType(GameDetailsBean.GAME_INFO, R.layout.layout_game_info);
        addItemType(GameDetailsBean.SERVICE_INFO, R.layout.layout_open_service_info);
        addItemType(GameDetailsBean.GAME_PAY_NOTICE, R.layout.layout_game_pay_notice);
        addItemType(GameDetailsBean.GAME_WELFARE, R.layout.layout_game_welfare);

    }


    /**
     * Runs on every bind, including rebinds of recycled views after scrolling, so each case
     * rebuilds its layout manager and child adapter from the bean; only the divider decorations
     * are guarded against being added again.
     */
    @Override
    protected void convert(BaseViewHolder helper, final GameDetailsBean item) {

        switch (item.getItemType()) {

            case GameDetailsBean.GAME_LABEL: {
                RecyclerView view = (RecyclerView) helper.getView(R.id.rv_label);
                view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                GameDetailsLabelAdapter labelAdapter = new GameDetailsLabelAdapter(R.layout.item_game_label, item.getLabel());
                view.setAdapter(labelAdapter);
                labelAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The click position indexes the bean's own label list, which is the same
                        // list the child adapter shows, so the two stay in step only while they
                        // are one list.
                        TypeGameBean.DataBean.Label label = item.getLabel().get(position);
                        Intent intent = new Intent(mContext, LabelGameListActivity.class);
                        // This putExtra overload takes a Serializable or Parcelable, so the label
                        // type must be one of them for this line to compile.
                        intent.putExtra("label",label);
                        intent.putExtra("fromName","游戏详情");
                        mContext.startActivity(intent);
                    }
                });
            }
            break;
            case GameDetailsBean.GAME_IMAGE: {
                RecyclerView view = (RecyclerView) helper.getView(R.id.rv_image);
                view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                BigImageShowAdapter bigImageShowAdapter = new BigImageShowAdapter(R.layout.item_big_image_show, item.getBigimage());
                view.setAdapter(bigImageShowAdapter);
                bigImageShowAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mContext, WatchPhotoActivity.class);
                        // The cast needs the bean's list to be an ArrayList at runtime, since
                        // putStringArrayListExtra accepts only that type; any other List
                        // implementation throws ClassCastException on tap.
                        intent.putStringArrayListExtra("images", (ArrayList<String>) item.getBigimage());
                        // The receiving activity has to read the index under this exact key
                        // spelling.
                        intent.putExtra("postion", position);
                        mContext.startActivity(intent);
                    }
                });
            }
            break;
            case GameDetailsBean.GAME_INTR: {
                helper.setText(R.id.tv_game_introduce, Html.fromHtml(item.getDescription()));
            }
            break;
            //礼包
            case GameDetailsBean.GAME_GIFT: {
                //礼包
                GameGiftAdapter giftAdapter = new GameGiftAdapter(R.layout.item_gamedetails_gift, item.getLibaoinfo());
                RecyclerView rv_game_gift = (RecyclerView) helper.getView(R.id.rv_game_gift);
                // Item decorations add up, so the divider is only added on the first bind of
                // this RecyclerView.
                if (rv_game_gift.getTag(R.id.rv_game_gift) == null) {
                    rv_game_gift.setTag(R.id.rv_game_gift, Boolean.TRUE);
                    rv_game_gift.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                            .color(mContext.getResources().getColor(R.color.dialog_line))
                            .sizeResId(R.dimen.divider)
                            .marginResId(R.dimen.dp_15, R.dimen.dp_15)
                            .build());
                }
                // A new layout manager and a new adapter are installed on each bind, so the gift
                // rows always reflect the current bean.
                rv_game_gift.setLayoutManager(new LinearLayoutManager(mContext));
                rv_game_gift.setAdapter(giftAdapter);
                // The listener reads the gameId field when tapped, not when bound.
                helper.setOnClickListener(R.id.tv_gift_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GameAllGiftActivity.class);
                        intent.putExtra("gameId", gameId);
                        intent.putExtra("fromName","游戏详情");
                        mContext.startActivity(intent);
                    }
                });

            }
            break;
            case GameDetailsBean.GAME_VIP_TABLE: {
                VipAdapter vipAdapter = new VipAdapter(R.layout.item_vip, item.getVipdata());
                RecyclerView rv_vip = (RecyclerView) helper.getView(R.id.rv_vip);
                rv_vip.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                rv_vip.setAdapter(vipAdapter);
            }
            break;
            //评论
            case GameDetailsBean.GAME_COMMENT: {
                // A fresh adapter is created on each bind and starts empty; setNewData below fills
                // it after the header and score are wired.
                commentAdapter = new NewCommentAdapter(R.layout.item_new_comment, new ArrayList<>());
                // The header is inflated with no parent, so its root's XML layout params are not
                // resolved against a container.
                commentHead = LayoutInflater.from(mContext).inflate(R.layout.head_comment_list, null);
                rvGameComment = (RecyclerView) helper.getView(R.id.rv_game_comment);
                commentAdapter.setHeaderView(commentHead);
                // As with the gift list, the divider decoration is only added on the first bind.
                if (rvGameComment.getTag(R.id.rv_game_comment) == null) {
                    rvGameComment.setTag(R.id.rv_game_comment, Boolean.TRUE);
                    rvGameComment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                            .color(mContext.getResources().getColor(R.color.dialog_line))
                            .marginResId(R.dimen.dp_15, R.dimen.dp_15)
                            .sizeResId(R.dimen.divider)
                            .build());
                }
                rvGameComment.setLayoutManager(new LinearLayoutManager(mContext));
                rvGameComment.setAdapter(commentAdapter);
                //头部
                initHeadView(commentHead);
                //评分
                setCommentScore(item.getEvaluatedata());
                commentAdapter.setNewData(item.getEvlist());
                // This starts a network request on every bind of this section, and its reply lands
                // on whichever comment adapter the field holds when it arrives.
                userevZanList(gameId);

                helper.setOnClickListener(R.id.tv_all_game_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //启动所有评论的Activity；
                        Intent intent = new Intent(mContext, AllCommentActivity.class);
                        intent.putExtra("game_id", gameId);
                        intent.putExtra("bean",item.getEvaluatedata());
                        mContext.startActivity(intent);
                    }
                });


            }

            break;
            case GameDetailsBean.GAME_INFO: {

                RecyclerView rv = (RecyclerView) helper.getView(R.id.rv_game_info);

                //游戏信息
                GameInfoAdapter gameInfoAdapter = new GameInfoAdapter(R.layout.item_game_info, item.getGameInfos());
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setAdapter(gameInfoAdapter);

            }
            break;
            case GameDetailsBean.SERVICE_INFO: {
                //开服信息
                RecyclerView rvOpenServiceInfo= (RecyclerView) helper.getView(R.id.rv_open_service);
                // The adapter is kept in a field that is overwritten on each bind of this section.
                gameOpenServiceInfoAdapter = new GameOpenServiceInfoAdapter(R.layout.item_game_open_service_info, item.getServerdata());
                rvOpenServiceInfo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                rvOpenServiceInfo.setAdapter(gameOpenServiceInfoAdapter);
            }
            break;

            case GameDetailsBean.GAME_PAY_NOTICE: {
                //充值公告
                RecyclerView rvPayNotice = (RecyclerView) helper.getView(R.id.rv_pay_notice);

                rvPayNotice.setLayoutManager(new LinearLayoutManager(mContext));
                GameActiveAdapter gameActiveAdapter = new GameActiveAdapter(R.layout.item_game_active, item.getPaynotice());
                rvPayNotice.setAdapter(gameActiveAdapter);
                gameActiveAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mContext, NoticeDetailsActivity.class);
                        NoticeListBean.DataBean.NoticelistBean noticelistBean = new NoticeListBean.DataBean.NoticelistBean();
                        // adapter.getData() is the pay-notice list given to GameActiveAdapter, so
                        // each element is cast to the recharge-notice type; only id, create time
                        // and title are copied into the notice type that NoticeDetailsActivity
                        // receives under "bean".
                        RechargeCenterBean.DataBean.PayindexnoticeBean payindexnoticeBean = (RechargeCenterBean.DataBean.PayindexnoticeBean) adapter.getData().get(position);
                        noticelistBean.setId(payindexnoticeBean.getId());
                        noticelistBean.setCreate_time(payindexnoticeBean.getCreate_time());
                        noticelistBean.setTitle(payindexnoticeBean.getTitle());
                        intent.putExtra("bean", noticelistBean);
                        intent.putExtra("fromTitle", "游戏详情");
                        mContext.startActivity(intent);

                    }
                });
            }
            break;
            case GameDetailsBean.GAME_WELFARE: {
                RecyclerView rv_welfare = (RecyclerView) helper.getView(R.id.rv_welfare);
                GameWelfareAdapter welfareAdapter = new GameWelfareAdapter(R.layout.item_game_welfare, item.getWelfareList());
                rv_welfare.setLayoutManager(new LinearLayoutManager(mContext));
                rv_welfare.setAdapter(welfareAdapter);
                // The divider colour here is a literal ARGB value rather than R.color.dialog_line,
                // and it is only added on the first bind.
                if (rv_welfare.getTag(R.id.rv_welfare) == null) {
                    rv_welfare.setTag(R.id.rv_welfare, Boolean.TRUE);
                    rv_welfare.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(0xffE6E6E6)
                            .sizeResId(R.dimen.divider)
                            .marginResId(R.dimen.dp_15, R.dimen.dp_15).build());
                }
                // Unlike the gift page, this page takes its title from a string resource, and it
                // passes it under the "fromTitle" key.
                helper.setOnClickListener(R.id.tv_all_welfare, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AllWelfareActivity.class);
                        intent.putExtra("game_id",gameId);
                        intent.putExtra("fromTitle",mContext.getString(R.string.game_details));
                        mContext.startActivity(intent);

                    }
                });
            }
            break;
        }
    }

    /**
     * These header widgets are looked up by initHeadView on each comment bind; setCommentScore
     * writes to them, so it must run after initHeadView.
     */
    private ProgressBar progressBarFiveStar;
    private ProgressBar progressBarFourStar;
    private ProgressBar progressBarThreeStar;
    private ProgressBar progressBarTwoStar;
    private ProgressBar progressBarOneStar;
    private TextView tvCommentScore;
    private RatingBar ratingBar;
    private TextView tvFiveStar;
    private TextView tvFourStar;
    private TextView tvThreeStar;
    private TextView tvTwoStar;
    private TextView tvOneStar;
    /**
     * Replaced on each comment bind; the like-list callback updates whichever instance is held
     * here when the reply comes back.
     */
    private NewCommentAdapter commentAdapter;
    private View commentHead;
    RecyclerView rvGameComment;
    private GameOpenServiceInfoAdapter gameOpenServiceInfoAdapter;

    /**
     * Finds each header widget by id; findViewById returns null for an id missing from the
     * inflated header, and setCommentScore would then fail on that widget.
     */
    private void initHeadView(View headView) {
        progressBarFiveStar = (ProgressBar) headView.findViewById(R.id.progressBar_five_star);
        progressBarFourStar = (ProgressBar) headView.findViewById(R.id.progressBar_four_star);
        progressBarThreeStar = (ProgressBar) headView.findViewById(R.id.progressBar_three_star);
        progressBarTwoStar = (ProgressBar) headView.findViewById(R.id.progressBar_two_star);
        progressBarOneStar = (ProgressBar) headView.findViewById(R.id.progressBar_one_star);
        tvCommentScore = (TextView) headView.findViewById(R.id.tv_score);
        ratingBar = (RatingBar) headView.findViewById(R.id.room_ratingbar);
        tvFiveStar = (TextView) headView.findViewById(R.id.tv_five_star);
        tvFourStar = (TextView) headView.findViewById(R.id.tv_four_start);
        tvThreeStar = (TextView) headView.findViewById(R.id.tv_three_star);
        tvTwoStar = (TextView) headView.findViewById(R.id.tv_two_star);
        tvOneStar = (TextView) headView.findViewById(R.id.tv_one_star);
    }

    /**
     * Fills the rating header from five per-star counts held as strings. A null bean or a zero
     * total returns early and leaves the header as inflated, and the zero check also avoids
     * dividing by zero.
     */
    private void setCommentScore(GameInfoBean.DataBean.EvaluatedataBean evaluatedata) {

        if (evaluatedata == null) {
            return;
        }
        // The counts are parsed with parseInt, so a null or non-numeric count throws
        // NumberFormatException, which this method does not catch.
        int total = Integer.parseInt(evaluatedata.getStar_one())
                + Integer.parseInt(evaluatedata.getStar_two())
                + Integer.parseInt(evaluatedata.getStar_three())
                + Integer.parseInt(evaluatedata.getStar_four())
                + Integer.parseInt(evaluatedata.getStar_five());
        if (total == 0) {
            return;
        } else {
            //平均分，保留一位小数
            float score = (Integer.parseInt(evaluatedata.getStar_one()) * 1 + Integer.parseInt(evaluatedata.getStar_two()) * 2 + Integer.parseInt(evaluatedata.getStar_three()) * 3 + Integer.parseInt(evaluatedata.getStar_four()) * 4 + Integer.parseInt(evaluatedata.getStar_five()) * 5) * 1.0f / total;
            // With US symbols and the ".0" pattern, 3.0 prints as "3.0"; while every count is
            // non-negative the score is at least 1, so the pattern's lack of a forced integer
            // digit does not show.
            DecimalFormat df = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
            String newStr = df.format(score);
            tvCommentScore.setText(newStr);
            // With a max of 50 and a step of 0.1, one progress unit is a tenth of a point, so a
            // 3.0 score sets progress 30.
            ratingBar.setMax(50);
            ratingBar.setStepSize(0.1f);

            // The progress is parsed back from the formatted text, so the bar matches the
            // displayed digits exactly. The format uses US symbols, so the text always has the "."
            // decimal separator that Float.parseFloat expects.
            ratingBar.setProgress((int) (10 * Float.parseFloat(newStr)));
            // Integer division truncates each share toward zero.
            int fourStar = Integer.parseInt(evaluatedata.getStar_four()) * 100 / total;
            tvFourStar.setText(fourStar + "%");
            progressBarFourStar.setProgress(fourStar);

            int threeStar = Integer.parseInt(evaluatedata.getStar_three()) * 100 / total;
            tvThreeStar.setText(threeStar + "%");
            progressBarThreeStar.setProgress(threeStar);

            int twoStar = Integer.parseInt(evaluatedata.getStar_two()) * 100 / total;
            tvTwoStar.setText(twoStar + "%");
            progressBarTwoStar.setProgress(twoStar);

            int oneStar = Integer.parseInt(evaluatedata.getStar_one()) * 100 / total;
            tvOneStar.setText(oneStar + "%");
            progressBarOneStar.setProgress(oneStar);

            // Five-star takes the remainder so the five percentages add up to 100 and absorb the
            // truncation; with one vote each at 1, 3 and 5 stars (total 3), one- and three-star
            // show 33%, two- and four-star 0%, and five-star 100 − 66 = 34%.
            int fiveStart = 100 - fourStar - threeStar - twoStar - oneStar;
            tvFiveStar.setText(fiveStart + "%");
            progressBarFiveStar.setProgress(fiveStart);

        }
    }

    /**
     * 查询用户点赞列表
     */
    public void userevZanList(String gameId) {

        // No request is sent without a stored key, and the comment adapter keeps whatever like
        // list it already had.
        if(TextUtils.isEmpty(MyAPPlication.getKey()))
        {
            return;
        }

        try {
            RequestParams params = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", MyAPPlication.getUsername());
            jsonObject.put("memkey", MyAPPlication.getKey());
            jsonObject.put("gameid", gameId);

            // The JSON body is passed through Encrypt.encode and sent as the single form field
            // "data".
            params.addFormDataPart("data", Encrypt.encode(jsonObject.toString()));
            HttpRequest.post(OkHttpUtils.URL + "evaluate/userevzanlist", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData comData) {
                    super.onSuccess(comData);
                    try {
                        // The reply's data field is decoded with OkHttpUtils.decode before Gson
                        // parses it into UserZanList.
                        String decode = OkHttpUtils.decode(comData.getData());
                        UserZanList userZanList = MyAPPlication.getGson().fromJson(decode, UserZanList.class);
                        commentAdapter.setUserZanList(userZanList);
                        // A full refresh rebinds every comment row against the new like list.
                        commentAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        // Any decode, parse or adapter failure is printed and dropped, so the
                        // comments stay on screen without the like list.
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            // Only building the JSON body can reach this handler, and in that case the request is
            // never sent.
            e.printStackTrace();
        }
    }


}
