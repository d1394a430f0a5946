/*
 * Runs MainActivity under Robolectric and moves the main looper's clock by hand to check two
 * things: a preference flag is cleared only after one unbroken stretch of over 30 minutes in the
 * background, and a settings change made offline is queued, kept across a restart, and sent once
 * the user unlocks the phone with the app in front and the network back.
 */
package com.selnotix.cwealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.SyncRetryManager;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The session timer, the user-present receiver and the settings-sync retry queue kept across app runs. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {
    /**
     * One Backend for all tests of the class.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    /** Whether the server took the change (the queue tells its listener; it is Serializable, so it is saved with the queue). */
    static Boolean sent;

    static class Sent implements UserSettingsManager.SyncDataCompleteListener {
        @Override
        public void onComplete(boolean ok) {
            // Stays null until the queued change is sent.
            sent = ok;
        }
    }

    @Test
    public void stockFilterExpiresAfterThirtyMinutesInTheBackground() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle();
        // commit writes at once, so the flag is set before the first pause.
        PreferencesHolder.getPreferences().edit().putBoolean("filter_valid", true).commit();

        // 20 background minutes, then 20 in front: 40 in all but never 30 in one stretch, so the
        // flag must hold; the 31 background minutes after the next pause clear it.
        main.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        main.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertTrue(PreferencesHolder.getPreferences().getBoolean("filter_valid", false));
        main.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertFalse(PreferencesHolder.getPreferences().getBoolean("filter_valid", true));
    }

    @Test
    public void changeMadeOfflineIsSentWhenTheUserIsBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept to bring the network back later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle();
        // Entries already queued at startup are counted so the test checks only its own.
        int before = SyncRetryManager.getInstance().getPendingCount();

        // With a disconnected Wi-Fi network as the active one, the update cannot be sent and is
        // queued.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        StockStareItem item = new StockStareItem("sh600000", "2", "浦发银行", "2038-01-01", 0, null, 0);
        UserSettingsManager.getInstance().updateStockStareItem(item.item_id, item, null, "add", new Sent());
        assertEquals(before + 1, SyncRetryManager.getInstance().getPendingCount());

        // The app is closed (the queue is saved) and started again later (it is read back).
        main.pause().stop().destroy();
        // Emptying the in-memory list means the count after the restart can come only from the
        // saved copy.
        SyncRetryManager.pendingRequests = new ArrayList<>();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(before + 1, SyncRetryManager.getInstance().getPendingCount());
        // Nothing has been sent yet.
        assertEquals(null, sent);

        // Back online, the user unlocks the phone with the app in front.
        shadowOf(cm).setActiveNetworkInfo(online);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        // The shadow ActivityManager reports this single task, with MainActivity on top.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The unlock broadcast sets off the retry.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Backend.settle();
        // The listener got true and the queue is back to its size before the change.
        assertEquals(Boolean.TRUE, sent);
        assertEquals(before, SyncRetryManager.getInstance().getPendingCount());
    }
}
