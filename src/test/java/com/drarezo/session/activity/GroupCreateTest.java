package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.session.Alice;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.chat.V5ChatActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Alice follows bob and carol from their cards, then makes a "Project" group with bob from the sessions list's "+"
 * (its group types, loaded at sign-in): the group's chat opens, bob is told of the new group and its type, and the
 * group has its row in alice's sessions. She invites carol from the group's settings: her row tells of the invite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class GroupCreateTest {

    @Test
    public void aliceMakesAGroupOfHerContacts() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        for (String uid : new String[]{"bob", "carol"}) {
            Activity card = Alice.card(uid);
            AppRun.waitFor(3000, () -> Alice.find(card.getWindow().getDecorView(), uid.equals("bob") ? "Bob Baker" : "Carol Chen") != null);
            Alice.tapAction(card, card.getString(R.string.p_contacts_vcard_follow));
            AppRun.waitFor(3000, () -> card.getString(R.string.p_contacts_vcard_add_friend_success)
                    .equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
            card.finish();
        }
        assertTrue("the group types are loaded", AppRun.waitFor(Alice.WAIT, () -> !GroupMarkHelper.onlyCommonGroup()));
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            home.findViewById(R.id.btn_add).performClick();
            Alice.idle();
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((View) Alice.find(popup.getContentView(), home.getString(R.string.session_shortcut_new_groupchat)).getParent()).performClick();
            Activity types = AppRun.next(home, 5000);
            assertEquals(GroupTypeActivity.class, types.getClass());
            assertTrue("the types are offered", AppRun.waitFor(Alice.WAIT, () -> Alice.find(types.getWindow().getDecorView(), "Project") != null));
            Alice.tap(Alice.find(types.getWindow().getDecorView(), "Project"));
            Activity choose = AppRun.next(types, 5000);
            assertTrue("the chooser lists alice's contacts",
                    AppRun.waitFor(10000, () -> Alice.find(choose.getWindow().getDecorView(), "Carol Chen") != null));
            ((View) Alice.find(choose.getWindow().getDecorView(), "Bob Baker").getParent()).performClick();
            Alice.idle();
            choose.findViewById(R.id.ok_btn).performClick();
            Activity chat = AppRun.next(choose, 10000);
            assertNotNull("the new group's chat opens", chat);
            assertEquals(V5ChatActivity.class, chat.getClass());

            JsonObject notice = Alice.received(bob, 5000);
            assertNotNull("bob is told of the group", notice);
            assertEquals("team_g", notice.get("scene").getAsString());
            assertTrue(notice.get("body").getAsString().contains("\"owner\":\"alice\""));
            assertTrue("of the type", notice.get("body").getAsString().contains("\"business_type\":1"));
            String name = JsonParser.parseString(notice.get("body").getAsString()).getAsJsonObject().get("name").getAsString();
            assertTrue("the group has its row in alice's sessions", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(home.findViewById(R.id.recycle_view), name) != null));

            // she invites carol from the group's settings (the member strip's last tile, "+")
            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, Alice.WAIT);
            RecyclerView strip = setting.findViewById(R.id.member_list);
            assertTrue("the settings offer to add members", AppRun.waitFor(Alice.WAIT, () -> strip.getChildCount() == 3));
            Alice.tap(strip.getChildAt(2));
            Activity invite = AppRun.next(setting, Alice.WAIT);
            View[] carol = new View[1];
            assertTrue("the chooser lists carol", AppRun.waitFor(Alice.WAIT,
                    () -> (carol[0] = Alice.find(invite.getWindow().getDecorView(), "Carol Chen")) != null));
            ((View) carol[0].getParent()).performClick();
            Alice.idle();
            invite.findViewById(R.id.ok_btn).performClick();
            String invited = home.getString(R.string.group_member_added_new, home.getString(R.string.you), "Carol Chen");
            assertTrue("her row tells of the invite", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(home.findViewById(R.id.recycle_view), invited) != null));
        }
    }
}
