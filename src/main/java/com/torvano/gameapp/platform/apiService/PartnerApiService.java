/*
 * Declares the partner center, wallet and ranking endpoints as Retrofit calls that return RxJava
 * Observables. Wallet logs, withdrawal requests, invite lists and rankings POST their map as a
 * form body, while payindex and paynoticelist send it as GET query parameters. beforemonthtop and
 * partnertoplist hit different paths but parse into the same PartnerRankBean.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.IniviteListBean;
import com.torvano.gameapp.platform.model.MiCoinListBean;
import com.torvano.gameapp.platform.model.MiCoinWithdrawalBean;
import com.torvano.gameapp.platform.model.PartnerCenterBean;
import com.torvano.gameapp.platform.model.PartnerRankBean;
import com.torvano.gameapp.platform.model.ReChargeNoticeBean;
import com.torvano.gameapp.platform.model.RechargeCenterBean;
import com.torvano.gameapp.platform.model.WithdrawalListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * cachtomoney submits a withdrawal, and each subscription to its Observable issues a new call, so
 * subscribing twice sends two requests.
 */
public interface PartnerApiService {
    //服务队长中心----获取顶部金额  获取提现记录  服务队长排行榜列表
    @FormUrlEncoded
    @POST("partner/partnercenter")
    Observable<PartnerCenterBean> partnercenter(
            @FieldMap Map<String, String> map
    );

    /**
     * Unlike most methods here, this reads the index/payindex data by GET, with the map appended
     * to the URL.
     */
    @GET("index/payindex")
    Observable<RechargeCenterBean> payindex(
            @QueryMap Map<String, String> map
    );

    //获取提现列表
    @FormUrlEncoded
    @POST("wallet/cashloglist")
    Observable<WithdrawalListBean> cashloglist(@FieldMap Map<String, String> map);

    //米多币申请提现
    @FormUrlEncoded
    @POST("wallet/cachtomoney")
    Observable<MiCoinWithdrawalBean> cachtomoney(
            @FieldMap Map<String, String> map
    );

    //获取米多币列表
    @FormUrlEncoded
    @POST("wallet/moneyloglist")
    Observable<MiCoinListBean> moneyloglist(
            @FieldMap Map<String, String> map
    );

    //获取邀请好友名单
    @FormUrlEncoded
    @POST("member/invitelist")
    Observable<IniviteListBean> invitelist(
            @FieldMap Map<String, String> map
    );

    //上月排名
    @FormUrlEncoded
    @POST("partner/newbeforemonthtop")
    Observable<PartnerRankBean> beforemonthtop(
            @FieldMap Map<String, String> map
    );

    //获取排行
    @FormUrlEncoded
    @POST("partner/newpartnertoplist")
    Observable<PartnerRankBean> partnertoplist(
            @FieldMap Map<String, String> map
    );
    //服务队长公告
    @GET("index/paynoticelist")
    Observable<ReChargeNoticeBean>paynoticelist(
            @QueryMap Map<String,String> map
    );

}
