/*
 * Supplies Retrofit service instances for the app's API and builds OkHttp request bodies for form
 * and file uploads. createService goes through getRetrofit, which on first use builds one OkHttp
 * client and one Retrofit bound to OkHttpUtils.URL with RxJava2 call adapters and a Gson-backed
 * DecodeConverterFactory, then keeps both in static fields. The multipart helpers are independent
 * of that client and only shape request bodies for the services to send. LoggingInterceptor copies
 * a request body into a buffer so it can be logged as text.
 */
package com.torvano.gameapp.platform.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.torvano.gameapp.platform.network.DecodeConverterFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitUtils {

    private static String token;
    private static final String API_SERVER = OkHttpUtils.URL;
    private static Retrofit sRetrofit;
    private static OkHttpClient mOkHttpClient;

    private static Retrofit getRetrofit() {
        // Built on the first call and reused after; every service from createService shares this
        // Retrofit and its client.
        if (null == sRetrofit) {
            mOkHttpClient = createOkHttp();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(API_SERVER)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(DecodeConverterFactory.create(new Gson()))
                    .client(mOkHttpClient)
                    .build();
        }
        return sRetrofit;
    }

    public static <T> T createService(Class<T> reqServer) {
        return getRetrofit().create(reqServer);
    }

    private static OkHttpClient createOkHttp() {
        //定义OKHttpClient
        OkHttpInterceptor okHttpInterceptor = new OkHttpInterceptor.Builder().build();
        ReentrantLock lock = new ReentrantLock();
        lock.lock();
        // Connection attempts give up after 10 seconds, reads and writes after 30, and
        // OkHttpInterceptor runs on every call made through this client.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(okHttpInterceptor)
                .retryOnConnectionFailure(true)
                .build();
        lock.unlock();
        return client;
    }

    /**
     * 参数一文件路径
     * 参数二文件key
     *
     * @param path
     * @return
     */
    public static MultipartBody.Part makeMulPart(String path, String key) {
        // new File throws NullPointerException for a null path before the key check in the File
        // overload is reached.
        return makeMulPart(new File(path), key);
    }

    /**
     * 转成 text/plain 文本化请求体
     *
     * @param des
     * @return
     */
    public static RequestBody toRequestBodyOfText(String des) {
        return RequestBody.create(MediaType.parse("text/plain"), des);
    }

    /**
     * 创建图片的请求体
     *
     * @param file
     * @return 注意：文件是一个图片
     */
    public static RequestBody toRequestBodyOfImage(File file) {
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    /**
     * 参数一文件路径
     * 参数二文件key
     *
     * @param file
     * @return
     */
    public static MultipartBody.Part makeMulPart(File file, String key) {
        // An empty or null key, or a null file, is rejected before any body is built.
        if (TextUtils.isEmpty(key) || file == null) {
            throw new NullPointerException("file or key is null");
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part's filename is the file's own name without its directory, and the content is
        // sent as application/octet-stream.
        return MultipartBody.Part.createFormData(key, file.getName(), requestBody);
    }

    /**
     * 上传文件
     *
     * @param params
     * @param name
     * @return
     */
    public static MultipartBody postFile(Map<String, Object> params, String name) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Entries with null values are skipped. Example: {"uid": 5, "avatar":
                // File("/sdcard/a.png")} yields a text part uid=5 and a file part avatar with
                // filename a.png; any non-File value is sent through toString.
                if (entry.getValue() != null) {
                    if (entry.getValue() instanceof File) {
                        File file = (File) entry.getValue();
                        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        multipartBodyBuilder.addFormDataPart(entry.getKey(), file.getName(), fileBody);
                    } else {
                        multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue().toString());
                    }
                }
            }
        }
        // The multipart/form-data type is set last; OkHttp's build throws IllegalStateException
        // when no part was added, as with a null or all-null map.
        multipartBodyBuilder.setType(MultipartBody.FORM);
        return multipartBodyBuilder.build();
    }

    public static class LoggingInterceptor implements Interceptor {

        private final Charset UTF8 = Charset.forName("UTF-8");

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            RequestBody requestBody = request.body();
            String body = null;
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                // Writing the body into a Buffer reads it once for the log; the request itself is
                // then sent unchanged by chain.proceed.
                requestBody.writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // The content type's charset wins when present, otherwise UTF-8 is used.
                    charset = contentType.charset(UTF8);
                }
                body = buffer.readString(charset);

            }

            Log.e("xxxxx", body);
            Response response = chain.proceed(request);
            ResponseBody responseBody = response.body();
            return response;
        }
    }
}
