/*
 * Retrofit converter that reads the whole response body as one string, parses it as JSON, rewrites
 * a few known reply shapes and hands the final text to the Gson TypeAdapter to build T. When
 * mddata is "1", the data field is passed through OkHttpUtils.decode first. Along the way it
 * reacts to the payload: it posts an ImageNoticeEvent on EventBus, and it shows a daily-task
 * message as a toast through a Handler. On a 400 status or a not-logged-in message, it finishes
 * the top activity in MyBaseActivity.activityList and posts a ReLoginEvent.
 */
package com.torvano.gameapp.platform.network;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.TypeAdapter;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.control.MyBaseActivity;
import com.torvano.gameapp.platform.event.ImageNoticeEvent;
import com.torvano.gameapp.platform.event.ReLoginEvent;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.UIUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class DecodeResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    DecodeResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }


    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the converter. convert() sends the toast text here instead of showing it directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UIUtils.showToast(MyAPPlication.mContext, msg.obj.toString());
        }
    };

    @Override
    public T convert(ResponseBody value) throws IOException {

        String centent = value.string();
        Log.e("ResponseBody", centent);
        try {
            JSONObject jsonObject = new JSONObject(centent);
            String decodedJson = centent;
            // Only an mddata of exactly "1" triggers decoding. Otherwise the body is used as it
            // is; for example, {"mddata":"0","data":{}} is parsed unchanged.
            if ("1".equals(jsonObject.optString("mddata"))) {
                decodedJson = OkHttpUtils.decode(jsonObject.optString("data"));
            }

            JSONObject reply = new JSONObject(decodedJson);
            Log.e("ResponseBody", StringUtils.unicodeToUTF_8(decodedJson));
            //直接过滤返回密码错误msg
            if ("paypasswderror".equals(reply.optString("sendmsg"))) {
                reply.remove("sendmsg");
                reply.put("sendmsg", "密码错误");
                decodedJson = reply.toString();
            }

            // A data object makes the method return inside this branch. The empty-array and
            // not-logged-in steps below therefore run only when data is missing or is not an
            // object.
            if (reply.optJSONObject("data") != null) {
                String imagenotice = reply.optJSONObject("data").optString("imagenotice");
                if (!TextUtils.isEmpty(imagenotice)) {
                    ImageNoticeEvent imageNoticeEvent = new ImageNoticeEvent();
                    imageNoticeEvent.setMsg(imagenotice);
                    EventBus.getDefault().post(imageNoticeEvent);
                }

                //每日任务完成弹框处理
                if (!TextUtils.isEmpty(reply.optJSONObject("data").optString("dailytaskmsg"))) {
                    String dailytaskmsg = reply.optJSONObject("data").optString("dailytaskmsg");
                    Message message = new Message();
                    message.obj = dailytaskmsg;
                    handler.sendMessage(message);
                }

                return adapter.fromJson(decodedJson);
            } else {
                // For status "400" without a data object, data is set to {} so T gets an empty
                // data bean; for example, {"sendstatus":"400"} is parsed as
                // {"sendstatus":"400","data":{}}.
                if ("400".equals(reply.optString("sendstatus"))) {
                    reply.put("data", new JSONObject());
                    String replyJson = reply.toString();

                    try {
                        // Finishes and removes the newest tracked activity unless it is
                        // MainActivity. If this throws, for example on an empty list, the catch
                        // also skips the ReLoginEvent post.
                        if (!(MyBaseActivity.activityList.get(MyBaseActivity.activityList.size() - 1) instanceof MainActivity)) {
                            MyBaseActivity.activityList.remove(MyBaseActivity.activityList.size() - 1).finish();
                        }

                        EventBus.getDefault().post(new ReLoginEvent());
                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                    return adapter.fromJson(replyJson);
                }
            }


            //空数组 data:[] 直接移除
            if (reply.optJSONArray("data") != null && reply.optJSONArray("data").length() == 0) {
                reply.remove("data");
                decodedJson = reply.toString();
            }
            // Unlike the 400 path, this one also clears login state with MyAPPlication.logout()
            // before posting ReLoginEvent.
            if ("未登陆用户".equals(reply.optString("sendmsg"))) {
                reply.put("data", new JSONObject());
                decodedJson = reply.toString();

                if (!(MyBaseActivity.activityList.get(MyBaseActivity.activityList.size() - 1) instanceof MainActivity)) {
                    MyBaseActivity.activityList.remove(MyBaseActivity.activityList.size() - 1).finish();
                }

                //清空登录信息
                MyAPPlication.logout();
                EventBus.getDefault().post(new ReLoginEvent());
            }

            return adapter.fromJson(decodedJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
