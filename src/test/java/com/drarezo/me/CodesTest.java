package com.drarezo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.activity.ScanLoginActivity;
import com.drarezo.me.activity.MyQrCodeActivity;
import com.drarezo.scan.MideaScanCallback;
import com.drarezo.start.Shell;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;

/** Codes of a signed-in user: the card's QR code, and a computer's sign-in code scanned and confirmed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class CodesTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    @Test
    public void myQrCodeShowsTheCardAsACode() throws Exception {
        AppRun.signIn(AppRun.launch(), "alice", "alice-pw");
        // as the contact card's "share" opens it
        Activity code = AppRun.show(new Intent(RuntimeEnvironment.getApplication(), MyQrCodeActivity.class)
                .putExtra("uid", "alice").putExtra("appkey", "connect"));
        ImageView image = code.findViewById(R.id.qr_code);
        AppRun.waitFor(5000, () -> image.getDrawable() != null);
        assertEquals("Alice Archer", ((TextView) code.findViewById(R.id.user_name)).getText().toString());
        assertNotNull("the code is drawn", image.getDrawable());
    }

    @Test
    public void aComputersSignInCodeIsScannedAndConfirmed() throws Exception {
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        // what the scanner hands on once it has read the code that the computer shows
        new MideaScanCallback(main).onAnalyzeSuccess(null, "http://127.0.0.1/login?uuid=pc-7f3a");
        Activity confirm = AppRun.next(main, 1000);
        assertEquals(ScanLoginActivity.class, confirm.getClass());
        AppRun.waitFor(5000, () -> ((ScanLoginActivity) confirm).token != null);
        confirm.findViewById(R.id.btn_mas_scan_login).performClick();
        AppRun.waitFor(5000, confirm::isFinishing);
        assertTrue("confirmed, the screen closes", confirm.isFinishing());
        assertEquals(confirm.getString(R.string.scan_login_grant_success), ShadowToast.getTextOfLatestToast());
    }
}
