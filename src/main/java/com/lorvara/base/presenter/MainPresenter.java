/*
 * Handles the main screen's account work for an IMainView: loading app config, reporting app
 * version and device info, fetching partner web view data, and logging out. Config loading is
 * delegated to an AppConfigPresenter that this presenter owns. The other methods each build a
 * listener, wrap it in an RxObserver with the stored context and call UserApi or BikeApi. Only
 * logout shows a progress dialog, and only a logout with status 1 clears the Crashlytics user id.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorvara.api.BikeApi;
import com.lorvara.api.UserApi;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.iview.IMainView;
import com.lorvara.base.model.LinkConfig;
import com.lorvara.bike.bean.LogoutBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class MainPresenter extends MvpBasePresenter<IMainView> {

    private Context mContext;
    /**
     * Created in the constructor and reused for every getAppConfig call, so its view is whichever
     * was attached last.
     */
    private AppConfigPresenter mConfigPresenter;

    public MainPresenter(Context context) {
        this.mContext = context;
        this.mConfigPresenter = new AppConfigPresenter(mContext);
    }

    public void getAppConfig(Map<String, String> params) {
        ifViewAttached(view -> {
            // This presenter's current view is attached to the inner presenter before each
            // request, so the config callbacks reach the same view.
            mConfigPresenter.attachView(view);
            mConfigPresenter.getAppConfig(params);
        });
    }

    public void updateUserAppVersion(Map<String, String> headers, String appVersion) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<UserInfoBean>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onUpdateUserAppVersionError();
                }

                // Any reply is treated as success; there is no status or null check on the
                // returned user info.
                @Override
                public void onNext(UserInfoBean userInfoBean) {
                    view.onUpdateUserAppVersionSuccess(userInfoBean);
                }
            };
            UserApi.updateAppVersion(new RxObserver(mContext, listener), headers, appVersion);
        });
    }

    /**
     * Sends the device details in one call and reports through the same onUpdateUserAppVersion
     * callbacks as updateUserAppVersion.
     */
    public void updateUserDeviceInfo(Map<String, String> headers,
                                     String deviceId, String deviceModel, String osVersion, String appVersion, String channel) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<UserInfoBean>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onUpdateUserAppVersionError();
                }

                @Override
                public void onNext(UserInfoBean userInfoBean) {
                    view.onUpdateUserAppVersionSuccess(userInfoBean);
                }
            };
            UserApi.updateDeviceInfo(new RxObserver(mContext, listener), headers, deviceId, deviceModel, osVersion, appVersion, channel);
        });
    }

    public void getPartnerWebViewData(Map<String, String> headers, String partnerId) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBaseBean<LinkConfig>>() {
                @Override
                public void onComplete() {
                    view.onGetPartnerWebViewDataComplete();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onGetPartnerWebViewDataError();
                }

                @Override
                public void onNext(BikeBaseBean<LinkConfig> partnerBean) {
                    // The whole bean is passed on without a status check, so the view must inspect
                    // it.
                    view.onGetPartnerWebViewDataSuccess(partnerBean);
                }
            };
            BikeApi.getPartnerWebViewData(new RxObserver(mContext, listener), headers, partnerId);
        });
    }

    public void logout(Map<String, String> headers) {
        ifViewAttached(view -> {
            // logout is the only method here that shows a dialog; it uses the USER_INFO_UNREGISTER
            // key.
            view.showProgressDialog(ProgressDialogHelper.USER_INFO_UNREGISTER);

            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<LogoutBean>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.USER_INFO_UNREGISTER);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onLogoutError();
                }

                @Override
                public void onNext(LogoutBean logoutBean) {
                    // Status 1 clears the Crashlytics user id before the view is told, so later
                    // crash reports are not tied to the logged-out user; other statuses leave it
                    // set.
                    if (1 == logoutBean.getStatus()) {
                        FirebaseCrashlytics.getInstance().setUserId("");
                        view.onLogoutSuccess();
                    } else {
                        view.onLogoutError();
                    }
                }
            };
            UserApi.logout(new RxObserver(mContext, listener), headers);
        });
    }

}
