/*
 * Sends HTTP requests to the app's server through one shared OkHttp client and reports each
 * outcome to an Android Handler as a Message whose what is a status code or the caller's position.
 * Every request is enqueued, so its callback runs on a worker thread and reaches the caller only
 * through the handler. Most replies are JSON envelopes holding sendstatus, sendmsg and data. Post,
 * Postnorespone and GiftPost first run the envelope's data through decode and decodeStr into an
 * inner envelope, while the GET helpers and PostNojia read the outer one. Handler codes are 10 for
 * network or HTTP failure, 1 for an error status, 8 for empty data, and position for a result.
 */
package com.torvano.gameapp.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.model.MainGamepost;
import com.torvano.gameapp.platform.model.OpenList;
import com.torvano.gameapp.platform.model.OpenServiceGame;
import com.torvano.gameapp.platform.model.OpenTotal;
import com.torvano.gameapp.platform.model.TaskPrise;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All helpers are static, so they can be called without an instance; the constructor's only effect
 * is to replace the shared client.
 */
public class OkHttpUtils {

    /**
     * Shared by every request method. It starts as a default client, and creating an OkHttpUtils
     * instance replaces it with one that has a 10 second connect timeout and a 20 second read
     * timeout, which every later call then uses.
     */
    static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Base prefix joined to each relative url by plain concatenation with no separator added, so a
     * relative url starting with a slash would give two slashes. It is read once from the
     * app.server.url system property when the class loads; get2 does not use it.
     */
    public static String URL = System.getProperty("app.server.url", "https://api.appserver.example/");

