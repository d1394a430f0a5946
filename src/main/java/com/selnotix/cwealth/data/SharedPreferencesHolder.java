/*
 * Holds three process-wide SharedPreferences files: one for each account mode, chosen by an
 * is_anonymous flag, and one for device data.
 */
package com.selnotix.cwealth.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHolder {

    private static SharedPreferences primaryPrefs;
    private static SharedPreferences anonymousPrefs;
    private static SharedPreferences devicePrefs;

    /**
     * Must run before any getter; until then every getter returns null.
     */
    public static void init(Context context) {
        primaryPrefs = context.getSharedPreferences("com.selnotix.cwealth:" + 0, Context.MODE_PRIVATE);
        anonymousPrefs = context.getSharedPreferences("com.selnotix.cwealth:" + 1, Context.MODE_PRIVATE);
        devicePrefs = context.getSharedPreferences("com.selnotix.cwealth" + ".device", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getCurrentPrefs() {
        // A missing is_anonymous key defaults to "1", so the anonymous file is chosen until the
        // flag holds some other value.
        return PreferencesHolder.getPreferences().getString("is_anonymous", "1").equals("1") ? anonymousPrefs : primaryPrefs;
    }

    public static SharedPreferences getAnonymousPrefs() {
        return anonymousPrefs;
    }

    public static SharedPreferences getPrimaryPrefs() {
        return primaryPrefs;
    }

    public static SharedPreferences getDevicePrefs() {
        return devicePrefs;
    }
}
