/*
 * Covers registration on PhoneRegisterActivity in two ways. By phone, the screen is reached from
 * the login screen, and the test ends with a login using the new password. By e-mail, the test
 * uses the same screen's bt_tab3, and each server error appears in one message view. codeSentTo
 * reads the verification code from the Backend's account store, so the test can type it as a user
 * would. The next screen is always built by hand from the Intent that the current screen's shadow
 * recorded, and Backend.settle() follows each request.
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

/** From the login screen, register a phone number with the code the server sent, then log in with it; by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /** The code "sent" to an account, as a person reads it from the message. */
    static String codeSentTo(String account) {
        // Called only after the code request has been settled.
        return backend.server.accounts.codeSentTo(account);
    }

    /**
     * Casts without checking, so the id must name an EditText on that screen.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerByPhoneWithCodeThenLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // the splash
        main.findViewById(R.id.rb_tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_name).performClick();
        ActivityController<LoginActivity> loginController =
                Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        LoginActivity login = loginController.get();
        // register_btn on the login screen starts registration, and its Intent is used unchanged
        // to build the phone screen.
        login.findViewById(R.id.register_btn).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        PhoneRegisterActivity register = Robolectric.buildActivity(PhoneRegisterActivity.class, next).setup().get();

        type(register, R.id.account_txt, "13912345678");
        // Clickability is asserted on its own because performClick calls the listener whatever the
        // clickable state.
        assertTrue(register.findViewById(R.id.security_code_btn).isClickable());
        register.findViewById(R.id.security_code_btn).performClick();
        Backend.settle();
        type(register, R.id.security_code_txt, codeSentTo("13912345678"));
        type(register, R.id.password_txt, "secret1");
        assertTrue(register.findViewById(R.id.register_btn).isClickable());
        register.findViewById(R.id.register_btn).performClick();
        Backend.settle();

        // Success finishes registration and starts LoginActivity; newIntent hands that Intent to
        // the login screen already open, which then shows the new number.
        assertTrue(register.isFinishing());
        Intent back = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        loginController.newIntent(back);
        assertEquals("13912345678", ((TextView) login.findViewById(R.id.account_txt)).getText().toString());
        type(login, R.id.password_txt, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        Backend.settle();
        assertTrue(login.isFinishing());
        // is_anonymous "0" marks a real login, against "1" for the anonymous session seen in
        // PasswordTest.
        assertEquals("0", PreferencesHolder.getPreferences().getString("is_anonymous", ""));
    }

    /** By e-mail (the header's second tab): a taken address and a wrong code show the server's message. */
    @Test
    public void registerByEmailShowsServerMessages() throws Exception {
        // Built without an Intent and settled before switching to the e-mail tab.
        PhoneRegisterActivity register = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        Backend.settle();
        register.findViewById(R.id.bt_tab3).performClick();
        // Every server message in this test is read from tv_password_toast.
        TextView message = (TextView) register.findViewById(R.id.tv_password_toast);

        type(register, R.id.account_txt, "reader@example.com");
        assertFalse(register.findViewById(R.id.register_btn).isClickable()); // no code, no password yet
        register.findViewById(R.id.security_code_btn).performClick();
        Backend.settle();
        // A taken address is refused at the code request, before any code exists for it.
        assertEquals("该账号已注册", message.getText().toString());

        type(register, R.id.account_txt, "new.reader@example.com");
        register.findViewById(R.id.security_code_btn).performClick();
        Backend.settle();
        String code = codeSentTo("new.reader@example.com");
        // Picks a code that cannot match: 111111 when the real code is 000000, and 000000
        // otherwise.
        type(register, R.id.security_code_txt, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.password_txt, "secret1");
        register.findViewById(R.id.register_btn).performClick();
        Backend.settle();
        assertEquals("验证码错误", message.getText().toString());

        // The same form with the real code then succeeds, which shows only as a started
        // LoginActivity.
        type(register, R.id.security_code_txt, code);
        register.findViewById(R.id.register_btn).performClick();
        Backend.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // the separate e-mail screen (nothing opens it) takes an address and switches back to the phone screen
        EmailRegisterActivity email = Robolectric.buildActivity(EmailRegisterActivity.class).setup().get();
        // security_code_btn becomes clickable once an address is typed; register_email_btn
        // finishes this screen and starts PhoneRegisterActivity.
        type(email, R.id.account_txt, "third@example.com");
        assertTrue(email.findViewById(R.id.security_code_btn).isClickable());
        email.findViewById(R.id.register_email_btn).performClick();
        assertTrue(email.isFinishing());
        assertEquals(PhoneRegisterActivity.class.getName(), shadowOf(email).getNextStartedActivity().getComponent().getClassName());
    }
}
