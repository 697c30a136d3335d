package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.brcode.activity.CaptureActivity;
import com.branoro.brcode.activity.ScanFragment;
import com.branoro.utils.VCardUtil;
import com.drarezo.session.Alice;
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder;
import com.drarezo.session.chat.V5ChatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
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
 * Bob shows his group's QR code; alice scans it from the sessions list's "+" ("Scan"), the group's join screen
 * opens, she joins: the group's chat opens and the server has her among the members. Bob hands alice a group that
 * takes members by approval and leaves it, then applies to join it: alice's group notices offer his application, she
 * rejects it; he applies again: the new application is offered beside the rejected one, she accepts, and he is a
 * member again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class GroupJoinTest {

    @Before
    public void newInstall() {
        com.drarezo.start.Shell.newInstall();
    }

    @Test
    public void aliceScansBobsGroupCodeAndJoins() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String teamId = Groups.create(bob, "Open house", "carol");
            // the code as the group's QR screen draws it (GroupQrCodeActivity)
            Bitmap code = VCardUtil.createVcard2DCode(home, VCardUtil.createVcardData(null, null, null, null, null, null,
                    home.getPackageName() + "#groupchat#" + teamId), 600);

            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            home.findViewById(R.id.btn_add).performClick();
            Alice.idle();
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            Alice.tap(Alice.find(popup.getContentView(), home.getString(R.string.session_shortcut_new_scan)));
            Activity scan = AppRun.next(home, Alice.WAIT);
            assertEquals(CaptureActivity.class, scan.getClass());
            // the camera's frame of the code, handed to the scanner's decoder
            ScanFragment scanner = (ScanFragment) ((FragmentActivity) scan).getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container);
            scanner.decodeBitmap(scan, code);
            Activity join = AppRun.next(scan, Alice.WAIT);
            assertNotNull("the code opens the group's join screen", join);
            assertEquals(GroupJoinActivity.class, join.getClass());
            assertTrue("it names the group", AppRun.waitFor(Alice.WAIT,
                    () -> "Open house".contentEquals(((TextView) join.findViewById(R.id.tv_group_name)).getText())));
            assertEquals(View.VISIBLE, join.findViewById(R.id.quit_or_apply).getVisibility());

            join.findViewById(R.id.quit_or_apply).performClick();
            Activity chat = AppRun.next(join, Alice.WAIT);
            assertNotNull("joined, the group's chat opens", chat);
            assertEquals(V5ChatActivity.class, chat.getClass());
            JsonObject ask = new JsonObject();
            ask.addProperty("team_id", teamId);
            boolean member = false;
            for (JsonElement m : bob.request("team", "get_team_members", ask).getAsJsonObject("data").getAsJsonArray("members")) {
                member |= "alice".equals(m.getAsJsonObject().get("account").getAsString());
            }
            assertTrue("the server has alice in the group", member);
        }
    }

    @Test
    public void aliceAcceptsBobsApplication() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            JsonObject team = new JsonObject();
            team.addProperty("name", "Book club");
            team.addProperty("join_mode", "needVerify");
            JsonObject create = new JsonObject();
            create.add("team", team);
            JsonArray accounts = new JsonArray();
            accounts.add("alice");
            create.add("accounts", accounts);
            String teamId = bob.request("team", "create_team", create).getAsJsonObject("data").get("team_id").getAsString();
            JsonObject transfer = new JsonObject();
            transfer.addProperty("team_id", teamId);
            transfer.addProperty("to", "alice");
            transfer.addProperty("leave", true);
            bob.request("team", "transfer_managers", transfer);
            JsonObject apply = new JsonObject();
            apply.addProperty("id", teamId);
            apply.addProperty("nick_in_team", "Bob Baker");
            bob.request("team", "apply_team", apply);

            RecyclerView list = home.findViewById(R.id.recycle_view);
            String row = "Bob Baker" + home.getString(R.string.group_apply_join) + "Book club";
            assertTrue("alice's group notices show the application", AppRun.waitFor(Alice.WAIT, () -> {
                TextView text = Alice.find(list, row);
                return text != null && home.getString(R.string.p_session_group_notice).contentEquals(
                        ((V5SessionAdapterHolder) list.findContainingViewHolder(text)).getItemTitle().getText());
            }));
            Alice.tap(Alice.find(list, row));
            Activity notices = AppRun.next(home, Alice.WAIT);
            assertEquals(GroupNoticeActivity.class, notices.getClass());
            assertTrue("the notices offer to accept it", AppRun.waitFor(Alice.WAIT, () -> {
                View accept = notices.findViewById(R.id.tv_notice_accept);
                return accept != null && accept.getVisibility() == View.VISIBLE;
            }));
            Alice.tap(notices.findViewById(R.id.tv_notice_reject));
            JsonObject told;
            do {
                told = Alice.received(bob, Alice.WAIT);
            } while (told != null && told.get("subType").getAsInt() != 3);
            assertNotNull("bob is told that alice rejected him", told);
            RecyclerView rows = notices.findViewById(R.id.group_recycler);
            String rejected = notices.getString(R.string.p_session_group_notice_rejected);
            // he applies again: the notices offer the new application, the rejected one keeps its answer
            bob.request("team", "apply_team", apply);
            assertTrue("the new application is offered", AppRun.waitFor(Alice.WAIT, () -> rows.getChildCount() == 2
                    && rows.getChildAt(0).findViewById(R.id.tv_notice_accept).getVisibility() == View.VISIBLE));
            assertNotNull("the first shows as rejected", Alice.find(rows.getChildAt(1), rejected));
            assertNotNull("and names its group", Alice.find(rows.getChildAt(1), "Book club"));
            Alice.tap(rows.getChildAt(0).findViewById(R.id.tv_notice_accept));
            JsonObject ask = new JsonObject();
            ask.addProperty("team_id", teamId);
            assertTrue("bob is a member", AppRun.waitFor(Alice.WAIT, () -> {
                try {
                    return bob.request("team", "get_team_info", ask).getAsJsonObject("data").get("member_num").getAsInt() == 2;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
            assertTrue("the rows show each answer", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(rows.getChildAt(0), notices.getString(R.string.p_session_group_notice_accepted)) != null
                            && Alice.find(rows.getChildAt(1), rejected) != null));
        }
    }
}
