package com.drarezo.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import com.drarezo.start.activity.LoginActivity;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class LoginTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    @Test
    public void loginChecksItsInputBeforeSending() throws Exception {
        Activity login = Shell.start();
        assertEquals(LoginActivity.class, login.getClass());
        Shell.type(login, R.id.login_username_et, "");
        Shell.click(login, R.id.login);
        assertEquals(login.getString(R.string.login_username_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        Shell.type(login, R.id.login_username_et, "alice");
        Shell.type(login, R.id.login_password_et, "a b");
        ((CheckBox) login.findViewById(R.id.login_privacy_compliance_tip)).setChecked(true);
        Shell.clickAgain(login, R.id.login);
        assertEquals(login.getString(R.string.login_password_short), ShadowToast.getTextOfLatestToast());
    }
}
