package com.selnotix.cwealth.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.data.NetworkStatusChecker;

/**
 * Network state of the device, read through the application's context, and a check of image
 * addresses before they are requested.
 */
public class NetUtils {

    private static final String TAG = NetUtils.class.getSimpleName();

    /**
     * An active network that is available; it may still be connecting.
     */
    public static boolean isNetworkAvailable() {
        return NetworkStatusChecker.isNetworkAvailable(App.getInstance());
    }

    /**
     * An active network that is connected and can carry data.
     */
    public static boolean isNetworkConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        // No connectivity manager or no active network counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The active network is a connected Wi-Fi.
     */
    public static boolean isWifiConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        // Only TYPE_WIFI counts. On ethernet or mobile data this is false while isNetworkConnected
        // is true.
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * An http or https address; null, blank and other schemes are not valid.
     */
    public static boolean isValidUrl(String url) {
        // Only the scheme prefix is checked; the rest of the address is not parsed.
        if (TextUtils.isEmpty(url) || !(URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {
            Logger2.debug(TAG, "isValidUrl false url = " + url);
            return false;
        }
        return true;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        // The application context is used, so no activity is held by the system service.
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }
}
