/*
 * Stand-in for okhttpfinal's HttpRequest (not served by the registry here): sends a GET or POST
 * through OkHttp and hands the parsed reply to a BaseHttpRequestCallback on the main thread.
 */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {

    private static final int ERROR_RESPONSE_NULL = 1001;
    private static final int ERROR_RESPONSE_JSON_EXCEPTION = 1002;
    private static final int ERROR_RESPONSE_UNKNOWN = 1003;
    private static final int ERROR_RESPONSE_TIMEOUT = 1004;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    public static <T> void get(String url, RequestParams params, BaseHttpRequestCallback<T> callback) {
        if (params == null) {
            params = new RequestParams();
        }
        send(new Request.Builder().url(params.toUrl(url)).get().build(), callback);
    }

    public static <T> void post(String url, RequestParams params, BaseHttpRequestCallback<T> callback) {
        if (params == null) {
            params = new RequestParams();
        }
        send(new Request.Builder().url(url).post(params.toBody()).build(), callback);
    }

    private static <T> void send(Request request, final BaseHttpRequestCallback<T> callback) {
        if (callback != null) {
            callback.onStart();
        }
        OkHttpFinal.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException) {
                    fail(callback, ERROR_RESPONSE_TIMEOUT, "连接超时");
                } else {
                    fail(callback, ERROR_RESPONSE_UNKNOWN, "网络异常，请稍后重试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        fail(callback, response.code(), "服务器错误(" + response.code() + ")");
                        return;
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    fail(callback, ERROR_RESPONSE_UNKNOWN, "网络异常，请稍后重试");
                    return;
                } finally {
                    response.close();
                }
                if (body == null || body.length() == 0) {
                    fail(callback, ERROR_RESPONSE_NULL, "服务器返回数据为空");
                    return;
                }
                if (callback == null) {
                    return;
                }
                final T result;
                try {
                    result = parse(body, callback);
                } catch (RuntimeException e) {
                    fail(callback, ERROR_RESPONSE_JSON_EXCEPTION, "数据解析失败");
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onSuccess(result);
                        } finally {
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, BaseHttpRequestCallback<T> callback) {
        if (callback.type == String.class || callback.type == Object.class) {
            return (T) body;
        }
        T result = GSON.fromJson(body, callback.type);
        if (result == null) {
            throw new IllegalStateException("empty reply");
        }
        return result;
    }

    private static void fail(final BaseHttpRequestCallback<?> callback, final int code, final String msg) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onFailure(code, msg);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
