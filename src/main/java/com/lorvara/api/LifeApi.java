/*
 * Keeps one lazily built LifeService in a volatile static field, created under the class lock by
 * the private constructor on the first getService() call. No method here clears it.
 */
package com.lorvara.api;

import com.lorvara.application.BaseApplication;

public class LifeApi extends LifeApiActions {

    public static volatile com.lorvara.service.LifeService service;

    public static com.lorvara.service.LifeService getService() {
        if (service == null) {
            synchronized (com.lorvara.api.LifeApi.class) {
                if (service == null) {
                    // the constructor assigns the service
                    new com.lorvara.api.LifeApi();
                }
            }
        }
        return service;
    }

    private LifeApi() {
        // BaseApplication.sslParams must be set before the first getService(); if it is null, this
        // line throws NullPointerException.
        service = com.lorvara.network.RetrofitClient.getClient(com.lorvara.network.RetrofitClient.baseUrl("https://api.bikeshare.example/"), com.lorvara.network.HttpClient.getClient(BaseApplication.sslParams.sSLSocketFactory, BaseApplication.sslParams.trustManager))
                .create(com.lorvara.service.LifeService.class);
    }

}
