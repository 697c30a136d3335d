package com.drarezo.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.branoro.brcode.activity.CaptureActivity;
import com.branoro.utils.VCardUtil;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.session.Alice;
import com.drarezo.start.activity.McLaunchActivity;
import com.drarezo.start.bean.ShortcutHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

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

/** What reaches alice's app from outside: another app's share into a recent chat, a colleague's card code under the scanner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class FromOutsideTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void anotherAppSharesATextTwoPicturesThenAFileIntoTheChatWithBob() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            // bob writes to alice: their chat is among her recent sessions
            bob.sendText("alice", "Could you send me the minutes?");
            assertTrue("her sessions list shows his message", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(home.getWindow().getDecorView(), "Could you send me the minutes?") != null));

            shareToBob(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Minutes of the Monday meeting"));
            JsonObject text = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob gets the text", text);
            assertEquals("alice|bob", text.get("sId").getAsString());
            assertEquals("Minutes of the Monday meeting", text.get("body").getAsString());

            ArrayList<Uri> pictures = new ArrayList<>();
            for (String name : new String[]{"a.png", "b.png"}) {
                File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
                pictures.add(Uri.fromFile(picture));
            }
            shareToBob(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures));
            for (int i = 0; i < 2; i++) {
                JsonObject picture = Alice.receivedChat(bob, Alice.WAIT);
                assertNotNull("bob gets both pictures", picture);
                assertEquals("alice|bob", picture.get("sId").getAsString());
                assertEquals(8, picture.get("subType").getAsInt());
            }

            File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "minutes.pdf");
            Files.write(pdf.toPath(), "%PDF-1.4 minutes".getBytes(StandardCharsets.UTF_8));
            shareToBob(new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf)));
            JsonObject file = Alice.receivedChat(bob, 30000);
            assertNotNull("bob gets the file", file);
            assertEquals(7, file.get("subType").getAsInt());
            JsonObject body = file.get("body").isJsonObject() ? file.getAsJsonObject("body")
                    : JsonParser.parseString(file.get("body").getAsString()).getAsJsonObject();
            assertEquals("minutes.pdf", body.get("fName").getAsString());
            assertArrayEquals(Files.readAllBytes(pdf.toPath()), StandIns.shared().files().get(body.get("fileKey").getAsString()).bytes);
        }
    }

    @Test
    public void aTextOverTheLimitIsNotReportedShared() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            bob.sendText("alice", "Could you send me the minutes?");
            assertTrue("her sessions list shows his message", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(home.getWindow().getDecorView(), "Could you send me the minutes?") != null));
            ShadowToast.reset();
            shareToBob(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "m".repeat(3001)));
            assertEquals("the limit is told", String.format(home.getString(R.string.mc_tip_max_lenght), 3000), ShadowToast.getTextOfLatestToast());
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                assertNull("no success is reported", Alice.find(shown.getWindow().getDecorView(), home.getString(R.string.p_contacts_share_success)));
            }
        }
    }

    @Test
    public void aColleaguesCardCodeUnderTheScannerOpensHisCard() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        // bob's code as his "My QR code" draws it (MyQrCodeActivity: a vCard whose identity names his chat)
        Bitmap code = VCardUtil.createVcard2DCode(home, VCardUtil.createVcardData("Bob Baker", "Engineering", "Engineering Lead", null,
                null, null, home.getPackageName() + "#chat#bob#connect"), 350);
        Activity scanner = Shell.scanner(home);
        Shell.hold(scanner, code);
        Activity card = AppRun.next(scanner, Alice.WAIT);
        assertEquals(V5VCardActivity.class, card.getClass());
        assertEquals("bob", ((V5VCardActivity) card).getUid());
        assertTrue("the scanner closes", scanner.isFinishing());
    }

    @Test
    public void theScanShortcutFromTheHomeScreenOpensTheScanner() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // what the launcher starts for the app's Scan shortcut
        Activity launcher = AppRun.show(new Intent(home, McLaunchActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra(ShortcutHelper.IDENTIFIER, ShortcutHelper.IDENTIFIER_SCAN));
        Intent next = AppRun.started(launcher, Alice.WAIT);
        assertNotNull("a screen opens", next);
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the shortcut's screen closes", launcher.isFinishing());
    }

    /** Another app's share through the system's share sheet to this app (one target: no "select several"); then the chat with bob, and OK. */
    private static void shareToBob(Intent share) throws Exception {
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0);
        assertNotNull("the app takes " + share.getType(), taker);
        Activity chooser = AppRun.show(share.setClassName(taker.activityInfo.packageName, taker.activityInfo.name));
        assertTrue("the chooser lists the chat with bob among the recent sessions",
                AppRun.waitFor(Alice.WAIT, () -> Alice.find(chooser.getWindow().getDecorView(), "Bob Baker") != null));
        assertNull("a single choice", Alice.find(chooser.getWindow().getDecorView(), chooser.getString(R.string.p_contacts_multiple_select)));
        Object before = ShadowDialog.getLatestDialog();
        Alice.tap(Alice.find(chooser.getWindow().getDecorView(), "Bob Baker"));
        assertTrue("it asks to confirm", AppRun.waitFor(Alice.WAIT, () -> ShadowDialog.getLatestDialog() != before));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Alice.idle();
    }
}
