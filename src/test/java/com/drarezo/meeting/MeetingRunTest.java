package com.drarezo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet;
import com.dalvidor.avlibrary.ui.CustomUIActivity;
import com.drarezo.app.WorkbenchTest;
import com.drarezo.meeting.internal.BizConfig;
import com.drarezo.meeting.model.AccountInfo;
import com.drarezo.meeting.ui.FloatService;
import com.drarezo.meeting.ui.McMeetingActivity;
import com.drarezo.start.Shell;
import com.drarezo.web.McCordovaActivity;
import com.branoro.commonui.widget.floatwindow.FloatWindow;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.time.Duration;

import org.apache.cordova.ExposedJsApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * A meeting as the signed-in user runs it from the meeting page: joined by its number and password, its window shown
 * (the conferencing engine and the video SDK's engine are stand-ins: no sound or video) with its settings, and left
 * from the window; a number that nobody made, or a wrong password, is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MeetingRunTest {

    @Test
    public void aliceJoinsAMeetingByNumberAndPasswordSeesItsSettingsAndLeavesIt() throws Exception {
        Activity main = signedIn();
        // bob's meeting, started from his computer: its number and password
        JsonObject meeting = rest("bob", "POST", "/vmm/v5/app/createAndInviteMeeting", "{\"members\":[]}").getAsJsonObject();
        String number = meeting.get("meetingId").getAsString();
        // the meeting page, the workplace's Meeting module; its join form calls the bridge with a number and password
        Activity page = AppRun.show(resolved(main, meetingShortcut(main)));
        WebView web = ((McCordovaActivity) page).getWebView();
        assertTrue("the meeting page is shown", AppRun.waitFor(30000,
                () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/index.html")));
        JsPromptResult secret = new JsPromptResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "file://", "", "gap_init:0", secret);
        // a number that nobody made: refused, no window opens
        refused(join(page, web, secret, "BizVideoPlugin", "799999999", ""));
        Activity joining = join(page, web, secret, "BizVideoPlugin", number, meeting.get("password").getAsString());
        Intent windowIntent = AppRun.started(joining, 30000);
        assertNotNull("the meeting window opens", windowIntent);
        Activity window = AppRun.show(windowIntent);
        assertEquals(number, ((TextView) window.findViewById(R.id.txtMeetingNumber)).getText().toString().replace(" ", ""));
        assertTrue("the app has the user in the meeting", AppRun.waitFor(15000, () -> BizConfig.INSTANCE.getInMeeting()));
        assertTrue(joining.isFinishing());

        // the meeting's settings, from the window's "More" actions
        window.findViewById(R.id.btnMore).performClick();
        AppRun.waitFor(500, () -> false);
        ListView more = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        int last = more.getAdapter().getCount() - 1;
        assertEquals(window.getString(R.string.zm_btn_meeting_settings_videobox),
                ((ZmBaseActionSheet.MenuAdapter) more.getAdapter()).getItem(last).getLabel());
        shadowOf(more).performItemClick(last);
        Activity settings = AppRun.show(AppRun.started(window, 10000));
        assertTrue(settings instanceof InMeetingSettingsActivity);
        assertTrue("the meeting's security settings are shown",
                AppRun.print(settings).contains(settings.getString(R.string.zm_lbl_in_meeting_settings_allow_participants_150183)));
        settings.finish();

        // leave, from the window's leave choices
        window.findViewById(R.id.btnLeave).performClick();
        ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertFalse("only its host ends it for all",
                MeetingStartTest.clickable(choices, window.getString(R.string.zm_btn_end_meeting_videobox)).isShown());
        MeetingStartTest.clickable(choices, window.getString(R.string.zm_btn_leave_meeting_videobox)).performClick();
        assertTrue("the window closes", AppRun.waitFor(15000, window::isFinishing));
        assertTrue("the app has the user out of the meeting", AppRun.waitFor(15000, () -> !BizConfig.INSTANCE.getInMeeting()));

        // the meeting again with a wrong password, through the meeting plugin (which asks the meeting service first):
        // refused; the meeting service doesn't count her in it
        refused(join(page, web, secret, "McMeetingPlugin", number, meeting.get("password").getAsString() + "1"));
        assertEquals("[]", rest("alice", "GET", "/vmm/v5/app/hc/userCurrentMeeting", null).toString());
        // bob ends it (he is in no meeting after the test)
        rest("bob", "POST", "/vmm/v5/app/terminateMeeting", "{\"meetingId\":\"" + number + "\"}");
    }

    @Test
    public void minimizedTheMeetingFloatsOverTheMainScreenItsTapBringsTheWindowBackAndItsLeaveSheetTakesHerOut() throws Exception {
        Activity main = signedIn();
        // bob's meeting invites alice; she joins it from the ring
        JsonObject meeting = rest("bob", "POST", "/vmm/v5/app/createAndInviteMeeting",
                "{\"members\":[{\"uid\":\"alice\",\"name\":\"Alice Archer\"}]}").getAsJsonObject();
        String number = meeting.get("meetingId").getAsString();
        MeetingTest.ring().findViewById(R.id.im_answer).performClick();
        Activity window = MeetingTest.joined(number);

        // minimized: the window closes; the app's meeting screen shows the meeting's float (through the service it starts)
        // and closes; the main screen, in front again, has the float over it
        window.findViewById(R.id.btnMinimize).performClick();
        assertTrue(window.isFinishing());
        Activity minimizing = AppRun.show(started(McMeetingActivity.class));
        assertTrue(AppRun.waitFor(5000, minimizing::isFinishing));
        floatService();
        new Instrumentation().callActivityOnResume(main);
        floatService();
        assertTrue("the float shows on the main screen", AppRun.waitFor(5000, () -> FloatWindow.get(number) != null
                && FloatWindow.get(number).getView().getParent() == main.findViewById(android.R.id.content)));
        assertEquals(MeetingSdk.MeetingStatus.MINIMIZED, MeetingSdk.INSTANCE.currentMeetingStatus());
        assertTrue("the meeting goes on", BizConfig.INSTANCE.getInMeeting()
                && rest("alice", "GET", "/vmm/v5/app/hc/userCurrentMeeting", null).toString().contains(number));

        // its tap: the float goes, the meeting window is back, still in the meeting
        FloatWindow.get(number).getView().performClick();
        Activity back = AppRun.show(started(CustomUIActivity.class));
        assertEquals(number, ((TextView) back.findViewById(R.id.txtMeetingNumber)).getText().toString().replace(" ", ""));
        assertNull(FloatWindow.get(number));
        assertEquals(MeetingSdk.MeetingStatus.IN_MEETING, MeetingSdk.INSTANCE.currentMeetingStatus());
        assertTrue(BizConfig.INSTANCE.getInMeeting());

        // the back key opens the window's leave sheet; its Leave takes her out of the meeting, which goes on with bob
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        MeetingStartTest.clickable((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                back.getString(R.string.zm_btn_leave_meeting_videobox)).performClick();
        assertTrue("the window closes", AppRun.waitFor(15000, back::isFinishing));
        assertTrue(AppRun.waitFor(15000, () -> MeetingSdk.INSTANCE.currentMeetingStatus() == MeetingSdk.MeetingStatus.IDLE));
        assertEquals("[]", rest("alice", "GET", "/vmm/v5/app/hc/userCurrentMeeting", null).toString());
        assertTrue(rest("bob", "GET", "/vmm/v5/app/hc/userCurrentMeeting", null).toString().contains(number));
        // bob ends it (he is in no meeting after the test)
        rest("bob", "POST", "/vmm/v5/app/terminateMeeting", "{\"meetingId\":\"" + number + "\"}");
    }

    /** The next screen of that class that the app starts (within 10 s); those of other classes before it are passed over. */
    private static Intent started(Class<? extends Activity> type) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(type.getSimpleName() + " starts", AppRun.waitFor(10000, () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && type.getName().equals(next[0].getComponent().getClassName());
        }));
        return next[0];
    }

    /** The float's service, as Android runs it: one instance, handed each start that the app made for it so far. */
    private void floatService() {
        for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (FloatService.class.getName().equals(start.getComponent().getClassName())) {
                if (floats == null) {
                    floats = Robolectric.buildService(FloatService.class).create().get();
                }
                floats.onStartCommand(start, 0, ++floatStarts);
            }
        }
    }

    private FloatService floats;
    private int floatStarts;

    /** The app's meeting screen closes without a meeting window. */
    private static void refused(Activity joining) throws Exception {
        assertTrue("refused", AppRun.waitFor(20000, joining::isFinishing));
        assertNull("no meeting window", shadowOf(joining).getNextStartedActivity());
    }

    /**
     * The page's join form sent (the plugin's join through the bridge, with the number and password), again while nothing
     * opens (BizVideoPlugin drops a join within 3 s of the one before); the screen that it opens.
     */
    private static Activity join(Activity page, WebView web, JsPromptResult secret, String plugin, String number, String password)
            throws Exception {
        String form = "BizVideoPlugin".equals(plugin)
                ? "[{\"joinUserName\":\"Alice Archer\",\"meetingNo\":\"" + number + "\",\"passWord\":\"" + password + "\"}]"
                : "[{\"meetingId\":\"" + number + "\",\"password\":\"" + password + "\"}]";
        Intent started = null;
        for (int i = 0; i < 5 && started == null; i++) {
            ((ExposedJsApi) shadowOf(web).getJavascriptInterface("_cordovaNative")).exec(Integer.parseInt(secret.getStringResult()),
                    plugin, "joinMeeting", plugin + "1", form);
            started = AppRun.started(page, 4000);
        }
        return AppRun.show(resolved(page, started));
    }

    /**
     * On a device that lets meetings run (its animations off: frames don't run the main looper's clock on), alice
     * signed in, her meeting account taken by the meeting service.
     */
    static Activity signedIn() throws Exception {
        return signedIn("alice");
    }

    /** As {@link #signedIn()}, for that user. */
    static Activity signedIn(String user) throws Exception {
        ValueAnimator.setDurationScale(0f);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        // camera, microphone, overlays, and a GPU with OpenGL ES 3 (the video SDK asks for 2 or later)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        ConfigurationInfo gles = new ConfigurationInfo();
        gles.reqGlEsVersion = 0x30000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles);
        // a new install, behind the device SDK's licence check (this build has no key: it throws 1 s after the start, as it
        // would end the app on a device); the sandbox's own check, 3 s after the start, leaves the test about 2 s of
        // main-looper time
        Shell.newInstall();
        // a new process: its meeting SDK not started yet (the engine's stand-in starts afresh in each test; the app's flag
        // of an earlier test in this JVM would skip the start, and the SDK would keep that test's screen to open windows)
        BizConfig.INSTANCE.setInit(false);
        Activity login = AppRun.launch();
        Activity main = AppRun.show(AppRun.signIn(login, user, user + "-pw"));
        // the engine's messages and the service's answers come in real time; the app's delayed steps (the SDK's ready
        // after 500 ms, the account's retries) are let run one at a time, only when nothing came for a second (each
        // moves the main looper's clock towards the sandbox's check)
        java.util.function.BooleanSupplier taken = () -> MeetingSdk.INSTANCE.getAccount() instanceof AccountInfo
                && user.equals(((AccountInfo) MeetingSdk.INSTANCE.getAccount()).getAccountId());
        for (int i = 0; i < 80 && !taken.getAsBoolean(); i++) {
            if (!AppRun.waitFor(1000, taken)) {
                shadowOf(Looper.getMainLooper()).runToNextTask();
            }
        }
        assertEquals(user, ((AccountInfo) MeetingSdk.INSTANCE.getAccount()).getAccountId());
        return main;
    }

    /**
     * The meeting module's page as the user opens it: on the workplace tab, in the app store of its Apps tag, the Meeting
     * module added (downloaded) where it isn't installed yet, then opened; what that starts.
     */
    public static Intent meetingShortcut(Activity main) throws Exception {
        return WorkbenchTest.openFromStore(WorkbenchTest.appStore(main), "Meeting");
    }

    /** A request of another user's client (his computer) to the meeting service; its data. */
    public static JsonElement rest(String uid, String method, String path, String json) throws Exception {
        StandIns standIns = StandIns.shared();
        String token = ImPeer.signIn(standIns, uid, uid + "-pw").getAsJsonObject("data").get("accessToken").getAsString();
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(standIns.baseUrl() + path).header("accessToken", token);
        request.method(method, json == null ? null : okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json));
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
        }
    }

    private static Intent resolved(Activity from, Intent intent) {
        assertNotNull("a screen opens", intent);
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(from.getPackageManager()));
        }
        return intent;
    }

    private static <T extends View> T find(ViewGroup in, Class<T> type) {
        for (int i = 0; i < in.getChildCount(); i++) {
            View child = in.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) {
                return find((ViewGroup) child, type);
            }
        }
        return null;
    }
}
