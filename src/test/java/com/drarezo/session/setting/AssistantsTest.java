package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.mrm.api.rest.MrmRestClient;
import com.drarezo.session.Alice;
import com.drarezo.session.activity.Groups;
import com.drarezo.start.Shell;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AppRun;
import server.Assistants;
import server.ImPeer;
import server.StandIns;

/**
 * The assistants as alice runs them: a group's assistant whose webhook key she resets and which she then removes
 * (she manages the group), and a personal assistant, reached from its chat, whose reminders she switches on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class AssistantsTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    @Test
    public void aManagerResetsAnAssistantsKeyAndRemovesIt() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String teamId = Groups.create(bob, "Builds", "alice");
            JsonObject managers = new JsonObject();
            managers.addProperty("team_id", teamId);
            managers.add("accounts", new JsonArray());
            managers.getAsJsonArray("accounts").add("alice");
            bob.request("team", "add_team_managers", managers);
            MrmRestClient robots = MrmSdk.getInstanceLazy().getRestClient(RuntimeEnvironment.getApplication());
            robots.saveAssistant(RequestBody.create(MediaType.parse("application/json"), "{\"groupId\":\"" + teamId
                    + "\",\"relList\":[{\"assistantId\":\"as-build\",\"groupStatus\":0,\"methodType\":\"ADD\"}]}")).blockingFirst();

            assertTrue("the group shows in alice's sessions",
                    AppRun.waitFor(Alice.WAIT, () -> Alice.find(home.findViewById(R.id.recycle_view), "Builds") != null));
            Alice.tap(Alice.find(home.findViewById(R.id.recycle_view), "Builds"));
            Activity chat = AppRun.next(home, Alice.WAIT);
            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, Alice.WAIT);
            Alice.tap(setting.findViewById(R.id.assistant));
            Activity list = AppRun.next(setting, Alice.WAIT);
            RecyclerView rows = list.findViewById(R.id.group_assistant_setting_recycle_view);
            assertTrue("the group's assistants list it", AppRun.waitFor(Alice.WAIT, () -> {
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                rows.layout(0, 0, 1080, rows.getMeasuredHeight());
                return Alice.find(rows, "Build watcher") != null;
            }));
            Alice.tap(Alice.find(rows, "Build watcher"));
            Activity detail = AppRun.next(list, Alice.WAIT);
            assertNotNull("the assistant's detail opens", detail);
            TextView webhook = detail.findViewById(R.id.web_hook_address_tv);
            assertTrue("a manager sees its webhook", AppRun.waitFor(Alice.WAIT, () -> webhook.length() > 0
                    && detail.findViewById(R.id.assistant_developer).getVisibility() == View.VISIBLE));
            String old = webhook.getText().toString();

            Alice.tap(detail.findViewById(R.id.reset_link));
            confirm();
            assertTrue("a new link is shown", AppRun.waitFor(Alice.WAIT, () -> !old.contentEquals(webhook.getText())));
            assertEquals("the robot service holds the new key", webhook.getText().toString(),
                    robots.getAssistantDetail(teamId, "as-build", "").blockingFirst().getData().getWebhook());

            Alice.tap(detail.findViewById(R.id.remove_assistant));
            confirm();
            assertTrue("removed, the detail closes", AppRun.waitFor(Alice.WAIT, detail::isFinishing));
            assertFalse("the robot service no longer has it in the group",
                    robots.checkAssistantStatus(teamId, "as-build", "").blockingFirst().getData());
            assertTrue("the list is reloaded without it", AppRun.waitFor(Alice.WAIT,
                    () -> list.findViewById(R.id.add_assistant).getVisibility() == View.VISIBLE));
        }
    }

    @Test
    public void aPersonalAssistantsRemindersAreSwitchedOnFromItsChat() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        StandIns.shared().extra(Assistants.class).tell("alice", "pa-approval", "A leave request waits for you");
        assertTrue("the assistant's chat shows in alice's sessions",
                AppRun.waitFor(Alice.WAIT, () -> Alice.find(home.findViewById(R.id.recycle_view), "Approvals") != null));
        Alice.tap(Alice.find(home.findViewById(R.id.recycle_view), "Approvals"));
        Activity chat = AppRun.next(home, Alice.WAIT);
        Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
        Activity setting = AppRun.next(chat, Alice.WAIT);
        assertEquals(PersonAssistantSettingDetailActivity.class, setting.getClass());
        Alice.tap(setting.findViewById(R.id.person_assistant_setting));
        Activity list = AppRun.next(setting, Alice.WAIT);
        View rows = list.findViewById(R.id.person_assistant_setting_recycle_view);
        assertTrue("the assistants alice may use are listed", AppRun.waitFor(Alice.WAIT, () -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            return Alice.find(rows, "Approvals") != null;
        }));
        Alice.tap(Alice.find(rows, "Approvals"));
        Activity detail = AppRun.next(list, Alice.WAIT);
        assertEquals("Tells you of approvals that wait for you",
                ((TextView) detail.findViewById(R.id.person_assistant_introduce)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.person_assistant_detail_lin).getVisibility());
        detail.findViewById(R.id.person_assistant_chat_sticky_top).performClick();
        MrmRestClient robots = MrmSdk.getInstanceLazy().getRestClient(RuntimeEnvironment.getApplication());
        assertTrue("the robot service holds the reminders on", AppRun.waitFor(Alice.WAIT,
                () -> robots.getEmpBusinessById("pa-approval").blockingFirst().getData().getStatus() == 1));
    }

    /** Confirms the dialog that the screen shows. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog asks", dialog);
        Alice.tap(dialog.findViewById(R.id.dialog_confirm));
    }
}
