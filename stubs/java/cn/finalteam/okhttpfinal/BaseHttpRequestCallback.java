/*
 * Stand-in for okhttpfinal's BaseHttpRequestCallback (not served by the registry here): the
 * callbacks of one HttpRequest, all called on the main thread. T is read from the subclass's
 * type argument; the reply body is parsed into it with Gson (a String T gets the body as is).
 */
package cn.finalteam.okhttpfinal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseHttpRequestCallback<T> {

    final Type type;

    public BaseHttpRequestCallback() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            type = String.class;
        }
    }

    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}
