/*
 * Holds one MartService built on first use: getService() uses double-checked locking, and the
 * private constructor stores the built Retrofit service into the static field.
 */
package com.lorvara.api;

import com.lorvara.application.BaseApplication;
import com.lorvara.network.HttpClient;
import com.lorvara.network.RetrofitClient;
import com.lorvara.service.MartService;

public class MartApi extends MartApiActions {
    public static volatile MartService service;

    public static MartService getService() {
        if (service == null) {
            synchronized (MartApi.class) {
                if (service == null) {
                    new MartApi();
                }
            }
        }
        return service;
    }

    private MartApi() {
        // Reads BaseApplication.sslParams, so it must be set before the first getService() call.
        service = RetrofitClient.getClient(RetrofitClient.baseUrl("https://api.ridehub.example/"),
                HttpClient.getClient(BaseApplication.sslParams.sSLSocketFactory, BaseApplication.sslParams.trustManager)).create(MartService.class);
    }
}
