/*
 * Keeps one lazily built LocoService in a volatile static field, which the first getService() call
 * builds under the class lock through the private constructor. invalidateService() clears the
 * field under the same lock, so the next call builds a new one. LocoApiActions' methods are
 * reachable as LocoApi statics.
 */
package com.lorvara.api;

import com.lorvara.application.BaseApplication;
import com.lorvara.network.HttpClient;
import com.lorvara.network.RetrofitClient;
import com.lorvara.service.LocoService;

public class LocoApi extends LocoApiActions {

    public static volatile LocoService service;

    public static LocoService getService() {
        // Reading the volatile field once into s means a concurrent invalidateService() cannot
        // turn the returned value into null after the check.
        LocoService s = service;
        if (s == null) {
            synchronized (LocoApi.class) {
                s = service;
                if (s == null) {
                    // the constructor assigns the service
                    new LocoApi();
                    // Re-read while holding the class lock, which invalidateService() also takes,
                    // so the new instance cannot be cleared before it is returned.
                    s = service;
                }
            }
        }
        return s;
    }

    private LocoApi() {
        // BaseApplication.sslParams must already be set, or this throws NullPointerException.
        service = RetrofitClient.getClient(RetrofitClient.baseUrl("https://api.bikeshare.example/"),
                HttpClient.getClient(
                        BaseApplication.sslParams.sSLSocketFactory,
                        BaseApplication.sslParams.trustManager))
                .create(LocoService.class);
    }

    /**
     * Drops the cached service, so the next getService() builds a new one.
     */
    public static void invalidateService() {
        synchronized (LocoApi.class) {
            service = null;
        }
    }

}
