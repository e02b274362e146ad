/*
 * Declares two locolife GET endpoints, health calories and hourly weather, as a Retrofit
 * interface. Both return Observables of a BaseBean wrapping a raw JsonElement.
 */
package com.lorvara.service;

import com.google.gson.JsonElement;
import com.lorvara.base.bean.BaseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface LifeService {
    String PREFIX_PATH = "locolife/";

    /**
     * Each id in the list becomes its own ride_ids[] pair, and Retrofit encodes the name and
     * values because encoded is not set. The weight double is sent in its string form.
     */
    @GET(PREFIX_PATH + "health/calorie")
    Observable<BaseBean<JsonElement>> getHealthCalorie(@HeaderMap Map<String, String> header,
                                                       @Query("weight_in_kg") double userWeight,
                                                       @Query("ride_ids[]") List<String> ids
    );

    @GET(PREFIX_PATH + "weather/hourly")
    Observable<BaseBean<JsonElement>> getWeatherForecastHourly(@HeaderMap Map<String, String> header,
                                                               @Query("lat") String lat,
                                                               @Query("lon") String lon);
}
