/*
 * Receives WeChat callbacks after the app sends a share message to WeChat. onCreate builds and
 * registers the WeChat API, then handleIntent passes the incoming result to onResp. A successful
 * share does one of two things. If the application-wide springShare flag is set, it posts a
 * SpringShareEvent. Otherwise it reports a daily share task to the server, and the reply comes
 * back through the handler. Other outcomes show a toast, and the activity finishes in every path.
 */
package com.torvano.gameapp.platform.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.event.SpringShareEvent;
import com.torvano.gameapp.platform.event.WxShareEvent;
import com.torvano.gameapp.platform.model.TaskListModel;
import com.torvano.gameapp.platform.utils.Encrypt;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static long dataShareId;
    private IWXAPI api;
    private MyAPPlication myAPPlication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the application class is MyAPPlication, which supplies the key and
        // username for the task request.
        myAPPlication = (MyAPPlication) getApplicationContext();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Passes the WeChat result carried by the launching intent to onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
        Log.e("resp111", "resp");
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("resp111", "resp");
        String result = "";
        // A response of any other type skips the toast and only finishes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//微信分享回调
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = "分享成功";
                    // springShare is static shared state. Clearing it here sends the next
                    // successful share down the daily-task path, and the early return skips the
                    // toast.
                    if (MyAPPlication.springShare) {
                        //分享给互助的
                        EventBus.getDefault().post(new SpringShareEvent());
                        MyAPPlication.springShare = false;
                        finish();
                        return;
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("memkey", myAPPlication.getKey());
                            jsonObject.put("username", myAPPlication.getUsername());
                            jsonObject.put("dailytask", "share");
                            // The JSON with memkey, username and dailytask=share is encoded before
                            // posting. Tag 5 is handed to the request along with the handler.
                            String encodedData = Encrypt.encode(jsonObject.toString());
                            OkHttpUtils.Post(this, encodedData, TaskListModel.class,
                                    "dailytasks/dodailytask", handler, 5);
                            // The activity finishes as soon as the request is issued, without
                            // waiting for the reply.
                            finish();
                        } catch (JSONException e) {
                            // If building the JSON fails, no request is sent, and control falls
                            // through to the toast and finish.
                            e.printStackTrace();
                        }
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "分享取消";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "分享被拒绝";
                    break;
                default:
                    result = "分享返回";
                    break;
            }
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }
        //如果不销毁，从相册选择图片回来就会显示微信起始界面，所以需销毁
        finish();
    }

    /**
     * Every message posts a WxShareEvent before its tag is checked, so listeners are notified
     * whatever the tag. Tag 5 finishes the activity and tag 10 shows a network-unstable toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int tag = msg.what;
            EventBus.getDefault().post(new WxShareEvent());
            switch (tag) {
                case 5:
                    finish();
                    break;
                case 10:
                    ToastUtil.showText(WXEntryActivity.this, "网络不稳定");
                    break;
                case 8:
                    break;
            }
        }
    };
}
