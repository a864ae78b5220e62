/*
 * Declares the Retrofit calls to the gamewelfare/ paths for welfare lists, detail views and
 * claiming. Four methods post form fields, while getwelfare sends a multipart map and parses its
 * reply into WelFareDetailsBean, the same bean getDetails returns.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.MyWelfareListBean;
import com.torvano.gameapp.platform.model.WelFareDetailsBean;
import com.torvano.gameapp.platform.model.WelFareListBean;
import com.torvano.gameapp.platform.model.WelfareListDetailsBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface WelFareApiService {
    @FormUrlEncoded
    @POST("gamewelfare/gamewelfarelist")
    Observable<WelFareListBean> gamewelfarelist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamewelfare/welfareinfo")
    Observable<WelFareDetailsBean> getDetails(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamewelfare/orderDetail")
    Observable<WelfareListDetailsBean> orderDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamewelfare/welfarelist")
    Observable<MyWelfareListBean> welfarelist(@FieldMap Map<String, String> map);

    /**
     * Each map key becomes a part name and its RequestBody supplies that part's content and media
     * type.
     */
    @Multipart
    @POST("gamewelfare/getwelfare")
    Observable<WelFareDetailsBean> getwelfare(@PartMap Map<String, RequestBody> map);
}
