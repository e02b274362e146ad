/*
 * Callbacks for two separate requests, weather forecast and dashboard config, each with success,
 * error and completion. The weather payload arrives as raw JSON.
 */
package com.lorvara.base.iview;

import com.google.gson.JsonElement;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.model.DashboardConfig;

public interface IDashboardView extends IBaseView {

    void onGetWeatherForecastSuccess(BaseBean<JsonElement> data);

    void onGetWeatherForecastError();

    void onGetWeatherForecastComplete();

    void onGetDashboardConfigSuccess(BaseBean<DashboardConfig> data);

    void onGetDashboardConfigError();

    void onGetDashboardConfigComplete();
}
