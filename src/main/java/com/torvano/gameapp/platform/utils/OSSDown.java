/*
 * Downloads a package over OkHttp on a background pool, streams it into a temporary file, renames
 * that file when the copy is complete, and reports progress as Handler messages. The OSS
 * ExecutionContext and OSSAsyncTask serve as the cancellation channel. The worker registers its
 * Call with the context's CancellationHandler and polls the same handler while copying. Helper
 * methods build the absolute URL, the local file name and the Uri handed to the installer.
 */
package com.torvano.gameapp.platform.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.network.CancellationHandler;
import com.alibaba.sdk.android.oss.network.ExecutionContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载游戏包（type 1）或新版安装包（type 2）到 SD 卡的 huwangame 目录，进度发给 handler：
 * 1 日志文字，4 百分比文字（如 "42"），5 下载完成的文件 Uri（7.0 及以上为 FileProvider 的 content Uri），
 * 6 文件已经下载过（obj 为本地文件路径）。
 * 地址不以 http 开头时当作服务器上的相对路径，拼在 OkHttpUtils.URL 后面。
 * 先写到 ".temp" 文件，完成后再改名，所以同名的正式文件一定是完整的。
 * 返回的任务 cancel() 后停止下载并删除临时文件。
 */
public class OSSDown {

    public static final int TYPE_GAME = 1;
    public static final int TYPE_APP = 2;

    /**
     * A cached pool runs each download on its own thread, so several downloads can run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Returns at once; all file and network work happens in the submitted task. Failures are
     * reported only as type-1 text messages. A cancel that arrives before the request starts ends
     * the task with no message at all.
     */
    public static OSSAsyncTask down(String downUrl, final Handler handler, final Context context, int type) {
        final String url = fullUrl(downUrl);
        // Any type other than TYPE_APP goes to the game directory.
        String dirName = type == TYPE_APP ? "/huwangame/update" : "/huwangame/down";
        final File dir = new File(GetSDpath.getpath() + dirName);
        // The same URL always maps to the same file name, which lets the existence check below
        // treat the file as already downloaded.
        final File file = new File(dir, fileName(url));
        final File tempFile = new File(dir, file.getName() + ".temp");

        // The transfer below fetches url directly and does not use this GetObjectRequest. The
        // context is used to carry the cancellation handler.
        final ExecutionContext executionContext = new ExecutionContext(client,
                new GetObjectRequest("huwangame", file.getName()), context.getApplicationContext());
        final CancellationHandler cancellationHandler = executionContext.getCancellationHandler();

        Future<?> future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                // A finished file ends the task with message 6. A leftover .temp file from an
                // interrupted run is overwritten by the FileOutputStream below.
                if (file.exists()) {
                    handler.obtainMessage(6, file.getAbsolutePath()).sendToTarget();
                    return;
                }
                if (!dir.exists() && !dir.mkdirs()) {
                    handler.obtainMessage(1, "无法创建下载目录：" + dir.getAbsolutePath()).sendToTarget();
                    return;
                }
                handler.obtainMessage(1, "开始下载：" + url).sendToTarget();
                Call call = client.newCall(new Request.Builder().url(url).get().build());
                cancellationHandler.setCall(call);
                // Covers a cancel requested before setCall: the request is never sent.
                if (cancellationHandler.isCancelled()) {
                    call.cancel();
                    return;
                }
                Response response = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    response = call.execute();
                    ResponseBody body = response.body();
                    // Covers a non-2xx status or an empty body. Nothing has been written yet, so
                    // no temp file is left behind, and the finally block still closes the
                    // response.
                    if (!response.isSuccessful() || body == null) {
                        handler.obtainMessage(1, "下载失败：HTTP " + response.code()).sendToTarget();
                        return;
                    }
                    // contentLength is -1 when the server sends no length. In that case no percent
                    // messages are sent, and only the completion messages arrive.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    in = body.byteStream();
                    out = new FileOutputStream(tempFile);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        // Cancellation is checked once per 8 KB chunk. Throwing here goes to the
                        // catch, which deletes the partial temp file.
                        if (cancellationHandler.isCancelled()) {
                            throw new IOException("下载已取消");
                        }
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // Multiplying before dividing keeps integer precision: 4,300,000 of
                            // 10,000,000 bytes gives 43. done only grows, so each percent value is
                            // sent at most once.
                            int percent = (int) (done * 100 / total);
                            // 100 由完成消息（5）代替
                            if (percent != lastPercent && percent < 100) {
                                lastPercent = percent;
                                handler.obtainMessage(4, String.valueOf(percent)).sendToTarget();
                            }
                        }
                    }
                    out.flush();
                    out.close();
                    out = null;
                    // The target may exist by now if another download of the same URL finished in
                    // the meantime. It is removed first because renameTo onto an existing file
                    // depends on the platform.
                    if (file.exists()) {
                        file.delete();
                    }
                    // If the rename fails, the complete temp file stays in place, and a later call
                    // overwrites it.
                    if (!tempFile.renameTo(file)) {
                        handler.obtainMessage(1, "下载失败：无法保存文件").sendToTarget();
                        return;
                    }
                    handler.obtainMessage(1, "下载完成：" + file.getAbsolutePath()).sendToTarget();
                    // Sent only after a successful rename, so a receiver of message 5 can install
                    // the file straight away.
                    handler.obtainMessage(5, getUri(context, file)).sendToTarget();
                } catch (IOException e) {
                    handler.obtainMessage(1, "下载中断：" + e.getMessage()).sendToTarget();
                    // The temp file is deleted, so a retry starts again from zero; downloads do
                    // not resume.
                    tempFile.delete();
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
        // The returned task pairs the Future with the execution context whose cancellation handler
        // the worker checks.
        return OSSAsyncTask.wrapRequestTask(future, executionContext);
    }

    /**
     * 相对地址拼上服务器地址
     */
    private static String fullUrl(String url) {
        // A null address throws NullPointerException here, in the caller's thread, before any task
        // is submitted.
        String u = url.trim();
        if (u.startsWith("http://") || u.startsWith("https://")) {
            return u;
        }
        // Leading slashes are stripped, so "/game/a.apk" and "game/a.apk" both become
        // OkHttpUtils.URL followed by "game/a.apk".
        while (u.startsWith("/")) {
            u = u.substring(1);
        }
        return OkHttpUtils.URL + u;
    }

    /**
     * 取地址最后一段作文件名，没有时用地址的 MD5；没有扩展名时补 ".apk"
     */
    private static String fileName(String url) {
        // getLastPathSegment ignores the query, so ".../pkg?v=2" gives "pkg" and then "pkg.apk".
        // An address with no path uses the MD5 name instead.
        String path = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(path)) {
            return MD5.getMD5(url) + ".apk";
        }
        if (!path.contains(".")) {
            path = path + ".apk";
        }
        return path;
    }

    /**
     * 7.0 及以上给安装器的文件要用 FileProvider（authority 为 包名 + ".provider"）
     */
    private static Uri getUri(Context context, File file) {
        // getUriForFile throws IllegalArgumentException when the provider does not cover this
        // file. The code then falls back to a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * Used in finally so that a failure to close cannot replace the outcome already reported to
     * the handler.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
