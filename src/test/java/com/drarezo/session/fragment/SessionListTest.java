package com.drarezo.session.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.serviceno.ServiceGroupActivity;
import com.drarezo.session.Alice;
import com.drarezo.session.activity.Groups;
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder;
import com.drarezo.session.chat.V5ChatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * The sessions list of alice's main screen: bob's message shows there with one unread; alice sticks the session
 * on top from its swipe actions, and tapping it opens the chat. The service numbers' sessions lead on to the
 * service numbers' list. A group that bob made with alice while she was away shows by its name once she signs in,
 * with its latest notice (his announcement, then the member he adds) as its text. A chat that alice starts from bob's
 * card gets its row with her text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class SessionListTest {

    @Before
    public void newInstall() {
        com.drarezo.start.Shell.newInstall();
    }

    @Test
    public void bobsMessageShowsUnreadIsStuckOnTopAndOpensTheChat() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            bob.sendText("alice", "are you there?");
            RecyclerView list = home.findViewById(R.id.recycle_view);
            TextView[] subtitle = new TextView[1];
            AppRun.waitFor(Alice.WAIT, () -> (subtitle[0] = Alice.find(list, "are you there?")) != null);
            assertNotNull("the session with bob shows his text", subtitle[0]);
            V5SessionAdapterHolder row = (V5SessionAdapterHolder) list.findContainingViewHolder(subtitle[0]);
            assertEquals("Bob Baker", row.getItemTitle().getText().toString());
            assertEquals("one unread", 1, row.getBadge().getBadgeNumber());

            row.getActionStickyTop().performClick();
            assertTrue("the session is stuck on top", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(list, home.getString(R.string.p_session_action_unsticky)) != null));

            TextView text = Alice.find(list, "are you there?");
            ((V5SessionAdapterHolder) list.findContainingViewHolder(text)).getSurfaceLayout().performClick();
            Activity chat = AppRun.next(home, Alice.WAIT);
            assertNotNull("tapping the session opens the chat", chat);
            assertEquals(V5ChatActivity.class, chat.getClass());
            assertNotNull(Alice.bubble(chat, "are you there?", Alice.WAIT));

            // the main screen's service numbers' sessions lead to the list of service numbers (where one is added)
            home.findViewById(R.id.server).performClick();
            Activity services = AppRun.next(home, Alice.WAIT);
            // its menu's "service list" (titled as the screen is)
            org.robolectric.Shadows.shadowOf(services).clickMenuItem(R.id.sn_service_list);
            Activity serviceList = AppRun.next(services, Alice.WAIT);
            assertNotNull("the service numbers' sessions open their list", serviceList);
            assertEquals(ServiceGroupActivity.class, serviceList.getClass());
        }
    }

    @Test
    public void aChatAliceStartsGetsItsRow() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        Activity chat = Alice.chatWith("bob");
        Alice.send(chat, "lunch at noon?");
        RecyclerView list = home.findViewById(R.id.recycle_view);
        assertTrue("alice's sessions show her chat with bob", AppRun.waitFor(Alice.WAIT, () -> {
            TextView text = Alice.find(list, "lunch at noon?");
            return text != null && "Bob Baker".contentEquals(
                    ((V5SessionAdapterHolder) list.findContainingViewHolder(text)).getItemTitle().getText());
        }));
    }

    @Test
    public void aGroupMadeWhileAliceWasAwayShowsByItsNameAndNotices() throws Exception {
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String teamId = Groups.create(bob, "Book club", "alice");
            JsonObject publish = new JsonObject();
            publish.addProperty("team_id", teamId);
            JsonObject bulletin = new JsonObject();
            bulletin.addProperty("content", "We meet on Friday.");
            publish.add("bulletin", bulletin);
            bob.request("team", "add_team_bulletin", publish);

            Activity home = AppRun.show(Alice.signInTo());
            RecyclerView list = home.findViewById(R.id.recycle_view);
            String announced = home.getString(R.string.message_session_type_bulletin) + "We meet on Friday.";
            assertTrue("the group's row shows its name and bob's announcement", AppRun.waitFor(Alice.WAIT, () -> {
                TextView text = Alice.find(list, announced);
                return text != null && "Book club".contentEquals(
                        ((V5SessionAdapterHolder) list.findContainingViewHolder(text)).getItemTitle().getText());
            }));
            JsonObject add = new JsonObject();
            add.addProperty("team_id", teamId);
            JsonArray accounts = new JsonArray();
            accounts.add("carol");
            add.add("accounts", accounts);
            bob.request("team", "add_team_members", add);
            String added = home.getString(R.string.group_member_added_new, "Bob Baker", "Carol Chen");
            assertTrue("then the member he adds", AppRun.waitFor(Alice.WAIT, () -> Alice.find(list, added) != null));
        }
    }
}
