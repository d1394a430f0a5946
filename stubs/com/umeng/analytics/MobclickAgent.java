// Stand-in for Umeng's analytics SDK (the served jar needs classes that no served version of its common library
// holds): it takes the page calls the app makes and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * Empty here; Umeng's agent records the session.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
