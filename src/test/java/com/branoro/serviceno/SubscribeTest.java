package com.branoro.serviceno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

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
        Activity home = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        Activity all = Services.allNumbers(home);
        Services.tap(all, all.getString(R.string.add));
        Activity chat = Services.next(all);
        Services.waitForText(chat, "Welcome to the company news.");
        Services.type(chat, R.id.sn_chat_input, "When is the next town hall?");
        chat.findViewById(R.id.sn_chat_send).performClick();
        Services.waitForText(chat, "When is the next town hall?");
        String reply = "Thank you, the news desk has your message.";
        Services.waitForText(chat, reply);
        // the number's menu: an entry sends its name, one with an address opens it
        ServiceChatActivity numberChat = (ServiceChatActivity) chat;
        int shown = numberChat.adapter.getItemCount();
        Services.tap(chat, "Latest news");
        assertTrue("the entry sent and answered", AppRun.waitFor(30000, () -> numberChat.adapter.getItemCount() == shown + 2));
        assertEquals("Latest news", numberChat.adapter.getData().get(shown).getContent());
        assertEquals(reply, numberChat.adapter.getData().get(shown + 1).getContent());
        Services.tap(chat, "Intranet");
        Intent page = Services.started(chat);
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("https://intranet.example.com/news"));
    }
}
