/*
 * Declares the calls that add, remove and list favourite games, plus the member discount-rate
 * lookup. Each one POSTs its map as a form body and returns an RxJava Observable.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.AddMyGameBean;
import com.torvano.gameapp.platform.model.MemberRechargeBean;
import com.torvano.gameapp.platform.model.MyGameListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getRateByAppid is also declared in RechargeApiService with the same path and model, so either
 * interface can serve the discount lookup.
 */
public interface MyGameApiService {
    //添加我的游戏
    @FormUrlEncoded
    @POST("member/addfavogame")
    Observable<AddMyGameBean> addfavogame(
            @FieldMap Map<String, String> map);

    //删除我的游戏
    @FormUrlEncoded
    @POST(" member/delfavogame")
    Observable<AddMyGameBean> delfavogame(
            @FieldMap Map<String, String> map);

    //获取我的游戏列表
    @FormUrlEncoded
    @POST("member/gamefavo")
    Observable<MyGameListBean> gamefavo(
            @FieldMap Map<String, String> map);

    //获取会员折扣比例
    @FormUrlEncoded
    @POST("mibpay/getRateByAppid")
    Observable<MemberRechargeBean> getRateByAppid(
            @FieldMap Map<String, String> map);

}
