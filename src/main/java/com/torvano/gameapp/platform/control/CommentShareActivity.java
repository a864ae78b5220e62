/*
 * Shares a game review ("ev_id" extra, from the 分享 item of a review's menu) or a reply to one
 * ("er_id" extra). On create it asks evaluate/evaluateshare (OkHttpFinal, the JSON
 * {username, memkey, ev_id | er_id} encoded into the "data" form field, the reply decoded like the
 * other evaluate/* calls) for the share picture the server renders for it (CommentShareBean
 * data.shareimg), shows the picture, and shares it to WeChat friends, Moments or QQ through
 * ShareSDK's OnekeyShare. A completed share also reports the daily "share" task.
 */
package com.torvano.gameapp.platform.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.UserApiService;
import com.torvano.gameapp.platform.model.ComData;
import com.torvano.gameapp.platform.model.CommentShareBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.NetObserver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.RetrofitUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价分享
 */
public class CommentShareActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView torvano_comment_share_img;
    private TextView torvano_comment_share_msg;
    /**
     * The three share buttons. Each one is routed through onClick to share with a platform name.
     */
    private LinearLayout torvano_comment_share_wx, torvano_comment_share_wxcircle, torvano_comment_share_qq;

    private UserApiService userApiService = RetrofitUtils.createService(UserApiService.class);
    /**
     * The review id from the "ev_id" extra. It is used only when erId is empty.
     */
    private String evId;
    /**
     * The reply id from the "er_id" extra. When it is present it takes priority over evId.
     */
    private String erId;
    /**
     * Address of the rendered share picture; null until evaluate/evaluateshare has answered.
     */
    private String shareImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_share);
        evId = getIntent().getStringExtra("ev_id");
        erId = getIntent().getStringExtra("er_id");
        initUI();
        initData();
        setListener();
    }

    @Override
    public void initUI() {
        super.initUI();
        // The action bar gets the fixed title "分享评价".
        initActionBar(true, "分享评价", null);
        torvano_comment_share_img = (ImageView) findViewById(R.id.torvano_comment_share_img);
        torvano_comment_share_msg = (TextView) findViewById(R.id.torvano_comment_share_msg);
        torvano_comment_share_wx = (LinearLayout) findViewById(R.id.torvano_comment_share_wx);
        torvano_comment_share_wxcircle = (LinearLayout) findViewById(R.id.torvano_comment_share_wxcircle);
        torvano_comment_share_qq = (LinearLayout) findViewById(R.id.torvano_comment_share_qq);
    }

    @Override
    public void initData() {
        super.initData();
        getShareImg();
    }

    @Override
    public void setListener() {
        super.setListener();
        torvano_comment_share_wx.setOnClickListener(this);
        torvano_comment_share_wxcircle.setOnClickListener(this);
        torvano_comment_share_qq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button maps to one ShareSDK platform name. Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.torvano_comment_share_wx:
                share(Wechat.NAME);
                break;
            case R.id.torvano_comment_share_wxcircle:
                share(WechatMoments.NAME);
                break;
            case R.id.torvano_comment_share_qq:
                share(QQ.NAME);
                break;
        }
    }

    /**
     * Asks the server for the share picture of the review (ev_id) or of the reply (er_id).
     */
    private void getShareImg() {
        JSONObject object = new JSONObject();
        try {
            object.put("username", MyAPPlication.username);
            object.put("memkey", MyAPPlication.key);
            // When both extras are present, only er_id is sent, so the picture is made for the
            // reply.
            if (!TextUtils.isEmpty(erId)) {
                object.put("er_id", erId);
            } else {
                object.put("ev_id", evId);
            }
            RequestParams params = new RequestParams();
            // The whole JSON request travels as one encoded form field named "data".
            params.addFormDataPart("data", Encrypt.encode(object.toString()));
            HttpRequest.post(OkHttpUtils.URL + "evaluate/evaluateshare", params, new BaseHttpRequestCallback<ComData>() {
                @Override
                protected void onSuccess(ComData comData) {
                    super.onSuccess(comData);
                    // An answer that arrives after the screen has started finishing is ignored, so
                    // no views of a closing activity are touched.
                    if (CommentShareActivity.this.isFinishing()) {
                        return;
                    }
                    // The response body carries the real JSON in its data field, encoded. It is
                    // decoded before parsing.
                    String data = OkHttpUtils.decode(comData.getData());
                    Log.e("evaluateshare", "" + data);
                    JSONObject json;
                    try {
                        json = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        torvano_comment_share_msg.setText("分享图片获取失败");
                        return;
                    }
                    // Both a "200" status and a data object are required before Gson runs, so
                    // bean.getData() below is not null. Otherwise the picture stays unset and the
                    // server's message is shown.
                    if (!"200".equals(json.optString("sendstatus")) || json.optJSONObject("data") == null) {
                        torvano_comment_share_msg.setText("分享图片获取失败");
                        ToastUtil.showText(getApplicationContext(), json.optString("sendmsg"));
                        return;
                    }
                    CommentShareBean bean = baseGson.fromJson(data, CommentShareBean.class);
                    // Once this is set, the share buttons work. Before this, share() only shows a
                    // wait message.
                    shareImg = bean.getData().getShareimg();
                    torvano_comment_share_msg.setText("选择分享方式");
                    // If the picture fails to load, a placeholder image is shown instead.
                    Glide.with(CommentShareActivity.this).load(shareImg).error(R.mipmap.torvano_noshuju).into(torvano_comment_share_img);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    torvano_comment_share_msg.setText("分享图片获取失败");
                    ToastUtil.showText(getApplicationContext(), "网络不稳定，请稍后重试");
                }
            });
        } catch (JSONException e) {
            // If the JSON cannot be built, no request is sent and the message text is left
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Shares the picture to the given ShareSDK platform (Wechat.NAME, WechatMoments.NAME or
     * QQ.NAME).
     */
    private void share(String platform) {
        // An empty shareImg covers both "still loading" and "loading failed". In either case the
        // tap only shows a toast.
        if (TextUtils.isEmpty(shareImg)) {
            ToastUtil.showText(getApplicationContext(), "分享图片加载中，请稍后");
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        // Authorization goes through the web page instead of the platform's installed client.
        oks.disableSSOWhenAuthorize();
        // Fixing the platform sends the share straight to that platform instead of showing
        // OnekeyShare's platform grid.
        oks.setPlatform(platform);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showText(getApplicationContext(), "分享成功！");
                // The daily task is reported once for each completed share. A cancelled or failed
                // share does not report it.
                requestShare();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showText(getApplicationContext(), "分享失败！");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showText(getApplicationContext(), "分享已取消！");
            }
        });
        oks.setTitle("分享一条游戏评价");
        oks.setText("分享一条游戏评价");
        // The shared content is the server-rendered picture, loaded from its address, with a fixed
        // title and text.
        oks.setImageUrl(shareImg);
        oks.show(getApplicationContext());
    }

    /**
     * 完成每日分享任务
     */
    private void requestShare() {
        Map<String, String> maps = new HashMap<>();
        // The task is named by the key "share". The session is identified by the global encode
        // value.
        maps.put("dailytask", "share");
        maps.put("encode", MyAPPlication.encode);
        userApiService.dodailytask(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<IsLoginModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<IsLoginModel>() {
                    // The result is not used. Only sending the report matters here.
                    @Override
                    public void onNext(IsLoginModel isLoginModel) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
