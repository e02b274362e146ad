/*
 * Builds one WalletService on first use and caches it in a volatile static field.
 * invalidateService() clears it under the same class lock that guards construction, so the next
 * getService() builds a fresh service with the SSL settings of that moment.
 */
package com.lorvara.api;

import com.lorvara.application.BaseApplication;
import com.lorvara.network.HttpClient;
import com.lorvara.network.RetrofitClient;
import com.lorvara.service.WalletService;

public class WalletApi extends WalletApiActions {
    public static volatile WalletService service;

    public static WalletService getService() {
        WalletService current = service;
        if (current == null) {
            synchronized (WalletApi.class) {
                current = service;
                if (current == null) {
                    new WalletApi();
                    current = service;
                }
            }
        }
        return current;
    }

    private WalletApi() {
        // Dereferences BaseApplication.sslParams, so calling getService() before it is set throws
        // a NullPointerException.
        service = RetrofitClient.getClient(RetrofitClient.baseUrl("https://api.ridehub.example/"),
                HttpClient.getClient(BaseApplication.sslParams.sSLSocketFactory, BaseApplication.sslParams.trustManager)).create(WalletService.class);
    }

    /**
     * Drops the cached service, so the next getService() builds a new one.
     */
    public static synchronized void invalidateService() {
        service = null;
    }

}
