/*
 * Loads two things for an IDashboardView: the dashboard configuration from LocoApi and an hourly
 * weather forecast from LifeApi. Both methods follow the same path. Each builds a listener, wraps
 * it in an RxObserver with the stored context and passes it to the API call with the caller's
 * arguments, and a null payload is mapped to the error callback. The two requests share no state
 * and report through separate callback groups.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.google.gson.JsonElement;
import com.lorvara.api.LifeApi;
import com.lorvara.api.LocoApi;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.iview.IDashboardView;
import com.lorvara.base.model.DashboardConfig;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class DashboardPresenter extends MvpBasePresenter<IDashboardView> {

    private Context mContext;

    public DashboardPresenter(Context context) {
        this.mContext = context;
    }

    public void getDashboardConfig(Map<String, String> params) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BaseBean<DashboardConfig>>() {
                @Override
                public void onComplete() {
                    view.onGetDashboardConfigComplete();
                }

                @Override
                public void onError(Throwable e) {
                    view.onGetDashboardConfigError();
                }

                @Override
                public void onNext(BaseBean<DashboardConfig> baseBean) {
                    // Success depends only on the payload being non-null; the bean's status is not
                    // checked here.
                    DashboardConfig dashboardConfig = baseBean.getData();
                    if (null != dashboardConfig) {
                        view.onGetDashboardConfigSuccess(baseBean);
                    } else {
                        view.onGetDashboardConfigError();
                    }
                }
            };
            LocoApi.getDashboardConfig(new RxObserver<BaseBean<DashboardConfig>>(mContext, listener), params);
        });
    }

    /**
     * The API key and language are passed unchanged to LifeApi; this presenter neither checks nor
     * stores them.
     */
    public void getWeatherForecastHourly(Map<String, String> params, String openWeatherMapApiKey, String language) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BaseBean<JsonElement>>() {
                @Override
                public void onComplete() {
                    view.onGetWeatherForecastComplete();
                }

                @Override
                public void onError(Throwable e) {
                    view.onGetWeatherForecastError();
                }

                @Override
                public void onNext(BaseBean<JsonElement> baseBean) {
                    // The forecast is kept as a raw JsonElement, so its structure is interpreted
                    // by the view, not here.
                    JsonElement weatherForecastConfig = baseBean.getData();
                    // A missing payload goes to onGetWeatherForecastError, the same callback used
                    // for network failures.
                    if (null != weatherForecastConfig) {
                        view.onGetWeatherForecastSuccess(baseBean);
                    } else {
                        view.onGetWeatherForecastError();
                    }
                }
            };
            LifeApi.getWeatherForecastHourly(new RxObserver<BaseBean<JsonElement>>(mContext, listener), params, openWeatherMapApiKey, language);
        });
    }

}
