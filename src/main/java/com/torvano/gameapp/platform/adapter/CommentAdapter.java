/*
 * Binds one game's comment rows into a BaseQuickAdapter list: avatar, nickname, time, score and
 * stars, expandable text, and like and reply counts. Every tap or long press first checks
 * MyAPPlication.key; when it is empty, loginDialog opens the login screen instead. Otherwise the
 * handlers open the comment activities, show the operations popup from pop, or send a like or
 * report request. userzan posts the like to evaluate/userzanev and, on success, updates the row in
 * place. The list passed to setUserZanList marks rows the user has already liked.
 */
package com.torvano.gameapp.platform.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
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

public class CommentAdapter extends BaseQuickAdapter<CommentBean.DataBean.EvlistBean, BaseViewHolder> {


    /**
     * IDs of the comments the current user has liked; while it is null, convert marks no row from
     * it.
     */
    private UserZanList userZanList;
    /**
     * Only stored here for callers; convert and both requests take the game id from each item
     * instead.
     */
    private String gameid;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public CommentAdapter(@LayoutRes int layoutResId, @Nullable List<CommentBean.DataBean.EvlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentBean.DataBean.EvlistBean item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        helper.setOnClickListener(R.id.layout_person_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(MyAPPlication.key)){
                    loginDialog();
                }else {
                    Intent intent = new Intent(mContext, MyCommentActivity.class);
                    intent.putExtra("gameid",item.getGameid());
                    intent.putExtra("uid",item.getUid());
                    intent.putExtra("fromTitle","游戏详情");
                    mContext.startActivity(intent);
                }
            }
        });
        // Shows the no-data image when the avatar URL fails to load.
        Glide.with(mContext).load(item.getFace_url()).error(R.mipmap.torvano_noshuju).into(imageView);
        helper.setText(R.id.tv_zan, item.getZan_num()+"");
        helper.setText(R.id.tv_mes, item.getEr_num()+"");
        // Always shows one decimal place: "4" becomes "4.0", while "4.5" is shown as is.
        helper.setText(R.id.tv_star, item.getScores().contains(".") ? item.getScores() : item.getScores()+".0");
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, StringUtils.formatTime(item.getEv_time()));

        RatingBar ratingBar = helper.getView(R.id.ratingbar);
        // With a max of 50 and progress of score × 10, a score of 4.5 gives progress 45 of 50.
        ratingBar.setMax(50);
        ratingBar.setStepSize((float) 0.1);
        final ExpandTextView etv = helper.getView(R.id.etv);
        // The expand state is kept on the item so that a recycled view opens in the same state; it
        // is only restored when there is text.
        if (!TextUtils.isEmpty(item.getEv_content())) {
            etv.setExpand(item.isExpand());
            etv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    item.setExpand(isExpand);
                }
            });
        }
        // A long press on the text, or on the whole row (below), opens the popup under the name
        // view; returning false lets the event carry on to other handlers.
        etv.getContentText().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(TextUtils.isEmpty(MyAPPlication.key)){
                    loginDialog();
                }else {
                    pop(helper.getView(R.id.tv_name),item);
                }

                return false;
            }
        });
        etv.setText(item.getEv_content());

        // Reset to the un-liked icon first, because a recycled holder may still show the liked
        // icon of another row.
        helper.setImageResource(R.id.iv_zan, R.drawable.comment_un_zan);
        if (userZanList!=null) {
            // A match only ever sets check to true; nothing here clears it, so a liked row stays
            // liked.
            if (userZanList.getData().getUserzan().contains(item.getEv_id())) {
                item.setCheck(true);
            }
        }
        if (item.isCheck()) {
            helper.setImageResource(R.id.iv_zan, R.drawable.comment_zan);
        }

        helper.setOnClickListener(R.id.layout_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(MyAPPlication.key)){
                    loginDialog();
                }else {
                    // Only a row not yet liked sends a request; a liked row just shows the
                    // haved_zan string.
                    if (!item.isCheck()) {
                        userzan(item);
                    }else{
                        ToastUtil.showText(mContext,mContext.getResources().getString(R.string.haved_zan));
                    }
                }
            }
        });
        helper.setOnClickListener(R.id.layout_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(MyAPPlication.key)){
                    loginDialog();
                }else {
                    Intent intent = new Intent(mContext, UserCommentDetailsActivity.class);
                    intent.putExtra("bean",item);
                    intent.putExtra("fromTitle","游戏详情");
                    mContext.startActivity(intent);
                }
            }
        });
        // The score string is turned into progress: "3.7" gives 37. A non-numeric score makes
        // parseFloat throw NumberFormatException.
        ratingBar.setProgress((int) (Float.parseFloat(item.getScores()) * 10));
        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(TextUtils.isEmpty(MyAPPlication.key)){
                    loginDialog();
                }else {
                    pop(helper.getView(R.id.tv_name),item);
                }
                return false;
            }
        });
    }

    /**
     * Sends one like for the item and updates the row locally, without reloading the list.
     */
    public void userzan(final CommentBean.DataBean.EvlistBean item) {
        if(TextUtils.isEmpty(MyAPPlication.key)){
            loginDialog();
            return;
        }
        JSONObject jsonObject1 = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            jsonObject1.put("username", MyAPPlication.username);
            jsonObject1.put("memkey", MyAPPlication.key);
            jsonObject1.put("gameid", item.getGameid());
            jsonObject1.put("ev_id",item.getEv_id());
            // The JSON body with username, memkey, gameid and ev_id is encoded and sent as the
            // single form field "data".
            params.addFormDataPart("data", Encrypt.encode(jsonObject1.toString()));
            HttpRequest.post(OkHttpUtils.URL + "evaluate/userzanev", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData comData) {
                    super.onSuccess(comData);
                    // The response payload is decoded with OkHttpUtils.decode before it is parsed
                    // by Gson and again as a JSONObject.
                    String data = OkHttpUtils.decode(comData.getData());
                    Gson gson = new Gson();
                    try {
                        ZanOperationBean opeBean = gson.fromJson(data, ZanOperationBean.class);
                        // Only sendstatus "200" counts as success; any other status leaves the row
                        // as it is, with no message.
                        if ("200".equals(opeBean.getSendstatus())) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                if (jsonObject.optJSONObject("data") != null) {
                                    // An optional dailytaskmsg inside "data" is shown as a toast.
                                    // The cast needs the adapter's context to be an Activity.
                                    String dailytaskmsg = jsonObject.optJSONObject("data").optString("dailytaskmsg");
                                    if (!TextUtils.isEmpty(dailytaskmsg)) {
                                        UIUtils.showToast((Activity) mContext, dailytaskmsg);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // zan_num is held as a string and bumped locally, so "12" becomes
                            // "13". notifyDataSetChanged then rebinds every row to show the new
                            // count and icon.
                            item.setZan_num((Integer.parseInt(item.getZan_num()) + 1) + "");
                            item.setCheck(true);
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


    /**
     * The new list only takes effect on the next bind of each row.
     */
    public void setUserZanList(UserZanList userZanList) {
        this.userZanList = userZanList;
    }


    /**
     * Shows a full-width popup with reply, like, share and report under the anchor view. Its
     * height is 40 dp turned into pixels, so a density of 3.0 gives 120 px.
     */
    private void pop(View view,final CommentBean.DataBean.EvlistBean item) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_comment_oper, null, false);
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mContext.getResources().getDisplayMetrics().density * 40))
                .create().showAsDropDown(view);
        TextView tv_reply=  contentView.findViewById(R.id.tv_reply);
        TextView tv_zan=  contentView.findViewById(R.id.tv_zan);
        TextView tv_share=  contentView.findViewById(R.id.tv_share);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentShareActivity.class);
                intent.putExtra("ev_id",item.getEv_id());
                mContext.startActivity(intent);
                // Share opens CommentShareActivity with only the comment's ev_id.
                popWindow.dissmiss();
            }
        });
        TextView tv_report=  contentView.findViewById(R.id.tv_report);
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
                Intent intent = new Intent(mContext, UserCommentDetailsActivity.class);
                intent.putExtra("bean",item);
                mContext.startActivity(intent);
            }
        });
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(MyAPPlication.key)){
                    loginDialog();
                }else {
                    if (!item.isCheck()) {
                        userzan(item);
                    }else{
                        ToastUtil.showText(mContext,mContext.getResources().getString(R.string.haved_zan));
                    }
                    // The popup is only dismissed when logged in; with no key, the login screen
                    // opens and the popup stays open.
                    popWindow.dissmiss();
                }
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(MyAPPlication.key)){
                    loginDialog();
                }else {
                    evaluatereport(item);
                    popWindow.dissmiss();
                }
            }
        });

    }

    /**
     * Posts a report for the comment, with the same encoded body as a like minus gameid. The
     * server's sendmsg is shown whatever the status.
     */
    public void evaluatereport(final CommentBean.DataBean.EvlistBean bean){
        JSONObject jsonObject1 = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            jsonObject1.put("username", MyAPPlication.username);
            jsonObject1.put("memkey", MyAPPlication.key);
            jsonObject1.put("ev_id",bean.getEv_id());
            params.addFormDataPart("data", Encrypt.encode(jsonObject1.toString()));
            HttpRequest.post(OkHttpUtils.URL + "evaluate/evaluatereport", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData comData) {
                    super.onSuccess(comData);
                    String data = OkHttpUtils.decode(comData.getData());
                    Gson gson = new Gson();
                    Log.e("evaluatereport",data);
                    ReportBean bean = gson.fromJson(data,ReportBean.class);
                    ToastUtil.showText(mContext,bean.getSendmsg());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens LoginActivity with a bottom slide-in animation; the cast needs an Activity context.
     */
    public void loginDialog() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }

}
