/*
 * Runs with the Flavour.Simulator application class and trades against the Backend. The main test
 * does a quick buy from the main screen, picks a stock on the choice screen, takes a price from
 * the order book, and then finds the resulting record on the account and history screens. choose()
 * does the search round trip and hands the picked Intent back to the trade controller with
 * newIntent, so one trade screen is reused for several picks. Two more tests submit a buy at the
 * up-limit price and open the trade screen straight to buy or sell a code the service does not
 * know.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Quick buy from the account, a stock chosen by search, a buy at the order book's best ask, its history record; no sell the same day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Simulator.class)
public class StockBusinessActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Reads the text of a TextView found by id under any root; the cast fails if the id names
     * another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Searches the stock on the choice screen the trade screen opens, picks it, and hands the pick back. */
    private static void choose(ActivityController<StockBusinessActivity> trade, String keyword) throws Exception {
        // The search area starts StockChoiceActivity, and its recorded Intent builds the chooser.
        trade.get().findViewById(R.id.fast_buy_stock_search_ll).performClick();
        StockChoiceActivity choice = Robolectric.buildActivity(StockChoiceActivity.class,
                shadowOf(trade.get()).getNextStartedActivity()).setup().get();
        ((TextView) choice.findViewById(R.id.stock_choice_search_et)).setText(keyword);
        // A settle after typing the keyword lets the search fill the list; the first row is then
        // taken.
        Backend.settle();
        ListView list = choice.findViewById(R.id.stock_choice_stock_list_lv);
        // getView(0, null, list) builds a fresh row view for position 0, and the click passes
        // position 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent picked = shadowOf(choice).getNextStartedActivity();
        // The pick goes back to StockBusinessActivity; newIntent delivers it to the existing
        // controller instead of building a second trade screen.
        assertEquals(StockBusinessActivity.class.getName(), picked.getComponent().getClassName());
        trade.newIntent(picked);
        Backend.settle();
    }

    @Test
    public void buysAChosenStockAndShowsItsRecord() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle();
        shadowOf(main.get()).getNextStartedActivity(); // the splash
        main.get().findViewById(R.id.tv_quick_buy).performClick();
        ActivityController<StockBusinessActivity> trade = Robolectric.buildActivity(StockBusinessActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        // main is paused and stopped while the trade screen is on top, so it can be restarted
        // later with the trade screen's result Intent.
        main.pause().stop();
        View screen = trade.get().getWindow().getDecorView();
        // The account's available funds start at 1000000.00.
        assertEquals("可用资金:1000000.00元", text(screen, R.id.hold_finance_tv));

        choose(trade, "600000");
        assertEquals("浦发银行(600000)", text(screen, R.id.fast_buy_stock_name));
        ListView book = screen.findViewById(R.id.optimal_five_lv);
        // Row 4 of the order book is taken as the best ask; clicking it must copy that row's
        // optimal_bid_tv text into the price field.
        View bestAsk = book.getAdapter().getView(4, null, book);
        book.performItemClick(bestAsk, 4, 4);
        assertEquals(text(bestAsk, R.id.optimal_bid_tv), text(screen, R.id.stock_price_et));
        // One tap on add_stock_num_ll; the history later shows +100, so one step here is 100
        // shares.
        screen.findViewById(R.id.add_stock_num_ll).performClick();
        screen.findViewById(R.id.sell_or_buy_stock_btn).performClick();
        Backend.settle();
        Dialog done = ShadowDialog.getLatestDialog();
        // The confirmation dialog's right button leads to the trade records.
        assertEquals("委托已提交", ((TextView) done.findViewById(R.id.tv_dialog_message)).getText().toString());

        // 查看成交记录: back to the account, on its trade query tab, and from there the history records.
        done.findViewById(R.id.bt_dialog_right).performClick();
        // The right button starts main again; restart, newIntent with that Intent, and resume
        // bring main back on its trade query tab.
        main.restart().newIntent(shadowOf(trade.get()).getNextStartedActivity()).resume();
        Backend.settle();
        View asset = main.get().getWindow().getDecorView();
        assertEquals(View.VISIBLE, asset.findViewById(R.id.ll_trade_query).getVisibility());
        ListView past = asset.findViewById(R.id.trade_search_past_lv);
        // Row 0 of the past-trades list must show status 成交 for the order just placed.
        assertEquals("成交", text(past.getAdapter().getView(0, null, past), R.id.todo));
        asset.findViewById(R.id.search_history_record).performClick();
        HistoryRecordActivity history = Robolectric.buildActivity(HistoryRecordActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        Backend.settle();
        ListView records = history.findViewById(R.id.history_record_refresh_lv);
        // getHeaderViewsCount() skips the header rows, so the first real record is read.
        View row = records.getAdapter().getView(records.getHeaderViewsCount(), null, records);
        assertEquals("浦发银行", text(row, R.id.history_record_item_stock_name));
        assertEquals("+100", text(row, R.id.history_record_item_num));
        assertEquals("成交", text(row, R.id.history_record_item_status));
        // The last child of the layout under android.R.id.content is the empty-records view, which
        // must be gone once a record exists.
        ViewGroup screenRoot = (ViewGroup) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("no 暂无历史记录 under the records", View.GONE, screenRoot.getChildAt(screenRoot.getChildCount() - 1).getVisibility());

        // Shares bought today cannot be sold before the next trading day.
        screen.findViewById(R.id.bt_tab3).performClick();
        choose(trade, "600000");
        assertEquals("持有数量:100/可卖数量:0", text(screen, R.id.hold_finance_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.can_not_sell_rl).getVisibility());
    }

    /** A buy at the up-limit price of the quote (浦发银行, 10.52 yesterday: 11.57) is submitted. */
    @Test
    public void buyAtTheUpLimitIsSubmitted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        main.findViewById(R.id.tv_quick_buy).performClick();
        ActivityController<StockBusinessActivity> trade = Robolectric.buildActivity(StockBusinessActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        choose(trade, "600000");
        // The price is typed straight into stock_price_et: 11.57 is 10.52 × 1.1 = 11.572 rounded
        // to two places, then one amount step is added before submitting.
        View screen = trade.get().getWindow().getDecorView();
        ((TextView) screen.findViewById(R.id.stock_price_et)).setText("11.57");
        screen.findViewById(R.id.add_stock_num_ll).performClick();
        screen.findViewById(R.id.sell_or_buy_stock_btn).performClick();
        Backend.settle();
        assertEquals("委托已提交", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
    }

    /** Buying or selling a stock the trading service does not know leaves the trade screen open, loading done. */
    @Test
    public void unknownStockLeavesTheScreenOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // Each pass builds a fresh trade screen with the extra straight_to_buy or straight_to_sell
        // and key sh600999; after a settle the screen must still be open and the loading image
        // hidden.
        for (String side : new String[]{"buy", "sell"}) {
            StockBusinessActivity trade = Robolectric.buildActivity(StockBusinessActivity.class,
                    new Intent(main, StockBusinessActivity.class).putExtra("straight_to_" + side, "straight_" + side).putExtra("uniq_key", "sh600999")).setup().get();
            Backend.settle();
            assertFalse(trade.isFinishing());
            assertFalse(trade.findViewById(R.id.loadingImageView).isShown());
        }
    }
}
