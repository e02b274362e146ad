/*
 * Builds a new OkHttp client on each getClient call from the given TLS socket factory and trust
 * manager.
 */
package com.lorvara.network;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;

/**
 * The OkHttp client of the legacy api/ services: the app's TLS setup, bodies logged through Timber.
 */
public class HttpClient {

    public static OkHttpClient getClient(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Timber.tag("OkHttp").d(message));
        // BODY level logs headers and full bodies of every request and response.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Connects within 30 seconds and allows 60 seconds each for reads and writes.
        return new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, trustManager)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
    }
}
