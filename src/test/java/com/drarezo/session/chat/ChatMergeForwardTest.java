package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.session.Alice;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** Alice selects two of bob's messages and forwards them merged into one to a group: the group gets one merged message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatMergeForwardTest {

    @Test
    public void aliceMergesTwoMessagesIntoOneForward() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            JsonObject team = new JsonObject();
            team.addProperty("name", "Project X");
            team.addProperty("level", 1000);
            JsonObject data = new JsonObject();
            data.add("team", team);
            JsonArray accounts = new JsonArray();
            accounts.add("alice");
            data.add("accounts", accounts);
            bob.request("team", "create_team", data);
            Activity chat = Alice.chatWith("bob");
            bob.sendText("alice", "budget is approved");
            bob.sendText("alice", "hiring starts in May");
            View first = Alice.bubble(chat, "budget is approved", 10000);
            View second = Alice.bubble(chat, "hiring starts in May", 10000);
            assertNotNull(second);
            Alice.chooseFromMenu(first, chat.getString(R.string.mc_chat_pop_menu_select));
            Alice.tap(second);
            Alice.tap(chat.findViewById(R.id.action_transfer));
            View option = Alice.find(sheet((FragmentActivity) chat), chat.getResources().getStringArray(R.array.p_session_forward_option)[1]);
            assertNotNull("a merged forward is offered", option);
            Alice.tap(option);
            Activity choose = AppRun.next(chat, 5000);
            assertNotNull("forwarding opens the chooser", choose);
            AppRun.waitFor(5000, () -> Alice.find(choose.getWindow().getDecorView(), "Project X") != null);
            Alice.tap(Alice.find(choose.getWindow().getDecorView(), "Project X"));
            JsonObject merged = Alice.receivedChat(bob, 8000);
            System.out.println("MERGED " + merged);
            assertNotNull("the group gets the merged message", merged);
            assertEquals("100001", merged.get("sId").getAsString());
            String body = merged.get("body").toString();
            assertTrue(body.contains("budget is approved") && body.contains("hiring starts in May"));
        }
    }

    /** The view of the dialog fragment (action sheet) that the activity shows. */
    private static View sheet(FragmentActivity activity) {
        Alice.idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return activity.getWindow().getDecorView();
    }
}
