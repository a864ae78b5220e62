/*
 * Base RxJava observer for Retrofit calls. Subclasses supply onNext; a failure is logged and
 * turned into one toast chosen by the exception type. Subscription and completion are ignored, so
 * nothing here keeps or disposes the Disposable.
 */
package com.torvano.gameapp.platform.utils;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.torvano.gameapp.platform.MyAPPlication;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * Retrofit 请求的观察者基类：子类只需实现 onNext。
 * 默认的 onError 记录日志并按错误类型提示一次（网络、超时、服务器、数据），页面上的内容保持不变；
 * 默认的 onComplete 什么也不做。
 */
public abstract class NetObserver<T> implements Observer<T> {

    private static final String TAG = "NetObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request error", e);
        String msg;
        // The order of the checks matters. Timeout, connect and unknown-host errors are also
        // IOExceptions, so they must be tested before the general IOException branch or they would
        // get its generic message.
        if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接失败，请检查网络";
        } else if (e instanceof HttpException) {
            msg = "服务器繁忙，请稍后重试";
        } else if (e instanceof IOException) {
            msg = "网络异常，请稍后重试";
        } else if (e instanceof JsonParseException || e instanceof IllegalStateException
                || e instanceof NullPointerException) {
            msg = "数据异常，请稍后重试";
        } else {
            msg = "请求失败，请稍后重试";
        }
        // The toast is skipped when the application context is null; the error is still logged
        // above.
        if (MyAPPlication.mContext != null) {
            ToastUtil.showText(MyAPPlication.mContext, msg);
        }
    }

    @Override
    public void onComplete() {
    }
}
