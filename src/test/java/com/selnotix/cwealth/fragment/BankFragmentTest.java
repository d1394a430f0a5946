package com.selnotix.cwealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.ui.WebViewActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The finance home shows the summary, the recommended product, three product rows and the short-term grid. */
@RunWith(RobolectricTestRunner.class)
public class BankFragmentTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void homeShowsProductsAndOpensThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // The splash intent is taken off the queue so that the next getNextStartedActivity call
        // returns the intent the row click starts.
        shadowOf(main).getNextStartedActivity(); // splash
        BankFragment home = (BankFragment) main.getSupportFragmentManager().findFragmentByTag("bank");

        assertEquals("48", ((TextView) main.findViewById(R.id.tv_today_buy_product_count)).getText().toString());
        assertFalse(((TextView) main.findViewById(R.id.tv_cf_recommend_reason_content)).getText().toString().isEmpty());
        ListView rows = main.findViewById(R.id.lv_bank_content);
        // The stub data yields three product rows and six short-term cells.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(6, ((GridView) main.findViewById(R.id.gv_short_term_content)).getAdapter().getCount());

        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), details.getComponent().getClassName());
        // Clicking position 1 must carry the id of bankProducts index 1, so list positions map to
        // product indexes with no header offset.
        assertEquals(home.bankProducts.get(1).id, details.getStringExtra("details_id"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the repeat-click guard
        main.findViewById(R.id.tv_bank_more).performClick();
        // The "more" link switches MainActivity to its second tab rather than starting an
        // activity.
        assertTrue(main.tabButton2.isChecked());
    }
}
