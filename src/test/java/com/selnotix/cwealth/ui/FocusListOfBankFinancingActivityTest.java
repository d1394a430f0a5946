/*
 * Follows two bank products from the home list and checks the whole reminder path. For each
 * product, the detail WebView's INFO JSON is fed back through the JS bridge, and SetFocusActivity
 * saves the follow. The checks cover the one scheduled alarm, the card in the focus list,
 * reopening the card's reminder without changing it, and the alarm firing through AlarmReceiver
 * and AlarmService into a notification. That notification's intent then opens the focus list with
 * only the first product's card highlighted. Each server step is followed by Backend.settle() and
 * an empty SyncRetryManager queue.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.SyncRetryManager;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.service.AlarmReceiver;
import com.selnotix.cwealth.service.AlarmService;
import com.selnotix.cwealth.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Following a product sets its reminder alarm, lists it, and the alarm's notification leads back to the list. */
@RunWith(RobolectricTestRunner.class)
public class FocusListOfBankFinancingActivityTest {
    /**
     * One Backend serves the class's only test.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void followedProductIsListedAndItsReminderNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // splash
        ListView home = main.findViewById(R.id.lv_bank_content);
        // The row view is built from the adapter, so the click goes through the list's item-click
        // listener as a real tap would.
        home.performItemClick(home.getAdapter().getView(0, null, home), 0, 0);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Backend.settle();

        // the product page hands its dates to the app through the JS bridge
        WebView web = page.findViewById(R.id.wv_details);
        // The page HTML holds a line of the form var INFO = {...}; and the group captures the JSON
        // between "= " and the final semicolon on that line.
        Matcher info = Pattern.compile("var INFO = (.*);").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(info.find());
        JSONObject product = new JSONObject(info.group(1));
        ((JsBridgeInterface) shadowOf(web).getJavascriptInterface("nativeBridge")).exec("cb1", "getInfo", new JSONArray().put(info.group(1)).toString());
        page.findViewById(R.id.right_btn).performClick();
        // right_btn starts SetFocusActivity, and its left_btn leaves the screen, which saves the
        // follow.
        SetFocusActivity setFocus = Robolectric.buildActivity(SetFocusActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        setFocus.findViewById(R.id.left_btn).performClick();
        Backend.settle();
        assertTrue("the follow reached the server", SyncRetryManager.pendingRequests.isEmpty());

        // only the invest-end notice is still ahead, so it alone gets an alarm
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm is scheduled, and its saved intent must carry notice_type 3; the
        // default of 0 makes a missing extra fail.
        assertEquals(1, alarms.getScheduledAlarms().size());
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(3, alarm.getIntExtra("notice_type", 0));

        main.tabButton4.performClick();
        Backend.settle();
        main.findViewById(R.id.rl_my_focus).performClick();
        FocusListOfBankFinancingActivity focus = Robolectric.buildActivity(FocusListOfBankFinancingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = focus.findViewById(R.id.lv_focus_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getAdapter().getView(1, null, list); // row 0 is the list's header
        assertEquals(product.getString("name"), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // 修改提醒 opens the card's stored reminder; leaving keeps its stored time and its alarm
        String stored = UserSettingsManager.getInstance().getBankStareItems().get(0).extra_data.invest_end_notify_time;
        row.findViewById(R.id.bt_modify_notice).performClick();
        SetFocusActivity modify = Robolectric.buildActivity(SetFocusActivity.class, shadowOf(focus).getNextStartedActivity()).setup().get();
        assertTrue(((Switch) modify.findViewById(R.id.st_notification_invest_end)).isChecked());
        // The time shown is the display_time part of the parsed stored value, so both go through
        // the same formatting.
        assertEquals(CommonUtils.parseDisplayDateTime(stored).get("display_time"), ((TextView) modify.findViewById(R.id.tv_invest_end_notify_time)).getText().toString());
        modify.findViewById(R.id.left_btn).performClick();
        Backend.settle();
        assertEquals(stored, UserSettingsManager.getInstance().getBankStareItems().get(0).extra_data.invest_end_notify_time);
        // The count is still 1, so leaving the unchanged reminder did not add a second alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());

        // the alarm goes off: receiver → service → notification that opens the list at this item
        new AlarmReceiver().onReceive(app, alarm);
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(product.getString("invest_end_notify_text"), shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(FocusListOfBankFinancingActivity.class.getName(), open.getComponent().getClassName());
        // stared_item_id must equal the product's id; the default 0 makes a missing extra fail.
        assertEquals(product.getInt("id"), open.getIntExtra("stared_item_id", 0));
        Backend.settle();
        assertTrue("the cleared reminder flag reached the server", SyncRetryManager.pendingRequests.isEmpty());

        // with a second product followed, the list opened from the notification stars only this item's card
        home.performItemClick(home.getAdapter().getView(1, null, home), 1, 1);
        page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Backend.settle();
        web = page.findViewById(R.id.wv_details);
        info = Pattern.compile("var INFO = (.*);").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(info.find());
        ((JsBridgeInterface) shadowOf(web).getJavascriptInterface("nativeBridge")).exec("cb1", "getInfo", new JSONArray().put(info.group(1)).toString());
        page.findViewById(R.id.right_btn).performClick();
        Robolectric.buildActivity(SetFocusActivity.class, shadowOf(page).getNextStartedActivity()).setup().get().findViewById(R.id.left_btn).performClick();
        Backend.settle();
        // The list is built from the notification's intent, so it carries the stared_item_id of
        // the first product.
        ListView cards = Robolectric.buildActivity(FocusListOfBankFinancingActivity.class, open).setup().get().findViewById(R.id.lv_focus_list);
        // The card order is not assumed: if row 1 shows the first product's title, its card is at
        // 1, otherwise at 2.
        int at = product.getString("name").equals(((TextView) cards.getAdapter().getView(1, null, cards).findViewById(R.id.tv_title)).getText().toString()) ? 1 : 2;
        View starred = cards.getAdapter().getView(at, null, cards);
        assertNotNull(starred.findViewById(R.id.ll_card).getBackground());
        // 3 - at picks the other card (1 gives 2, 2 gives 1); passing starred as the recycled view
        // also checks that a reused row loses the highlight.
        assertNull(cards.getAdapter().getView(3 - at, starred, cards).findViewById(R.id.ll_card).getBackground());
    }
}
