/*
 * Fetches the startup configuration, saves it, syncs the logged-in user state and tags crash
 * reports with the user id, then notifies an IInitConfigView. getInitConfig wraps its listener in
 * an RxObserver with the stored context and calls LocoApi.getInitConfig. SplashPresenter runs it
 * by attaching its own view.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorvara.api.LocoApi;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.iview.IInitConfigView;
import com.lorvara.base.model.InitConfig;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.RxObserver;
import com.lorvara.utils.UserUtils;

import java.util.Map;

public class InitConfigPresenter extends MvpBasePresenter<IInitConfigView> {

    private Context mContext;

    public InitConfigPresenter(Context context) {
        this.mContext = context;
    }

    public void getInitConfig(Map<String, String> params) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BaseBean<InitConfig>>() {
                @Override
                public void onComplete() {
                    view.onGetInitConfigComplete();
                }

                @Override
                public void onError(Throwable e) {
                    view.onGetInitConfigError();
                }

                @Override
                public void onNext(BaseBean<InitConfig> initConfigBaseBean) {
                    // A null payload skips every side effect below and goes straight to
                    // onGetInitConfigError.
                    InitConfig initConfig = initConfigBaseBean.getData();
                    if (null != initConfig) {
                        // Saved before anything else in this branch, so the stored config is
                        // already updated when the view is notified.
                        LocoUtils.saveInitConfig(initConfig);
                        // Stays empty when login is required, so Crashlytics gets an empty id and
                        // crash reports are no longer tied to the previous user.
                        String userId = "";
                        if (initConfig.isRequireLogin()) {
                            UserUtils.clearUserInfo();
                        } else {
                            // Read only when login is not required; a user id of 42 becomes the
                            // string "42" sent to Crashlytics.
                            userId = String.valueOf(initConfig.getConfigs().getUser().getUserId());
                        }
                        FirebaseCrashlytics.getInstance().setUserId(userId);
                        view.onGetInitConfigSuccess(initConfigBaseBean);
                    } else {
                        view.onGetInitConfigError();
                    }
                }
            };
            LocoApi.getInitConfig(new RxObserver<BaseBean<InitConfig>>(mContext, listener), params);
        });
    }
}
