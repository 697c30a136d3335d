package com.drarezo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.bean.SettingBean;
import com.drarezo.main.UpdateDialogFragment;
import com.drarezo.me.bean.DarkModeHelper;
import com.drarezo.me.activity.SettingActivity;
import com.drarezo.start.Shell;
import com.drarezo.util.LocaleHelper;
import com.drarezo.widget.SettingOptionView;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;

/** The settings' own screens, reached from the settings of a signed-in user: feedback, about, messages, language. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MeScreensTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    /** Signs alice in, opens the settings and taps the row: the screen that it opens. */
    private static Activity fromSettings(int row) throws Exception {
        AppRun.signIn(AppRun.launch(), "alice", "alice-pw");
        Activity settings = AppRun.show(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(row).performClick();
        return AppRun.next(settings, 1000);
    }

    @Test
    public void feedbackAsksForTextThenIsSent() throws Exception {
        Activity feedback = fromSettings(R.id.nav_feedback);
        feedback.findViewById(R.id.commit).performClick();
        assertEquals(feedback.getString(R.string.shell_feedback_hint), ShadowToast.getTextOfLatestToast());
        AppRun.waitFor(100, () -> false);

        ((TextView) feedback.findViewById(R.id.input_feedback)).setText("The calendar opens slowly");
        assertEquals("25/500", ((TextView) feedback.findViewById(R.id.word_count)).getText().toString());
        feedback.findViewById(R.id.commit).performClick();
        AppRun.waitFor(5000, feedback::isFinishing);
        assertTrue("sent, the screen closes", feedback.isFinishing());
        assertEquals(feedback.getString(R.string.p_me_feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutChecksTheVersionAndShowsItsNotes() throws Exception {
        FragmentActivity about = (FragmentActivity) fromSettings(R.id.about);
        assertEquals("Version 3.0.119", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.update).performClick();
        AppRun.waitFor(5000, () -> about.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UpdateDialogFragment));
        assertTrue("the version's notes are shown", about.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UpdateDialogFragment));
    }

    @Test
    public void messageSettingsKeepWhatIsSwitched() throws Exception {
        Activity messages = fromSettings(R.id.new_message);
        SettingOptionView details = messages.findViewById(R.id.message_show_option);
        boolean before = details.isChecked();
        details.toggle();
        assertEquals(!before, Boolean.TRUE.equals(SettingBean.getInstance().getClientCache().getPush_plain()));
    }

    @Test
    public void languageChosenInSettingsIsKept() throws Exception {
        AppRun.signIn(AppRun.launch(), "alice", "alice-pw");
        Activity settings = AppRun.show(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.language).performClick();
        AppRun.waitFor(1000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.option_list);
        assertNotNull("the languages are offered", options);
        // row 0 is the sheet's title; the last row is the last language
        TextView last = (TextView) options.getChildAt(options.getChildCount() - 1);
        String name = last.getText().toString();
        last.performClick();
        AppRun.waitFor(300, () -> false);
        assertEquals(name, ((TextView) settings.findViewById(R.id.language).findViewById(R.id.setting_option_subtitle)).getText().toString());
        assertFalse(LocaleHelper.getLanguage(settings).isEmpty());
    }

    @Test
    public void darkModeChosenIsKeptForTheRestart() throws Exception {
        Activity dark = fromSettings(R.id.dark);
        ((CompoundButton) dark.findViewById(R.id.setting_option_switch)).setChecked(false);
        dark.findViewById(R.id.layout_dark).performClick();
        shadowOf(dark).clickMenuItem(R.id.p_me_finish);
        AppRun.waitFor(1000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shell.idle();
        assertTrue(DarkModeHelper.isDarkModeIsSelected());
        assertFalse(DarkModeHelper.isDarkModeIsFollowSystem());
    }
}
