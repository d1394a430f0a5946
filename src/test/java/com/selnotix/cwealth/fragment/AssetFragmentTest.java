package com.selnotix.cwealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.ui.StockBusinessActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J29: the simulated account shows the holdings and open orders, cancels an order and is reset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Simulator.class)
public class AssetFragmentTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /** Places one order on the trade screen, as a person does after opening it from a holding's buy button. */
    private static void buy(String price) throws Exception {
        Intent intent = new Intent().putExtra("straight_to_buy", "straight_buy").putExtra("uniq_key", "sh600000");
        StockBusinessActivity trade = Robolectric.buildActivity(StockBusinessActivity.class, intent).setup().get();
        Backend.settle();
        if (price != null) {
            ((TextView) trade.findViewById(R.id.stock_price_et)).setText(price);
        }
        ((TextView) trade.findViewById(R.id.stock_num_et)).setText("100");
        trade.findViewById(R.id.sell_or_buy_stock_btn).performClick();
        Backend.settle();
        System.out.println("DBG dialog " + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText()+" price="+((TextView) trade.findViewById(R.id.stock_price_et)).getText());
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static void click(Dialog dialog, String text) {
        for (int id : new int[]{R.id.bt_dialog_single, R.id.bt_dialog_left, R.id.bt_dialog_right}) {
            TextView b = dialog.findViewById(id);
            if (b.getText().toString().equals(text)) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void showsHoldingsCancelsAnOpenOrderAndResets() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        AssetFragment fragment = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AssetFragment) fragment = (AssetFragment) f;
        }
        View asset = fragment.getView();
        assertEquals("1000000.00元", ((TextView) asset.findViewById(R.id.tv_total_asset)).getText().toString());

        buy(null);          // at the last price: filled
        buy("10.00");       // below it: stays open
        asset.findViewById(R.id.right_btn).performClick();
        Backend.settle();
        System.out.println("DBG holds " + fragment.currentHoldList + " " + ((TextView) asset.findViewById(R.id.tv_total_asset)).getText());
        ListView holdings = asset.findViewById(R.id.lv);
        assertEquals(1, holdings.getAdapter().getCount());

        asset.findViewById(R.id.rl_tab_query_deal).performClick();
        ListView open = asset.findViewById(R.id.trade_search_hang_lv);
        assertEquals(1, open.getAdapter().getCount());
        View row = open.getAdapter().getView(0, null, open);
        row.findViewById(R.id.tv_cancel).performClick();
        Backend.settle();
        assertEquals(View.GONE, open.getVisibility());

        asset.findViewById(R.id.right_txt_btn).performClick();
        click(ShadowDialog.getLatestDialog(), "好");
        click(ShadowDialog.getLatestDialog(), "确认");
        Backend.settle();
        asset.findViewById(R.id.rl_tab_current_position).performClick();
        assertEquals(View.GONE, holdings.getVisibility());
        assertEquals("1000000.00元", ((TextView) asset.findViewById(R.id.tv_total_asset)).getText().toString());
    }
}
