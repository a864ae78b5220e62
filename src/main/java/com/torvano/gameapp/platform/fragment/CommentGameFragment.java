/*
 * Shows a game's user reviews as a paged list under a rating-summary header, and lets a logged-in
 * user post one review. During onCreateView, initDatas reads the game id and star counts from the
 * arguments, creates the adapter and requests the user's like list. initViews then requests the
 * first comment page, fills the score header and checks whether the user has already reviewed.
 * Paging state lives in pageEvaluate: setData advances it after each reply that carries data, and
 * it is reset to 1 whenever the list must reload from the top. Posting goes through a popup that
 * sends an encoded form; on status "200" it disables the review button, reloads page 1 and posts a
 * CommentStatusEvent.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.adapter.NewCommentAdapter;
import com.torvano.gameapp.platform.apiService.GameApiService;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.event.CommentStatusEvent;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.CommentBean;
import com.torvano.gameapp.platform.model.GameInfoBean;
import com.torvano.gameapp.platform.model.UserZanList;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.UIUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户评论
 */

public class CommentGameFragment extends BaseFragment {


    @BindView(R.id.rv_open_service)
    RecyclerView recycler;

    @BindView(R.id.tv_game_comment)
    TextView tvGameComment;


    /**
     * Created in initDatas before initViews runs, because initHeadView attaches its load-more
     * listener and the like-list reply writes into it.
     */
    private NewCommentAdapter commentAdapter;
    private String gameId;
    /**
     * Next page to request. Page 1 is handled specially: the hot and regular lists are merged and
     * replace the adapter contents.
     */
    private int pageEvaluate = 1;
    /**
     * Page-size threshold: a reply with fewer items than this ends load-more.
     */
    private int LIMIT = 20;
    private Gson baseGson = new Gson();


    private View commentHead, emptyView;
    private TextView tvCommentScore, tv_msg;
    private ProgressBar progressBarFiveStar, progressBarFourStar, progressBarThreeStar,
            progressBarTwoStar, progressBarOneStar;
    private RatingBar ratingBar;
    private TextView tvFiveStar, tvFourStar, tvThreeStar, tvTwoStar, tvOneStar;
    private ImageView iv_img;
    Unbinder unbinder;

    /**
     * Star counts passed in the arguments under "bean"; if null, setCommentScore leaves the header
     * as laid out.
     */
    private GameInfoBean.DataBean.EvaluatedataBean bean;

    private GameApiService apiService = RetrofitUtils.createService(GameApiService.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_comment_game, null, false);
        // Binding must come before initViews, which uses recycler; unbinder is kept so
        // onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, mRoot);

