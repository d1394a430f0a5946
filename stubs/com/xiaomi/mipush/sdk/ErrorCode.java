/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves. It holds
 * only what the app calls; there is no push server, so nothing is sent anywhere.
 */
package com.xiaomi.mipush.sdk;

/** Result codes of push commands. */
public class ErrorCode {
    public static final long SUCCESS = 0;
}
