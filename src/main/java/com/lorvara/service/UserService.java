/*
 * Declares Retrofit endpoints for the signed-in user's account: login, logout, reading and editing
 * the profile, password changes, version and device reporting, ride tickets, announcements and
 * preferred language. Every call takes the caller's header map. Form calls send their arguments as
 * fields, so any null String argument is left out of the body.
 */
package com.lorvara.service;

import com.google.gson.JsonElement;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.bike.bean.LogoutBean;
import com.lorvara.bike.bean.StateBean;
import com.lorvara.bike.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UserService {

    //操作包名
    String PREFIX_PATH = "share/api_and/";

    /**
     * login sends order_id and code alongside the phone, while loginV2 sends neither; both return
     * UserInfoBean.
     */
    @FormUrlEncoded
    @POST("share/api_and/login")
    Observable<UserInfoBean> login(@HeaderMap Map<String,String> header, @Field("phone") String phone,
            @Field("order_id") String order_id, @Field("code") String code, @Field("os_version") String os_version,
            @Field("version") String version, @Field("device_token") String deviceToken, @Field("invite_code") String invite_code,
            @Field("from_uid") String from_uid);

    @FormUrlEncoded
    @POST("share/api_and/loginV2")
    Observable<UserInfoBean> loginV2(@HeaderMap Map<String,String> header, @Field("phone") String phone, @Field("os_version") String os_version,
            @Field("version") String version, @Field("device_token") String deviceToken, @Field("invite_code") String invite_code,
            @Field("from_uid") String from_uid);

    @GET("share/api_and/logout")
    Observable<LogoutBean> logout(@HeaderMap Map<String,String> header);

    @GET("share/api_and/userinfov2")
    Observable<UserInfoBean> getInfo(@HeaderMap Map<String,String> header);

    @FormUrlEncoded
    @POST("share/api_and/changedetail")
    Observable<UserInfoBean> updateNickname(@HeaderMap Map<String,String> header, @Field("nickname") String nickname);

    @Multipart
    @POST("share/api_and/userico")
    Observable<UserInfoBean> updateAvatar(@HeaderMap Map<String,String> header, @Part MultipartBody.Part part);

    /**
     * Any of the four fields passed as null is dropped from the form, so one call can send either
     * the old password or the order_id and code pair.
     */
    @FormUrlEncoded
    @POST("share/api_and/setpassword")
    Observable<StateBean> setPassword(@HeaderMap Map<String,String> header, @Field("oldpassword") String oldpassword,
            @Field("newpassword") String newpassword, @Field("order_id") String orderId, @Field("code") String code);

    @POST("share/api_and/postright")
    Observable<StateBean> postRight(@HeaderMap Map<String,String> header);

    /**
     * updateAppVersion and updateDeviceInfo post to the same updateversion path; the second adds
     * the OS and device fields to the version.
     */
    @FormUrlEncoded
    @POST("share/api_and/updateversion")
    Observable<UserInfoBean> updateAppVersion(@HeaderMap Map<String,String> header, @Field("version") String version);

    @FormUrlEncoded
    @POST("share/api_and/updateversion")
    Observable<UserInfoBean> updateDeviceInfo(@HeaderMap Map<String,String> header, @Field("version") String version,
                                              @Field("os_version") String os_version, @Field("device_manufacturer") String device_manufacturer,
                                              @Field("device_model") String device_model, @Field("device_build_id") String device_build_id);

    /**
     * These three return BikeBaseBean with an untyped JsonElement payload that callers parse
     * themselves.
     */
    @GET("share/api_and/userridecreditfulllist")
    Observable<BikeBaseBean<JsonElement>> getRideTicketList(@HeaderMap Map<String,String> header);

    @FormUrlEncoded
    @POST("share/api_and/acceptannoucement")
    Observable<BikeBaseBean<JsonElement>> acceptAnnouncement(@HeaderMap Map<String,String> header,  @Field("id") String id);

    @FormUrlEncoded
    @POST("share/api_and/changepreferlanguage")
    Observable<BikeBaseBean<JsonElement>> updatePreferredLanguage(@HeaderMap Map<String,String> header,@Field("prefer_language") String prefer_language);
}
