/*
 * Checks the first launch: after setup, an anonymous user's token is stored with is_anonymous set
 * to "1", MainActivity holds four tab entries, and the first activity it starts is SplashActivity.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.data.PreferencesHolder;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start registers and logs in an anonymous user, shows the flavour's four tabs and opens the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void startLogsInAnonymouslyAndOpensSplash() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();

        // A non-empty token shows that the anonymous registration and login both finished during
        // setup.
        assertFalse(PreferencesHolder.getPreferences().getString("user_token", "").isEmpty());
        assertEquals("1", PreferencesHolder.getPreferences().getString("is_anonymous", ""));
        // tabEntries is MainActivity's list of tabs; this flavour must give exactly 4.
        assertEquals(4, main.tabEntries.size());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
