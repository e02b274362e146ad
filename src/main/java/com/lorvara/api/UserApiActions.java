/*
 * Static wrappers for account requests: each asks UserApi.getService() for the current service,
 * builds the request from its arguments and passes it, with the caller's Observer, to
 * ApiSubscribe. Because the service is fetched on every call, a request made after
 * UserApi.invalidateService() runs against a newly built service. getInfo, getRideTicketList,
 * postRight and setPassword pass an extra 10 to ApiSubscribe; the rest use the two-argument form.
 */
package com.lorvara.api;

import com.google.gson.JsonElement;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.bike.bean.LogoutBean;
import com.lorvara.bike.bean.StateBean;
import com.lorvara.bike.bean.UserInfoBean;

import io.reactivex.Observer;

import java.util.Map;

import okhttp3.MultipartBody;

class UserApiActions extends ApiBaseSubscribe {

    public static void login(Observer<UserInfoBean> observer, Map<String, String> queryMap, String mobile,
                      String password, String inviteCode, String deviceId, String deviceModel, String systemVersion,
                      String appVersion, String deviceNotificationChannel) {
        // login sends systemVersion and deviceNotificationChannel, which loginV2 omits; all eight
        // of its trailing arguments are Strings, so the compiler does not check their order at the
        // call site.
        ApiSubscribe(UserApi.getService().login(queryMap, mobile,
                password, inviteCode, deviceId, deviceModel, systemVersion, appVersion, deviceNotificationChannel), observer);
    }

    public static void loginV2(Observer<UserInfoBean> observer, Map<String, String> queryMap, String mobile,
                                   String password, String inviteCode, String deviceId, String deviceModel,
                                   String appVersion) {
        ApiSubscribe(UserApi.getService().loginV2(queryMap, mobile, password, inviteCode, deviceId,
                deviceModel, appVersion), observer);
    }

    public static void logout(Observer<LogoutBean> observer, Map<String, String> queryMap) {
        // Takes only queryMap, so anything the request carries comes from that map.
        ApiSubscribe(UserApi.getService().logout(queryMap), observer);
    }

    public static void getInfo(Observer<UserInfoBean> observer, Map<String, String> queryMap) {
        ApiSubscribe(UserApi.getService().getInfo(queryMap), observer, 10);
    }

    public static void getRideTicketList(Observer<BikeBaseBean<JsonElement>> observer, Map<String, String> queryMap) {
        ApiSubscribe(UserApi.getService().getRideTicketList(queryMap), observer, 10);
    }

    public static void postRight(Observer<StateBean> observer, Map<String, String> queryMap) {
        ApiSubscribe(UserApi.getService().postRight(queryMap), observer, 10);
    }

    public static void setPassword(Observer<StateBean> observer, Map<String, String> queryMap, String code, String phone,
                            String password, String confirmPassword) {
        // code, phone, password and confirmPassword are forwarded as given; nothing here compares
        // password with confirmPassword.
        ApiSubscribe(UserApi.getService().setPassword(queryMap, code, phone, password, confirmPassword), observer, 10);
    }

    public static void updatePreferredLanguage(Observer<BikeBaseBean<JsonElement>> observer, Map<String, String> queryMap, String preferredLanguage) {
        ApiSubscribe(UserApi.getService().updatePreferredLanguage(queryMap, preferredLanguage), observer);
    }

    public static void updateAppVersion(Observer<UserInfoBean> observer, Map<String, String> queryMap, String appVersion) {
        ApiSubscribe(UserApi.getService().updateAppVersion(queryMap, appVersion), observer);
    }

    public static void updateDeviceInfo(Observer<UserInfoBean> observer, Map<String, String> queryMap, String notificationChannel,
                                 String deviceId, String deviceModel, String systemVersion, String appVersion) {
        // notificationChannel comes first here, whereas login takes its channel argument last.
        ApiSubscribe(UserApi.getService().updateDeviceInfo(queryMap, notificationChannel,
                deviceId, deviceModel, systemVersion, appVersion), observer);
    }

    public static void updateAvatar(Observer<UserInfoBean> observer, Map<String, String> queryMap,
                             MultipartBody.Part image) {
        // The image goes as a MultipartBody.Part that the caller has already built.
        ApiSubscribe(UserApi.getService().updateAvatar(queryMap, image), observer);
    }

    public static void updateNickname(Observer<UserInfoBean> observer, Map<String, String> queryMap,
                               String nickname) {
        ApiSubscribe(UserApi.getService().updateNickname(queryMap, nickname), observer);
    }

    public static void acceptAnnouncement(Observer<BikeBaseBean<JsonElement>> observer, Map<String, String> queryMap,
                                   String announcementId) {
        // announcementId is a String forwarded unchanged.
        ApiSubscribe(UserApi.getService().acceptAnnouncement(queryMap, announcementId), observer);
    }
}
