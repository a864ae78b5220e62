/*
 * Binds one row per reply item, showing avatar, name, formatted time, like count, expandable
 * content text and like state. Tapping or long-pressing a row opens a popup strip with reply,
 * like, share and report actions. Like and report send a JSON body, encoded by Encrypt.encode, as
 * the form field "data", and read a response decoded by OkHttpUtils.decode. userZanList is set
 * from outside and marks the rows the current user has already liked. The reply action only posts
 * a RelpyEvent carrying er_id and nickname, leaving the handling to EventBus subscribers.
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
import com.torvano.gameapp.platform.control.MyCommentActivity;
import com.torvano.gameapp.platform.event.RelpyEvent;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.ReportBean;
import com.torvano.gameapp.platform.model.UserToUserBean;
import com.torvano.gameapp.platform.model.UserZanList;
import com.torvano.gameapp.platform.model.ZanOperationBean;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.torvano.gameapp.platform.utils.UIUtils;
import com.torvano.gameapp.platform.widget.ExpandTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserToUserCommentAdapter extends BaseQuickAdapter<UserToUserBean.DataBean.ErlistBean,BaseViewHolder>{

    /**
     * Holds the server's liked-id list. Each bind checks its data's usererzan list for the row's
     * er_id. While this is null, no row is marked from it.
     */
    private UserZanList userZanList;

    public UserZanList getUserZanList() {
        return userZanList;
    }

    public void setUserZanList(UserZanList userZanList) {
        this.userZanList = userZanList;
    }

    public UserToUserCommentAdapter(int layoutResId, @Nullable List<UserToUserBean.DataBean.ErlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserToUserBean.DataBean.ErlistBean item) {

        ImageView iv_photo =helper.getView(R.id.iv_photo);
        // If loading fails, the placeholder image is shown in place of the avatar.
        Glide.with(mContext).load(item.getFace_url()).error(R.mipmap.torvano_noshuju).into(iv_photo);
        helper.setText(R.id.tv_zan,item.getZan_num()+"");
        final  ExpandTextView etv =  helper.getView(R.id.etv);
        // The expand state is kept on the item, so a recycled row reopens or collapses to match
        // the item it now shows. The listener is attached only when there is content.
        if(!TextUtils.isEmpty(item.getEr_content())) {
            etv.setExpand(item.isExpand());
            etv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    item.setExpand(isExpand);
                }
            });
        }
        etv.setText(item.getEr_content());
        helper.setOnClickListener(R.id.layout_person_info, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MyCommentActivity for this row's author, passing gameid and uid as extras.
                Intent intent = new Intent(mContext, MyCommentActivity.class);
                intent.putExtra("gameid", item.getGameid());
                intent.putExtra("uid", item.getUid());
                mContext.startActivity(intent);
            }
        });

        helper.setText(R.id.tv_name,item.getNickname());

        helper.setText(R.id.tv_time, StringUtils.formatTime(item.getEr_time()));
        final RatingBar mRatingBar = helper.getView(R.id.ratingbar);
        mRatingBar.setMax(50);
        mRatingBar.setStepSize(0.1f);
        // Resets the icon to unliked first, because rows are recycled and may still show a liked
        // icon from a previous item.
        helper.setImageResource(R.id.iv_zan,R.drawable.comment_un_zan);
        // Marking only ever sets check to true. An item already flagged stays liked even if its id
        // is absent from the list.
        if (userZanList!=null){
            if (userZanList.getData().getUsererzan().contains(item.getEr_id())){
                item.setCheck(true);
            }
        }
        if (item.isCheck()){
            helper.setImageResource(R.id.iv_zan,R.drawable.comment_zan);
        }
        // A plain tap anywhere on the row opens the action popup below the name view.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop(helper.getView(R.id.tv_name),item);
            }
        });
        helper.setOnClickListener(R.id.layout_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only items not yet liked send a request. Otherwise the already-liked string is
                // shown as a toast.
                if (!item.isCheck())
                    userzan(item);
                else
                    ToastUtil.showText(mContext,mContext.getResources().getString(R.string.haved_zan));
            }
        });

        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a login key, the toast is shown but the popup still opens.
                if (TextUtils.isEmpty(MyAPPlication.key)){
                    ToastUtil.showText(mContext,"请先登录");
                }
                pop(helper.getView(R.id.tv_name),item);
                // Returning true consumes the long press, so the normal click listener does not
                // also fire and open the popup a second time.
                return true;
            }
        });
        etv.getContentText().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (TextUtils.isEmpty(MyAPPlication.key)){
                    ToastUtil.showText(mContext,"请先登录");
                }
                pop(helper.getView(R.id.tv_name),item);
                // Returning false leaves the long press unconsumed, so the text view's own click
                // handling can still run. The row listener above returns true instead.
                return false;
            }
        });
    }

    /**
     * Shows the action strip under the name view. It spans the full width and is 40dp tall, for
     * example 120px at a density of 3.
     */
    private void pop(View anchor, final UserToUserBean.DataBean.ErlistBean item){
        // The view is inflated with no parent because it belongs to the popup, not to the list.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_comment_oper, null, false);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = (int) (mContext.getResources().getDisplayMetrics().density*40);
        // create().showAsDropDown shows the popup at once. Each action below calls
        // popWindow.dissmiss so the strip closes after use.
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(width,height)//显示大小
                .create()
                .showAsDropDown(anchor);
        TextView tv_reply = contentView.findViewById(R.id.tv_reply);
        TextView tv_zan = contentView.findViewById(R.id.tv_zan);
        contentView.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, CommentShareActivity.class);
                intent.putExtra("er_id",item.getEr_id());
                mContext.startActivity(intent);
                popWindow.dissmiss();
            }
        });
        TextView tv_report = contentView.findViewById(R.id.tv_report);
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply action does no network work here. It hands er_id (as msg) and the
                // nickname to whatever EventBus subscriber handles RelpyEvent.
                RelpyEvent relpyEvent = new RelpyEvent();
                relpyEvent.setMsg(item.getEr_id());
                relpyEvent.setName(item.getNickname());
                EventBus.getDefault().post(relpyEvent);
                popWindow.dissmiss();

            }
        });
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same rule as the row's like button. The popup closes whether or not a
                // request is sent.
                if (!item.isCheck())
                    userzan(item);
                else
                    ToastUtil.showText(mContext,mContext.getResources().getString(R.string.haved_zan));

                popWindow.dissmiss();
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluatereport(item);
                popWindow.dissmiss();
            }
        });

    }

    /**
     * Sends a like for the item with username, memkey, gameid and er_id. When sendstatus is "200",
     * it raises the local count, marks the item liked and rebinds the list. The item is changed
     * only on that status, so a failed like leaves the row unchanged.
     */
    public void userzan(final UserToUserBean.DataBean.ErlistBean item) {
        final JSONObject jsonParam = new JSONObject();
        try{
            final RequestParams params = new RequestParams();
            jsonParam.put("username", MyAPPlication.username);
            jsonParam.put("memkey", MyAPPlication.key);
            jsonParam.put("gameid", item.getGameid());
            jsonParam.put("er_id", item.getEr_id());
            params.addFormDataPart("data", Encrypt.encode(jsonParam.toString()));
            HttpRequest.post(OkHttpUtils.URL+"evaluate/zanreplyvaluate", params, new BaseHttpRequestCallback<ComData>(){
                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    // The raw data field is decoded once here and then read twice: first for an
                    // optional task message, then as a ZanOperationBean.
                    String json = OkHttpUtils.decode(data.getData());
                    try {
                        JSONObject j=new JSONObject(json);
                        if (j.optJSONObject("data")!=null){
                            String msg=j.optJSONObject("data").optString("dailytaskmsg");
                            if (!TextUtils.isEmpty(msg)){
                                // The cast requires the adapter's context to be an Activity.
                                UIUtils.showToast((Activity) mContext,msg);
                            }
                        }

                    }catch (JSONException e){
                        // A parse failure here only skips the task message. The Gson parse below
                        // still runs.
                        e.printStackTrace();
                    }

                    ZanOperationBean zanOperationBean = new Gson().fromJson(json,ZanOperationBean.class);
                    if ("200".equals(zanOperationBean.getSendstatus())){
                        // The count is stored as a string, so it is parsed, incremented and turned
                        // back into a string; for example, "7" becomes "8".
                        item.setZan_num(Integer.parseInt(item.getZan_num())+1+"");
                        item.setCheck(true);
                        // Rebinding every row lets convert redraw this row with the liked icon,
                        // since isCheck is now true.
                        notifyDataSetChanged();
                        ToastUtil.showText(mContext,"点赞成功");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends username, memkey and er_id to the report endpoint. It shows the server's sendmsg as a
     * toast on any successful HTTP response, whatever the status.
     */
    public void evaluatereport(UserToUserBean.DataBean.ErlistBean erlistBean) {
        final JSONObject jsonParam = new JSONObject();
        try{
            final RequestParams params = new RequestParams();
            jsonParam.put("username", MyAPPlication.username);
            jsonParam.put("memkey", MyAPPlication.key);
            jsonParam.put("er_id", erlistBean.getEr_id());
            params.addFormDataPart("data", Encrypt.encode(jsonParam.toString()));
            HttpRequest.post(OkHttpUtils.URL+"evaluate/evaluatereport", params, new BaseHttpRequestCallback<ComData>(){
                @Override
                protected void onSuccess(ComData data) {
                    super.onSuccess(data);
                    String json = OkHttpUtils.decode(data.getData());
                    Gson gson = new Gson();
                    Log.e("evaluatereport",json);
                    ReportBean reportBean = gson.fromJson(json, ReportBean.class);
                    ToastUtil.showText(mContext,reportBean.getSendmsg());

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
