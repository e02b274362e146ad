/*
 * Keeps one lazily built BikeService in a volatile static field. The first getService() call
 * builds it under the class lock through the private constructor, and invalidateService() clears
 * it so the next call builds another. Because BikeApi extends BikeApiActions, the request methods
 * there can also be called as BikeApi statics.
 */
package com.lorvara.api;

import com.lorvara.application.BaseApplication;

public class BikeApi extends com.lorvara.api.BikeApiActions {

    public static volatile com.lorvara.service.BikeService service;

    public static com.lorvara.service.BikeService getService() {
        // The volatile field is read once into a local, so a concurrent invalidateService() cannot
        // make the value returned here null after the check.
        com.lorvara.service.BikeService result = service;
        if (result == null) {
            synchronized (com.lorvara.api.BikeApi.class) {
                result = service;
                if (result == null) {
                    // the constructor assigns the service
                    new com.lorvara.api.BikeApi();
                    // Re-read while still holding the class monitor; invalidateService() is static
                    // synchronized on that same monitor, so it cannot clear the field in between.
                    result = service;
                }
            }
        }
        return result;
    }

    private BikeApi() {
        // BaseApplication.sslParams must already be set, since a null there throws
        // NullPointerException during the first getService().
        service = com.lorvara.network.RetrofitClient.getClient(com.lorvara.network.RetrofitClient.baseUrl("https://api.bikeshare.example/"), com.lorvara.network.HttpClient.getClient(BaseApplication.sslParams.sSLSocketFactory, BaseApplication.sslParams.trustManager))
                .create(com.lorvara.service.BikeService.class);
    }

    /**
     * Drops the cached service, so the next getService() builds a new one.
     */
    public static synchronized void invalidateService() {
        service = null;
    }

}
