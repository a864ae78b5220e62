/*
 * Turns push broadcasts into app actions, dispatching on the intent action. A registration stores
 * the device id in a static field on the application class. A custom message becomes a
 * ToastMsgEvent posted on EventBus. Opening an "evaluatenotice" notification launches the comment
 * message list. Other actions are only logged. The printBundle call in the log line must run
 * before the dispatch, because it writes the "msg_type" extra that the later branches read.
 */
package com.torvano.gameapp.platform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.control.CommentMsgListActivity;
import com.torvano.gameapp.platform.event.ToastMsgEvent;
import com.torvano.gameapp.platform.utils.Logger;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle copies msg_type out of the EXTRA JSON into this same bundle, so moving
            // or dropping this call leaves msg_type null in processCustomMessage and in the
            // NOTIFICATION_OPENED branch. An intent with no extras gives a null bundle, and the
            // resulting exception ends in the catch below.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                // Each registration broadcast overwrites this shared static value, so it holds the
                // latest id received.
                MyAPPlication.registrationId = regId;
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);


            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String msgType = bundle.getString("msg_type");
                if ("evaluatenotice".equals(msgType)) {
                    // Only "evaluatenotice" opens a screen; other types are just logged. NEW_TASK
                    // is required because a receiver's context is not an activity. CLEAR_TOP
                    // finishes any activities above an existing instance. The whole bundle,
                    // including msg_type, goes on to the activity.
                    Intent i = new Intent(context, CommentMsgListActivity.class);
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Exceptions from every branch stop here instead of escaping onReceive, where an
            // uncaught exception would crash the app process.
            Log.e(TAG, "[MyReceiver] onReceive failed for " + intent.getAction(), e);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra, reading each typed key with its
        // matching getter. For EXTRA it writes one line per JSON field instead: EXTRA
        // {"msg_type":"evaluatenotice","id":"7"} yields two lines and puts msg_type=evaluatenotice
        // into the bundle. JSON without msg_type stores "" from optString.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            Log.e("keySet",key);

            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    // An empty or absent EXTRA adds no line and leaves msg_type unset.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    bundle.putString("msg_type", json.optString("msg_type"));

                    Log.e("JSONObject", json.toString());

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so msg_type stays unset for this broadcast.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    // 通过 EventBus 发送自定义消息
    private void processCustomMessage(Context context, Bundle bundle) {

        // Packs the message body, title and msg_type (set earlier by printBundle, or null) into
        // one event. EventBus delivers it to whatever subscribers are registered, by default on
        // this receiver's thread.
        ToastMsgEvent event = new ToastMsgEvent();
        event.setConetnt(bundle.getString("cn.jpush.android.MESSAGE"));
        event.setTitle(bundle.getString("cn.jpush.android.TITLE"));
        event.setType(bundle.getString("msg_type"));
        Log.e("event", event.toString());
        Log.e("event", bundle.keySet().toString());

        EventBus.getDefault().post(event);
    }
}
