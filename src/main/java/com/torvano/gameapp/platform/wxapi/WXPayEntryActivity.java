/*
 * Receives WeChat payment results and turns them into app events or toasts. onCreate shows a
 * result layout and hands the launching intent to the WeChat API. onNewIntent does the same for
 * intents delivered to an existing instance. onResp reacts to the error code and then finishes the
 * activity in every case.
 */
package com.torvano.gameapp.platform.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.event.PaySuccessEvent;
import com.torvano.gameapp.platform.model.MiCoinPaySuccessEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    String flag;
    private MyAPPlication myAPPlication;
    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myAPPlication = (MyAPPlication) getApplicationContext();
        setContentView(R.layout.activity_wxpay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    /**
     * setIntent keeps getIntent in step with the latest delivery before that intent is dispatched
     * to onResp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    int num = 0;

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // PaySuccessEvent reaches only current subscribers. The sticky
                // MiCoinPaySuccessEvent is kept by EventBus, so a subscriber that registers later
                // still receives it.
                EventBus.getDefault().post(new PaySuccessEvent());
                EventBus.getDefault().postSticky(new MiCoinPaySuccessEvent());
                break;
            case BaseResp.ErrCode.ERR_COMM:
                // ERR_COMM shows a single toast listing possible causes, such as signature or app
                // ID mismatches.
                Toast.makeText(WXPayEntryActivity.this,
                        "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、您的微信账号异常等。", Toast.LENGTH_SHORT)
                        .show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(WXPayEntryActivity.this,
                        "取消支付", Toast.LENGTH_SHORT).show();
                break;
            // Other codes, including auth denied, close the screen with no message.
            default:
                break;
        }
        // finish runs for every error code, so the result layout stays on screen only until the
        // callback is handled.
        finish();
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    };
}
