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

/**
 * Alice forwards bob's message from their chat to a group that she is in, then selects two of his messages and
 * forwards them merged into one: the group gets the message, then one merged message holding both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatForwardTest {

    @Test
    public void aliceForwardsOneMessageThenTwoMerged() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            JsonObject team = new JsonObject();
            team.addProperty("name", "Project X");
            JsonObject data = new JsonObject();
            data.add("team", team);
            JsonArray accounts = new JsonArray();
            accounts.add("alice");
            data.add("accounts", accounts);
            String teamId = bob.request("team", "create_team", data).getAsJsonObject("data").get("team_id").getAsString();
            Activity chat = Alice.chatWith("bob");
            bob.sendText("alice", "budget is approved");
            bob.sendText("alice", "hiring starts in May");
            View first = Alice.bubble(chat, "budget is approved", Alice.WAIT);
            View second = Alice.bubble(chat, "hiring starts in May", Alice.WAIT);
            assertNotNull(second);

            Alice.chooseFromMenu(first, chat.getString(com.branoro.wrap.R.string.mc_chat_pop_menu_transfer));
            toGroup(chat);
            JsonObject forwarded = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("the group gets the forwarded message", forwarded);
            assertEquals(teamId, forwarded.get("sId").getAsString());
            assertEquals("budget is approved", forwarded.get("body").getAsString());

            Alice.chooseFromMenu(Alice.bubble(chat, "budget is approved", Alice.WAIT), chat.getString(R.string.mc_chat_pop_menu_select));
            Alice.tap(Alice.bubble(chat, "hiring starts in May", Alice.WAIT));
            Alice.tap(chat.findViewById(R.id.action_transfer));
            View option = Alice.find(sheet((FragmentActivity) chat), chat.getResources().getStringArray(R.array.p_session_forward_option)[1]);
            assertNotNull("a merged forward is offered", option);
            Alice.tap(option);
            toGroup(chat);
            JsonObject merged = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("the group gets the merged message", merged);
            assertEquals(teamId, merged.get("sId").getAsString());
            String body = merged.get("body").toString();
            assertTrue(body, body.contains("budget is approved") && body.contains("hiring starts in May"));
        }
    }

    /** In the chooser that forwarding opens, taps the group. */
    private static void toGroup(Activity chat) throws Exception {
        Activity choose = AppRun.next(chat, Alice.WAIT);
        assertNotNull("forwarding opens the chooser", choose);
        assertTrue("the chooser lists the group",
                AppRun.waitFor(Alice.WAIT, () -> Alice.find(choose.getWindow().getDecorView(), "Project X") != null));
        Alice.tap(Alice.find(choose.getWindow().getDecorView(), "Project X"));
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
