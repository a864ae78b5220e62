/*
 * Declares the game search, game detail, gift and comment endpoints as Retrofit calls that yield
 * RxJava Observables. Lookups use GET with the map as query parameters, while gift lists, voucher
 * lists and comments POST the map as a form body. The two searches, giftgamesearch and
 * addsearchlog all parse into GameSearchResultBean, and evaluatelist and checkevaluate share
 * CommentBean, so one model class serves several endpoints. The server list comes back as a raw
 * ResponseBody that the caller parses itself.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.AgentGameBean;
import com.torvano.gameapp.platform.model.CommentBean;
import com.torvano.gameapp.platform.model.GameInfoBean;
import com.torvano.gameapp.platform.model.GameSearchResultBean;
import com.torvano.gameapp.platform.model.GiftBean;
import com.torvano.gameapp.platform.model.HotSearchBean;
import com.torvano.gameapp.platform.model.LabelGameListBean;
import com.torvano.gameapp.platform.model.VoucherListBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * A request starts only when its Observable is subscribed, and Retrofit rejects a map with a null
 * key or value before sending. Paths are relative, so they resolve against the base URL of the
 * Retrofit instance that builds this interface.
 */
public interface GameApiService {

    //游戏专区 搜索游戏
    @GET("stat/gamesearch")
    Observable<GameSearchResultBean> gameNamesearch(@QueryMap Map<String,String> map);

    //充值页面 搜索游戏
    @GET("gamesearch/search")
    Observable<GameSearchResultBean>gameRechargesearch(
            @QueryMap Map<String,String> map
    );

    //标签广告列表
    @GET("stat/labelgamelist")
    Observable<LabelGameListBean>labelgamelist(
            @QueryMap Map<String,String> map
    );

    //游戏详情
    @GET("stat/gameinfo?")
    Observable<GameInfoBean> gameInfo(@QueryMap Map<String,String> map);

    //游戏详情处  游戏对应的运营商
    @GET("stat/getgameagent")
    Observable<AgentGameBean>getgameagent(
            @QueryMap Map<String,String> map
    );

    //游戏详情点击下载添加记录
    @GET("stat/addsearchlog")
    Observable<GameSearchResultBean>addsearchlog(
            @QueryMap Map<String,String> map
    );

    //礼包搜索热门搜索
    @GET("libao/hotgiftsearchname")
    Observable<HotSearchBean>hotgiftsearchname(
            @QueryMap Map<String,String> map
    );

    //礼包相关游戏
    @GET("libao/giftgamesearch")
    Observable<GameSearchResultBean>giftgamesearch(
            @QueryMap Map<String,String> map
    );

    //游戏领券礼包相关数据
    @FormUrlEncoded
    @POST("libao/gamegiftlist")
    Observable<GiftBean> gamegiftlist(
            @FieldMap Map<String,String>map
    );
    //游戏现券数据
    @FormUrlEncoded
    @POST("stat/gamevoucherlist")
    Observable<VoucherListBean>gamevoucherlist(
            @FieldMap Map<String,String> map
    );
    //获取服务器
    @GET("stat/serverlist")
    Observable<ResponseBody>serverlist(
            @QueryMap Map<String,String> map
    );
    //评论列表
    @FormUrlEncoded
    @POST("evaluate/evaluatelist")
    Observable<CommentBean>evaluatelist(
            @FieldMap Map<String,String> map
    );
    //评价
    @FormUrlEncoded
    @POST("evaluate/checkevaluate")
    Observable<CommentBean>checkevaluate(
            @FieldMap Map<String,String> map
    );
}
