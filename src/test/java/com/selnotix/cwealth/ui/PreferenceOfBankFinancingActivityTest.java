/*
 * Checks the bank-financing preference page: the default bank grid, choices made on three separate
 * chooser screens, and that those choices come back after the device's copies are deleted. Each
 * choice goes through choose(), which taps a page section, builds the chooser from the started
 * Intent, clicks one grid cell and waits past the repeat-click guard. shown() turns a grid's
 * adapter contents into one space-separated string, so a whole grid can be compared at once. The
 * page controller is cycled between steps and the grids are read again.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.SharedPreferencesHolder;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Banks, currencies and regions chosen on their screens show on the preference page and come back from the server. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceOfBankFinancingActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Sends a down event and then an up event at (5, 5) in view coordinates, 50 ms apart, so
     * listeners that watch touches see a full tap.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Joins each adapter item's toString with single spaces and trims the trailing one; items A
     * and B give "A B", and an empty adapter gives "".
     */
    static String shown(GridView grid) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            b.append(grid.getAdapter().getItem(i)).append(' ');
        }
        return b.toString().trim();
    }

    /** Opens the screen the preference page starts from one of its sections and clicks one cell of its grid. */
    static void choose(PreferenceOfBankFinancingActivity pref, int section, int gridId, int cell) throws InterruptedException {
        tap(pref.findViewById(section));
        Intent next = shadowOf(pref).getNextStartedActivity();
        // Maps the section to its chooser: action_bank and action_currency each have their own
        // screen, and any other section opens the region screen.
        Class<? extends BaseActivity> type = section == R.id.action_bank ? BankPrefActivity.class
                : section == R.id.action_currency ? CurrencyPrefActivity.class : RegionPrefActivity.class;
        GridView grid = Robolectric.buildActivity(type, next).setup().get().findViewById(gridId);
        // Advances the main looper by 200 ms so work delayed during setup runs before the cell is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(grid).performItemClick(cell);
        // A settle follows the click because the choice reaches the server, and the end of the
        // test reads it back from there.
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the repeat-click guard
    }

    @Test
    public void choicesShowAndSyncThroughTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // splash
        main.tabButton4.performClick();
        Backend.settle();
        main.findViewById(R.id.rl_financial_preference).performClick();
        ActivityController<PreferenceOfBankFinancingActivity> page =
                Robolectric.buildActivity(PreferenceOfBankFinancingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PreferenceOfBankFinancingActivity pref = page.get();
        // The default bank grid, before any choice is made.
        assertEquals("工商银行 中国银行 农业银行 建设银行 交通银行 招商银行", shown(pref.findViewById(R.id.grid_bank)));

        choose(pref, R.id.action_bank, R.id.grid_bank, 6);          // + 广发银行
        choose(pref, R.id.action_bank, R.id.grid_bank, 0);          // - 中国工商银行
        choose(pref, R.id.action_currency, R.id.grid_currency, 5);  // + 港币
        choose(pref, R.id.action_region, R.id.grid_region1, 1);     // + 北京市
        // After pause and resume the bank list has lost its first bank and gained the new one at
        // the end.
        page.pause().resume();
        String banks = "中国银行 农业银行 建设银行 交通银行 招商银行 广发银行";
        assertEquals(banks, shown(pref.findViewById(R.id.grid_bank)));
        assertEquals("人民币 美元 港币", shown(pref.findViewById(R.id.grid_currency)));
        assertEquals("全国发售 北京", shown(pref.findViewById(R.id.grid_region)));

        // this device forgets them; after Home the page fetches the settings the server kept
        SharedPreferencesHolder.getCurrentPrefs().edit().remove("user_bank_pref").remove("user_currency_pref")
                .remove("user_region_pref").commit();
        // The broadcast the system sends when Home is pressed, with reason homekey; idling
        // delivers it to the page.
        pref.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        // The full stop, restart and start cycle and then a settle; the same three strings as
        // before show the server kept the choices.
        page.pause().stop().restart().start().resume();
        Backend.settle();
        assertEquals(banks, shown(pref.findViewById(R.id.grid_bank)));
        assertEquals("人民币 美元 港币", shown(pref.findViewById(R.id.grid_currency)));
        assertEquals("全国发售 北京", shown(pref.findViewById(R.id.grid_region)));
    }
}
