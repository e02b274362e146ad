/*
 * Package-private wrappers that issue two requests through LifeApi.getService() and pass each
 * Observable and the observer to ApiSubscribe; outside the package they are reached through
 * LifeApi. Both results arrive as BaseBean<JsonElement>.
 */
package com.lorvara.api;

import com.google.gson.JsonElement;
import com.lorvara.base.bean.BaseBean;

import io.reactivex.Observer;

import java.util.List;
import java.util.Map;

class LifeApiActions extends ApiBaseSubscribe {

    public static void getHealthCalorie(Observer<BaseBean<JsonElement>> observer, Map<String, String> header, double userCaloriesPara, List<String> licenseplate) {
        ApiSubscribe(LifeApi.getService().getHealthCalorie(header, userCaloriesPara, licenseplate), observer);
    }

    public static void getWeatherForecastHourly(Observer<BaseBean<JsonElement>> observer, Map<String, String> header, String latitude, String longitude) {
        ApiSubscribe(LifeApi.getService().getWeatherForecastHourly(header, latitude, longitude), observer);
    }
}
