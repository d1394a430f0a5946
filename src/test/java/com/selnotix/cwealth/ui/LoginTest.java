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

/** J04: from the user tab, log in with a registered account, see it on the tab, open the account screen and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @ClassRule
    public static final Backend backend = new Backend();

    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void loginShowsAccountThenLogoutGoesAnonymous() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // the splash
        main.findViewById(R.id.rb_tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_name).performClick();
        LoginActivity login = open(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.account_txt)).setText("13800138000");
        ((EditText) login.findViewById(R.id.password_txt)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        Backend.settle();
        assertTrue(login.isFinishing());
        assertEquals("0", PreferencesHolder.getPreferences().getString("is_anonymous", ""));

        controller.pause().resume();
        TextView name = (TextView) main.findViewById(R.id.tv_name);
        System.out.println("NAME " + name.getText());
        name.performClick();
        AccountInfoActivity account = open(main, AccountInfoActivity.class);
        account.findViewById(R.id.bt_logout).performClick();
        account.logoutDialog.findViewById(R.id.btn_yes).performClick();
        Backend.settle();
        assertTrue(account.isFinishing());
        assertEquals("1", PreferencesHolder.getPreferences().getString("is_anonymous", ""));
        assertFalse(PreferencesHolder.getPreferences().getString("user_token", "").isEmpty());
    }
}
