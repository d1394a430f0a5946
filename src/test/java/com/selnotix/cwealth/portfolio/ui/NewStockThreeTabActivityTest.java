/*
 * Runs the stock flavour of the app and walks the new-stock screens reached from the market tab's
 * ll_new_stock entry. The first test goes from the subject list to the calculator, then to the
 * strategy page (checked again after a recreate), saves it, and sees the strategy on the calendar
 * page. It then empties the saved strategies through UserSettingsManager, refetches the settings
 * so the page falls back to two tabs, and opens the recent earnings list. Which layout is shown is
 * read from the bt_tab1 label: "新股" without a saved calendar, "日历" with one. Opening activities
 * and reading list rows go through HotStockActivityTest's open and row helpers.
 */
package com.selnotix.cwealth.portfolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** New stocks from the market tab: subjects, the calculator's strategy saved to the calendar, recent earnings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class NewStockThreeTabActivityTest {
    /**
     * As a class rule, one Backend serves both tests of this class.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void subjectsStrategySavedToCalendarAndRecentEarnings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        main.findViewById(R.id.rb_tab2).performClick();
        Backend.settle();
        main.getSupportFragmentManager().findFragmentByTag("market").getView().findViewById(R.id.ll_new_stock).performClick();
        // The market page starts the three-tab activity, and its intent is taken from main's
        // started-activity queue.
        NewStockThreeTabActivity tabs = HotStockActivityTest.open(NewStockThreeTabActivity.class, shadowOf(main).getNextStartedActivity());
        // No saved calendar yet: two tabs, the subject list first.
        assertEquals("新股", ((Button) tabs.findViewById(R.id.bt_tab1)).getText().toString());
        ListView subjects = (ListView) tabs.findViewById(R.id.lv_stock_list);
        assertEquals("新纪元药业", HotStockActivityTest.row(subjects, 0, R.id.tv_name));

        // bt_tab3 brings up the calculator's inputs: the budget and the two limits filled in
        // below.
        tabs.findViewById(R.id.bt_tab3).performClick();
        Backend.settle();
        ((EditText) tabs.findViewById(R.id.et_budget)).setText("10");
        ((EditText) tabs.findViewById(R.id.et_sh_limit)).setText("10000");
        ((EditText) tabs.findViewById(R.id.et_sz_limit)).setText("5000");
        tabs.findViewById(R.id.bt_calc).performClick();
        Backend.settle();
        // The strategy intent is kept so the same page can be built a second time for the recreate
        // check.
        Intent toStrategy = shadowOf(tabs).getNextStartedActivity();
        NewStockStragegyActivity strategy = HotStockActivityTest.open(NewStockStragegyActivity.class, toStrategy);
        String total = ((TextView) strategy.findViewById(R.id.tv_total_invest)).getText().toString();
        // The total investment shown is parsed as a float and may not exceed 100000.
        assertTrue(Float.parseFloat(total) <= 100000);
        // recreated by the system (a rotation): every strategy page it brings back still shows the strategy
        NewStockStragegyActivity turned = Robolectric.buildActivity(NewStockStragegyActivity.class, toStrategy).setup().recreate().get();
        for (Fragment page : turned.getSupportFragmentManager().getFragments()) {
            assertEquals(total, ((TextView) page.getView().findViewById(R.id.tv_total_invest)).getText().toString());
        }
        ListView picks = (ListView) strategy.findViewById(R.id.lv_result);
        // The stock name in row 1 of the result list is kept so it can be matched in the saved
        // calendar.
        String firstPick = HotStockActivityTest.row(picks, 1, R.id.tv_stock_name);

        strategy.findViewById(R.id.btn_save).performClick();
        Intent toCalendar = shadowOf(strategy).getNextStartedActivity();
        // Saving starts the three-tab page with targetTab set to "calendar".
        assertEquals("calendar", toCalendar.getStringExtra("targetTab"));
        NewStockThreeTabActivity calendar = HotStockActivityTest.open(NewStockThreeTabActivity.class, toCalendar);
        assertEquals("日历", ((Button) calendar.findViewById(R.id.bt_tab1)).getText().toString());
        ListView days = (ListView) calendar.findViewById(R.id.exlv);
        // Row 1 of the calendar list must show the same stock as row 1 of the strategy's result
        // list.
        assertEquals(firstPick, HotStockActivityTest.row(days, 1, R.id.tv_stock_name));

        // an emptied (expired) calendar comes back from the server as no calendar: two tabs again
        UserSettingsManager.getInstance().setNewStockStrategies(new ArrayList<>());
        Backend.settle();
        UserSettingsManager.getInstance().fetchUserSettings(null);
        Backend.settle();
        // This page is opened without a targetTab extra.
        NewStockThreeTabActivity again = HotStockActivityTest.open(NewStockThreeTabActivity.class, new Intent(main, NewStockThreeTabActivity.class));
        assertEquals("新股", ((Button) again.findViewById(R.id.bt_tab1)).getText().toString());

        NewStockRecentEarningsActivity earnings = HotStockActivityTest.open(NewStockRecentEarningsActivity.class,
                new Intent(main, NewStockRecentEarningsActivity.class));
        ListView listed = (ListView) earnings.findViewById(R.id.lv_new_stock_recent_earnings_list);
        // The earnings list needs more than three rows, and the first row's rate must end with
        // "%".
        assertTrue(listed.getCount() > 3);
        assertTrue(HotStockActivityTest.row(listed, 0, R.id.tv_rate).endsWith("%"));
    }

    /** Sent to the calendar tab while no calendar is saved, the page shows the two tabs and the subject list. */
    @Test
    public void calendarTabWithoutCalendarShowsSubjects() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // The calendar tab is asked for while nothing is saved, so the page must still come up in
        // its two-tab form.
        NewStockThreeTabActivity tabs = HotStockActivityTest.open(NewStockThreeTabActivity.class,
                new Intent(main, NewStockThreeTabActivity.class).putExtra("targetTab", "calendar"));
        assertEquals("新股", ((Button) tabs.findViewById(R.id.bt_tab1)).getText().toString());
        ListView subjects = (ListView) tabs.findViewById(R.id.lv_stock_list);
        assertEquals("新纪元药业", HotStockActivityTest.row(subjects, 0, R.id.tv_name));
    }
}
