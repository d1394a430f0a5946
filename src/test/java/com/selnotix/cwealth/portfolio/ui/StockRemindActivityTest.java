/*
 * Checks that a price reminder set from a stock's page is saved to the account. openRemind()
 * launches MainActivity, opens StockDetailsActivity with only a uniq_key extra, taps right_btn3
 * and opens the reminder screen through HotStockActivityTest.open. One test saves an up price,
 * fetches the settings back, then reopens the screen and finds the price and switch restored. The
 * other two tests check that invalid input keeps the screen open and shows a dialog naming the
 * field.
 */
package com.selnotix.cwealth.portfolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.portfolio.data.bean.StockNotifyData;
import com.selnotix.cwealth.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A price reminder set from a stock's page is synced to the account and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class StockRemindActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    StockRemindActivity openRemind() throws Exception {
        // A fresh MainActivity is built and settled on every call, before the details screen is
        // opened.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // Only uniq_key is passed; the stock name checked later comes from the loaded details.
        StockDetailsActivity details = Robolectric.buildActivity(StockDetailsActivity.class,
                new Intent(main, StockDetailsActivity.class).putExtra("uniq_key", "sz002594")).setup().get();
        Backend.settle();
        details.findViewById(R.id.right_btn3).performClick();
        return HotStockActivityTest.open(StockRemindActivity.class, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void reminderIsSyncedAndShownAgain() throws Exception {
        StockRemindActivity remind = openRemind();
        assertEquals("比亚迪", ((TextView) remind.findViewById(R.id.stock_name_in_stock_remid)).getText().toString());
        ((EditText) remind.findViewById(R.id.et_price_up)).setText("120");
        ((Switch) remind.findViewById(R.id.st_price_up)).setChecked(true);
        // Saves the reminder; a finishing screen means the input was accepted.
        remind.findViewById(R.id.right_txt_btn).performClick();
        Backend.settle();
        assertTrue(remind.isFinishing());

        // The account's settings, fetched back, hold the reminder.
        final boolean[] fetched = {false};
        UserSettingsManager.getInstance().fetchUserSettings(ok -> fetched[0] = ok);
        Backend.settle();
        assertTrue(fetched[0]);
        List<StockNotifyData> synced = UserSettingsManager.getInstance().getStockNotifyList();
        // Exactly one reminder is stored, and its up price is held in high_price.
        assertEquals(1, synced.size());
        assertEquals("sz002594", synced.get(0).uniq_key);
        assertEquals(120f, synced.get(0).high_price, 0f);

        // Opens the screen again from a new MainActivity, so the values are read back from the
        // stored settings.
        StockRemindActivity again = openRemind();
        // The saved float 120 is shown as "120.0".
        assertEquals("120.0", ((EditText) again.findViewById(R.id.et_price_up)).getText().toString());
        assertTrue(((Switch) again.findViewById(R.id.st_price_up)).isChecked());
    }

    @Test
    public void switchedOnWithoutValueIsRejected() throws Exception {
        // The down switch is turned on while its field is empty.
        StockRemindActivity remind = openRemind();
        ((Switch) remind.findViewById(R.id.st_price_down)).setChecked(true);
        remind.findViewById(R.id.right_txt_btn).performClick();
        Backend.settle();
        // The screen stays open, and the dialog names the down price field.
        assertFalse(remind.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下跌目标价输入无效", shadowOf(dialog).getMessage().toString());
    }

    /** A lone minus sign as the up price is refused with the invalid-input dialog. */
    @Test
    public void minusSignAloneIsRejected() throws Exception {
        // A lone "-" is rejected like an empty field, with the message for the up price.
        StockRemindActivity remind = openRemind();
        ((EditText) remind.findViewById(R.id.et_price_up)).setText("-");
        ((Switch) remind.findViewById(R.id.st_price_up)).setChecked(true);
        remind.findViewById(R.id.right_txt_btn).performClick();
        Backend.settle();
        assertFalse(remind.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("上涨目标价输入无效", shadowOf(dialog).getMessage().toString());
    }
}
