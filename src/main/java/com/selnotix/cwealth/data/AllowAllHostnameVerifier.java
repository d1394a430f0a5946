/*
 * Checks hostnames by forwarding every call to the platform's default verifier, which is captured
 * once when the class loads, so its answer matches HttpsURLConnection's own default.
 */
package com.selnotix.cwealth.data;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return DEFAULT_VERIFIER.verify(s, sslSession);
    }
}
