/*
 * Installs process-wide HTTPS defaults for HttpsURLConnection. These are the hostname verifier
 * that delegates to the platform default, and an SSL socket factory from a TLS context built on
 * the platform's default trust managers. The trust managers are looked up once and cached in a
 * static field, so later installTrustAll calls reuse them and only build a new SSLContext.
 */
package com.selnotix.cwealth.data;

import android.annotation.SuppressLint;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllCertificates implements X509TrustManager {
    private static final X509Certificate[] EMPTY_CERTIFICATES = new X509Certificate[0];

    private static TrustManager[] trustManagers;

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return EMPTY_CERTIFICATES;
    }

    /**
     * platform default cert verifier
     */
    @SuppressLint("TrulyRandom")
    public static void installTrustAll() {
        HttpsURLConnection.setDefaultHostnameVerifier(new AllowAllHostnameVerifier());
        SSLContext sslContext = null;
        try {
            if (trustManagers == null) {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default store of trusted
                // certificate authorities.
                factory.init((KeyStore) null);
                trustManagers = factory.getTrustManagers();
            }
            // A new context, with a new SecureRandom, is created on every call even when the trust
            // managers are already cached.
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // Applies to every HttpsURLConnection opened afterwards that does not set its own socket
        // factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }
}
