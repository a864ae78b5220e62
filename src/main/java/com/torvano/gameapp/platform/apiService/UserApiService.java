/*
 * Declares the Retrofit calls for account and member actions: password and SMS-code login,
 * registration, login checks, gift and point records, wallet queries, feedback and several paid
 * purchases. Most methods post a caller-built map as form fields and emit a parsed bean through an
 * Observable. savems, msimage, sharemsback and firstchecklogin emit the raw ResponseBody instead,
 * and savems and msimage build their multipart parts one argument at a time.
 */
package com.torvano.gameapp.platform.apiService;

import com.torvano.gameapp.platform.model.AlPayGameReChargeBean;
import com.torvano.gameapp.platform.model.CashInRecordBean;
import com.torvano.gameapp.platform.model.CommModel;
import com.torvano.gameapp.platform.model.CommentBean;
import com.torvano.gameapp.platform.model.DisCountBean;
import com.torvano.gameapp.platform.model.FeedBackBean;
import com.torvano.gameapp.platform.model.ForgetPasswordBean;
import com.torvano.gameapp.platform.model.IntegralPersonInfoBean;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.model.MyGiftBean;
import com.torvano.gameapp.platform.model.PartnerApplyBean;
import com.torvano.gameapp.platform.model.PointMsgBean;
import com.torvano.gameapp.platform.model.UserModel;
import com.torvano.gameapp.platform.model.WxGameReChareBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UserApiService {


    @FormUrlEncoded
    @POST("auth/login")
    Observable<UserModel> login(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("auth/sendmobilecode")
    Observable<CommModel> sendCode(@FieldMap Map<String, String> map);

    /**
     * Parses into UserModel like login, so both sign-in routes hand the caller the same model.
     */
    @FormUrlEncoded
    @POST("auth/validatemobilecode")
    Observable<UserModel> smsLogin(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("auth/regmoible")
    Observable<CommModel> register(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("auth/islogin")
    Observable<IsLoginModel> islogin(@FieldMap Map<String, String> map);

    /**
     * onlychecklogin and firstchecklogin post to the same path; this one parses the reply into
     * IsLoginModel while the next leaves it unparsed.
     */
    @FormUrlEncoded
    @POST("auth/onlychecklogin")
    Observable<IsLoginModel> onlychecklogin(@FieldMap Map<String, String> map);

    /**
     * Returning ResponseBody skips bean conversion; the subscriber reads the body itself and, as
     * with any OkHttp ResponseBody, must close it to release the connection.
     */
    @FormUrlEncoded
    @POST("auth/onlychecklogin")
    Observable<ResponseBody> firstchecklogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("auth/forgotpw")
    Observable<ForgetPasswordBean> forgetPassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("member/pointmsg")
    Observable<PointMsgBean> pointmsg(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("partner/join")
    Observable<PartnerApplyBean> partnerJoin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("partner/adviselist")
    Observable<FeedBackBean> adviselist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("libao/usergiftlist")
    Observable<MyGiftBean> usergiftlist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("member/editmemberinfo")
    Observable<PartnerApplyBean> setNickName(@FieldMap Map<String, String> map);

    /**
     * dodailytask, delovergift and delgiftlog all reuse IsLoginModel as their reply bean, so
     * changing its fields affects each of them.
     */
    @FormUrlEncoded
    @POST("dailytasks/dodailytask")
    Observable<IsLoginModel> dodailytask(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("libao/delovergift")
    Observable<IsLoginModel> delovergift(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("libao/delgiftlog")
    Observable<IsLoginModel> delgiftlog(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("pointcenter/index")
    Observable<IntegralPersonInfoBean> pointcenterInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("wallet/getdiscount")
    Observable<DisCountBean> getdiscount(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("wallet/cashsnlist")
    Observable<CashInRecordBean> cashsnlist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mibpay/getmonthvipvoucher")
    Observable<WxGameReChareBean> getmonthvipvoucher(@FieldMap Map<String, String> map);

    @Multipart
    @POST("springms/savems")
    Observable<ResponseBody> savems(@Part("data") RequestBody data, @Part MultipartBody.Part file);


    /**
     * Three named text parts; each RequestBody goes out as built by the caller, including its
     * media type, since nothing here converts plain strings.
     */
    @Multipart
    @POST("springms/msimage")
    Observable<ResponseBody> msimage(@Part("type") RequestBody type, @Part("username") RequestBody username, @Part("memkey") RequestBody memkey);


    @FormUrlEncoded
    @POST("springms/sharemsback")
    Observable<ResponseBody> sharemsback(@FieldMap Map<String, String> map);

    /**
     * monthvippay, moneypay and nspay are each declared twice, once with AlPayGameReChargeBean and
     * once with WxGameReChareBean; the request is the same and only the parsing of the reply
     * differs.
     */
    @FormUrlEncoded
    @POST("pay/monthvippay")
    Observable<AlPayGameReChargeBean> monthvippay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("pay/monthvippay")
    Observable<WxGameReChareBean> wxmonthvippay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("pay/moneypay")
    Observable<WxGameReChareBean> moneypayBywx(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("pay/moneypay")
    Observable<AlPayGameReChargeBean> moneypayByAlipay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("springms/nspay")
    Observable<AlPayGameReChargeBean> nspay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("springms/nspay")
    Observable<WxGameReChareBean> nsWxpay(@FieldMap Map<String, String> map);

    /**
     * Shares PartnerApplyBean with partnerJoin and setNickName, so those replies are all parsed by
     * one bean.
     */
    @FormUrlEncoded
    @POST("member/memberadvise")
    Observable<PartnerApplyBean> memberadvise(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("member/realuser")
    Observable<CommentBean> realuser(@FieldMap Map<String, String> map);
}
