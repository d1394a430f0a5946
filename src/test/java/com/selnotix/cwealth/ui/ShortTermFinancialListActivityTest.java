/*
 * Runs with the Flavour.News application class. It opens the main screen's third tab, follows its
 * short-term "more" link into ShortTermFinancialListActivity, then checks the list's row count and
 * that its back button finishes the screen.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In the news app, "more" on the bank tab opens the short-term list in its own screen, with a back button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.News.class)
public class ShortTermFinancialListActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void bankTabMoreOpensShortTermList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // Settled after the tab click, so the tab's requests finish before "more" is clicked.
        main.findViewById(R.id.rb_tab3).performClick();
        Backend.settle();
        Thread.sleep(600); // CommonUtils.isRepeatClick
        main.findViewById(R.id.tv_short_term_more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ShortTermFinancialListActivity list = Robolectric.buildActivity(ShortTermFinancialListActivity.class, intent).setup().get();
        Backend.settle();

        // The expected 1 + 15 + 1 = 17 includes any header and footer views, since
        // ListView.getCount counts them along with the rows.
        assertEquals(1 + 15 + 1, ((ListView) list.findViewById(R.id.lv_short_bank_list)).getCount());
        // left_btn is looked up inside header_in_Fragment, the screen's header.
        list.findViewById(R.id.header_in_Fragment).findViewById(R.id.left_btn).performClick();
        assertTrue(list.isFinishing());
    }
}
