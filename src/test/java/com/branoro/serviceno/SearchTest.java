package com.branoro.serviceno;

import android.app.Activity;
import android.content.Intent;

import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

/** The service numbers' own search: the numbers whose name holds the text typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class SearchTest {

    @Test
    public void searchNumbersByName() throws Exception {
        Activity login = Services.signIn("alice", "alice-pw");
        // the screen the list of all numbers opens when the app has no search of its own (ServiceAddActivity)
        Activity search = AppRun.show(new Intent(login, ServiceSearchActivity.class));
        Services.type(search, R.id.search, "news");
        Services.waitForText(search, "Company News");
    }
}
