/*
 * Declares the member top-up flow: the discount rate lookup, the first-purchase check, a notice's
 * details, the game search and payment submission. miPay and wxPay post to the same pay/mibpay
 * path and differ only in whether the reply parses into QQReChargeBean or WxPayBean.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.CheckUsernameFirstBuyBean;
import com.torvano.gameapp.platform.model.MemberRechargeBean;
import com.torvano.gameapp.platform.model.NoticeDetailsBean;
import com.torvano.gameapp.platform.model.QQReChargeBean;
import com.torvano.gameapp.platform.model.SearchRechargeBean;
import com.torvano.gameapp.platform.model.WxPayBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Form calls post the map as the request body and GET calls append it to the URL; in either case
 * Retrofit rejects a null key or value.
 */
public interface RechargeApiService {
    //米多充值获取折扣
    @FormUrlEncoded
    @POST("mibpay/getRateByAppid")
    Observable<MemberRechargeBean> getRateByAppid(
            @FieldMap Map<String, String> map
    );

    /**
     * Reads one notice's details by GET, with the map as query parameters.
     */
    @GET("index/appnoticeinfo")
    Observable<NoticeDetailsBean> appnoticeinfo(
            @QueryMap Map<String, String> map
    );
    //米多币充值提交
    @FormUrlEncoded
    @POST("pay/mibpay")
    Observable<QQReChargeBean> miPay(
            @FieldMap Map<String, String> map
    );

    //检测用户名是否充值过 米多充值
    @FormUrlEncoded
    @POST("mibpay/checkUsernameFirstBuy")
    Observable<CheckUsernameFirstBuyBean> checkUsernameFirstBuy(
            @FieldMap Map<String, String> map
    );
    //微信米多币充值提交
    @FormUrlEncoded
    @POST("pay/mibpay")
    Observable<WxPayBean> wxPay(
            @FieldMap Map<String, String> map
    );

    //查询游戏列表信息米多充值
    @GET("gamesearch/search")
    Observable<SearchRechargeBean> gamesearch(
            @QueryMap Map<String, String> map
    );
}
