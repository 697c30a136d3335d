package com.branoro.serviceno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.branoro.serviceno.dao.ServiceDao;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AppRun;

/** Service numbers: unsubscribing from a number's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class UnsubscribeTest {

    @Test
    public void unsubscribeFromTheDetail() throws Exception {
        Services.elsewhere("alice", "alice-pw", "/mpm/v5/subscription/add?sid=sn-news");
        Activity home = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        Activity all = Services.allNumbers(home);
        Services.tap(all, "News and notices of the company");
        FragmentActivity detail = (FragmentActivity) Services.next(all);
        Services.waitForText(detail, detail.getString(R.string.service_entry));
        shadowOf(detail).clickMenuItem(R.id.action_more);
        Services.tapSheet(detail, detail.getString(R.string.sn_unsubscribe));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the detail closes once unsubscribed", AppRun.waitFor(30000, detail::isFinishing));
        assertNull(new ServiceDao(home).findActiveBySid("sn-news"));
    }
}
