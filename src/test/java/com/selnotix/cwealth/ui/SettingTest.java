/*
 * Walks the settings screen that the main screen's fourth tab opens. Turning push off is read back
 * from preferences, and a manual version check downloads a package whose install Intent is
 * asserted. The expected file path is computed from the package file's MD5 before the click. The
 * package manager's shadow gets matching signatures for the app and for that path. A later
 * screen's tip dialog then offers the same file.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.PreferencesHolder;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

/**
 * Settings from the user tab: the push switch; a manual update check downloads the new package and installs
 * it; then the tip dialog offers it on the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void pushSwitchAndManualUpdateInstall() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).getNextStartedActivity(); // the splash
        main.findViewById(R.id.rb_tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // The switch starts on and one click turns push_switch off; the default true passed to
        // getBoolean makes a missing key fail the assert.
        Switch push = (Switch) setting.findViewById(R.id.st_notification);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(PreferencesHolder.getPreferences().getBoolean("push_switch", true));

        // the package the server offers is signed like the installed app (as the device's package parser would find)
        byte[] apk = Files.readAllBytes(Paths.get("stubs/server/data/update.apk"));
        // The file name is the 32-digit lowercase hex MD5 of the package, padded by %032x because
        // BigInteger drops leading zeros, placed in the app's autoupdate directory.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        String path = setting.getDir("autoupdate", 0) + "/" + md5 + ".apk";
        // The same made-up signature goes on the installed app's PackageInfo and on the archive
        // info for the expected path, so the two compare equal.
        Signature[] signatures = {new Signature("0a0b0c")};
        shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = setting.getPackageName();
        archive.signatures = signatures;
        shadowOf(setting.getPackageManager()).setPackageArchiveInfo(path, archive);

        // The check opens a dialog whose update button starts out disabled.
        setting.findViewById(R.id.rl_check_version).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View updateNow = dialog.findViewById(R.id.bt_update_now);
        assertFalse(updateNow.isEnabled());
        for (int i = 0; i < 8 && !updateNow.isEnabled(); i++) { // the package is made readable with a 10 s wait
            Backend.settle();
        }
        // After at most eight settles, the progress must read 100% and the button must be enabled.
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
        assertTrue(updateNow.isEnabled());
        updateNow.performClick();
        // The install Intent is ACTION_VIEW with the package-archive MIME type, pointing at the
        // downloaded file's path.
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(path, install.getData().getPath());

        // with the package ready, the next screen shown offers it in the tip dialog
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Once AboutUsActivity is set up, the tip dialog is the latest dialog, and its button
        // starts a viewer on the same path.
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.bt_tip_update_now).performClick();
        assertEquals(path, shadowOf(about).getNextStartedActivity().getData().getPath());
    }
}
