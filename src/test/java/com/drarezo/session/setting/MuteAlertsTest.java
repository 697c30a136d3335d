package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.branoro.activity.ScanLoginActivity;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.scan.MideaScanCallback;
import com.drarezo.session.Alice;
import com.drarezo.session.activity.MuteAlertsActivity;
import com.drarezo.util.AppUtils;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

/**
 * Alice signs her computer in by scanning its code: the sessions show the computer, whose entrance opens the screen
 * that mutes the phone's alerts while the computer is signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MuteAlertsTest {

    @Test
    public void aSignedInComputerLetsThePhoneMuteItsAlerts() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        // what the scanner hands on once it has read the code that the computer shows
        new MideaScanCallback(main).onAnalyzeSuccess(null, "http://127.0.0.1/login?uuid=pc-mute");
        ScanLoginActivity confirm = (ScanLoginActivity) AppRun.next(main, Alice.WAIT);
        assertTrue("the code is taken", AppRun.waitFor(Alice.WAIT, () -> confirm.token != null));
        confirm.findViewById(R.id.btn_mas_scan_login).performClick();

        View pc = main.findViewById(R.id.iv_pc);
        assertTrue("the sessions show the computer signed in", AppRun.waitFor(Alice.WAIT, () -> pc.getVisibility() == View.VISIBLE));
        Alice.tap(pc);
        Activity mute = AppRun.next(main, Alice.WAIT);
        assertEquals(MuteAlertsActivity.class, mute.getClass());
        assertEquals(mute.getString(R.string.p_session_pc_is_online, AppUtils.getAppName(mute)),
                ((TextView) mute.findViewById(R.id.pc_login)).getText().toString());
        mute.findViewById(R.id.setting_option_switch).performClick();
        assertTrue("the phone's alerts are muted", SettingManager.get().isMuteAlerts());
    }
}
