/*
 * Binds game comment entries to rows and handles each row's actions: opening the author's comment
 * list, opening reply details, liking, and a long-press popup with reply, like, share and report.
 * Each of these actions checks MyAPPlication.key and sends the user to login when it is empty.
 * Likes and reports post the encrypted JSON as one "data" form field to evaluate endpoints, then
 * decode the reply's data and parse it with Gson. Liked state lives on each item's check flag,
 * seeded from the list given to setUserZanList; a successful like bumps the count and redraws
 * every row.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.CommentShareActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.MyCommentActivity;
import com.torvano.gameapp.platform.control.UserCommentDetailsActivity;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.CommentBean;
import com.torvano.gameapp.platform.model.ReportBean;
import com.torvano.gameapp.platform.model.UserZanList;
import com.torvano.gameapp.platform.model.ZanOperationBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.UIUtils;
import com.torvano.gameapp.platform.widget.ExpandTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCommentAdapter extends BaseQuickAdapter<CommentBean.DataBean.EvlistBean, BaseViewHolder> {

    /**
     * Holds ids of comments the user has already liked. While it is null, only each item's own
     * check flag decides the liked icon.
     */
    private UserZanList userZanList;

    /**
     * Only the getter and setter use this; convert and the like request take the game id from each
     * item instead.
     */
    private String gameid;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public NewCommentAdapter(int layoutResId, @Nullable List<CommentBean.DataBean.EvlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.DataBean.EvlistBean item) {
        // The header is hidden first so a recycled row drops it. It is then shown for the first
        // item of a section, and if both flags are set the hot label wins because it is written
        // last.
        View prompt = helper.getView(R.id.prompt);
        prompt.setVisibility(View.GONE);
        if (item.isFirstAllIndex()) {
            prompt.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_prompt, "全部评论");
        }
        if (item.isFirstHotIndex()) {
            prompt.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_prompt, "热门评论");
        }
        ImageView imageView = helper.getView(R.id.iv_photo);
        // Opens the author's comment list, passing the item's game id and uid, for logged-in
        // users.
        helper.setOnClickListener(R.id.layout_person_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    loginDialog();
                } else {
                    Intent intent = new Intent(mContext, MyCommentActivity.class);
                    intent.putExtra("gameid", item.getGameid());
                    intent.putExtra("uid", item.getUid());
                    intent.putExtra("fromTitle", mContext.getString(R.string.game_details));
                    mContext.startActivity(intent);
                }
            }
        });
        Glide.with(mContext).load(item.getFace_url()).error(R.mipmap.torvano_noshuju).into(imageView);
        helper.setText(R.id.tv_zan, item.getZan_num() + "");
        helper.setText(R.id.tv_mes, item.getEr_num() + "");
        // Scores are shown with at least one decimal place: "4" becomes "4.0", while "4.5" or
        // "4.25" stay as they are.
        helper.setText(R.id.tv_star, item.getScores().contains(".") ? item.getScores() : item.getScores() + ".0");
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, StringUtils.formatTime(item.getEv_time()));
        RatingBar ratingBar = helper.getView(R.id.ratingbar);
        // With a max of 50, the progress is the score in tenths; it is set further down, after the
        // listeners.
        ratingBar.setMax(50);
        ratingBar.setStepSize(0.1f);
        ExpandTextView etv = helper.getView(R.id.etv);
        // When there is content, the expand state is restored from the item and every toggle is
        // written back to it, so a row reopens as the user left it after scrolling.
        if (!TextUtils.isEmpty(item.getEv_content())) {
            etv.setExpand(item.isExpand());
            etv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    item.setExpand(isExpand);
                }
            });
        }
        // Long-pressing the text opens the same popup as long-pressing the row. Returning false
        // reports the long click as not consumed.
        etv.getContentText().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    loginDialog();
                } else {
                    pop(helper.getView(R.id.tv_name), item);
                }
                return false;
            }
        });
        etv.setText(item.getEv_content());
        // The icon is reset to not-liked before the checks below, so a holder reused from a liked
        // row does not keep the liked icon.
        helper.setImageResource(R.id.iv_zan, R.drawable.comment_un_zan);
        // A match in the server list only ever sets the flag to true. It assumes getData() is
        // non-null once a list has been set.
        if (userZanList != null && userZanList.getData().getUserzan().contains(item.getEv_id())) {
            item.setCheck(true);
        }
        if (item.isCheck()) {
            helper.setImageResource(R.id.iv_zan, R.drawable.comment_zan);
        }
        // A request is sent only when the item is not yet liked; otherwise a toast says it was
        // already liked.
        helper.setOnClickListener(R.id.layout_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    loginDialog();
                } else {
                    if (!item.isCheck()) {
                        userzan(item);
                    } else {
                        ToastUtil.showText(mContext, mContext.getResources().getString(R.string.haved_zan));
                    }
                }
            }
        });
        helper.setOnClickListener(R.id.layout_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    loginDialog();
                } else {
                    Intent intent = new Intent(mContext, UserCommentDetailsActivity.class);
                    // The item object itself is passed under "bean", together with the title of
                    // the screen it came from.
                    intent.putExtra("bean", item);
                    intent.putExtra("fromTitle", mContext.getString(R.string.game_details));
                    mContext.startActivity(intent);
                }
            }
        });
        // The score string is scaled by 10 and truncated: "4.5" gives 45 of 50 and "3.33" gives
        // 33. A non-numeric score throws NumberFormatException here.
        ratingBar.setProgress((int) (Float.parseFloat(item.getScores()) * 10));

        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    loginDialog();
                } else {
                    pop(helper.getView(R.id.tv_name), item);
                }
                return false;
            }
        });
    }

    /**
     * 点赞
     */
    public void userzan(final CommentBean.DataBean.EvlistBean item) {
        // The login check is repeated here because this method is also reached from the popup and
        // is public.
        if (TextUtils.isEmpty(MyAPPlication.key)) {
            loginDialog();
        } else {
            // The body holds username, memkey, gameid and ev_id. It is encoded by Encrypt.encode
            // and sent as the single "data" form field.
            JSONObject jsonObject = new JSONObject();
            try {
                RequestParams params = new RequestParams();
                jsonObject.put("username", MyAPPlication.username);
                jsonObject.put("memkey", MyAPPlication.key);
                jsonObject.put("gameid", item.getGameid());
                jsonObject.put("ev_id", item.getEv_id());
                params.addFormDataPart("data", Encrypt.encode(jsonObject.toString()));
                // Only onSuccess is overridden, so a failed request changes nothing in the list.
                HttpRequest.post(OkHttpUtils.URL + "evaluate/userzanev", params, new BaseHttpRequestCallback<ComData>() {
                    @Override
                    protected void onSuccess(ComData bean) {
                        super.onSuccess(bean);
                        // The payload in bean.getData() is decoded by OkHttpUtils.decode before
                        // Gson parses it.
                        String json = OkHttpUtils.decode(bean.getData());
                        Gson gson = new Gson();
                        try {
                            ZanOperationBean bean1 = gson.fromJson(json, ZanOperationBean.class);
                            // Only sendstatus "200" counts as a new like; any other status leaves
                            // the item and the list unchanged.
                            if ("200".equals(bean1.getSendstatus())) {
                                //prompt 提示
                                try {
                                    // The same JSON is parsed again to read the optional
                                    // data.dailytaskmsg and toast it when present, which needs
                                    // mContext to be an Activity.
                                    JSONObject jsonObject = new JSONObject(json);
                                    if (jsonObject.optJSONObject("data") != null) {
                                        String dailytaskmsg = jsonObject.optJSONObject("data").optString("dailytaskmsg");
                                        if (!TextUtils.isEmpty(dailytaskmsg)) {
                                            UIUtils.showToast((Activity) mContext, dailytaskmsg);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The count is kept as a decimal string and incremented by
                                // parsing, so "12" becomes "13". A non-numeric count throws and
                                // falls into the catch below.
                                item.setZan_num((Integer.parseInt(item.getZan_num()) + 1) + "");
                                item.setCheck(true);
                                // Rebinding every row redraws the new count and the liked icon.
                                notifyDataSetChanged();
                                ToastUtil.showText(mContext, "点赞成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showText(mContext, "你已经点赞过了");
                            item.setCheck(true);
                            notifyDataSetChanged();
                        }
                    }

                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting the list does not trigger a redraw; rows bound after this call read it.
     */
    public void setUserZanList(UserZanList userZanList) {
        this.userZanList = userZanList;
    }

    /**
     * Shows a full-width popup anchored below the given view. Its height is 40 dp converted to
     * pixels, so at density 2.0 it is 80 px.
     */
    private void pop(View view, final CommentBean.DataBean.EvlistBean item) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_comment_oper, null, false);
        // 创建PopupWindow对象，指定宽度和高度
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * mContext.getResources().getDisplayMetrics().density)) // 显示大小
                .create()
                .showAsDropDown(view);

        TextView tv_reply = (TextView) contentView.findViewById(R.id.tv_reply);
        TextView tv_zan = (TextView) contentView.findViewById(R.id.tv_zan);
        TextView tv_share = (TextView) contentView.findViewById(R.id.tv_share);
        // Share opens CommentShareActivity with the comment's ev_id and closes the popup. This
        // option and reply skip the login check, because the popup is only opened for logged-in
        // users.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentShareActivity.class);
                intent.putExtra("ev_id",item.getEv_id());
                mContext.startActivity(intent);
                popWindow.dissmiss();
            }
        });
        TextView tv_report = (TextView) contentView.findViewById(R.id.tv_report);
        // The popup is dismissed before the details screen starts. Unlike the row's message tap,
        // no fromTitle extra is sent.
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
                Intent intent = new Intent(mContext, UserCommentDetailsActivity.class);
                intent.putExtra("bean", item);
                mContext.startActivity(intent);
            }
        });
        // The popup is closed only on the logged-in path; after a login redirect it stays open.
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    loginDialog();
                } else {
                    if (!item.isCheck()) {
                        userzan(item);
                    } else {
                        ToastUtil.showText(mContext, mContext.getResources().getString(R.string.haved_zan));
                    }
                    popWindow.dissmiss();
                }
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(MyAPPlication.key)) {
                    loginDialog();
                } else {
                    evaluatereport(item);
                    popWindow.dissmiss();
                }
            }
        });
    }

    /**
     * Posts username, memkey and ev_id to the report endpoint and toasts the server's sendmsg
     * whatever the status. It does no login check itself, so callers must do it.
     */
    public void evaluatereport(final CommentBean.DataBean.EvlistBean item) {
        JSONObject jsonObject = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            jsonObject.put("username", MyAPPlication.username);
            jsonObject.put("memkey", MyAPPlication.key);
            jsonObject.put("ev_id", item.getEv_id());
            params.addFormDataPart("data", Encrypt.encode(jsonObject.toString()));
            HttpRequest.post(OkHttpUtils.URL + "evaluate/evaluatereport", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData bean) {
                    super.onSuccess(bean);
                    String json = OkHttpUtils.decode(bean.getData());
                    Gson gson = new Gson();
                    Log.e("evaluatereport", json);
                    ReportBean bean1 = gson.fromJson(json, ReportBean.class);
                    ToastUtil.showText(mContext, bean1.getSendmsg());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts LoginActivity and applies a bottom slide-in animation. The cast requires the
     * adapter's context to be an Activity.
     */
    public void loginDialog() {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
        ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }
}
