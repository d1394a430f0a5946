/*
 * Exercises WebViewActivity with the Backend. The page HTML loaded into the WebView is read back
 * from its shadow. The helpers extract from that HTML the argument strings the page's script would
 * pass to the nativeBridge interface, so the test can call bridge.exec by hand. installed()
 * registers share clients with the package manager shadow before any screen is built. The second
 * test follows a product through SetFocusActivity and back, checking that unfollowing clears both
 * the stored item and its alarm. The third test sends a notice through MuPdfLoader and the MuPDF
 * viewer.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdflib.MuPDFActivity;
import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.widget.MuPdfLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The product page is fetched and shown, and its script's calls through the JS bridge (Robolectric runs no
 * JavaScript, so the test sends what the served page would send) drive the follow button, the calculator and
 * sharing to WeChat, Weibo and QQ (client stand-ins). The PDF of a notice needs the MuPDF plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /** What the page sends for its button with this action: JSON.stringify of the button's data-args. */
    static String buttonArgs(String html, String action) {
        // Takes the data-args attribute of the first button with this data-action, and the assert
        // names the action if there is none. The replaces undo HTML escaping, with &amp; last so
        // "&amp;quot;" ends as "&quot;" and not as a quote; for example [&quot;a&quot;] becomes
        // ["a"].
        Matcher m = Pattern.compile("data-action=\"" + action + "\" data-args=\"([^\"]*)\"").matcher(html);
        assertTrue(action, m.find());
        return m.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&amp;", "&");
    }

    /** What the page's webCall(name) sends: [JSON.stringify(VAR)]. */
    static String varArgs(String html, String var) {
        // Matches a script line of the form var NAME = value; ending in a newline, where the
        // greedy (.*) stops at the last ; on that line because . does not cross lines. It turns
        // <\/ back into </ and wraps the text as the single string element of a JSON array.
        Matcher m = Pattern.compile("var " + var + " = (.*);\n").matcher(html);
        assertTrue(var, m.find());
        return new JSONArray().put(m.group(1).replace("<\\/", "</")).toString();
    }

    /** A client app that takes ACTION_SEND text is installed. */
    static void installed(String pkg) {
        // Registers a ResolveInfo for a plain-text ACTION_SEND, so queries for share targets find
        // this package; the activity name is the package name plus .ShareActivity.
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "ping").setType("text/plain");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".ShareActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
    }

    @Test
    public void productPageFollowCalculatorShare() throws Exception {
        // The three share clients are registered before the main screen is built.
        installed("com.tencent.mm");
        installed("com.sina.weibo");
        installed("com.tencent.mobileqq");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        ListView rows = main.findViewById(R.id.lv_bank_content);
        // The first bank row opens the product page; its details_id is kept to check the URL and
        // the follow extras.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        String id = intent.getStringExtra("details_id");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity page = controller.get();
        Backend.settle();

        WebView web = page.findViewById(R.id.wv_details);
        // The page is loaded with loadDataWithBaseURL, so the HTML and the base URL are read back
        // from the shadow; the base URL must carry the product id followed by more query
        // parameters.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl.contains("/opp_detail.php?id=" + id + "&"));
        // varArgs gives a one-element array holding INFO's JSON text, and parsing element 0 gives
        // the product object.
        JSONObject info = new JSONObject(new JSONArray(varArgs(html, "INFO")).getString(0));
        assertTrue(html.contains("<h1>" + info.getString("name") + "</h1>"));
        JsBridgeInterface bridge = (JsBridgeInterface) shadowOf(web).getJavascriptInterface("nativeBridge");
        // The documentReady call through the bridge must hide the loading layout once the main
        // looper runs.
        bridge.exec("cb1", "documentReady", "[]");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.rl_loading_layout).getVisibility());

        // loaded: the app asks the page for the product, then the follow button opens the reminders
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        // onPageFinished is called by hand, and the app answers by loading webCall('getInfo') as a
        // javascript: URL.
        assertEquals("javascript:webCall('getInfo');", shadowOf(web).getLastLoadedUrl());
        // Answering getInfo with INFO gives the follow button the id, name and sale end date it
        // passes to SetFocusActivity.
        bridge.exec("cb2", "getInfo", varArgs(html, "INFO"));
        page.findViewById(R.id.right_btn).performClick();
        Intent follow = shadowOf(page).getNextStartedActivity();
        assertEquals(SetFocusActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals(id, follow.getStringExtra("item_id"));
        assertEquals(info.getString("name"), follow.getStringExtra("item_name"));
        assertEquals(info.getString("sale_end_date"), follow.getStringExtra("sale_end_date"));

        // the page's calculator: amount × rate × days / 365 / 100
        JSONArray calc = new JSONArray(buttonArgs(html, "callCalculator"));
        // calc holds the rate at index 0 and the days at index 1; for example, rate 4.5 and 90
        // days on 10000 give 10000 × 4.5 × 90 / 365 / 100 = 110.96.
        bridge.exec("cb3", "callCalculator", calc.toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_invest_amount)).setText("10000");
        dialog.findViewById(R.id.bt_calculate).performClick();
        assertEquals(String.format("%.2f", 10000 * calc.getDouble(0) * calc.getLong(1) / 365.0 / 100.0),
                ((TextView) dialog.findViewById(R.id.tv_expexted_return)).getText().toString());

        // share: the header button asks the page, which answers with the share data
        Thread.sleep(600); // CommonUtils.isRepeatClick
        // right_btn2 asks the page for share data, and the page's answer is sent by hand as
        // getShare with SHARE.
        page.findViewById(R.id.right_btn2).performClick();
        assertEquals("javascript:webCall('getShare');", shadowOf(web).getLastLoadedUrl());
        String share = varArgs(html, "SHARE");
        String url = new JSONObject(new JSONArray(share).getString(0)).getString("url");
        bridge.exec("cb4", "getShare", share);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_weixin_friends).performClick();
        // sent becomes true if any log line under the tag WXAPI starts with sendReq and ends with
        // the share url.
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPI")) {
            sent |= item.msg.startsWith("sendReq") && item.msg.endsWith("url = " + url);
        }
        assertTrue(sent);

        // Each target gets its own getShare answer and then uses the latest dialog.
        bridge.exec("cb5", "getShare", share);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_weibo).performClick();
        // The Intent the second target started is fed back through newIntent as the client's
        // reply, and the page must then show a success toast.
        controller.newIntent(shadowOf(page).getNextStartedActivity()); // the client's answer
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        bridge.exec("cb6", "getShare", share);
        // The toast count is taken before the third target's click; running all main-looper tasks
        // must add exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_qq_friends).performClick();
        shadowOf(android.os.Looper.getMainLooper()).runToEndOfTasks();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /** A followed product with a reminder on asks before it is unfollowed; unfollowing cancels its alarm. */
    @Test
    public void followedProductUnfollowsAfterConfirm() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle();
        // MainActivity is set up and settled first; the page is then built straight from an Intent
        // with details_id 301248.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("details_id", "301248");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity page = controller.get();
        Backend.settle();
        WebView web = page.findViewById(R.id.wv_details);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        ((JsBridgeInterface) shadowOf(web).getJavascriptInterface("nativeBridge"))
                .exec("cb1", "getInfo", varArgs(shadowOf(web).getLastLoadDataWithBaseURL().data, "INFO"));
        page.findViewById(R.id.right_btn).performClick();
        // The page is paused and stopped while SetFocusActivity is on top, and restarted after it.
        controller.pause().stop();
        Robolectric.buildActivity(SetFocusActivity.class, shadowOf(page).getNextStartedActivity()).setup().get()
                .findViewById(R.id.left_btn).performClick(); // saves with its default reminder
        Backend.settle();
        // The follow is stored with item_id 301248, and exactly one alarm is scheduled.
        assertEquals("301248", UserSettingsManager.getInstance().getBankStareItems().get(0).item_id);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());

        controller.restart().resume();
        Thread.sleep(600); // CommonUtils.isRepeatClick
        // With a reminder on, the follow button asks first: the item stays until bt_dialog_yes is
        // clicked, and then both the item and the alarm are gone.
        page.findViewById(R.id.right_btn).performClick();
        assertTrue(UserSettingsManager.getInstance().getBankStareItems().size() == 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_yes).performClick();
        assertTrue(UserSettingsManager.getInstance().getBankStareItems().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * The plug-in the app downloads must have the md5 of the vendor's native MuPDF library, which the stand-in
     * cannot serve: the download is rejected and nothing is installed. The PDF itself is downloaded and handed to
     * the viewer.
     */
    @Test
    public void noticePdfNeedsThePlugin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("stock_notice_id", "60310180").putExtra("stock_key", "sh600519");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Backend.settle();
        WebView web = page.findViewById(R.id.wv_details);
        // The notice URL carries MuPdfLoader's version as ext_size.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl.contains("&ext_size=" + MuPdfLoader.instance.getVersion()));
        // The first element of the viewPDF button's args is the PDF address.
        String pdf = new JSONArray(buttonArgs(shadowOf(web).getLastLoadDataWithBaseURL().data, "viewPDF")).getString(0);

        // openPdf goes through the plug-in download; when that fails it shows 下载失败 as a toast,
        // leaves MuPdfLoader unavailable and hides the loading layout.
        page.openPdf(pdf);
        Backend.settle();
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(MuPdfLoader.instance.isAvailable());
        assertEquals(View.GONE, page.findViewById(R.id.rl_loading_layout).getVisibility());

        // downloadAndShowPdf, called directly, fetches the file and starts MuPDFActivity on a
        // non-empty local file, passing stock_key along.
        page.downloadAndShowPdf(pdf);
        Backend.settle();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(new File(viewer.getData().getPath()).length() > 0);
        assertEquals("sh600519", viewer.getStringExtra("stock_key"));
    }
}
