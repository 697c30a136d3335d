package com.drarezo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.Alice;
import com.drarezo.start.activity.GuidePageActivity;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.start.activity.LoginShortMessageActivity;
import com.drarezo.start.activity.PocSettingActivity;
import com.drarezo.util.MMKVExtension;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;
import server.Directory;
import server.ImPeer;
import server.StandIns;

/**
 * The way in as a user takes it, against the stand-in sign-in server: a new install's guide, the login page's server
 * setting, input checks, password, SMS, sign-out, and the next user's sign-in after it (none of the last user's chats).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class SignInTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    @Test
    public void aNewInstallShowsTheGuideOnceAndItsLastPageGoesOnToLogin() throws Exception {
        Activity guide = AppRun.start();
        assertEquals(GuidePageActivity.class, guide.getClass());
        ViewPager pages = guide.findViewById(R.id.view_pager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        assertEquals("the last page offers the way in", View.VISIBLE, guide.findViewById(R.id.guide_button).getVisibility());
        Shell.click(guide, R.id.guide_button);
        assertEquals(LoginActivity.class, AppRun.next(guide, 1000).getClass());
        assertEquals("the next start goes straight to login", LoginActivity.class, AppRun.start().getClass());
    }

    @Test
    public void theServerSettingRefusesAnAddressThatIsNotHttpAndKeepsTheNextForTheRestart() throws Exception {
        Activity login = AppRun.launch();
        Shell.click(login, R.id.poc_setting);
        Activity setting = AppRun.next(login, 1000);
        assertEquals(PocSettingActivity.class, setting.getClass());
        String inUse = StandIns.shared().baseUrl();
        assertEquals(inUse, ((TextView) setting.findViewById(R.id.login_host_et)).getText().toString());
        Shell.type(setting, R.id.login_host_et, inUse.replace("http:", "ftp:"));
        Shell.click(setting, R.id.setting);
        assertNotNull("refused with a word", ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        Shell.type(setting, R.id.login_host_et, inUse + "/");
        Shell.clickAgain(setting, R.id.setting);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shell.idle();
        assertTrue("saved, every screen closes for the restart", setting.isFinishing() && login.isFinishing());
        assertEquals(inUse + "/", MMKVExtension.defaultMMKV().getString("poc_host", ""));
        assertEquals(MainActivity.class.getName(), AppRun.signIn(AppRun.launch(), "alice", "alice-pw").getComponent().getClassName());
    }

    @Test
    public void loginChecksItsInputBeforeSending() throws Exception {
        Activity login = AppRun.launch();
        Shell.type(login, R.id.login_username_et, "");
        Shell.click(login, R.id.login);
        assertEquals(login.getString(R.string.login_username_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        Shell.type(login, R.id.login_username_et, "alice");
        Shell.type(login, R.id.login_password_et, "a b");
        ((CheckBox) login.findViewById(R.id.login_privacy_compliance_tip)).setChecked(true);
        Shell.clickAgain(login, R.id.login);
        assertEquals(login.getString(R.string.login_password_short), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginPageShowsItsLinksAndSignsInWithTheRightPasswordOnly() throws Exception {
        Activity login = AppRun.launch();
        assertEquals(LoginActivity.class, login.getClass());
        // the links that the server configures for the foot of the login page (position 1: left)
        ViewGroup left = login.findViewById(R.id.login_href_left);
        AppRun.waitFor(5000, () -> left.getChildCount() > 0);
        assertEquals("Service desk", ((TextView) left.getChildAt(0).findViewById(R.id.tv_href_name)).getText().toString());

        assertEquals(null, AppRun.signIn(login, "alice", "not-her-password"));
        assertEquals(login.getString(R.string.p_start_password_error), message(ShadowDialog.getLatestDialog()));
        assertFalse(MucSdk.canLogin());

        Thread.sleep(1100);
        Intent next = AppRun.signIn(login, "alice", "alice-pw");
        assertNotNull("sign-in moves on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alice", MucSdk.uid());
        assertTrue(MucSdk.canLogin());
    }

    @Test
    public void smsSignInAsksForTheCodeSentToThePhone() throws Exception {
        Activity login = AppRun.launch();
        assertEquals(null, AppRun.signIn(login, "carol", "carol-pw"));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity sms = AppRun.next(login, 2000);
        assertEquals(LoginShortMessageActivity.class, sms.getClass());

        sms.findViewById(R.id.login_short_message_send).performClick();
        Directory directory = StandIns.shared().directory();
        AppRun.waitFor(10000, () -> directory.smsCode("carol") != null);
        ((TextView) sms.findViewById(R.id.login_country_code_et)).setText(directory.smsCode("carol"));
        ((TextView) sms.findViewById(R.id.login_privacy_compliance_tip)).performClick();
        Thread.sleep(1100);
        sms.findViewById(R.id.login).performClick();
        Intent next = AppRun.started(sms, 10000);
        assertNotNull("the code signs carol in", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("carol", MucSdk.uid());
    }

    @Test
    public void signOutFromSettingsLeadsTheNextStartToTheLoginScreen() throws Exception {
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "bob", "bob-pw"));
        assertEquals(MainActivity.class, main.getClass());
        // Me, then Settings
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Activity settings = signOut(main);
        AppRun.waitFor(10000, settings::isFinishing);
        assertTrue("settings close after sign-out", settings.isFinishing());
        assertFalse(MucSdk.canLogin());
        assertEquals(LoginActivity.class, AppRun.launch().getClass());
    }

    @Test
    public void theNextUserAfterASignOutHasNoneOfTheLastUsersChats() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        Alice.send(Alice.chatWith("carol"), "Carol, the keys are under the mat");
        // back from the chat, the card and the organisation
        List<Activity> shown = new ArrayList<>(app.theme.ActivityHolder.ACTIVITIES);
        for (int i = shown.size() - 1; shown.get(i) != main; i--) {
            Activity top = shown.get(i);
            top.onBackPressed();
            assertTrue("back closes " + top, AppRun.waitFor(Alice.WAIT, top::isFinishing));
        }
        assertTrue("alice's chat with carol", AppRun.waitFor(Alice.WAIT,
                () -> Alice.find(main.getWindow().getDecorView(), "Carol, the keys are under the mat") != null));
        // bob signs in on the login screen that follows the sign-out
        signOut(main);
        Activity login = AppRun.next(main, Alice.WAIT);
        assertEquals(LoginActivity.class, login.getClass());
        Activity home = AppRun.show(AppRun.signIn(login, "bob", "bob-pw"));
        try (ImPeer alice = ImPeer.connect(StandIns.shared(), "alice", "alice-pw")) {
            alice.sendText("bob", "Bob, lunch at noon?");
            assertTrue("bob's own chat", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(home.getWindow().getDecorView(), "Bob, lunch at noon?") != null));
        }
        assertNull("none of alice's chats", Alice.find(home.getWindow().getDecorView(), "Carol, the keys are under the mat"));
        assertEquals("no chat database but the two users' own", List.of("im_connect_alice.db", "im_connect_bob.db"),
                Arrays.stream(home.databaseList()).filter(db -> db.matches("im_.*\\.db")).sorted().collect(Collectors.toList()));
    }

    /** Me, Settings, Log out, and its confirmation; gives the settings screen. */
    private static Activity signOut(Activity main) throws Exception {
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_me).performClick();
        assertTrue("Me shows", AppRun.waitFor(5000, () -> main.findViewById(R.id.option_setting) != null));
        main.findViewById(R.id.option_setting).performClick();
        Activity settings = AppRun.next(main, 1000);
        settings.findViewById(R.id.logout).performClick();
        AppRun.waitFor(1000, () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return settings;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
