/*
 * Runs the stock guide flavour: it loads the guide page into the fragment's WebView, finishes the
 * page by hand and checks that the loading layout is hidden. It then reads the first tabopen
 * button's arguments out of the page HTML and passes them to nativeBridge exec as the page would.
 * The intent this starts must carry the URL and title, and WebViewActivity built from it must show
 * that title.
 */
package com.selnotix.cwealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.Flavour;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.ui.WebViewActivity;

import org.json.JSONArray;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The stock guide tab shows the guide page; its tabopen bridge call opens a topic in WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.StockGuide.class)
public class StockGuideFragmentTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void guidePageOpensTopicThroughBridge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // the splash
        WebView web = (WebView) main.findViewById(R.id.webview_stockguide);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("炒股入门"));
        // The page is finished by hand, and the main looper is idled so that anything posted from
        // onPageFinished runs before the loading layout is checked.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.loading_layout_for_fragment).getVisibility());

        // the page's first "阅读" button calls nativeBridge.exec(id, 'tabopen', '[url, title, share]')
        Matcher button = Pattern.compile("data-action=\"tabopen\" data-args=\"([^\"]*)\"").matcher(html);
        assertTrue(button.find());
        // The data-args attribute is HTML-escaped, so Html.fromHtml turns entities back into JSON
        // text before parsing. The array holds url, title and share, in that order.
        JSONArray args = new JSONArray(Html.fromHtml(button.group(1)).toString());
        Object bridge = shadowOf(web).getJavascriptInterface("nativeBridge");
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class);
        exec.setAccessible(true);
        // The bridge gets the arguments re-serialised by JSONArray, the same string form a page
        // call would pass.
        exec.invoke(bridge, "cb1", "tabopen", args.toString());
        Intent topic = shadowOf(main).getNextStartedActivity();
        // Element 0 of the arguments becomes stock_guide_url and element 1 becomes
        // stock_guide_title.
        assertEquals(args.getString(0), topic.getStringExtra("stock_guide_url"));
        assertEquals(args.getString(1), topic.getStringExtra("stock_guide_title"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, topic).setup().get();
        Backend.settle();
        WebView detail = (WebView) page.findViewById(R.id.wv_details);
        // The topic page's loaded HTML must contain the title taken from the button's arguments.
        assertTrue(shadowOf(detail).getLastLoadDataWithBaseURL().data.contains(args.getString(1)));
    }
}
