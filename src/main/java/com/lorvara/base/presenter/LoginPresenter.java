/*
 * Drives phone login for an ILoginView: requesting an SMS code, checking an invite code, logging
 * in with a code or by phone call, and saving the preferred language. Each method builds a
 * listener, wraps it in an RxObserver with the stored context and hands it to LocoApi or UserApi
 * with the caller's arguments. Each method that shows a dialog uses one ProgressDialogHelper key
 * for that request and dismisses it in both onComplete and onError. Most replies are judged by
 * status 1, but the two login calls are judged by whether a user record is present.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonElement;
import com.lorvara.api.LocoApi;
import com.lorvara.api.UserApi;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.iview.ILoginView;
import com.lorvara.bike.bean.SendSMSBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class LoginPresenter extends MvpBasePresenter<ILoginView> {

    private Context mContext;

    public LoginPresenter(Context context) {
        this.mContext = context;
    }

    public void sendSMS(Map<String, String> headers, String phoneNumber) {
        ifViewAttached(view -> {
            // VERIFICATION_SEND_SMS is used to both show and dismiss the dialog; a different key
            // in either place would leave the dialog showing.
            view.showProgressDialog(ProgressDialogHelper.VERIFICATION_SEND_SMS);

            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<SendSMSBean>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.VERIFICATION_SEND_SMS);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // onError and onComplete are exclusive terminal events in RxJava, so the
                    // dialog is closed here as well as in onComplete.
                    view.dismissProgressDialog(ProgressDialogHelper.VERIFICATION_SEND_SMS);
                    view.onSendSmsError();
                }

                @Override
                public void onNext(SendSMSBean sendSMSBean) {
                    // getData() is read only when the status is 1, and its order id is passed to
                    // the view; any other status reports a send failure with no detail.
                    if (1 == sendSMSBean.getStatus()) {
                        view.onSendSmsSuccess(sendSMSBean.getData().getOrderId());
                    } else {
                        view.onSendSmsError();
                    }
                }
            };
            LocoApi.sendSMS(new RxObserver<SendSMSBean>(mContext, listener), headers, phoneNumber);
        });
    }

    /**
     * No progress dialog is shown for this check, so onComplete has nothing to do.
     */
    public void checkInviteCode(Map<String, String> headers, String inviteCode) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBaseBean<JsonElement>>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // null marks a network or parsing failure, while a server rejection passes the
                    // reply data, so the view can tell the two apart.
                    view.onInviteCodeError(null);
                }

                @Override
                public void onNext(BikeBaseBean<JsonElement> baseBean) {
                    if (1 == baseBean.getStatus()) {
                        view.onInviteCodeSuccess(baseBean.getData());
                    } else {
                        view.onInviteCodeError(baseBean.getData());
                    }
                }
            };
            LocoApi.checkInviteCode(new RxObserver<BikeBaseBean<JsonElement>>(mContext, listener), headers, inviteCode);
        });
    }

    /**
     * The signature and device fields are passed to UserApi.login as given; nothing is computed or
     * checked here.
     */
    public void startPhoneVerify(Map<String, String> headers, String phone, String code,
                                 String deviceId, String deviceModel, String osVersion, String appVersion, String channel, String signature) {
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.VERIFICATION_LOGGING_IN);

            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<UserInfoBean>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.VERIFICATION_LOGGING_IN);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.VERIFICATION_LOGGING_IN);
                    view.onLoginError();
                }

                @Override
                public void onNext(UserInfoBean userInfoBean) {
                    // Success is judged by the presence of user data, not by status; a reply
                    // without it is treated as a wrong verification code.
                    if (null != userInfoBean.getUserData()) {
                        // Tags crash reports with the new user's id before the view moves on; for
                        // example, id 1007 becomes "1007".
                        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(userInfoBean.getUserData().getUserId()));
                        view.onLoginSuccess(userInfoBean);
                    } else {
                        view.onVerifyCodeError();
                    }
                }
            };
            UserApi.login(new RxObserver(mContext, listener), headers, phone, code, deviceId, deviceModel, osVersion, appVersion, channel, signature);
        });
    }

    /**
     * Logs in with an order id instead of a typed code; progress and error handling follow
     * startPhoneVerify.
     */
    public void startLoginByPhoneCall(Map<String, String> headers, String orderId,
                                      String deviceId, String deviceModel, String osVersion, String appVersion, String channel) {
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.VERIFICATION_LOGGING_IN);

            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<UserInfoBean>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.VERIFICATION_LOGGING_IN);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.VERIFICATION_LOGGING_IN);
                    view.onLoginError();
                }

                @Override
                public void onNext(UserInfoBean userInfoBean) {
                    if (null != userInfoBean.getUserData()) {
                        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(userInfoBean.getUserData().getUserId()));
                        view.onLoginSuccess(userInfoBean);
                    } else {
                        // Unlike startPhoneVerify, a missing user record passes the server message
                        // through the onLoginError overload that takes a string.
                        view.onLoginError(userInfoBean.getMsg());
                    }
                }
            };
            UserApi.loginV2(new RxObserver(mContext, listener), headers, orderId, deviceId, deviceModel, osVersion, appVersion, channel);
        });
    }

    /**
     * Runs with no dialog. Both transport failures and non-1 statuses go to the same error
     * callback, and the whole reply is passed on success.
     */
    public void updateUserPreferredLanguage(Map<String, String> headers, String language) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBaseBean<JsonElement>>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onUpdateUserPreferredLanguageError();
                }

                @Override
                public void onNext(BikeBaseBean<JsonElement> baseBean) {
                    if (1 == baseBean.getStatus()) {
                        view.onUpdateUserPreferredLanguageSuccess(baseBean);
                    } else {
                        view.onUpdateUserPreferredLanguageError();
                    }
                }
            };
            UserApi.updatePreferredLanguage(new RxObserver<BikeBaseBean<JsonElement>>(mContext, listener), headers, language);
        });
    }

}
