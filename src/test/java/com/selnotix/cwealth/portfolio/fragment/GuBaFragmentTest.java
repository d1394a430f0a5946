/*
 * Drives the forum screens under Robolectric as one user flow. Each tap's started intent is read
 * from the activity's shadow and used to build the next activity by hand, since Robolectric only
 * records started activities and never launches them. The first test carries state from step to
 * step: the first hot bar on the home page must come back as the only entry of the user's bars
 * after the "+" tap and a home refresh. The second test reaches a topic list through search alone,
 * without the main activity.
 */
package com.selnotix.cwealth.portfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.GuBaItem;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicItemResult;
import com.selnotix.cwealth.portfolio.ui.GuBaSearchActivity;
import com.selnotix.cwealth.ui.GuBaTopicDetailsActivity;
import com.selnotix.cwealth.ui.GuBaTopicListActivity;
import com.selnotix.cwealth.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The forum home lists hot bars and today's posts; a bar opens its topic list, where "+" adds it to the
 * user's bars; a topic opens with its page and comments; the search finds a bar and opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Guba.class)
public class GuBaFragmentTest {
    /**
     * A static class rule, so one Backend instance serves both tests of the class. Its replies
     * give the counts and names checked below, such as ten hot bars and a search hit for each
     * keyword.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void forumHomeBarTopicAndSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settles the requests started during setup, so the lists hold the backend's rows before
        // they are read.
        Backend.settle();
        // The first started intent is the splash screen. Popping it here makes the next
        // getNextStartedActivity call return the bar opened below.
        shadowOf(main).getNextStartedActivity(); // the splash
        ListView hot = (ListView) main.findViewById(R.id.lv_hot_list);
        GridView mine = (GridView) main.findViewById(R.id.gv_common_list);
        assertEquals(10, hot.getAdapter().getCount());
        assertEquals(10, ((ListView) main.findViewById(R.id.lv_today_list)).getAdapter().getCount());
        assertEquals(View.GONE, mine.getVisibility()); // the default watch list holds only indices

        GuBaItem first = (GuBaItem) hot.getAdapter().getItem(0);
        // Clicks the tv_acess_guba view inside a row view built on the spot for position 0, so no
        // layout pass is needed for that row to exist.
        hot.getAdapter().getView(0, null, hot).findViewById(R.id.tv_acess_guba).performClick();
        Intent bar = shadowOf(main).getNextStartedActivity();
        GuBaTopicListActivity topics = Robolectric.buildActivity(GuBaTopicListActivity.class, bar).setup().get();
        Backend.settle();
        ListView list = (ListView) topics.findViewById(R.id.lv_topic_list);
        // The topic at position 1 must belong to the bar just opened, whose name is the hot item's
        // name with 吧 appended.
        GuBaTopicItemResult topic = (GuBaTopicItemResult) list.getAdapter().getItem(1);
        assertEquals(first.name + "吧", topic.post_guba.stockbar_name);
        topics.findViewById(R.id.right_btn2).performClick(); // add the bar to the user's bars
        // Takes a null view with position and id 1, which opens the same topic read above; the
        // details screen is checked against that topic.
        list.performItemClick(null, 1, 1);

        GuBaTopicDetailsActivity details = Robolectric.buildActivity(GuBaTopicDetailsActivity.class,
                shadowOf(topics).getNextStartedActivity()).setup().get();
        Backend.settle();
        WebView web = (WebView) details.findViewById(R.id.wv_details);
        // The page body is passed through loadDataWithBaseURL, so the shadow's last such call must
        // contain the topic's title.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(topic.post_title));
        // The shadow WebView never finishes loading on its own, so the client's onPageFinished is
        // called by hand. Only after that call is the loading layout expected to be gone.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals(View.GONE, details.findViewById(R.id.rl_loading_layout).getVisibility());
        ListView comments = (ListView) details.findViewById(R.id.lv_ptlv_bottom);
        // The comment list sits inside a HeaderViewListAdapter, so the wrapped adapter is counted
        // to leave the header rows out.
        assertTrue(((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getCount() >= topic.post_comment_count);

        View header = main.findViewById(R.id.header_in_Fragment);
        header.findViewById(R.id.right_btn_ori).performClick(); // refresh the forum home
        Backend.settle();
        // The "+" tap on the topic list plus this refresh must leave exactly one of the user's
        // bars, matched to the first hot bar by uniq_key.
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals(first.uniq_key, ((GuBaItem) mine.getAdapter().getItem(0)).uniq_key);

        header.findViewById(R.id.right_btn2).performClick();
        // The search screen is built from the intent that the header's second right button
        // started.
        GuBaSearchActivity search = Robolectric.buildActivity(GuBaSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("平安");
        // The test presses no search button: typing the keyword and settling must be enough to
        // fill the results.
        Backend.settle();
        ListView results = (ListView) search.findViewById(R.id.lv_search_list);
        assertEquals(View.VISIBLE, results.getVisibility());
        // Clicks row 0 with a freshly built row view; the intent this starts must carry a
        // stock_bar_name extra that contains the keyword.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent found = shadowOf(search).getNextStartedActivity();
        assertTrue(found.getStringExtra("stock_bar_name").contains("平安"));
    }

    /** A bar nobody has posted in opens to an empty topic list, with no spinner or error page left. */
    @Test
    public void barWithoutPostsShowsEmptyList() throws Exception {
        // Built directly, without MainActivity, so no splash intent sits in the queue ahead of the
        // one the search result starts.
        GuBaSearchActivity search = Robolectric.buildActivity(GuBaSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("伊利");
        Backend.settle();
        ListView results = (ListView) search.findViewById(R.id.lv_search_list);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        GuBaTopicListActivity topics = Robolectric.buildActivity(GuBaTopicListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        Backend.settle();
        ListView list = (ListView) topics.findViewById(R.id.lv_topic_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The empty list must be visible and the loading layout gone; the wrapped adapter's count
        // of 0 leaves the header rows out.
        assertEquals(View.GONE, topics.findViewById(R.id.loading_layout_for_fragment).getVisibility());
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
