/*
 * Declares the game list, the sort options and the per-game agent lookup as Retrofit calls that
 * return Observables. The first two send their map as query parameters, and goodsAgentList posts
 * it as a form body.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.KaiJuGameModelList;
import com.torvano.gameapp.platform.model.KaiJuIndexSortModel;
import com.torvano.gameapp.platform.model.KaijuAgentModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Each request starts only when its Observable is subscribed.
 */
public interface KaiJiIndexApiService {
    //开局首页类型列表数据
    @GET("goods/goodsgamelist")
    Observable<KaiJuGameModelList> goodsGameList(@QueryMap Map<String, String> params);

    //开局首页顶部排序数据
    @GET("goods/goodsselect")
    Observable<KaiJuIndexSortModel> goodsSelect(@QueryMap Map<String, String> params);

    //开局获取手游区服数据
    @FormUrlEncoded
    @POST("goods/getappidbygameid")
    Observable<KaijuAgentModel> goodsAgentList(@FieldMap Map<String, String> params);
}
