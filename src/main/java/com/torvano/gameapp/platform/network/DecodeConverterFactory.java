/*
 * Gets a Gson TypeAdapter for each interface return type when Retrofit asks, and wraps it in a
 * DecodeResponseBodyConverter. The factory holds only the Gson instance given to create.
 */
package com.torvano.gameapp.platform.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 的转换工厂：每个接口的返回体交给 DecodeResponseBodyConverter，
 * 先按 mddata 解密，再用 Gson 转成接口声明的 Bean。
 */
public class DecodeConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Rejects a null Gson at setup, so the error shows there rather than on the first response.
     */
    public static DecodeConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new DecodeConverterFactory(gson);
    }

    private DecodeConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new DecodeResponseBodyConverter<>(adapter);
    }
}
