/*
 * Keeps one UserService built on first use and lets invalidateService() drop it so that the next
 * getService() rebuilds it. getService() reads the field into a local, so a racing invalidate
 * cannot turn a non-null read into a null return.
 */
package com.lorvara.api;

import com.lorvara.application.BaseApplication;
import com.lorvara.network.HttpClient;
import com.lorvara.network.RetrofitClient;
import com.lorvara.service.UserService;

public class UserApi extends UserApiActions {
    public static volatile UserService service;

    public static UserService getService() {
        UserService current = service;
        if (current == null) {
            // Locks the same monitor as the static synchronized invalidateService, so a rebuild
            // and a reset never interleave.
            synchronized (UserApi.class) {
                current = service;
                if (current == null) {
                    new UserApi();
                    current = service;
                }
            }
        }
        return current;
    }

    private UserApi() {
        service = RetrofitClient.getClient(RetrofitClient.baseUrl("https://api.ridehub.example/"),
                HttpClient.getClient(BaseApplication.sslParams.sSLSocketFactory, BaseApplication.sslParams.trustManager)).create(UserService.class);
    }

    /**
     * Drops the cached service, so the next getService() builds a new one.
     */
    public static synchronized void invalidateService() {
        service = null;
    }

}
