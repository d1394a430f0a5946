package com.selnotix.cwealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.News;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.selnotix.cwealth.widget.PTRefreshListView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news tab lists the feed's first page; a row opens its page in WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.News.class)
public class NewsFragmentTest {
    /**
     * As a ClassRule this wraps the whole class, not each test, so both tests share one instance.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void newsTabListsNewsAndOpensDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called after each step that loads data, before anything that data fills is checked.
        Backend.settle();
        // The splash is started first and is taken off the queue here; otherwise the next
        // getNextStartedActivity would return it instead of the news page.
        shadowOf(main).getNextStartedActivity(); // the splash

        ListView list = (ListView) main.findViewById(R.id.pullListView);
        assertEquals(12, list.getAdapter().getCount()); // refresh header, a page of 10, load-more footer
        // Position 0 is the refresh header, so position 2 is the second news of the page.
        News second = (News) list.getAdapter().getItem(2);
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(second.id, detail.getStringExtra("news_id"));

        // Built from the captured intent, so the page receives the news_id the list put in it.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, detail).setup().get();
        Backend.settle();
        WebView web = (WebView) page.findViewById(R.id.wv_details);
        // The page is shown with loadDataWithBaseURL, so the title is looked for in that HTML.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(second.title));
    }

    /** Scrolling to the footer loads the next page from the server's offset, until a short page ends the feed. */
    @Test
    public void scrollingToTheEndLoadsMorePagesUntilTheLast() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        PTRefreshListView list = (PTRefreshListView) main.findViewById(R.id.pullListView);
        // Five rounds: four reach 42, and the fifth shows that a short page stops further loads.
        int[] counts = new int[5];
        for (int i = 0; i < counts.length; i++) {
            // a list tall enough to show every row, so the footer is visible when scrolling stops
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
            // Without measure and layout the list has no child rows, and the footer never counts
            // as visible.
            list.layout(0, 0, 320, 100000);
            // The listener is called directly. An idle scroll state with the footer in view starts
            // the next page.
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            Backend.settle();
            // Minus the refresh header and the footer: 22 rows are 20 news.
            counts[i] = list.getCount() - 2;
        }
        // the feed holds 42 news: pages of 10 without repeats, then the last 2, and nothing after them
        assertEquals("[20, 30, 40, 42, 42]", java.util.Arrays.toString(counts));
    }
}
