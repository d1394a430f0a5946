/*
 * Refreshes app state when the network is up and this app's package owns the top running task.
 * With no stored user token, it first clears pending sync work and sets up an anonymous user.
 * Then, in every foreground case, it retries the current sync, starts any pending bitmap upload
 * and refreshes the recommend list; otherwise it only logs.
 */
package com.selnotix.cwealth.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.data.NetworkStatusChecker;
import com.selnotix.cwealth.data.PendingBitmapStore;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.SyncRetryManager;
import com.selnotix.cwealth.portfolio.live.RecommendManager;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.StringUtils;

public class UserPresentReceiver extends BroadcastReceiver {

    private static final String TAG = UserPresentReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked first so that no work starts while offline.
        if (!NetworkStatusChecker.isNetworkAvailable(context)) {
            Logger2.info(TAG, "UserPresentReceiver onReceive network not available");
            return;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Treated as not in foreground when getRunningTasks returns an empty list.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks.isEmpty()) {
            Logger2.info(TAG, "UserPresentReceiver onReceive App is not in foregroud");
            return;
        }
        ActivityManager.RunningTaskInfo tasks = runningTasks.get(0);
        String topActivityName = tasks.topActivity.getPackageName();
        // For example, if another app's activity tops the task, its package differs from
        // context.getPackageName() and only a log line is written.
        if (!TextUtils.isEmpty(topActivityName) && topActivityName.equals(context.getPackageName())) {
            // App is in foreground
            Logger2.info(TAG, "UserPresentReceiver onReceive App is in foregroud");
            SharedPreferences preferences = PreferencesHolder.getPreferences();
            // The token defaults to "" when it was never saved, which counts as blank here.
            String token = preferences.getString("user_token", "");
            if (StringUtils.isBlankString(token)) {
                Logger2.debug(TAG, "UserPresentReceiver onReceive anonymousUserInit ing....");
                // Pending work is cleared before the anonymous user is set up, and retryCurrent
                // below runs after both steps.
                SyncRetryManager.getInstance().clearPending();
                App.getInstance().handleAnonymousUser("from UserPresentReceiver");
            }
            SyncRetryManager.getInstance().retryCurrent();
            Logger2.debug(TAG, "tnt__ failedre__ from receiver ");
            PendingBitmapStore.startUploadIfPending();
            RecommendManager.getInstance().refreshRecommendList();
        } else {
            // App is in background
            Logger2.info(TAG, "UserPresentReceiver onReceive App is not in foregroud");
        }
    }
}
