package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.session.Alice;
import com.drarezo.session.activity.Groups;
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder;
import com.drarezo.session.chat.V5ChatActivity;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Alice turns on "message do not disturb" in the settings of bob's group: back in her sessions list the group
 * shows muted, and bob's next message there is marked, not counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class GroupMuteTest {

    @Test
    public void aliceMutesAGroupAndItsMessagesAreNotCounted() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String teamId = Groups.create(bob, "Quiet room", "alice");
            RecyclerView list = home.findViewById(R.id.recycle_view);
            assertTrue("the group shows in alice's sessions", AppRun.waitFor(Alice.WAIT, () -> Alice.find(list, "Quiet room") != null));
            Alice.tap(Alice.find(list, "Quiet room"));
            // the chat, run as Android runs it, so that leaving it ends it
            ActivityController<V5ChatActivity> chatRun = Robolectric.buildActivity(V5ChatActivity.class, AppRun.started(home, Alice.WAIT)).setup();
            Activity chat = chatRun.get();
            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, Alice.WAIT);
            assertTrue(AppRun.waitFor(Alice.WAIT,
                    () -> "Quiet room".contentEquals(((TextView) setting.findViewById(R.id.group_name_text)).getText())));
            // the "message do not disturb" switch
            Groups.child(setting.findViewById(R.id.mute_switch), CompoundButton.class).performClick();
            assertTrue("the settings offer the mute mode", AppRun.waitFor(Alice.WAIT,
                    () -> setting.findViewById(R.id.mute_mode).getVisibility() == View.VISIBLE));
            setting.finish();
            chatRun.pause().stop().destroy();
            Alice.idle();

            assertTrue("the sessions list shows the group muted", AppRun.waitFor(Alice.WAIT, () -> {
                TextView title = Alice.find(list, "Quiet room");
                return title != null && ((V5SessionAdapterHolder) list.findContainingViewHolder(title)).getItemMute().getVisibility() == View.VISIBLE;
            }));
            Groups.say(bob, teamId, "lunch at noon");
            V5SessionAdapterHolder[] row = new V5SessionAdapterHolder[1];
            assertTrue("bob's message shows", AppRun.waitFor(Alice.WAIT, () -> {
                row[0] = (V5SessionAdapterHolder) list.findContainingViewHolder(Alice.find(list, "Quiet room"));
                return row[0].getItemSubtitle().getText().toString().contains("lunch at noon");
            }));
            assertEquals("its unread is not counted, only marked", -1, row[0].getBadge().getBadgeNumber());
        }
    }
}
