/*
 * Declares the top-up endpoints: agent lists, goods listings, district and server data, and order
 * submission. Four methods post to the same pay/tkpay path and differ only in how their fields are
 * supplied and which model the reply is parsed into. taoka/tkgoodinfo is likewise read into three
 * models, so the caller picks the method that matches the goods it lists. Every submission is
 * form-encoded and declares a UTF-8 charset in its Content-Type header.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.AlPayGameReChargeBean;
import com.torvano.gameapp.platform.model.GameRechargeListBean;
import com.torvano.gameapp.platform.model.NetEaseCoinListModel;
import com.torvano.gameapp.platform.model.QQCoinListModel;
import com.torvano.gameapp.platform.model.QQReChargeBean;
import com.torvano.gameapp.platform.model.WmDistrictSelectBean;
import com.torvano.gameapp.platform.model.WmGameListBean;
import com.torvano.gameapp.platform.model.WxGameReChareBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * tkWmpay sends nine named fields in place of a map, and Retrofit leaves out any field whose
 * argument is null, whereas the map-based methods reject null values. Each subscription to a
 * returned Observable issues its own request, so subscribing twice to a submission posts it twice.
 */
public interface GameRechargeApiService {
    //提交阿里游戏充值
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("pay/tkpay")
    Observable<AlPayGameReChargeBean> tkAliPaypay(
            @FieldMap Map<String, String> map
    );
    //提交QQ微信游戏充值
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("pay/tkpay")
    Observable<QQReChargeBean> tkWmpay(
            @Field("paytype") String paytype,
            @Field("common_id") String common_id,
            @Field("fromtype") String fromtype,
            @Field("payusername") String payusername,
            @Field("paypasswd") String paypasswd,
            @Field("wmgamename") String wmgamename,
            @Field("sername") String sername,
            @Field("serid") String serid,
            @Field("encode") String encode);
    //提交微信游戏充值
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("pay/tkpay")
    Observable<WxGameReChareBean> tkWxPaypay(
            @FieldMap Map<String, String> map
    );

    //充值列表数据
    @GET("taoka/tkagentlist")
    Observable<GameRechargeListBean> tkagentlist(@QueryMap Map<String, String> map);

    //网易游戏点券数据
    @GET("taoka/tkgoodinfo")
    Observable<NetEaseCoinListModel> netEaseCoinList(@QueryMap Map<String, String> map);

    //QQ游戏点券数据
    @GET("taoka/tkgoodinfo")
    Observable<QQCoinListModel> qqCoinList(@QueryMap Map<String, String> map);

    //QQ和微信点券数据
    @GET("taoka/tkgoodinfo")
    Observable<WmGameListBean> wmCoinList(@QueryMap Map<String, String> map);


    //获取QQ和微信的区服
    @GET("taoka/wmserinfo")
    Observable<WmDistrictSelectBean> wmserinfo(@QueryMap Map<String, String> map);

    //QQ提交平台充值
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("pay/tkpay")
    Observable<QQReChargeBean> tkpay(
            @FieldMap Map<String, String> map
    );


}
