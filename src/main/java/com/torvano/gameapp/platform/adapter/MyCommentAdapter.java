/*
 * Binds the user's own game comments and wires each row's actions. convert fills the icon, name,
 * expandable text, rating and counters, and the message and like areas open the comment details
 * screen. The load label opens a download popup. A long press shows a small menu under the game
 * name, but only when a login key exists. The menu can share, reply or report; reporting goes
 * through evaluatereport, which posts an encoded request and shows the server's message as a
 * toast. Expand state is kept on each item, so a rebound row restores it.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.CommentShareActivity;
import com.torvano.gameapp.platform.control.UserCommentDetailsActivity;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.CommentBean;
import com.torvano.gameapp.platform.model.MyCommentBean;
import com.torvano.gameapp.platform.model.ReportBean;
import com.torvano.gameapp.platform.pop.MainHomePopupWindowDownApk;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.widget.ExpandTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 我的评论
 */
public class MyCommentAdapter extends BaseQuickAdapter<MyCommentBean.DataBean.EvlistBean, BaseViewHolder> {
    private String imageUrl;
    private View itemView;
    private String appName;

    public MyCommentAdapter(int layoutResId, @Nullable List<MyCommentBean.DataBean.EvlistBean> data) {
        super(layoutResId, data);
    }

    /**
     * One popup helper shared by every row; it is handed the row's game id when the load label is
     * clicked.
     */
    private MainHomePopupWindowDownApk mainHomePopupWindowDownApk = new MainHomePopupWindowDownApk();

