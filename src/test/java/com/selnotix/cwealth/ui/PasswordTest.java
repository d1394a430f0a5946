/*
 * Drives the password screens end to end under Robolectric, against the Backend rule that both
 * tests share. In the first test the main screen's user tab leads to LoginActivity, then to
 * FindPasswordActivity and back, and after login the same tab leads through AccountInfoActivity to
 * ChangePasswordActivity. Robolectric does not launch activities by itself, so each screen is
 * built by hand from the Intent the previous screen recorded. Backend.settle() follows every
 * action that reaches the server, before its result is read. The second test checks the
 * change-password screen's error message and what happens when the stored token is replaced.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.selnotix.cwealth.ui.LoginTest.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.PreferencesHolder;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Find a forgotten password with the code the server sent, log in with it, then change it on the account screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * Replaces the text of the view found by id; the cast is unchecked, so the id must name an
     * EditText on that screen.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void findPasswordThenChangeIt() throws Exception {
        // The controller is kept so the main screen can be put through pause and resume after
        // login.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // the splash
        // Tab 4 holds the tv_name entry; idling the main looper lets work queued by the tab click
        // run before tv_name is clicked.
        main.findViewById(R.id.rb_tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_name).performClick();
        // The login controller is kept because the find-password screen later hands its result
        // back to this same screen through newIntent.
        ActivityController<LoginActivity> loginController =
                Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        LoginActivity login = loginController.get();
        type(login, R.id.account_txt, "13800138000");
        login.findViewById(R.id.forget_password_btn).performClick();
        FindPasswordActivity find = open(login, FindPasswordActivity.class);

        find.findViewById(R.id.security_code_btn).performClick();
        Backend.settle();
        // The code is read from the backend's account store, not from the screen, and only after
        // the settle that follows the code request.
        type(find, R.id.security_code_txt, backend.server.accounts.codeSentTo("13800138000"));
        type(find, R.id.password_txt, "newpass1");
        find.findViewById(R.id.register_btn).performClick();
        Backend.settle();
        // Success finishes the find screen and starts login again; that Intent is delivered with
        // newIntent to the login screen already built, not to a new one.
        assertTrue(find.isFinishing());
        loginController.newIntent(shadowOf(find).getNextStartedActivity());
        type(login, R.id.password_txt, "newpass1");
        login.findViewById(R.id.login_btn).performClick();
        Backend.settle();
        assertTrue(login.isFinishing());

        // After login finishes, main is paused and resumed, and tv_name then opens the account
        // screen instead of login.
        mainController.pause().resume();
        main.findViewById(R.id.tv_name).performClick();
        AccountInfoActivity account = open(main, AccountInfoActivity.class);
        account.findViewById(R.id.rl_change_password).performClick();
        ChangePasswordActivity change = open(account, ChangePasswordActivity.class);
        // On this screen account_txt takes the new password and password_txt its repeat, so both
        // get the same value.
        type(change, R.id.old_password_txt, "newpass1");
        type(change, R.id.account_txt, "newpass2");
        type(change, R.id.password_txt, "newpass2");
        // Clickability is asserted separately because performClick calls the listener whatever the
        // clickable state.
        assertTrue(change.findViewById(R.id.register_btn).isClickable());
        change.findViewById(R.id.register_btn).performClick();
        Backend.settle();
        assertTrue(change.isFinishing());
    }

    /** A wrong old password shows the server's message in the dialog; a lost token logs in anonymously again. */
    @Test
    public void changePasswordErrors() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.settle();
        type(login, R.id.account_txt, "reader@example.com");
        type(login, R.id.password_txt, "654321");
        login.findViewById(R.id.login_btn).performClick();
        Backend.settle();
        // The logged-in token is kept to show later that the anonymous token is a different value.
        String token = PreferencesHolder.getPreferences().getString("user_token", "");

        // Built without an Intent; it runs on the login stored in preferences just above.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.old_password_txt, "000000");
        type(change, R.id.account_txt, "newpass2");
        type(change, R.id.password_txt, "newpass2");
        change.findViewById(R.id.register_btn).performClick();
        Backend.settle();
        // dialogMessage is read as a field of the activity; after a wrong old password the screen
        // stays open.
        assertEquals("原密码错误", change.dialogMessage.getText().toString());
        assertFalse(change.isFinishing());

        // Overwrites the stored token with a value the server does not know, then resubmits the
        // same form.
        PreferencesHolder.getPreferences().edit().putString("user_token", "expired").commit();
        change.findViewById(R.id.register_btn).performClick();
        Backend.settle();
        // Recovery shows only in preferences: is_anonymous becomes 1, and the new token is neither
        // empty, nor the user's token, nor the expired one.
        assertEquals("1", PreferencesHolder.getPreferences().getString("is_anonymous", ""));
        String anonymous = PreferencesHolder.getPreferences().getString("user_token", "");
        assertFalse(anonymous.isEmpty() || anonymous.equals(token) || anonymous.equals("expired"));
    }
}
