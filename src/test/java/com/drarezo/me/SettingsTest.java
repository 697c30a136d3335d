package com.drarezo.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branoro.activity.AccountAndSafeActivity;
import com.branoro.bean.SettingBean;
import com.drarezo.main.UpdateDialogFragment;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.me.activity.AboutActivity;
import com.drarezo.me.activity.FeedbackActivity;
import com.drarezo.me.activity.PermissionSettingActivity;
import com.drarezo.me.activity.SettingDarkModeActivity;
import com.drarezo.me.activity.SettingMessageActivity;
import com.drarezo.me.bean.DarkModeHelper;
import com.drarezo.start.Shell;
import com.drarezo.start.activity.GuidePageActivity;
import com.drarezo.widget.SettingOptionView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.darkmode.DarkMode;
import app.prefs2.ServerConfig;
import app.task2.AppVersionCheckTask;
import app.theme.ActivityHolder;
import app.util.CacheStore;
import device.report.request.RequestData;
import server.AppRun;

/**
 * The settings screen of a signed-in user: each row named and opening its screen; clearing the cache and the messages;
 * the settings' own screens: feedback, about, message settings, language, dark mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class SettingsTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    /** Signs alice in; Me, then Settings: the settings screen. */
    private static Activity settings() throws Exception {
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        main.findViewById(R.id.option_setting).performClick();
        return AppRun.next(main, 1000);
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

    /** Signs alice in, opens the settings and taps the row: the screen that it opens. */
    private static Activity fromSettings(int row) throws Exception {
        Activity settings = settings();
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
    public void aboutShowsTheGuideAndChecksTheVersion() throws Exception {
        FragmentActivity about = (FragmentActivity) fromSettings(R.id.about);
        assertEquals("Version 3.0.119", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // the introduction: the guide's pages
        about.findViewById(R.id.introduce).performClick();
        Activity guide = AppRun.next(about, 1000);
        assertEquals(GuidePageActivity.class, guide.getClass());
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.view_pager)).getAdapter().getCount());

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

    /** Turned, the message settings screen shows each switch as it was, and the settings stay as switched. */
    @Test
    public void messageSettingsKeepEachSwitchWhenTurned() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.new_message).performClick();
        ActivityController<SettingMessageActivity> messages =
                Robolectric.buildActivity(SettingMessageActivity.class, AppRun.started(settings, 1000)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SettingOptionView voice = messages.get().findViewById(R.id.message_voice_option);
        SettingOptionView vibration = messages.get().findViewById(R.id.message_vibration_option);
        if (voice.isChecked() == vibration.isChecked()) {
            vibration.findViewById(R.id.setting_option_switch).performClick();
        }
        boolean voiceOn = voice.isChecked();
        messages.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(voiceOn, ((SettingOptionView) messages.get().findViewById(R.id.message_voice_option)).isChecked());
        assertEquals(!voiceOn, ((SettingOptionView) messages.get().findViewById(R.id.message_vibration_option)).isChecked());
        assertEquals(voiceOn, SettingBean.getInstance().isMessageVoiceEnableByCacheInfo());
        assertEquals(!voiceOn, SettingBean.getInstance().isMessageVibrateEnableByCacheInfo());
    }

    /** Reached from the "me" tab; the main screen behind the settings starts again in the language chosen. */
    @Test
    public void languageChosenIsShownAfterTheRestart() throws Exception {
        Activity settings = settings();
        // the sheet's rows after its title: 简体中文, English, 日本語
        String[][] chosen = {{"1", "消息 通讯录 工作台 我 更多"}, {"3", "メッセージ 連絡先 ワークプレイス 自分 その他"}};
        for (String[] choice : chosen) {
            settings.findViewById(R.id.language).performClick();
            AppRun.waitFor(1000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.option_list);
            options.getChildAt(Integer.parseInt(choice[0])).performClick();
            Shell.idle();
            MainActivity again = null;
            for (Activity open : ActivityHolder.ACTIVITIES) {
                again = open instanceof MainActivity && !open.isDestroyed() ? (MainActivity) open : again;
            }
            Menu tabs = ((BottomNavigationView) again.findViewById(R.id.bottom_navigation_view)).getMenu();
            StringBuilder titles = new StringBuilder(tabs.getItem(0).getTitle());
            for (int i = 1; i < tabs.size(); i++) {
                titles.append(' ').append(tabs.getItem(i).getTitle());
            }
            assertEquals(choice[1], titles.toString());
        }
        assertEquals("日本語", ((TextView) settings.findViewById(R.id.language).findViewById(R.id.setting_option_subtitle)).getText().toString());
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

    /** Following the system while its dark theme is on by schedule, not "always": the app is dark as well. */
    @Test
    public void followingTheSystemIsDarkWhileTheSystemIsDark() {
        Context context = RuntimeEnvironment.getApplication();
        ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).setNightMode(UiModeManager.MODE_NIGHT_AUTO);
        RuntimeEnvironment.setQualifiers("+night");
        DarkMode.setFollowSystem(true);
        assertTrue(DarkMode.isDarkMode(context));
        assertTrue(app.theme2.DarkModeHelper2.isSystemNightMode(context));
        DarkModeHelper.setDarkModeIsFollowSystem(true);
        assertTrue(DarkModeHelper.isDarkModeInConfig(context));
    }

    /** Refreshing the first page of filter 3 keeps the pages cached for filter 30. */
    @Test
    public void refreshingOneFilterKeepsTheCacheOfAnother() {
        Context context = RuntimeEnvironment.getApplication();
        RequestData thirty = new RequestData();
        thirty.values.put("Filter", 30);
        thirty.values.put("StartIdx", 0);
        assertTrue(CacheStore.saveFilterCache(context, thirty, "filter 30".getBytes()));
        RequestData three = new RequestData();
        three.values.put("Filter", 3);
        three.values.put("StartIdx", 0);
        assertTrue(CacheStore.saveFilterCache(context, three, "filter 3".getBytes()));
        assertArrayEquals("filter 30".getBytes(), CacheStore.readFilterCache(context, thirty));
    }

    /** The version check without a network: it answers once, that there is none, and stops. */
    @Test
    public void versionCheckWithoutANetworkAnswersOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ServerConfig.setProxyIp("127.0.0.1:1");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<Integer> answers = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.what);
            }
        };
        new AppVersionCheckTask(context, handler).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(100), answers);
    }
}
