/*
 * Checks the watch list's edit screen end to end against the Backend rule's server. The test opens
 * search from the portfolio fragment of MainActivity and adds the second "平安" result, then opens
 * the edit screen and applies three operations: move to top, drag by the handle, delete. After
 * each operation it compares names(), the rows on screen, with fetched(), the server's copy after
 * a new settings fetch, so a change that only shows locally fails. Each step that reaches the
 * server is followed by Backend.settle() before anything is read.
 */
package com.selnotix.cwealth.portfolio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The watch list's edit screen moves a stock to the top, drags one, deletes one, and the server keeps the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class EditPortfolioActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Idles the main looper first so pending adapter changes are laid out, then joins the tv_name
     * text of each attached child with commas; only rows currently laid out as children are read.
     */
    private static String names(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText());
        }
        return s.toString();
    }

    /** The watch list as the server has it, in the edit screen's order, after a fresh settings fetch. */
    private static String fetched() throws Exception {
        // With no callback, the result is read from the manager's stored list once
        // Backend.settle() has let the fetch finish.
        UserSettingsManager.getInstance().fetchUserSettings(null);
        Backend.settle();
        StringBuilder s = new StringBuilder();
        // Walks the stored list from last to first, so a stored order a,b,c gives "c,b,a"; the
        // edit screen lists the items in the reverse of the stored order.
        for (int i = UserSettingsManager.getInstance().getStockStareItems().size() - 1; i >= 0; i--) {
            s.append(s.length() == 0 ? "" : ",").append(UserSettingsManager.getInstance().getStockStareItems().get(i).item_name);
        }
        return s.toString();
    }

    @Test
    public void moveToTopDragAndDelete() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        View portfolio = main.getSupportFragmentManager().findFragmentByTag("portfolio").getView();
        portfolio.findViewById(R.id.right_btn2).performClick();
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText("平安");
        // Lets the search answer arrive so result rows exist before one is tapped.
        Backend.settle();
        ((ListView) search.findViewById(R.id.lv_search_list)).getChildAt(1).findViewById(R.id.iv_collect).performClick();
        // Waits for the add to reach the server; the edit screen opened next must list the new
        // stock.
        Backend.settle();

        portfolio.findViewById(R.id.title).performClick();
        EditPortfolioActivity edit = Robolectric.buildActivity(EditPortfolioActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = edit.findViewById(R.id.dslvList);
        // The added stock comes last, after the two indexes that the list already held.
        assertEquals("上证指数,深证成指,中国平安", names(list));

        // Moves the third row, the newly added stock, to the top.
        list.getChildAt(2).findViewById(R.id.iv_top).performClick();
        Backend.settle();
        assertEquals("中国平安,上证指数,深证成指", names(list));
        assertEquals("中国平安,上证指数,深证成指", fetched());

        // drag the first row by its handle down onto the third
        View handle = list.getChildAt(0).findViewById(R.id.drag_handle);
        // The handle's horizontal centre in list coordinates is its left edge within its parent,
        // plus the parent's left edge, plus half its width.
        float x = handle.getLeft() + ((View) handle.getParent()).getLeft() + handle.getWidth() / 2f;
        // Vertical centres of the first and third rows, so the gesture starts on the first row and
        // ends on the third.
        float from = list.getChildAt(0).getTop() + list.getChildAt(0).getHeight() / 2f;
        float to = list.getChildAt(2).getTop() + list.getChildAt(2).getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The three events share down time t and are spaced 50 ms apart, forming one drag gesture
        // for the list to handle.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
        Backend.settle();
        // The dragged row moves from first to last; the other two shift up.
        assertEquals("上证指数,深证成指,中国平安", names(list));
        assertEquals("上证指数,深证成指,中国平安", fetched());

        // The first tap only reveals the row's remove control; names() idles the looper so
        // click_remove is laid out before it is tapped.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        names(list);
        list.getChildAt(1).findViewById(R.id.click_remove).performClick();
        Backend.settle();
        // The second row is removed; the other two rows keep their order.
        assertEquals("上证指数,中国平安", names(list));
        assertEquals("上证指数,中国平安", fetched());
    }
}
