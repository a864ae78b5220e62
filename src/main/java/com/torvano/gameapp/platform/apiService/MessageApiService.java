/*
 * Declares the message and order lookups, and each of them POSTs its map as a form body. Three
 * methods share message/msglist and differ only in the model the reply is parsed into, so the
 * caller picks the one that matches the message kind it asks for through the map.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.CommentMsgBean;
import com.torvano.gameapp.platform.model.MianMessageBean;
import com.torvano.gameapp.platform.model.OrderInfoBean;
import com.torvano.gameapp.platform.model.OrderMsgBean;
import com.torvano.gameapp.platform.model.SystemMsgBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit parses each reply with the converter for the method's declared type, so calling msglist
 * for order messages would parse them as CommentMsgBean.
 */
public interface MessageApiService {
    //消息系统消息订单消息标题接口
    @FormUrlEncoded
    @POST("message/msgtitle")
    Observable<MianMessageBean> msgtitle(
            @FieldMap Map<String, String> map
    );

    //查询订单数据接口
    @FormUrlEncoded
    @POST("mibpay/mibinfo")
    Observable<OrderInfoBean> mibinfo(
            @FieldMap Map<String, String> map
    );

    //订单消息数据列表
    @FormUrlEncoded
    @POST("message/msglist")
    Observable<OrderMsgBean> orderMsgBean(
            @FieldMap Map<String, String> map
    );
    //系统数据列表----评价也是用该接口展示数据
    @FormUrlEncoded
    @POST("message/msglist")
    Observable<SystemMsgBean>sysMsgList(
            @FieldMap Map<String,String>map
    );

    //获取系统评论列表
    @FormUrlEncoded
    @POST("message/msglist")
    Observable<CommentMsgBean>msglist(
            @FieldMap Map<String,String>map
    );
}
