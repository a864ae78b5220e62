/*
 * Declares the Retrofit calls to the dlapi/ shop and order paths, each returning an Observable of
 * its parsed bean. Listing, detail and cancel calls post form fields, the two shop lookups send
 * their map as URL query parameters, and payment is posted as a multipart body.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.AliPayBean;
import com.torvano.gameapp.platform.model.BuyExpainBean;
import com.torvano.gameapp.platform.model.CommentMsgBean;
import com.torvano.gameapp.platform.model.TrainOrderDetailsBean;
import com.torvano.gameapp.platform.model.TrainOrderListBean;
import com.torvano.gameapp.platform.model.TrainShopDetailsBean;
import com.torvano.gameapp.platform.model.TrainShopIndexBean;
import com.torvano.gameapp.platform.model.WxGameReChareBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface TrainApiService {
    @FormUrlEncoded
    @POST("dlapi/shop/index")
    Observable<TrainShopIndexBean> index(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("dlapi/order/orderList")
    Observable<TrainOrderListBean> orderList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("dlapi/order/orderDetail")
    Observable<TrainOrderDetailsBean> orderDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("dlapi/order/cancelorder")
    Observable<CommentMsgBean> cancelorder(@FieldMap Map<String, String> map);

    /**
     * A GET carries no body, so each map entry is appended to the URL as a query parameter instead
     * of a form field.
     */
    @GET("dlapi/shop/ist")
    Observable<BuyExpainBean> buyExplain(@QueryMap Map<String, String> map);

    @GET("dlapi/shop/shopDetail")
    Observable<TrainShopDetailsBean> shopDetail(@QueryMap Map<String, String> map);


    /**
     * payorderForWX and payorderForAliPay post the same multipart map to the same path; only the
     * bean the reply is parsed into differs, so the caller picks the one matching the reply it
     * expects.
     */
    @Multipart
    @POST("dlapi/order/payorder")
    Observable<WxGameReChareBean> payorderForWX(@PartMap Map<String, RequestBody> map);


    @Multipart
    @POST("dlapi/order/payorder")
    Observable<AliPayBean> payorderForAliPay(@PartMap Map<String, RequestBody> map);


}
