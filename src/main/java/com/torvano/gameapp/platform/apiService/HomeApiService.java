/*
 * Declares the home screen and discovery endpoints as Retrofit calls that return RxJava
 * Observables. All of them except welfare are GET requests with the map as query parameters.
 * welfare posts its map as a form body and yields WelfareBean, whose hot-game list
 * WelfareGiftAdapter renders. Four index listings return a raw ResponseBody, so the caller parses
 * their JSON rather than a converter.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.DescBean;
import com.torvano.gameapp.platform.model.DownloadInfoBean;
import com.torvano.gameapp.platform.model.FindGameBean;
import com.torvano.gameapp.platform.model.GameAndGiftHotSearchBean;
import com.torvano.gameapp.platform.model.GameTypeBean;
import com.torvano.gameapp.platform.model.QQBean;
import com.torvano.gameapp.platform.model.ReCommendBean;
import com.torvano.gameapp.platform.model.RecommendDetailsBean;
import com.torvano.gameapp.platform.model.WelfareBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getDownloadInfo hits the same stat/getgameagent path as GameApiService.getgameagent but parses
 * into DownloadInfoBean. A null key or value in any map makes Retrofit fail the call before it is
 * sent.
 */
public interface HomeApiService {
   //实物中心商品展示
    @GET("dlapi/shop/ist")
    Observable<DescBean> dalDesc(@QueryMap Map<String, String> map);

    //首页客服
    @GET("auth/kefu")
    Observable<QQBean> qq(@QueryMap Map<String, String> map);

    //最近浏览头部数据
    @GET("index/recommendinfo")
    Observable<RecommendDetailsBean> recommendinfo(@QueryMap Map<String, String> map);

    //最近浏览数据
    @GET("index/recommendlist")
    Observable<ReCommendBean> recommendlist(@QueryMap Map<String, String> map);

    //热门游戏广告数据
    @GET("index/gametoplist")
    Observable<ResponseBody> gametoplist(@QueryMap Map<String, String> map);

    //热门分类数据接口
    @GET("stat/gamelist")
    Observable<GameTypeBean>gamelist(@QueryMap Map<String, String> map);

    //热门游戏搜索
    @GET("index/newgameagentlist")
    Observable<ResponseBody>newGameAgentList(@QueryMap Map<String, String> map);

    //更多广告数据
    @GET("index/newindextypegamelist")
    Observable<ResponseBody>indexTypeGameList(@QueryMap Map<String, String> map);
    //顶部游戏搜索
    @GET("index/newindex")
    Observable<ResponseBody>index(@QueryMap Map<String, String> map);

    //游戏专区发现游戏热门游戏数据
    @GET("gamesearch/index")
    Observable<FindGameBean> gamesearch(@QueryMap Map<String, String> map);


    // 游戏专区热门搜索游戏礼包
    @GET("libao/hotgiftsearchname?")
    Observable<GameAndGiftHotSearchBean> hotGiftSearchName(@QueryMap Map<String, String> map);

    //游戏专区下载
    @GET("stat/getgameagent")
    Observable<DownloadInfoBean> getDownloadInfo(@QueryMap Map<String, String> map);


    //福利中心
    @FormUrlEncoded
    @POST("welfare/index")
    Observable<WelfareBean> welfare( @FieldMap Map<String, String> map);

}
