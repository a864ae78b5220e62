/*
 * Declares the voucher endpoints as Retrofit calls that return RxJava Observables. Three of them
 * POST their map as a form body, and the voucher event report sends its map as URL query
 * parameters. With Retrofit's RxJava adapter, no request is sent until the Observable is
 * subscribed.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.AllvoucherlistDataBean;
import com.torvano.gameapp.platform.model.CommModel;
import com.torvano.gameapp.platform.model.DeductionBean;
import com.torvano.gameapp.platform.model.VoucherEventBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Each map entry becomes one form field or query parameter, and Retrofit rejects a map that holds
 * a null key or value.
 */
public interface DiscountApiService {
    //可用优惠券列表
    @FormUrlEncoded
    @POST("welfare/allvoucherlist")
    Observable<AllvoucherlistDataBean> allvoucherlist(
            @FieldMap Map<String,String> map
    );
    //公共优惠券
    @FormUrlEncoded
    @POST("index/commonvoucherlist")
    Observable<DeductionBean>commonvoucherlist(
            @FieldMap Map<String,String> map
    );
    //游戏对应优惠券
    @FormUrlEncoded
    @POST("mibpay/getvoucher")
    Observable<CommModel>getvoucher(
            @FieldMap Map<String,String> map
    );
    //优惠券异步回调发送
    @GET("stat/voucherevent")
    Observable<VoucherEventBean>voucherevent(@QueryMap Map<String,String> map);
}
