/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves. It holds
 * only what the app calls; there is no push server, so nothing is sent anywhere.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Push registration. Each command is answered, as the push service does, by a broadcast to the
 * app's own PushMessageReceiver with the command's result.
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscribe-topic";
    public static final String COMMAND_SET_ACCEPT_TIME = "accept-time";

    /** Action the app's receiver is declared for. */
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    /** Extra with the MiPushCommandMessage or MiPushMessage. */
    static final String EXTRA_MESSAGE = "mipush_message";
    /** Extra telling what happened to a MiPushMessage: KIND_ARRIVED, KIND_CLICKED, else passed through. */
    static final String EXTRA_KIND = "mipush_kind";
    static final String KIND_ARRIVED = "arrived";
    static final String KIND_CLICKED = "clicked";

    private static String regId;

    /** Registers the app; the registration id comes back in onReceiveRegisterResult. */
    public static void registerPush(Context context, String appId, String appKey) {
        // The same app on the same device always gets the same id.
        regId = UUID.nameUUIDFromBytes((appId + "/" + appKey + "/" + context.getPackageName()).getBytes()).toString();
        Logger.log("registerPush appId = " + appId + ", regId = " + regId);
        sendResult(context, COMMAND_REGISTER, Collections.singletonList(regId));
    }

    public static void unregisterPush(Context context) {
        Logger.log("unregisterPush regId = " + regId);
        regId = null;
    }

    /** Sets the alias the server may send to; the result comes back in onCommandResult. */
    public static void setAlias(Context context, String alias, String category) {
        Logger.log("setAlias alias = " + alias + ", category = " + category);
        // Always reports success at once; the real push service answers later and can fail.
        sendResult(context, COMMAND_SET_ALIAS, Collections.singletonList(alias));
    }

    public static void reportMessageClicked(Context context, MiPushMessage message) {
        Logger.log("reportMessageClicked " + message);
    }

    private static void sendResult(Context context, String command, List<String> arguments) {
        MiPushCommandMessage message = new MiPushCommandMessage(command, new ArrayList<String>(arguments),
                ErrorCode.SUCCESS, null);
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
