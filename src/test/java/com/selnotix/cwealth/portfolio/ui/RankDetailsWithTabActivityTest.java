/*
 * Builds RankDetailsWithTabActivity directly with a "from" extra, taps the rl_gem tab and checks
 * that every row it reads has a code starting with "30". It then opens PlateDetailsActivity for
 * plate "bk1001" and checks the first stock's name, its change and a hidden tv_stop view. Rows are
 * read through HotStockActivityTest.row, so none of them needs to be on screen.
 */
package com.selnotix.cwealth.portfolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;

/** Each tab of the rank board loads its own market, and the plate board shows its stocks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class RankDetailsWithTabActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void tabsLoadTheirOwnBoardAndPlateRowsShowTheirChange() throws Exception {
        RankDetailsWithTabActivity ranks = Robolectric.buildActivity(RankDetailsWithTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankDetailsWithTabActivity.class).putExtra("from", "test")).setup().get();
        Backend.settle();
        ranks.findViewById(R.id.rl_gem).performClick();
        Backend.settle();
        // The second fragment in the manager's list holds the tab that the rl_gem click selects.
        ListView gem = (ListView) ranks.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_portfolio_list);
        // A count above 3 makes the loop below run at least once: with a count of 4, only position
        // 2 is checked.
        assertTrue(gem.getCount() > 3);
        // Positions 0 and 1 and the last position are excluded from the check.
        for (int i = 2; i < gem.getCount() - 1; i++) {
            assertTrue(HotStockActivityTest.row(gem, i, R.id.tv_code).startsWith("30"));
        }

        Intent plate = new Intent(RuntimeEnvironment.getApplication(), PlateDetailsActivity.class)
                .putExtra("stock_id", "bk1001").putExtra("type", PlateDetailsActivity.Type.Plate);
        PlateDetailsActivity bank = Robolectric.buildActivity(PlateDetailsActivity.class, plate).setup().get();
        Backend.settle();
        ListView stocks = (ListView) bank.findViewById(R.id.lv_plate_detail_list);
        View first = stocks.getAdapter().getView(0, null, stocks);
        assertEquals("招商银行", HotStockActivityTest.row(stocks, 0, R.id.tv_name));
        assertEquals("+1.60%", HotStockActivityTest.row(stocks, 0, R.id.tv_ratio));
        // The first row's tv_stop view is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.tv_stop).getVisibility());
    }
}
