/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves. It holds
 * only what the app calls; there is no push server, so nothing is sent anywhere.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

/** The push SDK's log, written to the app's LoggerInterface once one is set. */
public class Logger {

    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
