/*
 * Keeps one lazily built FunService in a volatile static field, created under the class lock by
 * the private constructor on the first getService() call. No method here clears it, and the
 * package-private FunApiActions methods are reached through FunApi.
 */
package com.lorvara.api;

import com.lorvara.application.BaseApplication;

public class FunApi extends FunApiActions {

    public static volatile com.lorvara.service.FunService service;

    public static com.lorvara.service.FunService getService() {
        if (service == null) {
            synchronized (com.lorvara.api.FunApi.class) {
                if (service == null) {
                    // the constructor assigns the service
                    new com.lorvara.api.FunApi();
                }
            }
        }
        return service;
    }

    private FunApi() {
        // BaseApplication.sslParams must be set before the first getService(); if it is null, this
        // line throws NullPointerException.
        service = com.lorvara.network.RetrofitClient.getClient(com.lorvara.network.RetrofitClient.baseUrl("https://api.bikeshare.example/"), com.lorvara.network.HttpClient.getClient(BaseApplication.sslParams.sSLSocketFactory, BaseApplication.sslParams.trustManager))
                .create(com.lorvara.service.FunService.class);
    }

}
