/*
 * Covers log in and log out from the user tab, plus the server's error messages on a failed login.
 * The helpers open() and logIn() are package-level static methods and are also used by other
 * tests. open() needs the next started activity to be the expected one, so callers first pop the
 * splash and switch to the user tab. The tab's name label is refreshed by pausing and resuming
 * MainActivity.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.PreferencesHolder;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** From the user tab, log in with a registered account, see it on the tab, open the account screen and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Pops the next started intent, asserts its target class, and builds and sets up that activity
     * from the intent; it fails if another activity was started first.
     */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Precondition: the user is anonymous, so tv_name opens LoginActivity. Afterwards the login
     * screen is finishing and is_anonymous is "0".
     */
    static void logIn(MainActivity main, String account, String password) throws Exception {
        main.findViewById(R.id.tv_name).performClick();
        LoginActivity login = open(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.account_txt)).setText(account);
        ((EditText) login.findViewById(R.id.password_txt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        Backend.settle();
        assertTrue(login.isFinishing());
        assertEquals("0", PreferencesHolder.getPreferences().getString("is_anonymous", ""));
    }

    @Test
    public void loginShowsAccountThenLogoutGoesAnonymous() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // the splash
        main.findViewById(R.id.rb_tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) main.findViewById(R.id.tv_name);
        logIn(main, "13800138000", "123456");
        // Resuming again makes the tab redraw the name for the account now logged in.
        controller.pause().resume();
        // Worked mask: 13800138000 keeps its first 3 and last 4 digits, giving 138****8000.
        assertEquals("138****8000", name.getText().toString());

        name.performClick();
        AccountInfoActivity account = open(main, AccountInfoActivity.class);
        account.findViewById(R.id.bt_logout).performClick();
        // The logout only happens after the confirm button of the activity's logoutDialog is
        // tapped.
        account.logoutDialog.findViewById(R.id.btn_yes).performClick();
        Backend.settle();
        assertTrue(account.isFinishing());
        assertEquals("1", PreferencesHolder.getPreferences().getString("is_anonymous", ""));
        // Logging out leaves a token in place, so the app returns to an anonymous session rather
        // than having none.
        assertFalse(PreferencesHolder.getPreferences().getString("user_token", "").isEmpty());
        controller.pause().resume();
        assertEquals("点击登录", name.getText().toString());

        // a returning user gets the settings kept on the server
        logIn(main, "13800138000", "123456");
        controller.pause().resume();
        assertEquals("138****8000", name.getText().toString());
    }

    /** A wrong password or an unknown account shows the server's message and leaves the user anonymous. */
    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        // LoginActivity is built on its own, so no MainActivity is involved.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.settle();
        TextView message = (TextView) login.findViewById(R.id.tv_register_toast);
        ((EditText) login.findViewById(R.id.account_txt)).setText("13800138000");
        ((EditText) login.findViewById(R.id.password_txt)).setText("wrong1");
        login.findViewById(R.id.login_btn).performClick();
        Backend.settle();
        assertEquals("密码错误", message.getText().toString());
        ((EditText) login.findViewById(R.id.account_txt)).setText("13900000000");
        login.findViewById(R.id.login_btn).performClick();
        Backend.settle();
        assertEquals("用户未注册", message.getText().toString());
        // Both failures keep the login screen open.
        assertFalse(login.isFinishing());
        assertEquals("1", PreferencesHolder.getPreferences().getString("is_anonymous", ""));
    }
}
