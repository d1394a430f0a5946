/*
 * Shows toasts through CFToast; the one-argument form uses the App singleton's application context
 * and a short duration.
 */
package com.selnotix.cwealth.util;

import android.content.Context;
import android.widget.Toast;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.widget.CFToast;

public class ToastUtils {


    public static void showToast(CharSequence text) {
        showToast(App.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        CFToast.makeText(context, text, duration).show();
    }
}
