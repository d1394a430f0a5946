/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves. It holds
 * only what the app calls; there is no push server, so nothing is sent anywhere.
 */
package com.xiaomi.mipush.sdk;

/** Where the push SDK writes its log (set with Logger.setLogger). */
public interface LoggerInterface {

    void log(String content);

    void log(String content, Throwable t);
}
