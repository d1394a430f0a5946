/*
 * Runs the stock flavour: it puts sh600519 on the watch list through UserSettingsManager, opens
 * the message tab and takes the first forum post into GuBaTopicDetailsFromNewsActivity. The
 * WebView does not run the page here, so the test calls the WebViewClient and the nativeBridge
 * exec method itself, playing the page's part. The share dialog then sends to the only registered
 * share target, and the intent it starts is fed back through the controller to produce the success
 * toast.
 */
package com.selnotix.cwealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.News;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.bean.portfolio.StockStareItemExtras;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.ui.GuBaTopicDetailsFromNewsActivity;
import com.selnotix.cwealth.ui.MainActivity;

import org.json.JSONArray;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stock app's message tab lists the news, notices and forum posts of the watch list; a post opens with
 * its page and comments, and its share button offers the share dialog; a Weibo share reports back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class NewsFragmentForStockTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void watchListMessagesOpenForumPostAndShare() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // Discarding the splash intent lets the later getNextStartedActivity calls see only the
        // intents under test.
        shadowOf(main).getNextStartedActivity(); // the splash
        // The watch-list entry is added directly, so the message tab's request covers that stock.
        UserSettingsManager.getInstance().updateStockStareItem("2", new StockStareItem("sh600519", "2", "贵州茅台",
                "2038-01-01", 0, new StockStareItemExtras("600519", "sh", "s", "1.0.0"), 0), null, "add", null);

        main.tabButton3.performClick();
        Backend.settle();
        ListView list = (ListView) main.findViewById(R.id.pullListView);
        assertEquals(10, list.getAdapter().getCount()); // header, the stock's 5 posts and 3 notices, footer
        // Starts at 1 to skip the header and walks until the first item whose type is "guba".
        int row = 1;
        while (!"guba".equals(((News) list.getAdapter().getItem(row)).type)) {
            row++;
        }
        News post = (News) list.getAdapter().getItem(row);
        // A null view is enough here: the click listener works from the position.
        list.performItemClick(null, row, row);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(post.post_id, detail.getStringExtra("stock_topic_id_for_east_money"));

        // The controller is kept because newIntent is later delivered through it.
        ActivityController<GuBaTopicDetailsFromNewsActivity> controller =
                Robolectric.buildActivity(GuBaTopicDetailsFromNewsActivity.class, detail).setup();
        GuBaTopicDetailsFromNewsActivity topic = controller.get();
        Backend.settle();
        WebView web = (WebView) topic.findViewById(R.id.wv_details);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(post.title));
        // onPageFinished is called by hand with the loaded base URL; that is what hides the
        // loading layout.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals(View.GONE, topic.findViewById(R.id.rl_loading_layout).getVisibility());
        ListView comments = (ListView) topic.findViewById(R.id.lv_ptlv_bottom);
        // The count is read from the wrapped adapter so that the list's header and footer views
        // are not counted.
        assertEquals(6, ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getCount()); // 2 liked + 4

        // share: the button asks the page, whose script answers through the bridge with its share data
        ResolveInfo weibo = new ResolveInfo();
        weibo.activityInfo = new ActivityInfo();
        weibo.activityInfo.packageName = "com.sina.weibo";
        weibo.activityInfo.name = "com.sina.weibo.composerinde.ComposerDispatchActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), weibo);
        topic.findViewById(R.id.right_btn2).performClick();
        // The share button does not build the share itself; it loads a javascript call, and the
        // answer comes through the bridge below.
        assertEquals("javascript:webCall('getShare');", shadowOf(web).getLastLoadedUrl());
        // Takes the object literal from the page's "var SHARE = ...;" line and wraps it as the
        // single string element of a JSON array, the form of the third exec argument.
        Matcher share = Pattern.compile("var SHARE = (.*);").matcher(html);
        assertTrue(share.find());
        Object bridge = shadowOf(web).getJavascriptInterface("nativeBridge");
        // getMethod finds only public methods, and setAccessible allows the invoke even if the
        // bridge's class is not public.
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class);
        exec.setAccessible(true);
        exec.invoke(bridge, "cb1", "getShare", new JSONArray().put(share.group(1)).toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(dialog.findViewById(R.id.share_to_qq_friends).isClickable());
        dialog.findViewById(R.id.share_to_weibo).performClick();
        assertFalse(dialog.isShowing());
        // The intent the Weibo choice started is handed back to the topic activity as a new
        // intent, which it answers with the success toast.
        controller.newIntent(shadowOf(topic).getNextStartedActivity()); // the Weibo client's answer
        assertEquals(topic.getString(R.string.toast_share_success), ShadowToast.getTextOfLatestToast());
    }
}
