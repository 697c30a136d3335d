package com.drarezo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.common.disk.DiskFeature;

import com.branoro.activity.McBaseActivity;
import com.branoro.activity.ScanLoginActivity;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.me.activity.MyStateActivity;
import com.drarezo.session.Alice;
import com.drarezo.start.Shell;
import com.drarezo.web.McCordovaActivity;
import com.drarezo.web.WebPageTest;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * The "me" pages of a signed-in user: my info and my state, my card's QR code, a computer's sign-in code scanned (the
 * "+" menu's Scan) and confirmed, the drawer opened from the sessions list's title, "Download the app"'s code sent to a
 * chat, a text file shown by the text display screen, and Feedback's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MeTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    @Test
    public void myStateIsChosenAndSavedOnTheServer() throws Exception {
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        // Me, then "my info"
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        main.findViewById(R.id.option_info).performClick();
        Activity info = AppRun.next(main, 1000);
        info.findViewById(R.id.state_layout).performClick();
        Intent open = AppRun.started(info, 1000);
        assertEquals(MyStateActivity.class.getName(), open.getComponent().getClassName());
        Activity state = AppRun.show(open);
        state.findViewById(R.id.state_vacation).performClick();
        String chosen = ((TextView) state.findViewById(R.id.state_input)).getText().toString();
        assertTrue(chosen, chosen.startsWith(state.getString(R.string.shell_state_vacation)));
        shadowOf(state).clickMenuItem(R.id.my_state_save);
        AppRun.waitFor(5000, state::isFinishing);
        assertTrue("saved, the screen closes", state.isFinishing());
        assertEquals(chosen, StandIns.shared().directory().user("alice").signature);
        shadowOf(info).receiveResult(open, shadowOf(state).getResultCode(), shadowOf(state).getResultIntent());
        Shell.idle();
        assertEquals(chosen, ((TextView) info.findViewById(R.id.state_text)).getText().toString());
    }

    @Test
    public void feedbackOpensTheFeedbackPage() throws Exception {
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        // the server's features, fetched after the sign-in, name the page
        assertTrue("the features name the page",
                AppRun.waitFor(Alice.WAIT, () -> DiskFeature.getInstance().getValue("pc_feedback", "url") != null));
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_me).performClick();
        Shell.idle();
        main.findViewById(R.id.option_feedback).performClick();
        Activity page = WebPageTest.startedFrom(main);
        String url = StandIns.shared().baseUrl() + "/feedback/page";
        assertEquals(url, shadowOf(((McCordovaActivity) page).getWebView()).getLastLoadedUrl());
        // what the page's web view gets there: the feedback form
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<form"));
        }
    }

    @Test
    public void myQrCodeShowsTheCardAsACode() throws Exception {
        Alice.signIn();
        // her card in the organisation, its toolbar's "share"
        Activity card = Alice.card("alice");
        ((McBaseActivity) card).getToolbar().getMenu().performIdentifierAction(R.id.action_share, 0);
        Activity code = AppRun.next(card, 1000);
        ImageView image = code.findViewById(R.id.qr_code);
        AppRun.waitFor(5000, () -> image.getDrawable() != null);
        assertEquals("Alice Archer", ((TextView) code.findViewById(R.id.user_name)).getText().toString());
        assertNotNull("the code is drawn", image.getDrawable());
    }

    @Test
    public void aComputersSignInCodeIsScannedAndConfirmed() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        // the scanner held to the code that the computer's sign-in page shows
        Activity scanner = Shell.scanner(main);
        Shell.hold(scanner, code("http://127.0.0.1/login?uuid=pc-7f3a"));
        Activity confirm = AppRun.next(scanner, Alice.WAIT);
        assertEquals(ScanLoginActivity.class, confirm.getClass());
        AppRun.waitFor(5000, () -> ((ScanLoginActivity) confirm).token != null);
        confirm.findViewById(R.id.btn_mas_scan_login).performClick();
        AppRun.waitFor(5000, confirm::isFinishing);
        assertTrue("confirmed, the screen closes", confirm.isFinishing());
        assertEquals(confirm.getString(R.string.scan_login_grant_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSessionsListsTitleOpensTheDrawer() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.session_title_layout).performClick();
        // the frames drawn while the drawer slides in
        for (int frame = 0; frame < 40 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue("the title opens the drawer", drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void downloadTheAppsCodeIsSharedToBob() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            bob.sendText("alice", "Where do I get the app?");
            assertTrue(AppRun.waitFor(Alice.WAIT, () -> Alice.find(main.getWindow().getDecorView(), "Where do I get the app?") != null));
            // Me, then "Download the app": its Share, "Send to colleagues", the chat with bob
            main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_me).performClick();
            Shell.idle();
            main.findViewById(R.id.option_app_load).performClick();
            Activity code = AppRun.next(main, 1000);
            assertNotNull("its Share shows", Alice.find(code.getWindow().getDecorView(), code.getString(R.string.mc_share)));
            Shell.click(code, R.id.boe_app_share);
            Alice.tap(Alice.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), code.getString(R.string.mc_share_mission)));
            Activity chooser = AppRun.next(code, Alice.WAIT);
            assertTrue(AppRun.waitFor(Alice.WAIT, () -> Alice.find(chooser.getWindow().getDecorView(), "Bob Baker") != null));
            Alice.tap(Alice.find(chooser.getWindow().getDecorView(), "Bob Baker"));
            JsonObject picture = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob gets the code's picture", picture);
            assertEquals(8, picture.get("subType").getAsInt());
            // its Back closes it
            Shell.click(code, R.id.boe_app_back);
            assertTrue(code.isFinishing());
        }
    }

    /** A QR code of the text, as a screen shows it. */
    private static Bitmap code(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return code;
    }

    /** Opened by its action, as the page plug-in (PdfPlugin) opens it. */
    @Test
    public void aTextFileIsShownUnderItsTitle() throws Exception {
        AppRun.launch();
        File txt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("Minutes of the Monday meeting".getBytes(StandardCharsets.UTF_8));
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".TxtDisplayActivity")
                .putExtra("txt_title", "notes.txt").putExtra("txt_url", txt.getPath());
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        open.setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
        Activity display = AppRun.show(open);
        TextView content = display.findViewById(R.id.content);
        AppRun.waitFor(3000, () -> content.getText().length() > 0);
        assertEquals("Minutes of the Monday meeting", content.getText().toString());
    }
}
