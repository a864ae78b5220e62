/*
 * Helpers for WeChat sharing: turn a bitmap into PNG bytes, optionally recycling it, and check for
 * a QQ client by delegating to ToastUtil.
 */
package com.torvano.gameapp.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信分享用的工具
 */
public class Util {

    /**
     * Bitmap 压成 PNG 字节数组（微信缩略图），needRecycle 为 true 时转换后回收原图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens after compression, so the bytes are already in the stream, but the
            // caller must not use the bitmap afterwards.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 手机上是否装有 QQ
     */
    public static boolean isQQClientAvailable(Context context) {
        return ToastUtil.isQQClientAvailable(context);
    }
}
