package com.lorvara.bike.utils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import timber.log.Timber;

/**
 * Builds the TLS socket factory and trust manager for the HTTP clients. The bundled certificates
 * are trusted; when none of them can be read, the system's trusted authorities are used instead.
 */
public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * bksFile and password would name a client key store; callers pass null, and no client
     * certificate is sent.
     */
    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(certificateKeyStore(certificates));
            SSLParams params = new SSLParams();
            params.trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{params.trustManager}, null);
            params.sSLSocketFactory = sslContext.getSocketFactory();
            return params;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A key store holding the readable certificates, or null (the system's) when there are none.
     */
    private static KeyStore certificateKeyStore(InputStream[] certificates) throws Exception {
        if (certificates == null) {
            return null;
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null);
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        int index = 0;
        for (InputStream certificate : certificates) {
            try (InputStream in = certificate) {
                for (Certificate cert : certificateFactory.generateCertificates(in)) {
                    keyStore.setCertificateEntry(Integer.toString(index++), cert);
                }
            } catch (Exception e) {
                Timber.w(e, "unreadable certificate");
            }
        }
        return index == 0 ? null : keyStore;
    }
}
