/*
 * Process-wide holder for the app's private SharedPreferences. init must run before
 * getPreferences, which returns null until then.
 */
package com.selnotix.cwealth.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHolder {
    private static SharedPreferences sharedPreferences = null;

    public static void init(Context appContext) {
        sharedPreferences = appContext.getSharedPreferences("com.selnotix.cwealth", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return sharedPreferences;
    }

}
