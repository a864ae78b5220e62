/*
 * Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework, not served by the
 * registry here): the outcome of a share; the stand-in always reports onCancel.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
