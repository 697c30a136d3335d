package com.drarezo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.branoro.activity.AccountAndSafeActivity;
import com.drarezo.me.activity.AboutActivity;
import com.drarezo.me.activity.FeedbackActivity;
import com.drarezo.me.activity.PermissionSettingActivity;
import com.drarezo.me.activity.SettingActivity;
import com.drarezo.me.activity.SettingDarkModeActivity;
import com.drarezo.me.activity.SettingMessageActivity;
import com.drarezo.start.Shell;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;

/** The settings screen of a signed-in user: each row named and opening its screen; clearing the cache and the messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class SettingsTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    private static Activity settings() throws Exception {
        AppRun.signIn(AppRun.launch(), "alice", "alice-pw");
        return AppRun.show(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    @Test
    public void everyRowIsNamedAndOpensItsScreen() throws Exception {
        Activity settings = settings();
        Object[][] rows = {
                {R.id.account, AccountAndSafeActivity.class, "Account and security"},
                {R.id.new_message, SettingMessageActivity.class, "New message notifications"},
                {R.id.dark, SettingDarkModeActivity.class, "Dark mode"},
                {R.id.permission_setting, PermissionSettingActivity.class, "Permission settings"},
                {R.id.nav_feedback, FeedbackActivity.class, "Feedback"},
                {R.id.about, AboutActivity.class, "About"},
        };
        for (Object[] row : rows) {
            TextView name = settings.findViewById((Integer) row[0]).findViewById(R.id.setting_option_name);
            assertEquals(row[2], name.getText().toString());
            settings.findViewById((Integer) row[0]).performClick();
            Intent opened = AppRun.started(settings, 1000);
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void clearingTheCacheEmptiesItAndClearingMessagesSaysSo() throws Exception {
        Activity settings = settings();
        File cached = new File(settings.getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024]);
        }
        settings.findViewById(R.id.clear_cache).performClick();
        confirm();
        AppRun.waitFor(5000, () -> !cached.exists());
        assertFalse("the cache is cleared", cached.exists());

        settings.findViewById(R.id.clear_all_message).performClick();
        confirm();
        String cleared = settings.getString(R.string.success_setting_clear);
        AppRun.waitFor(5000, () -> cleared.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cleared, ShadowToast.getTextOfLatestToast());
    }

    private static void confirm() throws Exception {
        AppRun.waitFor(1000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
