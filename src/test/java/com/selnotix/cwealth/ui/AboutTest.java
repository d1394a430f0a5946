package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.selnotix.cwealth.ui.LoginTest.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.AppInfo;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * User tab → settings → about us → copyright page; the terms page from the register screen; the first-run
 * guide after the first launch's splash (and not after a later one) and the test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Returns the address last loaded into the WebView with the given id, as Robolectric's shadow
     * records it.
     */
    static String pageOf(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void aboutCopyrightTermsGuideAndTestScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // The splash intent is taken first, so the next started activities read below are the ones
        // opened by the clicks that follow.
        Intent toSplash = shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.rb_tab4).performClick();
        // Idles so the user tab's content is shown before its settings row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = open(main, SettingActivity.class);
        setting.findViewById(R.id.rl_about_us).performClick();
        AboutUsActivity about = open(setting, AboutUsActivity.class);
        // The about screen shows the app name and a version starting with "1.0".
        assertEquals(AppInfo.getAppName(), ((TextView) about.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_version_num)).getText().toString().startsWith("1.0"));
        about.findViewById(R.id.copyright_info).performClick();
        CopyrightInfoActivity copyright = open(about, CopyrightInfoActivity.class);
        assertTrue(pageOf(copyright, R.id.copyright_info_details).startsWith("http://embed.appvendor.example/copyright.php?app=licai"));

        // Tapping the name on the user tab opens login, which leads on to register.
        main.findViewById(R.id.tv_name).performClick();
        LoginActivity login = open(main, LoginActivity.class);
        login.findViewById(R.id.register_btn).performClick();
        PhoneRegisterActivity register = open(login, PhoneRegisterActivity.class);
        register.findViewById(R.id.use_agreement_btn).performClick();
        UseAgreementActivity terms = open(register, UseAgreementActivity.class);
        assertTrue(pageOf(terms, R.id.wv_details).startsWith("http://embed.cwealth.cn/service_term.php"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // Four seconds of looper time let the splash run its delayed step and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        FirstGuideActivity guide = open(splash, FirstGuideActivity.class);
        // A second launch from the same intent finishes without starting the guide again.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(later.isFinishing());
        assertNull(shadowOf(later).getNextStartedActivity());
        guide.findViewById(R.id.set_pref).performClick();
        // The guide starts the preference screen for a result, with use_type set to 1.
        Intent pref = shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals(BankPrefActivity.class.getName(), pref.getComponent().getClassName());
        assertEquals(1, pref.getIntExtra("use_type", 0));
        // Sends back result code 1 with no data; the guide finishes on it.
        shadowOf(guide).receiveResult(pref, 1, null);
        assertTrue(guide.isFinishing());

        CFTestActivity test = Robolectric.buildActivity(CFTestActivity.class).setup().get();
        // The test screen's content view shows the text "string".
        assertEquals("string", ((TextView) test.findViewById(R.id.tv_content)).getText().toString());
    }
}