    @Override
    protected void convert(final BaseViewHolder helper, final MyCommentBean.DataBean.EvlistBean item) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        // Glide skips the disk cache for this icon and shows the error drawable when loading
        // fails.
        Glide.with(mContext).load(item.getMicon()).error(R.mipmap.torvano_noshuju).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivPhoto);
        helper.setText(R.id.tv_game_name, item.getGamename());

        ExpandTextView tvCommetConetnt = helper.getView(R.id.tv_game_commet_conetnt);

        // Expand state is restored from the item and the listener writes changes back, so a
        // rebound row shows the state the user left it in; a row with empty content skips this and
        // only gets its text set.
        if (!TextUtils.isEmpty(item.getEv_content())) {
            tvCommetConetnt.setExpand(item.isExpand());
            tvCommetConetnt.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    item.setExpand(isExpand);
                }
            });
        }
        tvCommetConetnt.setText(item.getEv_content());

        RatingBar ratingBar = helper.getView(R.id.ratingbar);
        // A max of 50 with a step of 0.1 lets the bar hold scores to one decimal place.
        ratingBar.setMax(50);
        ratingBar.setStepSize(0.1f);
        // The score text times 10 becomes the progress, e.g. "4.5" gives 45 of 50; a null or
        // non-numeric score makes parseFloat throw.
        ratingBar.setProgress((int) (Float.parseFloat(item.getScores()) * 10));

        final TextView tvLoad = helper.getView(R.id.tv_load);

        // throttleFirst passes the first click and drops the rest for MyAPPlication.shakeTime
        // seconds, so a fast double tap opens the popup once.
        RxView.clicks(tvLoad).throttleFirst(MyAPPlication.shakeTime, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The cast requires the adapter's context to be an Activity; otherwise the click
                // throws ClassCastException.
                mainHomePopupWindowDownApk.showPopUpWindow(((Activity) mContext), helper.getConvertView(), item.getGameid());
            }
        });
        itemView = helper.getConvertView();
        // ".0" is appended only to whole scores, so "4" is shown as "4.0" and "4.5" as is.
        helper.setText(R.id.tv_star, item.getScores().contains(".") ? item.getScores() : item.getScores() + ".0");
        helper.setText(R.id.tv_zan, item.getZan_num() + "");
        helper.setText(R.id.tv_mes, item.getEr_num() + "");
        helper.setText(R.id.tv_game_commet_num, "评论（" + item.getAll_evaluate_num() + "）");
        helper.setOnClickListener(R.id.layout_msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserCommentDetailsActivity.class);
                // Copies the fields the details screen uses into a CommentBean and passes it as
                // the "bean" extra; this copy sets no uid.
                CommentBean.DataBean.EvlistBean bean = new CommentBean.DataBean.EvlistBean();
                bean.setGameid(item.getGameid());
                bean.setEv_id(item.getEv_id());
                bean.setScores(item.getScores());
                bean.setFace_url(item.getFace_url());
                bean.setEv_content(item.getEv_content());
                bean.setEv_time(item.getEv_time());
                bean.setZan_num(item.getZan_num());
                bean.setNickname(item.getNickname());
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
        // Without a login only a toast is shown and the menu does not open. Returning false lets
        // the long press go on to other handlers.
        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    ToastUtil.showText(mContext, "请先登录");
                    return false;
                }
                // The menu is anchored under the game name view, not under the pressed view.
                pop(helper.getView(R.id.tv_game_name), item);
                return false;
            }
        });
        helper.setOnClickListener(R.id.layout_zan, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserCommentDetailsActivity.class);
                // Opens the same screen with the same extra as the message area, with uid also
                // set.
                CommentBean.DataBean.EvlistBean bean = new CommentBean.DataBean.EvlistBean();
                bean.setGameid(item.getGameid());
                bean.setEv_id(item.getEv_id());
                bean.setScores(item.getScores());
                bean.setFace_url(item.getFace_url());
                bean.setEv_content(item.getEv_content());
                bean.setEv_time(item.getEv_time());
                bean.setZan_num(item.getZan_num());
                bean.setUid(item.getUid());
                bean.setNickname(item.getNickname());
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
        // Repeats the row's long-press handling on the inner content text view.
        tvCommetConetnt.getContentText().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    ToastUtil.showText(mContext, "请先登录");
                    return false;
                }
                pop(helper.getView(R.id.tv_game_name), item);
                return false;
            }
        });
    }

    private void pop(View view, final MyCommentBean.DataBean.EvlistBean item) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_comment_oper, null, false);
        // The popup is full width and 40 dp tall, converted to pixels by density, e.g. 40 × 3.0 =
        // 120 px; showAsDropDown places it below the anchor.
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * mContext.getResources().getDisplayMetrics().density))
                .create()
                .showAsDropDown(view);
        final TextView tvReply = (TextView) contentView.findViewById(R.id.tv_reply);
        TextView tvZan = (TextView) contentView.findViewById(R.id.tv_zan);
        TextView tvShare = (TextView) contentView.findViewById(R.id.tv_share);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommentShareActivity.class);
                intent.putExtra("ev_id", item.getEv_id());
                mContext.startActivity(intent);
                // The popup is dismissed after the share screen is started.
                popWindow.dissmiss();
            }
        });
        // The like entry and its divider are hidden in this menu, which leaves the share, reply
        // and report entries found here.
        tvZan.setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_line).setVisibility(View.GONE);
        TextView tvReport = (TextView) contentView.findViewById(R.id.tv_report);
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserCommentDetailsActivity.class);
                // Reply builds the same CommentBean, uid included, and opens the details screen.
                CommentBean.DataBean.EvlistBean bean = new CommentBean.DataBean.EvlistBean();
                bean.setGameid(item.getGameid());
                bean.setEv_id(item.getEv_id());
                bean.setScores(item.getScores());
                bean.setFace_url(item.getFace_url());
                bean.setEv_content(item.getEv_content());
                bean.setEv_time(item.getEv_time());
                bean.setZan_num(item.getZan_num());
                bean.setUid(item.getUid());
                bean.setNickname(item.getNickname());
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
        tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserCommentDetailsActivity.class);
                CommentBean.DataBean.EvlistBean bean = new CommentBean.DataBean.EvlistBean();
                bean.setGameid(item.getGameid());
                bean.setEv_id(item.getEv_id());
                bean.setScores(item.getScores());
                bean.setFace_url(item.getFace_url());
                bean.setEv_content(item.getEv_content());
                bean.setEv_time(item.getEv_time());
                bean.setZan_num(item.getZan_num());
                bean.setUid(item.getUid());
                bean.setNickname(item.getNickname());
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report request runs asynchronously; the popup closes right away without
                // waiting for the result.
                evaluatereport(item);
                popWindow.dissmiss();
            }
        });
    }

    /**
     * Sends a report for one comment: the user name, login key and comment id go into a JSON
     * object, and its encoded text becomes the single "data" form field.
     */
    public void evaluatereport(MyCommentBean.DataBean.EvlistBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            // The long-press handlers open this menu only with a non-empty key, so key is set on
            // that path.
            jsonObject.put("username", MyAPPlication.username);
            jsonObject.put("memkey", MyAPPlication.key);
            jsonObject.put("ev_id", bean.getEv_id());
            // Encrypt.encode transforms the JSON text before it is sent as the "data" form part.
            params.addFormDataPart("data", Encrypt.encode(jsonObject.toString()));

            // Posts to evaluate/evaluatereport under OkHttpUtils.URL; only the success callback is
            // handled here.
            HttpRequest.post(OkHttpUtils.URL + "evaluate/evaluatereport", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData comData) {
                    super.onSuccess(comData);
                    // The response's data field is decoded with OkHttpUtils.decode, logged, then
                    // parsed by Gson into a ReportBean whose sendmsg is shown as a toast.
                    String json = OkHttpUtils.decode(comData.getData());
                    Gson gson = new Gson();
                    Log.e("evaluatereport", json);
                    ReportBean result = gson.fromJson(json, ReportBean.class);
                    ToastUtil.showText(mContext, result.getSendmsg());
                }
            });
        } catch (JSONException e) {
            // Reached only when building the JSON fails, which happens before the post, so no
            // request is sent.
            e.printStackTrace();
        }
    }
}
