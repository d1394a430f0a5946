/*
 * Holds the session idle limit, 30 minutes in milliseconds.
 */
package com.selnotix.cwealth;

public final class AppConstants {

    // Session超时时间（毫秒）
    public static final long SESSION_TIME_LIMIT = 30 * 60 * 1000;

}
