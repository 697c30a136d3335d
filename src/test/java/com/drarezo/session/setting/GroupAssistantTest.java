package com.drarezo.session.setting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.Alice;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Bob makes a group with alice and names her a manager: from the group's settings alice opens its assistants,
 * adds one from those the robot service offers, and finds it in the group's assistant list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class GroupAssistantTest {

    @Test
    public void aManagerAddsAnAssistantToTheGroup() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            JsonObject team = new JsonObject();
            team.addProperty("name", "Robots");
            JsonObject data = new JsonObject();
            data.add("team", team);
            JsonArray accounts = new JsonArray();
            accounts.add("alice");
            data.add("accounts", accounts);
            String teamId = bob.request("team", "create_team", data).getAsJsonObject("data").get("team_id").getAsString();
            JsonObject managers = new JsonObject();
            managers.addProperty("team_id", teamId);
            managers.add("accounts", accounts);
            bob.request("team", "add_team_managers", managers);

            assertTrue("the group shows in alice's sessions",
                    AppRun.waitFor(Alice.WAIT, () -> Alice.find(home.findViewById(R.id.recycle_view), "Robots") != null));
            Alice.tap(Alice.find(home.findViewById(R.id.recycle_view), "Robots"));
            Activity chat = AppRun.next(home, Alice.WAIT);
            assertNotNull("the session opens the group's chat", chat);
            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, Alice.WAIT);
            assertNotNull("the chat opens the group's settings", setting);

            // the screens take alice's role from her stored member of the group (bob's notice names her manager)
            assertTrue("alice is the group's manager on her device", AppRun.waitFor(Alice.WAIT, () -> {
                try {
                    Member me = GroupManager.get().getMember(teamId, MucSdk.uid(), MucSdk.appKey(), DataFetchType.LOCAL);
                    return me != null && me.isManager();
                } catch (Exception e) {
                    return false;
                }
            }));
            Alice.tap(setting.findViewById(R.id.assistant));
            Activity list = AppRun.next(setting, Alice.WAIT);
            assertNotNull("the settings open the group's assistants", list);
            // the button is in the layout from the start: its tap is joined once the list is answered
            assertTrue("a manager is offered to add one", AppRun.waitFor(Alice.WAIT,
                    () -> list.findViewById(R.id.add_assistant).getVisibility() == View.VISIBLE
                            && list.findViewById(R.id.add_assistant).hasOnClickListeners()));
            Alice.tap(list.findViewById(R.id.add_assistant));
            Activity offered = AppRun.next(list, Alice.WAIT);
            assertNotNull("the assistants that can be added open", offered);
            assertTrue("they list the service's assistants", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(offered.getWindow().getDecorView(), "Build watcher") != null));
            Alice.tap(Alice.find(offered.getWindow().getDecorView(), "Build watcher"));
            Activity detail = AppRun.next(offered, Alice.WAIT);
            assertNotNull("the assistant's detail opens", detail);
            assertTrue("it shows its instructions", AppRun.waitFor(Alice.WAIT, () -> Alice.find(detail.getWindow().getDecorView(),
                    "Say \"status\" to hear the last build's result.") != null));
            Alice.tap(detail.findViewById(R.id.add_assistant_detail));
            assertTrue("the assistant is added and the screens close", AppRun.waitFor(Alice.WAIT, detail::isFinishing));
            assertTrue("the robot service holds it in the group", MrmSdk.getInstanceLazy()
                    .getRestClient(RuntimeEnvironment.getApplication()).checkAssistantStatus(teamId, "as-build", "")
                    .blockingFirst().getData());

            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity again = AppRun.next(chat, Alice.WAIT);
            Alice.tap(again.findViewById(R.id.assistant));
            Activity shown = AppRun.next(again, Alice.WAIT);
            RecyclerView rows = shown.findViewById(R.id.group_assistant_setting_recycle_view);
            assertTrue("the group's assistants list it", AppRun.waitFor(Alice.WAIT, () -> {
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                rows.layout(0, 0, 1080, rows.getMeasuredHeight());
                return Alice.find(rows, "Build watcher") != null;
            }));
        }
    }
}
