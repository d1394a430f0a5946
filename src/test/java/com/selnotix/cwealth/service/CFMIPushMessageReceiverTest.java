/*
 * Checks push registration and notification routing, and the CoreService message poller, under
 * Robolectric. Once MainActivity is set up, two stored preference flags show that registration and
 * the alias were set. A notification click is stood in for by broadcasting the intent the push
 * service would send, with the JSON URL-encoded as the message content. The activity that the
 * click starts is then read back: a product opens WebViewActivity with its id, a stock notice goes
 * to MainActivity, and an unknown type is marked as an illegal notification. The poller test
 * creates CoreService, waits for its notification, and checks that destroying it unregisters its
 * switch-change receiver.
 */
package com.selnotix.cwealth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.net.URLEncoder;
import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The start registers for push and sets the alias; a clicked notification opens the screen its payload names. The
 * message poller shows the server's new message and lets go of its receiver when it is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class CFMIPushMessageReceiverTest {
    /**
     * As a class rule, one Backend serves both tests of this class.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    /** What the push service broadcasts when the user taps a notification whose content is this JSON. */
    private static Intent clicked(String json) throws Exception {
        // The message carries the encoded JSON as its content with the other constructor arguments
        // null, and mipush_kind "clicked" marks it as a tap.
        return new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("mipush_message", new MiPushMessage(URLEncoder.encode(json, "UTF-8"), null, null, null, null))
                .putExtra("mipush_kind", "clicked");
    }

    private static Intent open(Intent broadcast) {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is queued on the main looper, so idling it runs the receiver before the
        // started activity is read; the result is null if nothing was started.
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void registersAndRoutesNotificationClicks() throws Exception {
        // Setting up MainActivity is what sets off registration, and the settle lets it finish
        // before the flags are read.
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle();
        assertTrue(PreferencesHolder.getPreferences().getBoolean("is_reg_push_sucess", false));
        assertTrue(PreferencesHolder.getPreferences().getBoolean("is_set_alias_sucess", false));

        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        // A task with MainActivity on top is put into the activity manager, so the receiver sees
        // the app's main screen as running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Starts left over from the setup are cleared, so each open returns only the activity its
        // click started.
        shadowOf(app).clearNextStartedActivities();

        Intent product = open(clicked("{\"type\":\"product\",\"object_id\":1001}"));
        assertEquals(WebViewActivity.class.getName(), product.getComponent().getClassName());
        // object_id is a JSON number (1001) but comes back as the string extra "1001".
        assertEquals("1001", product.getStringExtra("details_id"));
        Intent remind = open(clicked("{\"type\":\"stock_notify\",\"uniq_key\":\"sh600000\"}"));
        assertEquals(MainActivity.class.getName(), remind.getComponent().getClassName());
        assertEquals("from_stock_remind_notification", remind.getStringExtra("from"));
        // A type the receiver does not know still starts an activity, marked
        // from_illegal_notification.
        assertEquals("from_illegal_notification", open(clicked("{\"type\":\"other\"}")).getStringExtra("from"));
    }

    @Test
    public void pollerShowsTheNewMessageAndLetsGoOfItsReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is only created, not started.
        ServiceController<CoreService> poller = Robolectric.buildService(CoreService.class).create();
        // The notification does not appear within create, so the test waits up to 100 × 100 ms,
        // about 10 seconds.
        for (int i = 0; i < 100 && shadowOf(notifications).size() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals("新股申购", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
        Intent switched = new Intent("com.selnotix.cwealth.action.NOTIFY_SWITCH_CHANGE");
        assertTrue(shadowOf(app).hasReceiverForIntent(switched));
        // Destroy is what must unregister the receiver: the same intent has a receiver before the
        // call and none after.
        poller.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(switched));
    }
}