        // initDatas must run first: it sets gameId and commentAdapter, which every request and
        // initViews rely on.
        initDatas();
        initViews();
        return mRoot;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // getArguments() is dereferenced directly. A missing "gameId" key yields null, which is
        // then sent as the gameid parameter.
        gameId = getArguments().getString("gameId");
        bean = getArguments().getParcelable("bean");
        commentAdapter = new NewCommentAdapter(R.layout.item_new_comment, new ArrayList<>());
        // Asynchronous; when the reply arrives it is handed to the adapter created just above.
        userevZanList();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts the page-1 request before the adapter is attached; the reply is delivered later
        // on the main thread.
        initHeadView();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(commentAdapter);
        // Installed on the adapter only in the list request's onComplete, so the "no comments"
        // view does not appear before the first reply.
        emptyView = getLayoutInflater().inflate(R.layout.layout_no_gift_empty, null, false);
        tv_msg = emptyView.findViewById(R.id.tv_msg);
        tv_msg.setText("你是第一个评论哦，赶紧评论抢个沙发吧！");
        iv_img = emptyView.findViewById(R.id.iv_img);
        iv_img.setImageResource(R.drawable.no_comment);
        // initScoreView looks up widgets inside this header, so it must run after this inflation.
        commentHead = getLayoutInflater().inflate(R.layout.head_comment_list, null);
        commentAdapter.setHeaderView(commentHead);
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getIntColor(R.color.dialog_line))
                .marginResId(R.dimen.dp_15, R.dimen.dp_15)
                .sizeResId(R.dimen.divider).build());
        initScoreView();
        // Does nothing when the user has no key, so the review button stays enabled.
        checkevaluate();

    }

    /**
     * Finds the header's bars and labels, then fills them from bean.
     */
    private void initScoreView() {
        progressBarFiveStar = (ProgressBar) commentHead.findViewById(R.id.progressBar_five_star);
        progressBarFourStar = (ProgressBar) commentHead.findViewById(R.id.progressBar_four_star);
        progressBarThreeStar = (ProgressBar) commentHead.findViewById(R.id.progressBar_three_star);
        progressBarTwoStar = (ProgressBar) commentHead.findViewById(R.id.progressBar_two_star);
        progressBarOneStar = (ProgressBar) commentHead.findViewById(R.id.progressBar_one_star);
        tvCommentScore = (TextView) commentHead.findViewById(R.id.tv_score);
        ratingBar = (RatingBar) commentHead.findViewById(R.id.room_ratingbar);
        tvFiveStar = (TextView) commentHead.findViewById(R.id.tv_five_star);
        tvFourStar = (TextView) commentHead.findViewById(R.id.tv_four_start);
        tvThreeStar = (TextView) commentHead.findViewById(R.id.tv_three_star);
        tvTwoStar = (TextView) commentHead.findViewById(R.id.tv_two_star);
        tvOneStar = (TextView) commentHead.findViewById(R.id.tv_one_star);
        setCommentScore(bean);
    }

    private void initHeadView() {

        /**
         * 评论
         */
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page already advanced by the previous setData.
                getCommentList();
            }
        });
        pageEvaluate = 1;
        getCommentList();

    }

    private void getCommentList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + pageEvaluate);
        map.put("gameid", gameId);
        map.put("encode", "1");
        // Network work runs on the io scheduler and results arrive on the main thread. Unlike
        // checkevaluate, this chain is not bound to the fragment lifecycle.
        apiService.evaluatelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommentBean>() {
                    @Override
                    public void onNext(CommentBean bean) {
                        // Flags the first item of each list before merging. Example: 3 hot items
                        // and 20 regular ones give a merged list of 23; setData then sees 23 ≥ 20,
                        // so load-more stays open and pageEvaluate becomes 2.
                        if (pageEvaluate == 1) {
                            // Returning without calling setData leaves pageEvaluate at 1 and the
                            // adapter's contents unchanged.
                            if (bean.getData() == null) return;
                            if (bean.getData().getEvlist() != null && bean.getData().getEvlist().size() > 0)
                                bean.getData().getEvlist().get(0).setFirstAllIndex(true);
                            if (bean.getData().getHotevlist() != null && bean.getData().getHotevlist().size() > 0)
                                bean.getData().getHotevlist().get(0).setFirstHotIndex(true);
                            // The merged list replaces evlist, and its combined size is then
                            // compared with LIMIT, so a short hot list plus a full page still
                            // allows load-more. Either list may be missing from the reply.
                            if (bean.getData().getHotevlist() == null)
                                bean.getData().setHotevlist(new ArrayList<CommentBean.DataBean.EvlistBean>());
                            if (bean.getData().getEvlist() != null)
                                bean.getData().getHotevlist().addAll(bean.getData().getEvlist());
                            bean.getData().setEvlist(bean.getData().getHotevlist());
                            setData(true, bean.getData().getEvlist());
                        } else {
                            // With no data, setData is skipped and the page number is not
                            // advanced.
                            if (bean.getData() != null)
                                setData(false, bean.getData().getEvlist());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Marks load-more as ended after a failure. In RxJava, onComplete does not
                        // follow onError, so the empty view is not installed on this path.
                        commentAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onComplete() {
                        // The adapter shows this view only while its list is empty.
                        commentAdapter.setEmptyView(emptyView);
                    }
                });
    }

    /**
     * Advances the page, replaces (refresh) or appends the items, then decides whether more pages
     * may be loaded.
     */
    private void setData(boolean isRefresh, List<CommentBean.DataBean.EvlistBean> data) {
        // Incremented even when data is null or empty.
        pageEvaluate++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            commentAdapter.setNewData(data);
        } else {
            if (size > 0) {
                commentAdapter.addData(data);
            }
        }
        // Example: a page of 7 items calls loadMoreEnd; a page of exactly 20 calls
        // loadMoreComplete, so the next scroll fetches the following page.
        if (size < LIMIT) {
            commentAdapter.loadMoreEnd();
        } else {
            commentAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检查玩家是否评论本游戏
     */
    private void checkevaluate() {
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameId);
        map.put("encode", MyAPPlication.encode);
        apiService.checkevaluate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<CommentBean>() {
                    @Override
                    public void onNext(CommentBean bean) {
                        // Any non-null data counts as an existing review.
                        if (bean.getData() != null) {
                            haveComment();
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

    /**
     * 已评论
     */
    private void haveComment() {
        tvGameComment.setTextColor(getIntColor(R.color.white));
        tvGameComment.setBackgroundResource(R.drawable.shape_have_comment);
        tvGameComment.setText("已评论");
        tvGameComment.setEnabled(false);
    }


    /**
     * 写评论弹窗
     */
    private void showCommentPopup() {
        // Skips building the popup when the activity has been torn down.
        if (ToastUtil.activityIsDestory(getActivity())) return;
        View popView = getLayoutInflater().inflate(R.layout.pop_comment, null, false);
        //创建并显示popWindow
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(popView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.anim_menu_bottombar)
                .create()
                .showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 17);

        EditText etInput = popView.findViewById(R.id.et_input);
        TextView cancelView = popView.findViewById(R.id.tv_cancel);
        TextView publishView = popView.findViewById(R.id.tv_pulish);
        RatingBar ratingBar = popView.findViewById(R.id.ratingbar);
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etInput.getText().toString();
                // The rating is truncated: 3.5 stars becomes 3, and an untouched bar sends 0.
                int rating = (int) ratingBar.getRating();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showText(getActivity(), "评论不能为空");
                    return;
                }
                // Dismissed before the request goes out; the result is reported later through
                // toasts.
                popWindow.dissmiss();
                pulishComment(content, rating);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dissmiss();
            }
        });

    }


    /**
     * Serialises user name, game id, key, score and text as JSON, then sends the encoded string as
     * the single "data" form field.
     */
    private void pulishComment(String content, int rating) {
        final RequestParams requestParams = new RequestParams();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("username", MyAPPlication.username);
            jsonObject.put("gameid", gameId);
            jsonObject.put("memkey", MyAPPlication.getKey());
            jsonObject.put("scores", "" + rating);
            jsonObject.put("ev_content", content);
            jsonObject.put("fromtype", "安卓");
            requestParams.addFormDataPart("data", Encrypt.encode(jsonObject.toString()));
            HttpRequest.post(OkHttpUtils.URL + "evaluate/gameevaluate", requestParams, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    // The screen may be gone by the time the reply comes; its views are unbound.
                    if (ToastUtil.activityIsDestory(getActivity())) return;
                    String json = OkHttpUtils.decode(data.getData());
                    Log.e("commet", json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString returns an empty string for a missing key, so a reply without
                        // a status falls into the else branch.
                        String sendstatus = jsonObject.optString("sendstatus");
                        String sendmsg = jsonObject.optString("sendmsg");
                        if ("200".equals(sendstatus)) {

                            ToastUtil.showText(getContext(), sendmsg);
                            haveComment();
                            // Resetting the page first makes getCommentList take the page-1 path,
                            // which replaces the list with setNewData.
                            pageEvaluate = 1;
                            if (jsonObject.optJSONObject("data") != null) {
                                String dailytaskmsg = jsonObject.optJSONObject("data").optString("dailytaskmsg");
                                UIUtils.showToast(getActivity(), dailytaskmsg);
                            }
                            getCommentList();
                            // Notifies any EventBus subscribers that the review status changed.
                            EventBus.getDefault().post(new CommentStatusEvent());
                        } else {
                            ToastUtil.showText(MyAPPlication.mContext, sendmsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when a key exists. It posts the encoded user/game JSON, decodes the reply with
     * Gson and pushes the like list into the adapter, which then redraws.
     */
    public void userevZanList() {
        if (TextUtils.isEmpty(MyAPPlication.getKey())) return;
        try {
            RequestParams requestParams = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", MyAPPlication.getUsername());
            jsonObject.put("memkey", MyAPPlication.getKey());
            jsonObject.put("gameid", gameId);
            requestParams.addFormDataPart("data", Encrypt.encode(jsonObject.toString()));
            HttpRequest.post(OkHttpUtils.URL + "evaluate/userevzanlist", requestParams, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    try {
                        String json = OkHttpUtils.decode(data.getData());
                        UserZanList response = baseGson.fromJson(json, UserZanList.class);
                        commentAdapter.setUserZanList(response);
                        commentAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the login screen with a bottom slide-in animation.
     */
    public void loginDialog() {
        startActivity(new Intent(MyAPPlication.mContext, LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }


    /**
     * Computes a weighted average and percentage bars. Example: one=1, two=0, three=1, four=2,
     * five=6 gives a total of 10 and a weighted sum of 1+0+3+8+30=42, so the score is 4.2. The
     * bars are four 20%, three 10%, two 0%, one 10%, and five takes the remaining 60%.
     */
    private void setCommentScore(GameInfoBean.DataBean.EvaluatedataBean startData) {
        if (startData == null) {
            return;
        }
        // Each count is a string; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        int totalScoreCount = Integer.parseInt(startData.getStar_one())
                + Integer.parseInt(startData.getStar_two())
                + Integer.parseInt(startData.getStar_three())
                + Integer.parseInt(startData.getStar_four())
                + Integer.parseInt(startData.getStar_five());
        // Returning here avoids dividing by zero when there are no ratings.
        if (totalScoreCount == 0) {
            return;
        }
        float score = (Integer.parseInt(startData.getStar_one()) * 1 +
                Integer.parseInt(startData.getStar_two()) * 2 +
                Integer.parseInt(startData.getStar_three()) * 3 +
                Integer.parseInt(startData.getStar_four()) * 4 +
                Integer.parseInt(startData.getStar_five()) * 5) * 1.0f / totalScoreCount;
        // US symbols force a dot as the decimal separator, so Float.parseFloat can read the
        // formatted text back below.
        DecimalFormat df = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
        String pingfen = df.format(score);
        tvCommentScore.setText(pingfen);
        // A max of 50 lets progress count tenths of a star: a score of 4.2 becomes 42.
        ratingBar.setMax(50);
        ratingBar.setStepSize(0.1f);
        ratingBar.setProgress((int) (Float.parseFloat(pingfen) * 10));

        int fourPercent = Integer.parseInt(startData.getStar_four()) * 100 / totalScoreCount;
        tvFourStar.setText(fourPercent + "%");
        progressBarFourStar.setProgress(fourPercent);

        int threeStar = Integer.parseInt(startData.getStar_three()) * 100 / totalScoreCount;
        tvThreeStar.setText(threeStar + "%");
        progressBarThreeStar.setProgress(threeStar);

        int twoStar = Integer.parseInt(startData.getStar_two()) * 100 / totalScoreCount;
        tvTwoStar.setText(twoStar + "%");
        progressBarTwoStar.setProgress(twoStar);

        int oneStar = Integer.parseInt(startData.getStar_one()) * 100 / totalScoreCount;
        tvOneStar.setText(oneStar + "%");
        progressBarOneStar.setProgress(oneStar);

        // Five-star takes the remainder so the bars sum to 100 despite integer truncation.
        // Example: one=1 and five=2 give one 33% and five 67%.
        int fiveStar = 100 - fourPercent - threeStar - twoStar - oneStar;
        tvFiveStar.setText(fiveStar + "%");
        progressBarFiveStar.setProgress(fiveStar);
    }


    @OnClick(R.id.tv_game_comment)
    public void onViewClicked() {
        // Users without a key are sent to login instead of getting the popup.
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
            return;
        }
        showCommentPopup();
    }
}
