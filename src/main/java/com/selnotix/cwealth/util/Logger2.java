package com.selnotix.cwealth.util;

import android.util.Log;

/**
 * The app's log wrapper: android.util.Log behind a level set once at start (App.init). Messages
 * below the level are dropped. The forms with extra arguments format the message with
 * String.format; a Throwable among them is logged with its stack trace.
 */
public class Logger2 {
    /**
     * VERBOSE until setLevel runs, so everything logged before App.init is kept.
     */
    private static int level = Log.VERBOSE;

    /**
     * Names are case-sensitive: "debug" or any unknown name means VERBOSE. A null name throws from
     * the switch.
     */
    public static void setLevel(String name) {
        switch (name) {
            case "DEBUG": level = Log.DEBUG; break;
            case "INFO": level = Log.INFO; break;
            case "WARN": level = Log.WARN; break;
            case "ERROR": level = Log.ERROR; break;
            default: level = Log.VERBOSE;
        }
    }

    private static void print(int priority, String tag, String msg, Object... args) {
        if (priority < level) {
            return;
        }
        // A trailing Throwable replaces formatting. In error(t, "x %d", 5, ex) the message stays
        // "x %d" and ex's stack trace follows it. Without args the message is not formatted, so a
        // % in it is logged as it is.
        if (args.length > 0) {
            Object last = args[args.length - 1];
            if (last instanceof Throwable) {
                msg = msg + '\n' + Log.getStackTraceString((Throwable) last);
            } else {
                msg = String.format(msg, args);
            }
        }
        // A null message is logged as "null" rather than reaching Log.println as null.
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg, Object... args) { print(Log.VERBOSE, tag, msg, args); }

    /**
     * debug, warn, log, v, i, w and e take no args, so their messages are never formatted.
     */
    public static void debug(String tag, String msg) { print(Log.DEBUG, tag, msg); }

    public static void info(String tag, String msg, Object... args) { print(Log.INFO, tag, msg, args); }

    public static void warn(String tag, String msg) { print(Log.WARN, tag, msg); }

    public static void error(String tag, String msg, Object... args) { print(Log.ERROR, tag, msg, args); }

    /**
     * Logs at DEBUG, the same as debug.
     */
    public static void log(String tag, String msg) { print(Log.DEBUG, tag, msg); }

    public static void v(String tag, String msg) { verbose(tag, msg); }

    public static void d(String tag, String msg, Object... args) { print(Log.DEBUG, tag, msg, args); }

    public static void i(String tag, String msg) { info(tag, msg); }

    public static void w(String tag, String msg) { warn(tag, msg); }

    public static void e(String tag, String msg) { error(tag, msg); }

    /** A user action worth counting (chart gestures): logged at INFO with its event name. */
    public static void logEvent(String tag, String event, String detail) {
        print(Log.INFO, tag, event + " " + detail);
    }
}
