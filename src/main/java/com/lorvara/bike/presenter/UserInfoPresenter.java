/*
 * Wraps each user-account request (profile fetch, pay-password check, avatar upload, language
 * update, nickname change, logout) in a listener and sends it through UserApi, then reports the
 * outcome to the attached IUserInfoView. Every request is built and sent inside the ifViewAttached
 * callback, and the listener captures that same view instance for later callbacks. A response
 * counts as successful only when getStatus() is 1. Any other status, or a thrown error, goes to
 * the matching view error method. Responses that carry a fresh UserInfoBean are written to local
 * storage through saveUserInfo before the view hears about them, so the view can read updated data
 * from UserUtils at once.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonElement;
import com.lorvara.api.UserApi;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.bike.bean.LogoutBean;
import com.lorvara.bike.bean.StateBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.iview.IUserInfoView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;
import com.lorvara.utils.UserUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MultipartBody;

public class UserInfoPresenter extends MvpBasePresenter<IUserInfoView> {

    /**
     * Passed to every RxObserver this presenter creates; it is set once in the constructor and
     * never replaced.
     */
    private Context mContext;

    public UserInfoPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Fetches the profile without showing a progress dialog, so this listener has no dismiss step
     * in onComplete or onError.
     */
    public void getUserInfo(Map<String, String> map) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<UserInfoBean> listener = new RxObserverListener.NormalListener<UserInfoBean>() {

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onGetUserInfoError();
                }

                @Override
                public void onNext(UserInfoBean userInfoBean) {
                    // Both a non-1 status and a status of 1 with null user data give
                    // onGetUserInfoError; for example status 1 with getUserData() null never
                    // reaches saveUserInfo, so stored profile data stays untouched.
                    if (1 == userInfoBean.getStatus()) {
                        if (userInfoBean.getUserData() != null) {
                            saveUserInfo(userInfoBean);
                            view.onGetUserInfoSuccess(userInfoBean);
                        } else view.onGetUserInfoError();
                    } else view.onGetUserInfoError();
                }

                @Override
                public void onComplete() {
                }
            };
            // The request map is passed through unchanged; this presenter adds no keys to it.
            UserApi.getInfo(new RxObserver<>(mContext, listener), map);
        });
    }

    /**
     * The loading dialog opens in onSubscribe, which runs when the request is subscribed, and
     * closes in onComplete or onError. By the Rx observer contract only one of those terminal
     * events fires, so the dialog is closed on either path.
     */
    public void checkPayPassword(Map<String, String> map) {
        ifViewAttached(view -> {
            RxObserverListener.DefaultListener<StateBean> listener = new RxObserverListener.DefaultListener<StateBean>(){
                @Override
                public void onSubscribe(Disposable d) {
                    view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the dialog is closed, but no view method reports the error.
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                // Any state other than 1 or 2 matches neither branch, so the view gets no callback
                // for it.
                @Override
                public void onNext(StateBean userInfoBean) {
                    // 1:have set pay password,please input pay password 2:have not set pay password
                    if (userInfoBean.getState().getState() == 1) {
                        view.onMoreTimesSetPayPassword();
                    } else if (userInfoBean.getState().getState() == 2) {
                        view.onFirstSetPayPassword();
                    }
                }
            };
            UserApi.postRight(new RxObserver<>(mContext, listener), map);
        });
    }

    /**
     * The dialog is shown before the request is sent, so both terminal callbacks must close it. A
     * non-1 status reaches onUpdateAvatarError from onNext and leaves closing the dialog to
     * onComplete.
     */
    public void updateUserAvatar(Map<String, String> map, MultipartBody.Part param) {
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.USER_INFO_AVATAR);
            RxObserverListener.NormalListener<UserInfoBean> listener = new RxObserverListener.NormalListener<UserInfoBean>() {

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.USER_INFO_AVATAR);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.USER_INFO_AVATAR);
                    view.onUpdateAvatarError();
                }

                @Override
                public void onNext(UserInfoBean userInfoBean) {
                    // Unlike getUserInfo, there is no null check on getUserData() here, so
                    // whatever it returns is handed to UserUtils.updateUserInfo.
                    if (1 == userInfoBean.getStatus()) {
                        saveUserInfo(userInfoBean);
                        view.onUpdateAvatarSuccess(userInfoBean);
                    } else view.onUpdateAvatarError();
                }
            };
            UserApi.updateAvatar(new RxObserver<>(mContext, listener), map, param);
        });
    }

    /**
     * The response body is typed as a generic JsonElement wrapper, and the whole wrapper is passed
     * to the view; nothing is saved locally.
     */
    public void updateUserPreferredLanguage(Map<String, String> map, String preferred) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<BikeBaseBean<JsonElement>> listener = new RxObserverListener.NormalListener<BikeBaseBean<JsonElement>>() {

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onUpdateUserPreferredLanguageError();
                }

                @Override
                public void onNext(BikeBaseBean<JsonElement> userInfoBean) {
                    // Status 1 is the only success value; every other status, including 0, is
                    // reported as an error.
                    if (1 == userInfoBean.getStatus())
                        view.onUpdateUserPreferredLanguageSuccess(userInfoBean);
                    else view.onUpdateUserPreferredLanguageError();
                }

                @Override
                public void onComplete() {

                }
            };
            UserApi.updatePreferredLanguage(new RxObserver<>(mContext, listener), map, preferred);
        });
    }

    /**
     * Same flow as updateUserAvatar under the USER_INFO_AMENDING dialog id. The show and dismiss
     * ids must match for the helper to close the right dialog.
     */
    public void changeNickName(Map<String, String> map, String param) {
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.USER_INFO_AMENDING);
            RxObserverListener.NormalListener<UserInfoBean> listener = new RxObserverListener.NormalListener<UserInfoBean>() {

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.USER_INFO_AMENDING);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.USER_INFO_AMENDING);
                    view.onChangeNickNameError();
                }

                @Override
                public void onNext(UserInfoBean userInfoBean) {
                    if (1 == userInfoBean.getStatus()) {
                        saveUserInfo(userInfoBean);
                        view.onChangeNickNameSuccess(userInfoBean);
                    } else view.onChangeNickNameError();
                }
            };
            UserApi.updateNickname(new RxObserver<>(mContext, listener), map, param);
        });
    }

    /**
     * Shows the USER_INFO_UNREGISTER dialog while the logout request runs. Only a status of 1
     * counts as a successful logout.
     */
    public void logout(Map<String, String> map) {
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.USER_INFO_UNREGISTER);
            RxObserverListener.NormalListener<LogoutBean> listener = new RxObserverListener.NormalListener<LogoutBean>() {

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.USER_INFO_UNREGISTER);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.USER_INFO_UNREGISTER);
                    view.onLogoutError();
                }

                @Override
                public void onNext(LogoutBean logoutBean) {
                    // The Crashlytics user identifier is overwritten before onLogoutSuccess, so
                    // the view's success handling runs after the reset.
                    if (1 == logoutBean.getStatus()) {
                        //Cancel save user id
                        FirebaseCrashlytics.getInstance().setUserId("");
                        view.onLogoutSuccess();
                    } else view.onLogoutError();
                }
            };
            UserApi.logout(new RxObserver<>(mContext, listener), map);
        });
    }

    /**
     * Stores only the user-data part of the response, not the status or the wrapper.
     */
    private void saveUserInfo(UserInfoBean bean) {
        UserUtils.updateUserInfo(bean.getUserData());
    }
}
