/*
 * Runs the stock flavour and adds a stock watch item through UserSettingsManager before opening
 * tab 3, so that a message row carries that stock's tag. Tapping the tag must send the stock's
 * uniq_key to MessageNoticeActivity, which lists the stock's posts and notices. Tapping the first
 * notice opens WebViewActivity, whose loaded HTML must contain that notice's title.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.bean.portfolio.StockStareItemExtras;
import com.selnotix.cwealth.data.UserSettingsManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A stock tag on a watch-list message opens that stock's notices and posts; a notice opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class MessageNoticeActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void stockTagOpensItsNotices() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // the splash
        // The item is added with the "add" action, and its key sz300750 is the uniq_key checked
        // after the tag is tapped.
        UserSettingsManager.getInstance().updateStockStareItem("2", new StockStareItem("sz300750", "2", "宁德时代",
                "2038-01-01", 0, new StockStareItemExtras("300750", "sz", "s", "1.0.0"), 0), null, "add", null);
        main.tabButton3.performClick();
        Backend.settle();

        ListView messages = (ListView) main.findViewById(R.id.pullListView);
        // Row 1 is the first message; its first tag shows the watched stock's name.
        TextView tag = (TextView) messages.getAdapter().getView(1, null, messages).findViewById(R.id.tv_tag1);
        assertEquals("宁德时代", tag.getText().toString());
        tag.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("sz300750", open.getStringExtra("uniq_key"));

        MessageNoticeActivity notices = Robolectric.buildActivity(MessageNoticeActivity.class, open).setup().get();
        Backend.settle();
        ListView list = (ListView) notices.findViewById(R.id.message_notice_pt_refresh_lv);
        assertEquals(9, notices.messages.size()); // the stock's 3 forum posts and 6 notices
        assertEquals(View.VISIBLE, notices.findViewById(R.id.stock_details_btn).getVisibility());
        // Finds the index of the first message whose type is "notice"; the loop assumes at least
        // one exists.
        int row = 0;
        while (!"notice".equals(notices.messages.get(row).type)) {
            row++;
        }
        // List positions run one ahead of messages indices, so the notice is clicked at row + 1.
        list.performItemClick(null, row + 1, row + 1);
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals("notice", detail.getStringExtra("news_type"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, detail).setup().get();
        Backend.settle();
        WebView web = (WebView) page.findViewById(R.id.wv_details);
        // The page's data must contain the clicked notice's title, which ties the page to that
        // message.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(notices.messages.get(row).title));
    }
}
