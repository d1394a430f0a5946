package com.selnotix.cwealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.portfolio.ui.OpenOrderActivity;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.ui.StockBusinessActivity;
import com.selnotix.cwealth.widget.refreshbase.widget.PullToRefreshListView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The simulated account shows holdings and open orders, cancels an order (also on the open-order screen), resets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Simulator.class)
public class AssetFragmentTest {
    /**
     * One server serves every test of the class: it is started before the first test and stopped
     * after the last.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    /** Buys 100 shares on the trade screen: at the best ask of the order book (filled), or at the price given (left open). */
    static void buy(String price) throws Exception {
        // The extras open the trade screen for buying sh600000.
        Intent intent = new Intent().putExtra("straight_to_buy", "straight_buy").putExtra("uniq_key", "sh600000");
        StockBusinessActivity trade = Robolectric.buildActivity(StockBusinessActivity.class, intent).setup().get();
        Backend.settle();
        // With a null price, row 4 of the five-level book is clicked, so the order is priced to
        // fill. With "9.50" the typed price stays unfilled and the order remains open.
        if (price == null) {
            ListView book = trade.findViewById(R.id.optimal_five_lv);
            book.performItemClick(book.getAdapter().getView(4, null, book), 4, 4); // 卖1, the best ask
        } else {
            ((TextView) trade.findViewById(R.id.stock_price_et)).setText(price);
        }
        ((TextView) trade.findViewById(R.id.stock_num_et)).setText("100");
        trade.findViewById(R.id.sell_or_buy_stock_btn).performClick();
        Backend.settle();
        // Both paths must end in the same submitted dialog, which is then dismissed so it does not
        // stay showing under later steps.
        assertEquals("委托已提交", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_message));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * Takes a Dialog or a View because Dialog is not a View. Any other type throws
     * ClassCastException, and an id missing from the tree makes the getText call throw
     * NullPointerException.
     */
    static String text(Object root, int id) {
        return ((TextView) (root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id))).getText().toString();
    }

    /**
     * Tries the single, left and right buttons in that order and clicks the first whose text
     * equals the label. Two buttons with the same label would only ever get the first one clicked.
     */
    private static void click(Dialog dialog, String label) {
        for (int id : new int[]{R.id.bt_dialog_single, R.id.bt_dialog_left, R.id.bt_dialog_right}) {
            if (text(dialog, id).equals(label)) {
                dialog.findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Starts the app; its first tab is the account screen. */
    private static View start() throws Exception {
        // Scans the support fragment manager for the AssetFragment and returns its root view,
        // failing the test if none is attached.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AssetFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no account tab");
    }

    @Test
    public void showsHoldingsCancelsAnOpenOrderAndResets() throws Exception {
        View asset = start();
        assertEquals("1000000.00元", text(asset, R.id.tv_total_asset));

        // One order fills at the best ask and one stays open at 9.50. So the holdings list shows
        // sh600000 and the open-order tab has exactly one row.
        buy(null);
        buy("9.50");
        asset.findViewById(R.id.right_btn).performClick();
        Backend.settle();
        ListView holdings = asset.findViewById(R.id.lv);
        assertEquals(View.VISIBLE, holdings.getVisibility());
        assertEquals("浦发银行(600000)", text(holdings.getAdapter().getView(0, null, holdings), R.id.tv_name_and_code));

        asset.findViewById(R.id.rl_tab_query_deal).performClick();
        ListView open = asset.findViewById(R.id.trade_search_hang_lv);
        assertEquals(View.VISIBLE, open.getVisibility());
        // The count of 1 is the 9.50 order alone, since the best-ask order was filled.
        assertEquals(1, open.getAdapter().getCount());
        open.getAdapter().getView(0, null, open).findViewById(R.id.tv_cancel).performClick();
        Backend.settle();
        // Cancelling the only row leaves the list empty, so it is hidden once the answer arrives.
        assertEquals(View.GONE, open.getVisibility());

        // The reset takes two dialogs in a row, "好" then "确认". Afterwards the holdings are gone
        // and the total is back to the starting 1000000.00元.
        asset.findViewById(R.id.right_txt_btn).performClick();
        click(ShadowDialog.getLatestDialog(), "好");
        click(ShadowDialog.getLatestDialog(), "确认");
        Backend.settle();
        asset.findViewById(R.id.rl_tab_current_position).performClick();
        assertEquals(View.GONE, holdings.getVisibility());
        assertEquals("1000000.00元", text(asset, R.id.tv_total_asset));
    }

    @Test
    public void refusedResetShowsANoticeThatCloses() throws Exception {
        View asset = start();
        // The stored user_token is overwritten with "expired" before the reset, so the reset ends
        // in the notice checked below instead of a new balance.
        PreferencesHolder.getPreferences().edit().putString("user_token", "expired").commit();
        asset.findViewById(R.id.right_txt_btn).performClick();
        click(ShadowDialog.getLatestDialog(), "好");
        click(ShadowDialog.getLatestDialog(), "确认");
        Backend.settle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("网络不给力,请稍后重试", text(notice, R.id.tv_dialog_message));
        click(notice, "确定");
        assertFalse(notice.isShowing());
    }

    @Test
    public void openOrderScreenCancelsAnOrder() throws Exception {
        // MainActivity is only started, not kept, so the app is set up before the trade screen is
        // built.
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle();
        buy("9.50");
        OpenOrderActivity orders = Robolectric.buildActivity(OpenOrderActivity.class).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.lv_ptr_open_order)).getRefreshableView();
        int row = list.getHeaderViewsCount();
        // The adapter holds the header views plus two more entries. The first entry after the
        // headers is the 9.50 order.
        assertEquals(row + 2, list.getAdapter().getCount());
        assertEquals("9.50元", text(list.getAdapter().getView(row, null, list), R.id.tv_21));
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_cancel).performClick();
        Backend.settle();
        // Cancelling the single order leaves the screen with its no-content view showing.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.tv_no_content).getVisibility());
    }
}
