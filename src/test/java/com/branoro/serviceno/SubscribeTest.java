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

/** Service numbers: subscribing from the list of all numbers, then the chat with the number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class SubscribeTest {

    @Test
    public void subscribeThenChatWithTheNumber() throws Exception {
        Services.elsewhere("alice", "alice-pw", "/mpm/v5/subscription/delete?sid=sn-news");
        System.out.println("CLOCK " + android.os.SystemClock.uptimeMillis() + " step 1");
        Activity login = Services.signIn("alice", "alice-pw");
        System.out.println("CLOCK " + android.os.SystemClock.uptimeMillis() + " step 2");
        Activity all = Services.allNumbers(login);
        System.out.println("CLOCK " + android.os.SystemClock.uptimeMillis() + " step 3");
        Services.tap(all, all.getString(R.string.add));
        System.out.println("CLOCK " + android.os.SystemClock.uptimeMillis() + " step 4");
        Activity chat = Services.next(all);
        System.out.println("CLOCK " + android.os.SystemClock.uptimeMillis() + " step 5");
        Services.waitForText(chat, "Welcome to the company news.");
        System.out.println("CLOCK " + android.os.SystemClock.uptimeMillis() + " step 6");
        Services.type(chat, R.id.sn_chat_input, "When is the next town hall?");
        System.out.println("CLOCK " + android.os.SystemClock.uptimeMillis() + " step 7");
        chat.findViewById(R.id.sn_chat_send).performClick();
        System.out.println("CLOCK " + android.os.SystemClock.uptimeMillis() + " step 8");
        Services.waitForText(chat, "When is the next town hall?");
        System.out.println("CLOCK " + android.os.SystemClock.uptimeMillis() + " step 9");
        System.out.println(AppRun.print(chat));
        System.out.println("CLOCK " + android.os.SystemClock.uptimeMillis() + " step 10");
    }
}
