/*
 * Launches MainActivity in the Data flavour and, without tapping any tab, reads the first index's
 * name and value from the fragment tagged "market", joined by a space, as in 上证指数 3368.45. Finding
 * that text after a single settle shows the market data was requested at launch, not on a tab
 * switch.
 */
package com.selnotix.cwealth.portfolio.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The market tab in the stockdata app (its own JVM for the flavour), where it is the tab shown at launch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Data.class)
public class MarketFragmentDataTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void firstTabLoadsAtLaunch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // If no fragment carries the "market" tag, findFragmentByTag returns null and this line
        // throws before any assertion.
        View market = main.getSupportFragmentManager().findFragmentByTag("market").getView();
        assertEquals("上证指数 3368.45", ((TextView) market.findViewById(R.id.tv_index_name_1)).getText() + " "
                + ((TextView) market.findViewById(R.id.tv_index_num_1)).getText());
    }
}
