/*
 * Declares the Retrofit calls to the xcaccount/ server paths, each returning an RxJava Observable
 * whose request runs on subscription and emits the parsed response bean. Every method but
 * addxcgameinfo posts a caller-built String map as form fields. The buyxcinfo and payorder paths
 * are each declared three times with different result beans, so one request serves QQReChargeBean,
 * AlPayGameReChargeBean and WxGameReChareBean callers alike.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.AlPayGameReChargeBean;
import com.torvano.gameapp.platform.model.BindAccountList;
import com.torvano.gameapp.platform.model.MainSmallCBean;
import com.torvano.gameapp.platform.model.QQReChargeBean;
import com.torvano.gameapp.platform.model.SellSmallListBean;
import com.torvano.gameapp.platform.model.ShareInfoBean;
import com.torvano.gameapp.platform.model.SmallCDetailsBean;
import com.torvano.gameapp.platform.model.TrainShopIndexBean;
import com.torvano.gameapp.platform.model.UserGameBean;
import com.torvano.gameapp.platform.model.WxGameReChareBean;
import com.torvano.gameapp.platform.model.XcListBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SmallTradeApiService {
    /**
     * Each key/value pair of the map becomes one form field of the POST body; Retrofit rejects a
     * null key or value in a field map.
     */
    @FormUrlEncoded
    @POST("xcaccount/memselllist")
    Observable<SellSmallListBean> memselllist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/getgamexcidlist")
    Observable<XcListBean> getgamexcidlist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/orderlist")
    Observable<SellSmallListBean> orderlist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/xcinfolist")
    Observable<MainSmallCBean> xcinfolist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/xcinfo")
    Observable<SmallCDetailsBean> xcinfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/xcaccountlist")
    Observable<BindAccountList> xcaccountlist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/getusergame")
    Observable<UserGameBean> getusergame(@FieldMap Map<String, String> map);

    /**
     * bindxcaccount and cancelbind both parse into TrainShopIndexBean, the bean
     * TrainApiService.index also returns, so a change to that bean touches all three calls.
     */
    @FormUrlEncoded
    @POST("xcaccount/bindxcaccount")
    Observable<TrainShopIndexBean> bindxcaccount(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/cancelbind")
    Observable<TrainShopIndexBean> cancelbind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/cancelxcinfo")
    Observable<MainSmallCBean> cancelxcinfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/sharexcinfo")
    Observable<ShareInfoBean> sharexcinfo(@FieldMap Map<String, String> map);

    /**
     * The declared bean only decides how the response body is parsed; buyxcinfoForAli and
     * buyxcinfoForWx post to this same path, so the caller must pick the variant whose bean fits
     * the reply to the fields it sends.
     */
    @FormUrlEncoded
    @POST("xcaccount/buyxcinfo")
    Observable<QQReChargeBean> buyxcinfo(@FieldMap Map<String, String> map);

    /**
     * Same three-way split as buyxcinfo: payorderForAli and payorderForWx post here too with other
     * result beans.
     */
    @FormUrlEncoded
    @POST("xcaccount/payorder")
    Observable<QQReChargeBean> payorder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/cancelorder")
    Observable<MainSmallCBean> cancelorder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/buyxcinfo")
    Observable<AlPayGameReChargeBean> buyxcinfoForAli(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/payorder")
    Observable<AlPayGameReChargeBean> payorderForAli(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/buyxcinfo")
    Observable<WxGameReChareBean> buyxcinfoForWx(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("xcaccount/payorder")
    Observable<WxGameReChareBean> payorderForWx(@FieldMap Map<String, String> map);

    /**
     * Each map key is used as a part name and its RequestBody supplies that part's content and
     * media type, so file data can travel alongside text values.
     */
    @Multipart
    @POST("xcaccount/addxcgameinfo")
    Observable<WxGameReChareBean> addxcgameinfo(@PartMap Map<String, RequestBody> map);
}