    /**
     * Deserializes json into clazz with a fresh Gson each call and returns it as Object for the
     * caller to cast or put in a Message. Gson's JsonSyntaxException is not caught here, so
     * malformed JSON propagates to the caller.
     */
    private static Object parseJson(String json, Class<?> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    /**
     * The constructor writes the static field rather than instance state, so its timeouts apply to
     * every static helper called afterwards, from any caller.
     */
    public OkHttpUtils(){
        okHttpClient=new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Sends a GET to URL + url. Results go to handler as Message codes: 10 on network failure or a
     * non-2xx response, 1 with sendmsg when sendstatus is not "200", 8 with sendmsg when data is
     * "[]" or empty, and position with the Gson-parsed data otherwise.
     */
    public static void get(final Context context, final Class<?> clazz, String url, final Handler handler, final int position) {
        // The address is URL followed directly by url; no separator is inserted.
        String httpurl=URL+url;
        Log.e("URL", httpurl);
        //创建一个Request
        final Request request = new Request.Builder().url(httpurl).get().build();
        // enqueue returns at once and both callbacks run on an OkHttp worker thread, which is why
        // every result is handed to handler instead of being applied here.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Code 10 carries no obj; the handler learns only that the call failed, and the
                // exception is just printed.
                handler.obtainMessage(10).sendToTarget();
                call.cancel();
            }
            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful is true only for statuses 200 to 299; any other status closes the
                // body and reports code 10.
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body and closes it, so it can be called once;
                        // everything below works from str.
                        String str = response.body().string();
                        // The doubly unicode-decoded text is only logged; parsing below uses the
                        // raw str.
                        String str1 = Utils.unicodeDecode(Utils.unicodeDecode(str));
                        Log.e("str:", str1);
                        // A body that is not a JSON object, or lacks data or sendstatus, throws
                        // JSONException into the catch below, which only logs, so the handler gets
                        // no message.
                        JSONObject jsonObject = new JSONObject(str);
                        Log.e("data1", str+"111");
                        //获取Data值并解码
                        String data1 = jsonObject.getString("data");
                        // The decoded form is only logged. decode returns an empty string when
                        // data lacks the x and y wrapping, and a non-numeric piece inside the
                        // wrapping throws NumberFormatException, which the JSONException catch
                        // does not handle.
                        String str2 = decode(data1);
                        Log.e("strdecode", str2);
                        if (str != null) {
                            Log.e("data1", data1+"222");
                            String sendstatus = jsonObject.getString("sendstatus");
                            // Any sendstatus other than the exact text "200" counts as an error; a
                            // numeric 200 still matches because getString coerces it to "200".
                            if (!"200".equals(sendstatus)) {
                                Log.e("1111", "1111");
                                String sendmsg = jsonObject.getString("sendmsg");
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                message.obj = sendmsg;
                                // When sendmsg equals this exact completed-task text, nothing is
                                // sent, so the handler stays silent instead of receiving code 1.
                                if (!"该任务已经完成！".equals(sendmsg))
                                    handler.sendMessage(message);
                            } else {
                                // Read again from the outer object; the undecoded data text, not
                                // str2, is what gets parsed.
                                String data2 = jsonObject.getString("data");
                                // An empty array text or an empty string means no data. The reply
                                // then goes out as code 8 with the server's sendmsg as obj, e.g.
                                // data [] with sendmsg "none" gives what 8 and obj "none".
                                if (data2.equals("[]") || "".equals(data2)) {
                                    String sendmsg = jsonObject.getString("sendmsg");
                                    Message message = handler.obtainMessage();
                                    message.what = 8;
                                    message.obj = sendmsg;
                                    handler.sendMessage(message);
                                } else {
                                    //解析jsonarray
                                    Object parsed = parseJson(data2, clazz);
                                    // position is the caller's own what value. It should differ
                                    // from 1, 8 and 10, or the handler cannot tell a result from
                                    // those status codes.
                                    handler.obtainMessage(position, parsed).sendToTarget();
                                    //切换主线程，在主线程中向控件设置值
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors end here with only a log and no Message, so a caller
                        // waiting on the handler hears nothing.
                        Log.e("err", "\u5d29\u778e\u5361\u62c9\u5361");
                        e.printStackTrace();
                    }
                    call.cancel();
                } else {
                    // Closing the unread body releases the connection; the success branch needs no
                    // close because string() already closed the body.
                    response.close();
                    handler.obtainMessage(10).sendToTarget();
                }
            }
        });
    }
    /**
     * Same flow as get, with three differences: httpurl is used as given without the URL prefix,
     * data is never run through decode, and every non-200 sendmsg is forwarded as code 1 with no
     * text filtered out.
     */
    public static void get2(final Context context, final Class<?> clazz, String httpurl, final Handler handler, final int position) {
        Log.e("URL", httpurl);
        //创建一个Request
        final Request request = new Request.Builder().url(httpurl).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.obtainMessage(10).sendToTarget();
                call.cancel();
            }
            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String str = response.body().string();
                        Log.e("data", str);
                        // The decoded text is only logged and does not feed the parsing below.
                        String str1 = Utils.unicodeDecode(Utils.unicodeDecode(str));
                        Log.e("str:", str1);
                        JSONObject jsonObject = new JSONObject(str);
                        Log.e("data1", str+"111");
                        //获取Data值
                        String data1 = jsonObject.getString("data");
                        if (str != null) {
                            Log.e("data1", data1+"222");
                            String sendstatus = jsonObject.getString("sendstatus");
                            if (!"200".equals(sendstatus)) {
                                Log.e("1111", "1111");
                                String sendmsg = jsonObject.getString("sendmsg");
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                message.obj = sendmsg;
                                // Unlike get, every error message is sent, including the
                                // completed-task text.
                                handler.sendMessage(message);
                            } else {
                                String data2 = jsonObject.getString("data");
                                // Same empty-data rule as get: "[]" or "" gives code 8, and any
                                // other data, such as an object or a non-empty array, is parsed
                                // into clazz.
                                if (data2.equals("[]") || "".equals(data2)) {
                                    String sendmsg = jsonObject.getString("sendmsg");
                                    Message message = handler.obtainMessage();
                                    message.what = 8;
                                    message.obj = sendmsg;
                                    handler.sendMessage(message);
                                } else {
                                    //解析jsonarray
                                    Object parsed = parseJson(data2, clazz);
                                    handler.obtainMessage(position, parsed).sendToTarget();
                                    //切换主线程，在主线程中向控件设置值
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("err", "\u5d29\u778e\u5361\u62c9\u5361");
                        e.printStackTrace();
                    }
                    call.cancel();
                } else {
                    response.close();
                    handler.obtainMessage(10).sendToTarget();
                }
            }
        });
    }

    /**
     * Fetches a schedule in three sections, today, history and tomorrow, from URL plus url and
     * sends them together as one OpenTotal under position. The sections are not parsed by Gson as
     * a whole; each is walked by hand so that its time keys and game arrays are kept in order and
     * paired by index.
     */
    public static void get1(final Context context, final Class<?> clazz, String url, final Handler handler, int position) {
        String httpurl=URL+url;
        Log.e("URL", httpurl);
        final Request request = new Request.Builder().url(httpurl).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.obtainMessage(10).sendToTarget();
                call.cancel();
            }
            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read before any parsing, so even the early return below leaves
                    // it closed.
                    String str = response.body().string();
                    // The parse is kept in a separate try. On bad JSON code 10 is sent and the
                    // callback returns.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(str);
                        Log.e("data1", str+"111");
                        jsonObject.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // jsonObject stays null only when str itself is not JSON. If only the data
                        // field is missing, the object exists and processing goes on with it.
                        if (jsonObject == null) {
                            handler.obtainMessage(10).sendToTarget();
                            return;
                        }
                    }
                    if (str != null) {
                        // A missing sendstatus leaves null, which is not "200", so the reply is
                        // reported as code 1 with whatever sendmsg could be read, possibly null.
                        String sendstatus = null;
                        try {
                            sendstatus = jsonObject.getString("sendstatus");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!"200".equals(sendstatus)) {
                            String sendmsg = null;
                            try {
                                sendmsg = jsonObject.getString("sendmsg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            message.obj = sendmsg;
                            handler.sendMessage(message);
                        } else {
                            // The three sections are filled independently, so a failure in one
                            // leaves the others intact.
                            OpenTotal openTotal = new OpenTotal();
                            JSONObject dataObj = null;
                            try {
                                String dataStr = jsonObject.getString("data");
                                // data must be the text of a JSON object holding the three section
                                // keys. If it is not, an empty object is used, every getString
                                // below throws, and all three sections become empty OpenList
                                // instances while position is still sent.
                                dataObj = new JSONObject(dataStr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dataObj = new JSONObject();
                            }
                            OpenList openToday = new OpenList();
                            List<String> listTime1 = new ArrayList<>();
                            List<List<OpenServiceGame>> listGame1 = new ArrayList<>();
                            try {
                                // Android's getString turns an empty JSON array into the text
                                // "[]", which skips the loop and leaves both lists empty. A value
                                // that is not an array passes this check, and getJSONArray then
                                // throws into the catch.
                                if (!"[]".equals(dataObj.getString("todaynextstat"))){
                                    JSONArray pickUpToday = dataObj.getJSONArray("todaynextstat");
                                    for (int i = 0; i < pickUpToday.length(); i++) {
                                        JSONObject jsonobject = (JSONObject) pickUpToday.get(i);
                                        // Each element is an object whose keys become time labels.
                                        // For [{"10:00":[g1,g2]},{"12:00":[g3]}], listTime1
                                        // becomes ["10:00","12:00"] and listGame1 becomes
                                        // [[g1,g2],[g3]], so index i of both lists always belongs
                                        // together. Several keys in one object are taken in the
                                        // iterator's order.
                                        Iterator iterator = jsonobject.keys();
                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            listTime1.add(key);
                                            //每条记录
                                            List<OpenServiceGame> listGame = new ArrayList<>();
                                            //每条记录下的游戏
                                            for (int j = 0; j < jsonobject.getJSONArray(key).length(); j++) {
                                                // Each game is re-serialized with toString and
                                                // parsed by Gson into OpenServiceGame. A Gson syntax
                                                // error is not a JSONException and is not caught by
                                                // this section's catch.
                                                OpenServiceGame openGame = (OpenServiceGame) parseJson(jsonobject.getJSONArray(key).get(j).toString(), OpenServiceGame.class);
                                                listGame.add(openGame);
                                            }
                                            Log.e("liststoday", listGame.size() + "-----");
                                            listGame1.add(listGame);
                                        }
                                    }
                                }
                                //将一个图表的内容封装为一个列表组
                                openToday.setListtime(listTime1);
                                // The two parallel lists are stored only after the whole section
                                // has parsed. On a JSONException the catch installs a fresh empty
                                // OpenList, dropping any partial entries.
                                openToday.setListgames(listGame1);
                                openTotal.setToday(openToday);
                            } catch (JSONException e) {
                                openTotal.setToday(new OpenList());
                                e.printStackTrace();
                            }
                            OpenList openHistory = new OpenList();
                            List<String> listTime2 = new ArrayList<>();
                            List<List<OpenServiceGame>> listGame2 = new ArrayList<>();
                            try {
                                // History has the same layout and fallback as today: an array of
                                // objects, each mapping a label to an array of games.
                                if (!"[]".equals(dataObj.getString("historystat"))) {
                                    JSONArray pickUpHistory = dataObj.getJSONArray("historystat");
                                    for (int i = 0; i < pickUpHistory.length(); i++) {
                                        JSONObject jsonobject = (JSONObject) pickUpHistory.get(i);
                                        Iterator iterator = jsonobject.keys();
                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            listTime2.add(key);
                                            //每条记录
                                            List<OpenServiceGame> listGame = new ArrayList<>();
                                            //每条记录下的游戏
                                            for (int j = 0; j < jsonobject.getJSONArray(key).length(); j++) {
                                                OpenServiceGame openGame = (OpenServiceGame) parseJson(jsonobject.getJSONArray(key).get(j).toString(), OpenServiceGame.class);
                                                listGame.add(openGame);
                                            }
                                            listGame2.add(listGame);
                                            Log.e("jsonObject11", "key" + key + jsonobject.toString() + "length" + listGame2.size());
                                        }
                                    }
                                }
                                openHistory.setListtime(listTime2);
                                openHistory.setListgames(listGame2);
                                openTotal.setHistory(openHistory);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                openTotal.setHistory(new OpenList());
                                e.printStackTrace();
                            }
                            OpenList openTomorrow = new OpenList();
                            List<String> listTime3 = new ArrayList<>();
                            List<List<OpenServiceGame>> listGame3 = new ArrayList<>();
                            try {
                                // Tomorrow follows the same layout and fallback as the two
                                // sections above.
                                if (!"[]".equals(dataObj.getString("tomorrowstat"))) {
                                    JSONArray pickUpHistory = dataObj.getJSONArray("tomorrowstat");
                                    for (int i = 0; i < pickUpHistory.length(); i++) {
                                        JSONObject jsonobject = (JSONObject) pickUpHistory.get(i);
                                        Iterator iterator = jsonobject.keys();
                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            listTime3.add(key);
                                            //每条记录
                                            List<OpenServiceGame> listGame = new ArrayList<>();
                                            //每条记录下的游戏
                                            for (int j = 0; j < jsonobject.getJSONArray(key).length(); j++) {
                                                OpenServiceGame openGame = (OpenServiceGame) parseJson(jsonobject.getJSONArray(key).get(j).toString(), OpenServiceGame.class);
                                                listGame.add(openGame);
                                            }
                                            listGame3.add(listGame);
                                        }
                                    }
                                }

                                openTomorrow.setListtime(listTime3);
                                openTomorrow.setListgames(listGame3);
                                openTotal.setTomorrow(openTomorrow);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                openTotal.setTomorrow(new OpenList());
                                e.printStackTrace();
                            }
                            // Whenever this line is reached, all three sections have been set,
                            // each either filled or empty, so the handler never sees a null
                            // section.
                            handler.obtainMessage(position, openTotal).sendToTarget();
                            //切换主线程，在主线程中向控件设置值
                        }
                    }
                } else {
                    // A non-2xx status closes the body and reports code 10; call.cancel below runs
                    // for both outcomes.
                    response.close();
                    handler.obtainMessage(10).sendToTarget();
                }
                call.cancel();
            }
        });
    }

    /**
     * Posts one form field named data to URL plus url. The reply's data field holds an encoded
     * inner envelope, which is run through decode and parsed again, and sendstatus, sendmsg and
     * data are then read from that inner object.
     */
    public static void Post(final Context context, String data, final Class<?> clazz, String url, final Handler handler, final int position) {
        Gson gson = new Gson();
        RequestBody formbody = new FormBody.Builder()
                .add("data", data)
                .build();
        Log.e("url11111",url);
        final Request request = new Request.Builder().url(URL+url).post(formbody).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.obtainMessage(10).sendToTarget();
                call.cancel();
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String str = response.body().string();
                    Log.i("file1", "成功-->" + str);

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // The outer data is read only to be decoded; the outer sendstatus is never
                        // consulted here.
                        String data1 = jsonObject.getString("data");
                        if (str != null) {
                            // decode gives an empty string when the text lacks the x and y
                            // wrapping; the JSONObject constructor then throws, and the catch ends
                            // the callback with no message.
                            String decode = decode(data1);
                            Log.e("str:", Utils.unicodeDecode(decode));
                            JSONObject jsonObject1 = new JSONObject(decode);
                            String sendstatus = jsonObject1.getString("sendstatus");
                            // Only "500" is treated as an error here, and "400" as a need to log
                            // in again. Every other status, not just "200", goes to the data
                            // branch.
                            if ("500".equals(sendstatus)) {
                                Log.e("1111", "1111");
                                String sendmsg = jsonObject1.getString("sendmsg");
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                message.obj = sendmsg;
                                handler.sendMessage(message);
                            } else if ("400".equals(sendstatus)){
                                // The next line casts context to Activity, so context must be one.
                                // The login screen is started, the current one is finished, and
                                // the handler receives nothing.
                                Intent intent = new Intent(context,LoginActivity.class);
                                context.startActivity(intent);
                                ((Activity)context).finish();
                            } else{
                                String data2 = jsonObject1.getString("data");
                                // Besides "[]" and "", the text "null" counts as empty, which
                                // covers a JSON null that getString has coerced to text.
                                if (data2.equals("[]") || "".equals(data2)||"null".equals(data2)) {
                                    String sendmsg = jsonObject1.getString("sendmsg");
                                    Message message = handler.obtainMessage();
                                    message.what = 8;
                                    message.obj = sendmsg;
                                    handler.sendMessage(message);
                                } else {
                                    String dailytaskmsg="";
                                    //解析jsonarray
                                    try {
                                        // Every payload is also tried as TaskPrise to pick up
                                        // dailytaskmsg. If that parse or the getter throws, the
                                        // empty default stays and no toast appears.
                                        TaskPrise taskPrise = (TaskPrise) parseJson(data2, TaskPrise.class);
                                         dailytaskmsg = taskPrise.getDailytaskmsg();
                                    }catch (Exception e){
                                    }
                                    // A toast is shown only for a real message; null, "", "[]" and
                                    // "null" are all skipped. equals on a string literal returns
                                    // false for null, so checking null last still works.
                                    if(!"[]".equals(dailytaskmsg)&&!"".equals(dailytaskmsg)&&!"null".equals(dailytaskmsg)&&dailytaskmsg!=null) {
                                        Log.e("ok1","--"+dailytaskmsg+"--");
                                        try {
                                            // The Activity cast and the toast sit inside a try, so
                                            // a non-Activity context or a UI error only prints the
                                            // stack, and the parsed result is still sent.
                                            UIUtils.showToast((Activity) context, dailytaskmsg);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                    // Parsing into clazz happens after the toast check; the result
                                    // goes to the handler under position.
                                    Object parsed = parseJson(data2, clazz);
//切换主线程，在主线程中向控件设置值
                                    handler.obtainMessage(position, parsed).sendToTarget();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    call.cancel();
                } else {
                    response.close();
                    handler.obtainMessage(10).sendToTarget();
                }
            }
        });
    }

    /**
     * Asks the user to log in. The negative button's empty listener leaves the dialog to close on
     * its own, and the positive button starts LoginActivity without finishing the current screen.
     * Because show() attaches a window, context must be able to host a dialog, such as an
     * Activity, and the call belongs on the UI thread.
     */
    public static void loginDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("请先登录");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(context,LoginActivity.class));
            }
        });
        builder.show();
    }

    /**
     * Same request and decoding as Post, but success carries the inner sendmsg text under position
     * instead of a parsed object. A "400" status starts LoginActivity without finishing the
     * current screen, and only "[]" and "" count as empty data.
     */
    public static void Postnorespone(final Context context, String data, String url, final Handler handler, final int position) {
        Gson gson = new Gson();
        RequestBody formbody = new FormBody.Builder()
                .add("data", data)
                .build();
        // value(0) is the first form value, here the data payload, logged before sending.
        Log.e("111", ((FormBody) formbody).value(0) + "formbody");
        final Request request = new Request.Builder().url(URL + url).post(formbody).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.obtainMessage(10).sendToTarget();
                call.cancel();
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String str = response.body().string();
                    Log.i("file1", "成功-->" + str);

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String data1 = jsonObject.getString("data");
                        if (str != null) {
                            String decode = decode(data1);
                            Log.e("str:", Utils.unicodeDecode(decode));
                            JSONObject jsonObject1 = new JSONObject(decode);
                            String sendstatus = jsonObject1.getString("sendstatus");
                            if ("500".equals(sendstatus)) {
                                Log.e("1111", "1111");
                                String sendmsg = jsonObject1.getString("sendmsg");
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                message.obj = sendmsg;
                                handler.sendMessage(message);
                            } else if ("400".equals(sendstatus)){
                                Intent intent = new Intent(context,LoginActivity.class);
                                context.startActivity(intent);
                            } else{
                                String data2 = jsonObject1.getString("data");
                                if (data2.equals("[]") || "".equals(data2)) {
                                    String sendmsg = jsonObject1.getString("sendmsg");
                                    Message message = handler.obtainMessage();
                                    message.what = 8;
                                    message.obj = sendmsg;
                                    handler.sendMessage(message);
                                } else {
                                    String sendmsg = jsonObject1.getString("sendmsg");
                                    Message message = handler.obtainMessage();
                                    message.what = position;
                                    message.obj = sendmsg;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    call.cancel();
                } else {
                    response.close();
                    handler.obtainMessage(10).sendToTarget();
                }
            }
        });
    }

    /**
     * noadd chooses the form fields, and the type of data must match it: 1 needs a String sent as
     * searchname, and 2 needs a MainGamepost whose fromtype and page are sent. Any other value
     * leaves formbody null for the POST. The reply is not run through decode; the outer envelope
     * is read as in get.
     */
    public static void PostNojia(final Context context, Object data, final Class<?> clazz, String url, final Handler handler, final int position,int noadd) {
        Gson gson = new Gson();
        RequestBody formbody =null;
        if(noadd==1) {
             formbody = new FormBody.Builder()
                    .add("searchname",(String) data)
                    .build();
        }
        if(noadd==2) {
            MainGamepost mainGameData= (MainGamepost) data;
            Log.e("type2",mainGameData.getFromtype()+"----"+mainGameData.getPage());
            // page is turned into text by concatenating it with an empty string, e.g. page 3 is
            // sent as "3".
            formbody = new FormBody.Builder()
                    .add("fromtype", mainGameData.getFromtype())
                    .add("page", mainGameData.getPage()+"")
                    .build();
        }
        final Request request = new Request.Builder().url(URL + url).post(formbody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.obtainMessage(10).sendToTarget();
                call.cancel();
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String str = response.body().string();
                    Log.e("file1", "成功-->" + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String data1 = jsonObject.getString("data");
                        if (str != null) {
                            // sendstatus is read from the outer object.
                            String sendstatus = jsonObject.getString("sendstatus");
                            if (!"200".equals(sendstatus)) {
                                Log.e("1111", "1111");
                                // Here the "data" field must itself be a JSON object string, or
                                // JSONException ends the callback with no message.
                                JSONObject jsonObject1 = new JSONObject(data1);
                                String sendmsg = jsonObject1.getString("sendmsg");
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                message.obj = sendmsg;
                                handler.sendMessage(message);
                            } else {
                                String data2 = jsonObject.getString("data");
                                // On status 200 the outer data is used directly: "[]" or "" gives
                                // code 8, and anything else is parsed into clazz.
                                if (data2.equals("[]") || "".equals(data2)) {
                                    String sendmsg = jsonObject.getString("sendmsg");
                                    Message message = handler.obtainMessage();
                                    message.what = 8;
                                    message.obj = sendmsg;
                                    handler.sendMessage(message);
                                } else {
                                    //解析jsonarray
                                    Object parsed = parseJson(data2, clazz);
                                    handler.obtainMessage(position, parsed).sendToTarget();
                                    //切换主线程，在主线程中向控件设置值
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    call.cancel();
                } else {
                    response.close();
                    handler.obtainMessage(10).sendToTarget();
                }
            }
        });
    }

    /**
     * Fire-and-forget. Nothing is sent to any handler on success or failure. formType selects the
     * form: 1 sends gameid and appid, 2 sends gameid, searchname and fromtype "1". Any other value
     * leaves formbody null.
     */
    public static void PostNoresonse(final Context context, String gameid, String name, String url, int formType) {
        Gson gson = new Gson();
        RequestBody formbody =null;
        if(formType==1) {
            formbody = new FormBody.Builder()
                    .add("gameid", gameid)
                    .add("appid", name)
                    .build();
        }
        if(formType==2) {
            formbody = new FormBody.Builder()
                    .add("gameid", gameid)
                    .add("searchname",name)
                    .add("fromtype", "1")
                    .build();
        }
        final Request request = new Request.Builder().url(URL + url).post(formbody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                call.cancel();
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is only read and logged, and reading it also closes it; the else
                    // branch closes the unread body explicitly.
                    String str = response.body().string();
                    Log.i("file1", "成功-->" + str);
                } else {
                    response.close();
                }

            }
        });
    }
    /**
     * Turns the text into bytes with the platform default charset, Base64-decodes them with
     * commons-codec, and builds the result with the default charset again; on Android that charset
     * is UTF-8.
     */
    public static String decodeStr(String str) {
        byte[] decodeBase64 = Base64.decodeBase64(new String(str).getBytes());
        return new String(decodeBase64);
    }
    // 格式为 "x" + 以 "_" 分隔的数字 + "y"，每个数字减去对应的密钥字符后再做 Base64 解码
    public static String decode(String string) {
        // k is the shared key. Each number is offset by the key character at the same position
        // modulo the key length, so the key repeats over long input.
        char[] k =Encrypt.k;
        // 参数校验
        if (null == string) {
            return null;
        }
        // Input without the x prefix and y suffix yields an empty string rather than null; only
        // null input returns null.
        if (!string.startsWith("x") || !string.endsWith("y")) {
            return "";
        }

        // 处理首尾字符
        StringBuffer sb = new StringBuffer(string);
        sb.deleteCharAt(0);
        sb.deleteCharAt(sb.length() - 1);
        String input = sb.toString();

        // The numbers are split on underscores, so "x12_34_56y" gives the pieces "12", "34" and
        // "56". Piece i is offset by k[i % k.length], so with a key of length 2 the third piece
        // uses k[0] again. "xy" leaves an empty input whose single piece "" makes parseInt throw
        // NumberFormatException, as does any non-numeric piece.
        String keys[] = input.split("_");
        sb = new StringBuffer();
        for (int i = 0, isize = keys.length; i < isize; i++) {
            int c = Integer.parseInt(keys[i]);
            int j = i % k.length;
            // Subtracting the key char gives a char code. The cast keeps the low 16 bits, so a
            // negative difference wraps around rather than failing.
            char cc = (char) (c - k[j]);
            sb.append(cc);
        }
        // The chars rebuilt from the numbers form Base64 text, which decodeStr turns into the
        // final string.
        return decodeStr(sb.toString());
    }
    /**
     * Same request, decoding and 400/500 handling as Post, with url placed before clazz in the
     * parameters. On success, Gson parses the whole inner envelope into clazz, including
     * sendstatus and sendmsg, not just its data field. A "400" status starts LoginActivity without
     * finishing the screen.
     */
    public static void GiftPost(final Context context, String data, final String url, final Class<?> clazz, final Handler handler, final int position) {
        Gson gson = new Gson();
        RequestBody formbody = new FormBody.Builder()
                .add("data", data)
                .build();
        Log.e("111", ((FormBody) formbody).value(0) + "formbody");
        final Request request = new Request.Builder().url(URL + url).post(formbody).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.obtainMessage(10).sendToTarget();
                call.cancel();
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    String str = response.body().string();
                    Log.i("file1", "成功-->" + str);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(str);
                            String data = jsonObject.getString("data");
                            if(str!=null)  {
                               String decode = decode(data);
                               Log.e("str:", Utils.unicodeDecode(decode));
                               JSONObject jsonObject1 = new JSONObject(decode);
                                String sendstatus = jsonObject1.getString("sendstatus");
                                if ("500".equals(sendstatus)) {
                                    Log.e("1111", "1111");
                                    String sendmsg = jsonObject1.getString("sendmsg");
                                    Message message = handler.obtainMessage();
                                    message.what = 1;
                                    message.obj = sendmsg;
                                    handler.sendMessage(message);
                                } else if ("400".equals(sendstatus)){
                                    Intent intent = new Intent(context,LoginActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    String data2 = jsonObject1.getString("data");
                                    // Here data only decides between code 8 and a result; for "[]"
                                    // or "" the sendmsg goes out as code 8.
                                    if (data2.equals("[]") || "".equals(data2)) {
                                        String sendmsg = jsonObject1.getString("sendmsg");
                                        Message message = handler.obtainMessage();
                                        message.what = 8;
                                        message.obj = sendmsg;
                                        handler.sendMessage(message);
                                    } else {
                                        //解析jsonarray
                                        Object parsed = parseJson(jsonObject1.toString(), clazz);
                                        handler.obtainMessage(position, parsed).sendToTarget();
                                    }
                                }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    call.cancel();
                } else {
                    response.close();
                    handler.obtainMessage(10).sendToTarget();
                }
            }
        });
    }

    /**
     * Only formbody, with fromtype "1" and gameid taken from data, is posted. dataBody is
     * built but never sent.
     */
    public static void Post66(final Context context,String data, final Class<?> clazz, String url, final Handler handler, final int position) {
        Gson gson = new Gson();
        RequestBody dataBody = new FormBody.Builder()
                .add("data", data)
                .build();
        RequestBody formbody = new FormBody.Builder()
                .add("fromtype", "1")
                .add("gameid", data)
                .build();
        // value(0) of formbody is the fromtype text "1", not the gameid.
        Log.e("111", ((FormBody) formbody).value(0) + "formbody");
        Log.e("url11111",url);
        final Request request = new Request.Builder().url(URL+url).post(formbody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.obtainMessage(10).sendToTarget();
                call.cancel();
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String str = response.body().string();
                    Log.i("file1", "成功-->" + str);
                    // The raw body is parsed into clazz with no envelope or sendstatus check, so
                    // codes 1 and 8 never come from this method. A body Gson cannot read throws
                    // out of the callback without any message to the handler.
                    Object parsed = parseJson(str, clazz);
                    handler.obtainMessage(position, parsed).sendToTarget();

                } else {
                    response.close();
                    handler.obtainMessage(10).sendToTarget();
                }
                call.cancel();
            }
        });
    }
}
