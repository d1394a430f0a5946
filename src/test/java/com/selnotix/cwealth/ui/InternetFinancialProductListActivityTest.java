/*
 * Opens InternetFinancialProductListActivity directly and sorts it by yield. The header's order
 * control must leave activity.products in non-increasing yield, and the first row must show the
 * top product, whose details must match it. A second test goes from the short-term tab's internet
 * list to ShortInternetDetailsActivity, then taps a channel and checks that
 * AllOperateMethodsActivity expands every group and shows that channel's group under the index it
 * was sent.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.ChannelsOperation;
import com.selnotix.cwealth.bean.InternetFinancialProduct;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Internet products by yield with their details (nothing in the app starts that list, so it is opened
 * directly), and the operating methods of an internet product reached from the short-term tab.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetFinancialProductListActivityTest {
    /**
     * One Backend is shared by both tests.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Helper that reads the text of a TextView found by id in the given activity.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listSortsByYieldAndOpensDetails() throws Exception {
        InternetFinancialProductListActivity activity =
                Robolectric.buildActivity(InternetFinancialProductListActivity.class).setup().get();
        Backend.settle();
        ListView list = activity.findViewById(R.id.lv_internet_product_list);
        // Worked count: 2 extra rows plus 12 products makes 14 positions, with the yield header at
        // position 1 and the first product at position 2.
        assertEquals(2 + 12, list.getCount());

        // the yield header sorts highest first; the rows and the tapped product follow the sorted list
        android.view.View header = list.getAdapter().getView(1, null, list);
        header.findViewById(R.id.ll_internet_order).performClick();
        // Each neighbouring pair must be non-increasing under yield's compareTo.
        for (int i = 1; i < activity.products.size(); i++) {
            assertTrue(activity.products.get(i - 1).yield.compareTo(activity.products.get(i).yield) >= 0);
        }
        InternetFinancialProduct best = activity.products.get(0);
        TextView rate = list.getAdapter().getView(2, null, list).findViewById(R.id.tv_internet_rate);
        // The rate text must equal the top product's yield field exactly.
        assertEquals(best.yield, rate.getText().toString());

        shadowOf(list).performItemClick(2);
        // Position 2 maps to the first product of the sorted list, so the tapped item is the best
        // one.
        assertEquals(best, list.getItemAtPosition(2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        InternetDetailsActivity details = Robolectric.buildActivity(InternetDetailsActivity.class, intent).setup().get();
        // Each detail field is compared with the same product object taken from the list.
        assertEquals(best.name, text(details, R.id.tv_internet_details_name));
        assertEquals(best.fund, text(details, R.id.tv_internet_details_fund));
        assertEquals(best.cash_floor_details, text(details, R.id.tv_internet_details_cash_floor));
        assertEquals(best.liquidate_details, text(details, R.id.tv_internet_details_cash_liquidate));
    }

    @Test
    public void channelOpensAllOperatingMethods() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // Each tab and sub-tab switch is followed by settle(), so its list is loaded before it is
        // used.
        main.findViewById(R.id.rb_tab3).performClick();
        Backend.settle();
        main.findViewById(R.id.rl_internet_tab).performClick();
        Backend.settle();
        ListView products = main.findViewById(R.id.lv_short_bank_list);
        shadowOf(products).performItemClick(1);
        ShortInternetDetailsActivity details = Robolectric.buildActivity(ShortInternetDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Backend.settle();

        ListView channels = details.findViewById(R.id.listView);
        // The channel is read from channelOperations at index 1, which is the position the click
        // below uses.
        ChannelsOperation channel = details.channelOperations.get(1);
        shadowOf(channels).performItemClick(1);
        Intent intent = shadowOf(details).getNextStartedActivity();
        // The default of -1 makes a missing extra fail the check.
        assertEquals(channel.id_in_methods, intent.getIntExtra("id_in_methods", -1));
        AllOperateMethodsActivity methods = Robolectric.buildActivity(AllOperateMethodsActivity.class, intent).setup().get();
        ExpandableListView groups = methods.findViewById(R.id.expandableListView);
        // There is one group per channel row, and every group must already be expanded when the
        // screen opens.
        assertEquals(channels.getCount(), groups.getExpandableListAdapter().getGroupCount());
        for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
            assertTrue(groups.isGroupExpanded(i));
        }
        // id_in_methods is used as the group index, and that group's head must show the channel's
        // name.
        TextView head = groups.getExpandableListAdapter().getGroupView(channel.id_in_methods, true, null, groups)
                .findViewById(R.id.head_txt);
        assertEquals(channel.name, head.getText().toString());
    }
}
