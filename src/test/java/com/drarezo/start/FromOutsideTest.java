package com.drarezo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.branoro.brcode.activity.CaptureActivity;
import com.branoro.brcode.activity.ScanFragment;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.session.Alice;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** What reaches alice's app from outside: another app's share, a colleague's card code under the scanner. */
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
    public void anotherAppSharesATextThenTwoPicturesIntoTheGroupWithBob() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            JsonObject data = new JsonObject();
            data.add("team", new JsonObject());
            data.getAsJsonObject("team").addProperty("name", "Project X");
            data.add("accounts", new JsonArray());
            data.getAsJsonArray("accounts").add("alice");
            String team = bob.request("team", "create_team", data).getAsJsonObject("data").get("team_id").getAsString();

            shareToGroup(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Minutes of the Monday meeting"));
            JsonObject text = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob gets the text", text);
            assertEquals(team, text.get("sId").getAsString());
            assertEquals("Minutes of the Monday meeting", text.get("body").getAsString());

            ArrayList<Uri> pictures = new ArrayList<>();
            for (String name : new String[]{"a.png", "b.png"}) {
                File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
                pictures.add(Uri.fromFile(picture));
            }
            shareToGroup(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures));
            for (int i = 0; i < 2; i++) {
                JsonObject picture = Alice.receivedChat(bob, Alice.WAIT);
                assertNotNull("bob gets both pictures", picture);
                assertEquals(team, picture.get("sId").getAsString());
                assertEquals(8, picture.get("subType").getAsInt());
            }
        }
    }

    @Test
    public void aColleaguesCardCodeUnderTheScannerOpensHisCard() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        // the "+" menu's Scan
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Alice.tap(home.findViewById(R.id.btn_add));
        Alice.tap(Alice.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                home.getString(R.string.session_shortcut_new_scan)));
        Activity scanner = AppRun.next(home, Alice.WAIT);
        assertEquals(CaptureActivity.class, scanner.getClass());
        ScanFragment scan = (ScanFragment) ((FragmentActivity) scanner).getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container);
        // what the decoder hands on once the camera has read bob's code (MyQrCodeActivity: a vCard)
        scan.getAnalyzeCallback().onAnalyzeSuccess(null, new Result("BEGIN:VCARD\nVERSION:3.0\nN:Bob Baker\nX-IDENTITY:"
                + scanner.getPackageName() + "#chat#bob#connect\nEND:VCARD", null, null, BarcodeFormat.QR_CODE));
        Activity card = AppRun.next(scanner, 1000);
        assertEquals(V5VCardActivity.class, card.getClass());
        assertEquals("bob", ((V5VCardActivity) card).getUid());
        assertTrue("the scanner closes", scanner.isFinishing());
    }

    /** Another app's share through the system's share sheet to this app; then the group, and OK. */
    private static void shareToGroup(Intent share) throws Exception {
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0);
        assertNotNull("the app takes " + share.getType(), taker);
        Activity chooser = AppRun.show(share.setClassName(taker.activityInfo.packageName, taker.activityInfo.name));
        assertTrue("the chooser lists the group",
                AppRun.waitFor(Alice.WAIT, () -> Alice.find(chooser.getWindow().getDecorView(), "Project X") != null));
        Object before = ShadowDialog.getLatestDialog();
        Alice.tap(Alice.find(chooser.getWindow().getDecorView(), "Project X"));
        assertTrue("it asks to confirm", AppRun.waitFor(Alice.WAIT, () -> ShadowDialog.getLatestDialog() != before));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Alice.idle();
    }
}
