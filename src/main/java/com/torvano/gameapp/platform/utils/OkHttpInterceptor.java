/*
 * OkHttp interceptor that adds the session fields username and memkey to outgoing requests while
 * the user is logged in. A GET gets query parameters. A POST FormBody is rebuilt, and a POST
 * MultipartBody gets extra text parts. Any other POST body whose type is url-encoded form is
 * rewritten as text. Other requests, such as a JSON POST, pass through unchanged. A field that is
 * already present is never added a second time.
 */
package com.torvano.gameapp.platform.utils;

import android.text.TextUtils;

import com.torvano.gameapp.platform.MyAPPlication;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Retrofit 请求拦截器：登录后给每个请求带上会话字段 username 和 memkey（MyAPPlication 的 key）。
 * 表单 POST 重建 FormBody 追加字段（自带 Content-Type 的表单在文本后追加），上传文件的 POST 追加文本部分，GET 追加查询参数；
 * 调用方自己已经带上的字段不重复添加。
 * 没有登录（key 为空）时请求原样发出。
 */
public class OkHttpInterceptor implements Interceptor {

    private OkHttpInterceptor(Builder builder) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Login state is read on every request, so logging in or out takes effect without
        // rebuilding the client.
        if (!MyAPPlication.isLogin()) {
            return chain.proceed(request);
        }
        // A null username becomes an empty value, so the field is still sent.
        String username = MyAPPlication.getUsername() == null ? "" : MyAPPlication.getUsername();
        String memkey = MyAPPlication.getKey();
        if ("GET".equals(request.method())) {
            HttpUrl url = request.url();
            HttpUrl.Builder urlBuilder = url.newBuilder();
            // queryParameter returns null only when the name is absent; a parameter with an empty
            // value counts as present.
            if (url.queryParameter("username") == null) {
                urlBuilder.addQueryParameter("username", username);
            }
            if (url.queryParameter("memkey") == null) {
                urlBuilder.addQueryParameter("memkey", memkey);
            }
            request = request.newBuilder().url(urlBuilder.build()).build();
        } else if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            FormBody oldBody = (FormBody) request.body();
            // FormBody cannot be changed, so a new one is built, and every original pair is copied
            // into it in order.
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            boolean hasUsername = false;
            boolean hasMemkey = false;
            for (int i = 0; i < oldBody.size(); i++) {
                String name = oldBody.name(i);
                if ("username".equals(name)) {
                    hasUsername = true;
                } else if ("memkey".equals(name)) {
                    hasMemkey = true;
                }
                // 已编码的名字和值原样放回，不做二次编码
                bodyBuilder.addEncoded(oldBody.encodedName(i), oldBody.encodedValue(i));
            }
            // The session fields go after the caller's fields. add encodes them, unlike the
            // already-encoded copies made above.
            if (!hasUsername) {
                bodyBuilder.add("username", username);
            }
            // Unlike the GET branch, this branch leaves out an empty memkey; username is added
            // even when empty.
            if (!hasMemkey && !TextUtils.isEmpty(memkey)) {
                bodyBuilder.add("memkey", memkey);
            }
            RequestBody newBody = bodyBuilder.build();
            request = request.newBuilder().post(newBody).build();
        } else if ("POST".equals(request.method()) && request.body() instanceof MultipartBody) {
            // 上传文件的表单：原有的部分不动，缺少的会话字段作为文本部分追加
            MultipartBody oldBody = (MultipartBody) request.body();
            // Reusing the boundary and type keeps the rebuilt multipart body in the same format as
            // the original.
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(oldBody.boundary())
                    .setType(oldBody.type());
            boolean hasUsername = false;
            boolean hasMemkey = false;
            for (MultipartBody.Part part : oldBody.parts()) {
                // Field names are found by a substring match on the Content-Disposition header,
                // for example form-data; name="username".
                String disposition = part.headers() == null ? null : part.headers().get("Content-Disposition");
                if (disposition != null) {
                    if (disposition.contains("name=\"username\"")) {
                        hasUsername = true;
                    } else if (disposition.contains("name=\"memkey\"")) {
                        hasMemkey = true;
                    }
                }
                bodyBuilder.addPart(part);
            }
            if (!hasUsername) {
                bodyBuilder.addFormDataPart("username", username);
            }
            if (!hasMemkey && !TextUtils.isEmpty(memkey)) {
                bodyBuilder.addFormDataPart("memkey", memkey);
            }
            request = request.newBuilder().post(bodyBuilder.build()).build();
        } else if ("POST".equals(request.method()) && request.body() != null && request.body().contentType() != null
                && "x-www-form-urlencoded".equals(request.body().contentType().subtype())) {
            // 接口自己声明了 Content-Type（@Headers）的表单，Retrofit 交来的不是 FormBody：在编码后的表单文本后追加
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            String form = buffer.readUtf8();
            StringBuilder fields = new StringBuilder(form);
            // Prefixing "&" anchors the match on a field boundary. "&nickusername=x" does not
            // contain "&username=", so a field such as nickusername is not taken for username.
            if (!("&" + form).contains("&username=")) {
                // The separator is left out only when the original form is empty. The memkey
                // append below always uses "&", because by then the text holds either the caller's
                // username or the one just added.
                fields.append(fields.length() > 0 ? "&" : "").append("username=").append(URLEncoder.encode(username, "UTF-8"));
            }
            if (!("&" + form).contains("&memkey=") && !TextUtils.isEmpty(memkey)) {
                fields.append("&memkey=").append(URLEncoder.encode(memkey, "UTF-8"));
            }
            // The body is rebuilt from the string assembled above. The original form text was read
            // as UTF-8.
            request = request.newBuilder().post(RequestBody.create(request.body().contentType(), fields.toString())).build();
        }
        return chain.proceed(request);
    }

    /**
     * The Builder carries no options. It is the only way to create the interceptor, because the
     * constructor is private.
     */
    public static class Builder {

        public Builder() {
        }

        public OkHttpInterceptor build() {
            return new OkHttpInterceptor(this);
        }
    }
}
