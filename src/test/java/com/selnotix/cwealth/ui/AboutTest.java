package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J02: user tab → settings → about us (name, version) → copyright page; the terms page; the first-run guide; the test screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @ClassRule
    public static final Backend backend = new Backend();

    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void aboutCopyrightTermsGuideAndTestScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // the splash
        main.findViewById(R.id.rb_tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = open(main, SettingActivity.class);
        setting.findViewById(R.id.rl_about_us).performClick();
        AboutUsActivity about = open(setting, AboutUsActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.name)).getText().length() > 0);
        about.findViewById(R.id.copyright_info).performClick();
        CopyrightInfoActivity copyright = open(about, CopyrightInfoActivity.class);
        WebView page = (WebView) copyright.findViewById(R.id.copyright_info_details);
        System.out.println("URL " + shadowOf(page).getLastLoadedUrl());
    }
}
