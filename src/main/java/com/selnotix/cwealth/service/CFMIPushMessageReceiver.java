/*
 * Handles MiPush SDK callbacks for the app. The arrival, pass-through and click callbacks copy the
 * message content, topic and alias into instance fields, and a click also reports itself to
 * MiPushClient and opens a screen chosen from the message's URL-encoded JSON content. Command
 * callbacks keep the returned arguments. A successful registration sets the push alias to the
 * device push id and saves a success flag in shared preferences; the alias result then arrives
 * through onCommandResult, which saves its own flag.
 */
package com.selnotix.cwealth.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.selnotix.cwealth.bean.PushMessage;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.portfolio.ui.NewStockThreeTabActivity;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.selnotix.cwealth.util.DeviceInfo;
import com.selnotix.cwealth.util.Logger2;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

public class CFMIPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = CFMIPushMessageReceiver.class.getSimpleName();

    /**
     * These fields hold values from the latest callbacks on this receiver instance, and each
     * callback overwrites only the ones it sets.
     */
    private String mRegId;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mDescription;
    private String mReason;
    private Map<String, String> mExtra;
    private String mStartTime;
    private String mEndTime;
    private long mResultCode = -1;
    private String mAlias;
    private String mContent;

    /**
     * These are matched against PushMessage.type in the click switch; PUSH_TYPE_ILLEGAL is only
     * the starting value of mCurrentPushType and no message type is compared with it.
     */
    private static final String PUSH_TYPE_NEW_STOCK = "new_stock";
    private static final String PUSH_TYPE_PRODUCT = "product";
    private static final String PUSH_TYPE_STOCK_NOTIFY = "stock_notify";
    private static final String PUSH_TYPE_ILLEGAL = "push_type_illegal";

    /**
     * When a click's type matches a case, this is set to the matching constant. It is later
     * compared by reference, which matches because it is only ever assigned these constant
     * strings.
     */
    private String mCurrentPushType = CFMIPushMessageReceiver.PUSH_TYPE_ILLEGAL;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Logger2.debug(TAG, "MIPUSH onReceivePassThroughMessage message = " + message);
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger2.debug(TAG, "MIPUSH onNotificationMessageClicked in message = " + message);
        MiPushClient.reportMessageClicked(context, message);
        // handleNotifiCilcked copes with a null message by opening MainActivity, while the field
        // copying below is skipped for null.
        handleNotifiCilcked(context, message);
        if (message != null) {
            mMessage = message.getContent();
            if (!TextUtils.isEmpty(message.getTopic())) {
                mTopic = message.getTopic();
            }
            if (!TextUtils.isEmpty(message.getAlias())) {
                mAlias = message.getAlias();
            }
            if (!TextUtils.isEmpty(message.getContent())) {
                mContent = message.getContent();
            }
            if (!TextUtils.isEmpty(message.getDescription())) {
                mDescription = message.getDescription();
            }
            if (null != message.getExtra()) {
                mExtra = message.getExtra();
            }
            if (!TextUtils.isEmpty(message.getAlias())) {
                mAlias = message.getAlias();
            }
        }
    }

    /**
     * Starts from a MainActivity intent marked "from_illegal_notification" and replaces it only
     * when the content decodes to a PushMessage with a known type. Example: content
     * "%7B%22type%22%3A%22product%22%2C%22object_id%22%3A12%7D" decodes to
     * {"type":"product","object_id":12}, which gives WebViewActivity with details_id "12" and
     * "from_notification".
     */
    private void handleNotifiCilcked(Context context, MiPushMessage message) {

        Intent notifyIntent = new Intent(context, MainActivity.class); // fallback when the push type is unknown
        notifyIntent.putExtra("from", "from_illegal_notification");

        if (message != null) {
            String content = message.getContent();
            // Any failure here, such as null content, bad percent-encoding or malformed JSON, is
            // caught below and leaves the fallback intent in place.
            try {
                String decode = URLDecoder.decode(content, "UTF-8");
                Logger2.debug(TAG, "MIPUSH onNotificationMessageClicked handleNotifiCilcked -normal- decode = " + decode);
                Gson gson = new Gson();
                PushMessage pushMessage = gson.fromJson(decode, PushMessage.class);
                Logger2.debug(TAG, "MIPUSH onNotificationMessageClicked handleNotifiCilcked fromJson = " + pushMessage);
                if (pushMessage != null) {
                    if (pushMessage.type != null) {
                        // A type outside the three cases, or a null type, leaves both the intent
                        // and mCurrentPushType unchanged.
                        switch (pushMessage.type) {
                            case PUSH_TYPE_PRODUCT:
                                mCurrentPushType = PUSH_TYPE_PRODUCT;
                                notifyIntent = new Intent(context, WebViewActivity.class);
                                notifyIntent.putExtra("details_id",
                                        String.valueOf(pushMessage.object_id));
                                notifyIntent.putExtra("from", "from_notification");
                                break;
                            case PUSH_TYPE_NEW_STOCK:
                                mCurrentPushType = PUSH_TYPE_NEW_STOCK;
                                notifyIntent = new Intent(context, NewStockThreeTabActivity.class);
                                Bundle newstockBundle = new Bundle();
                                newstockBundle.putString("from", "from_notification");
                                notifyIntent.putExtras(newstockBundle);
                                break;
                            case PUSH_TYPE_STOCK_NOTIFY:
                                mCurrentPushType = PUSH_TYPE_STOCK_NOTIFY;
                                notifyIntent = new Intent(context, MainActivity.class);
                                notifyIntent.putExtra("from", "from_stock_remind_notification");
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.debug(TAG, "MIPUSH onNotificationMessageClicked handleNotifiCilcked -error- decode = " + e.toString());
                e.printStackTrace();
            }
        }
        // The app counts as in front when the top task's top activity belongs to this package.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is checked. getRunningTasks may return only the caller's own tasks, or
        // an empty list, which is treated as the app not being in front.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo myTask = runningTasks.isEmpty() ? null : runningTasks.get(0);
        String topActivityName = myTask == null ? null : myTask.topActivity.getPackageName();
        if (!TextUtils.isEmpty(topActivityName) && topActivityName.equals(context.getPackageName())) {
            Logger2.debug(TAG, "MIPUSH onNotificationMessageClicked handleNotifiCilcked present yes ---");
            if (mCurrentPushType == PUSH_TYPE_STOCK_NOTIFY) {
                // A stock reminder shown while the app is in front brings the existing
                // MainActivity forward. A receiver context needs NEW_TASK to start an activity.
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Logger2.debug(TAG, "MIPUSH onNotificationMessageClicked handleNotifiCilcked intent = " + notifyIntent
                        + ", extra = " + notifyIntent.getExtras());
                context.startActivity(notifyIntent);
            } else {
                // Only NEW_TASK here, the same flags as the background branch below, so the paths
                // differ only in REORDER_TO_FRONT for a foreground stock reminder.
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Logger2.debug(TAG, "MIPUSH onNotificationMessageClicked handleNotifiCilcked intent = " + notifyIntent
                        + ", extra = " + notifyIntent.getExtras());
                context.startActivity(notifyIntent);
            }
        } else {
            Logger2.debug(TAG, "MIPUSH onNotificationMessageClicked handleNotifiCilcked present no ---");
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger2.debug(TAG, "MIPUSH onNotificationMessageClicked handleNotifiCilcked intent = " + notifyIntent
                    + ", extra = " + notifyIntent.getExtras());
            context.startActivity(notifyIntent);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger2.debug(TAG, "MIPUSH onNotificationMessageArrived message = " + message);
        // Same copy as for pass-through messages: content always, then topic if present, otherwise
        // alias.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Logger2.debug(TAG, "MIPUSH onCommandResult message = " + message + ", ErrorCode = " + message.getResultCode());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are optional. With a one-element list, cmdArg1 is that element and cmdArg2 is
        // null; with a null or empty list, both are null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch acts only on ErrorCode.SUCCESS. Failures and unlisted commands are logged
        // above and otherwise ignored.
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mRegId = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_SET_ALIAS.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mAlias = cmdArg1;
                // A successful alias is saved as "is_set_alias_sucess" with commit, which writes
                // synchronously before the callback returns.
                SharedPreferences.Editor editor = PreferencesHolder.getPreferences().edit();
                editor.putBoolean("is_set_alias_sucess", true);
                editor.commit();
            }
        } else if (MiPushClient.COMMAND_UNSET_ALIAS.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                // On unset, mAlias takes the alias named in the command's first argument.
                mAlias = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mTopic = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mTopic = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_SET_ACCEPT_TIME.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                // For accept time, the two arguments are stored as the window's start and end,
                // unchanged.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    //---------- use for cfmimsg register
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Logger2.debug(TAG, "MIPUSH onReceiveRegisterResult method in -- message = " + message + ", ErrorCode = "
                + message.getResultCode());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mRegId = cmdArg1;
                String deviceId = DeviceInfo.getInstance().getPushId();
                MiPushClient.setAlias(context, deviceId, null);
                SharedPreferences.Editor editor = PreferencesHolder.getPreferences().edit();
                editor.putBoolean("is_reg_push_sucess", true);
                editor.commit();
                Logger2.debug(TAG, "MIPUSH onReceiveRegisterResult sucess --- RegId = " + cmdArg1 + ", pushId = "
                        + deviceId);
            } else {
                Logger2.debug(TAG, "MIPUSH onReceiveRegisterResult fail --- RegId = " + cmdArg1);
            }
        } else {
            // Any command other than registration that reaches this callback is logged with its
            // reason and then ignored.
            Logger2.debug(TAG, "MIPUSH onReceiveRegisterResult error --- reason = " + message.getReason());
        }
    }

}
