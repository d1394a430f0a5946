package com.selnotix.cwealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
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

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J17: the stock app's message tab lists news, notices and forum posts of the watch list; a post opens with its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Flavour.Stock.class)
public class NewsFragmentForStockTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void watchListNewsOpensForumPost() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // the splash
        StockStareItem moutai = new StockStareItem("sh600519", "2", "贵州茅台", "2038-01-01", 0,
                new StockStareItemExtras("600519", "sh", "s", "1.0.0"), 0);
        UserSettingsManager.getInstance().updateStockStareItem("2", moutai, null, "add", null);

        main.tabButton3.performClick();
        Backend.settle();
        ListView list = (ListView) main.findViewById(R.id.pullListView);
        System.out.println("count=" + list.getAdapter().getCount());
        int row = 1;
        while (!"guba".equals(((News) list.getAdapter().getItem(row)).type)) {
            row++;
        }
        News post = (News) list.getAdapter().getItem(row);
        list.performItemClick(null, row, row);
        Intent detail = shadowOf(main).getNextStartedActivity();
        System.out.println("detail=" + detail + " " + detail.getExtras());

        GuBaTopicDetailsFromNewsActivity page = Robolectric.buildActivity(GuBaTopicDetailsFromNewsActivity.class, detail).setup().get();
        Backend.settle();
        WebView web = (WebView) page.findViewById(R.id.wv_details);
        System.out.println(shadowOf(web).getLastLoadDataWithBaseURL());
        ListView comments = (ListView) page.findViewById(R.id.lv_ptlv_bottom);
        System.out.println("comments=" + comments.getAdapter().getCount());
        System.out.println("loading=" + page.findViewById(R.id.rl_loading_layout).getVisibility());

        page.findViewById(R.id.right_btn2).performClick();
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        System.out.println("lastUrl=" + shadowOf(web).getLastLoadedUrl());
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("var SHARE = (.*);").matcher(html);
        m.find();
        Object bridge = shadowOf(web).getJavascriptInterface("nativeBridge");
        java.lang.reflect.Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class);
        exec.setAccessible(true);
        exec.invoke(bridge, "cb1", "getShare", new org.json.JSONArray().put(m.group(1)).toString());
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog=" + dialog + " " + dialog.isShowing() + " " + dialog.findViewById(R.id.share_to_weibo));
    }
}
