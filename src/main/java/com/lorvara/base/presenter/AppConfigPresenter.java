/*
 * Fetches the app configuration, stores it locally and notifies an IAppConfigView. getAppConfig
 * builds a listener, wraps it in an RxObserver with the stored context and calls
 * LocoApi.getAppConfig with the given params. MainPresenter reuses this presenter by attaching its
 * own view.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.lorvara.api.LocoApi;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.iview.IAppConfigView;
import com.lorvara.base.model.AppConfig;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class AppConfigPresenter extends MvpBasePresenter<IAppConfigView> {

    private Context mContext;

    public AppConfigPresenter(Context context) {
        this.mContext = context;
    }

    public void getAppConfig(Map<String, String> params) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BaseBean<AppConfig>>() {
                @Override
                public void onComplete() {
                    view.onGetAppConfigComplete();
                }

                @Override
                public void onError(Throwable e) {
                    // The exception is neither printed nor passed on; the view only learns that
                    // the call failed.
                    view.onGetAppConfigError();
                }

                @Override
                public void onNext(BaseBean<AppConfig> appConfigBaseBean) {
                    AppConfig appConfig = appConfigBaseBean.getData();
                    // Only a non-null payload is saved. There is no status check, so any reply
                    // that carries data counts as success.
                    if (null != appConfig) {
                        // Saved before the view is told, so code run from onGetAppConfigSuccess
                        // can already read the stored config.
                        LocoUtils.saveAppConfig(appConfig);
                        view.onGetAppConfigSuccess(appConfigBaseBean);
                    } else {
                        view.onGetAppConfigError();
                    }
                }
            };
            LocoApi.getAppConfig(new RxObserver<BaseBean<AppConfig>>(mContext, listener), params);
        });
    }
}
