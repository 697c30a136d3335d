package com.branoro.luckymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branoro.luckymoney.activity.LMDetailActivity;
import com.branoro.luckymoney.activity.LMUnPackActivity;
import com.branoro.serviceno.Services;
import com.drarezo.session.Alice;
import com.drarezo.session.activity.Groups;
import com.drarezo.session.viewer.BobFiles;
import com.drarezo.start.Shell;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * A red packet that bob sends alice: it shows in her chat; from its bubble, opened, its details, then her records. A
 * lucky one in his group: its details tag the best luck.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class OpenPacketTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    @Test
    public void bobsPacketOpenedFromTheChatThenRecords() throws Exception {
        // Bob packs alice a packet of 6.66 and pays it (the test's own call)
        JsonObject data = Services.elsewhere("bob", "bob-pw", "/api/redpack/packRedEnvelope",
                "jid=bob&received_id=alice&quantity=1&total_amount=6.66&unit_amount=6.66&type=1&message=For+you")
                .getAsJsonObject("data");
        StandIns.shared().redPackets().pay(data.get("rid").getAsInt());
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            // his client sends it into their chat as a red-packet message
            BobFiles.send(bob, 3, packet(data, "alice|bob", "alice", 1, "For you"));
            Activity detail = opened(chat, "For you");
            Services.waitForText(detail, "6.66");
            // the records of the packets received
            detail.findViewById(R.id.iv_menu).performClick();
            Activity records = Services.next(detail);
            Services.waitForText(records, "Bob Baker");
            Services.waitForText(records, "6.66" + records.getString(R.string.lm_yuan));
        }
    }

    /**
     * Bob's lucky packet of 0.03 in two shares (0.01 and 0.02) in his group with alice: he takes one on his phone, she
     * opens the other from the group's chat; the details tag the larger share's row, and only it, as the luckiest.
     */
    @Test
    public void luckyPacketsDetailsTagTheBestLuck() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity detail = opened(luckyPacketInLunch(home, bob), "For all");
            String best = detail.getString(R.string.lm_best_luck);
            // the rows as the list lays them out
            assertTrue("a row is tagged", AppRun.waitFor(30000, () -> AppRun.print(detail).contains(best)));
            View list = detail.findViewById(R.id.lm_recycler_view);
            assertEquals(1, Services.count(list, best));
            View row = Services.find(list, best);
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            assertNotNull("the larger share's row", Services.find(row, "0.02" + detail.getString(R.string.lm_yuan)));
        }
    }

    /**
     * Bob's lucky packet opened to the end (his share, then hers): its details give the time from its sending until the
     * last share was taken, at least that from its packing to her tap on its bubble, at most that until her details.
     */
    @Test
    public void luckyPacketsDetailsGiveTheTimeItsOpeningTook() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            long start = System.currentTimeMillis();
            Activity chat = luckyPacketInLunch(home, bob);
            long least = System.currentTimeMillis() - packed;
            Activity detail = opened(chat, "For all");
            long most = System.currentTimeMillis() - start;
            String prefix = String.format(detail.getString(R.string.lm_splitover_sec_of_other), 2, "");
            assertTrue(AppRun.waitFor(30000, () -> detail.findViewById(R.id.lm_show_status) != null
                    && ((TextView) detail.findViewById(R.id.lm_show_status)).getText().toString().startsWith(prefix)));
            String took = ((TextView) detail.findViewById(R.id.lm_show_status)).getText().toString().substring(prefix.length());
            String ms = detail.getString(R.string.lm_milliseconds);
            // its milliseconds below a second, else its whole minutes and seconds
            String[] parts = took.substring(0, took.length() - detail.getString(R.string.lm_seconds).length())
                    .split(detail.getString(R.string.lm_minutes));
            long low = took.endsWith(ms) ? Long.parseLong(took.replace(ms, ""))
                    : 1000 * (Long.parseLong(parts[parts.length - 1]) + (parts.length > 1 ? 60 * Long.parseLong(parts[0]) : 0));
            long high = took.endsWith(ms) ? low : low + 999;
            assertTrue(took + " in " + least + ".." + most + " ms", high >= least && low <= most);
        }
    }

    /**
     * The time a packet's opening took, as its details give it: a whole number of minutes in minutes and seconds, not
     * milliseconds; more than a day in hours, minutes and seconds.
     */
    @Test
    public void theOpeningsTimeInWholeMinutesOrOverADay() throws Exception {
        LMDetailActivity detail = Robolectric.buildActivity(LMDetailActivity.class).get();
        Method during = LMDetailActivity.class.getDeclaredMethod("formatDuring", long.class);
        during.setAccessible(true);
        String h = detail.getString(R.string.lm_hours);
        String min = detail.getString(R.string.lm_minutes);
        String sec = detail.getString(R.string.lm_seconds);
        assertEquals("2" + min + "0" + sec, during.invoke(detail, 120000L));
        // a day, 2 hours, 3 minutes and 4 seconds
        assertEquals("26" + h + "3" + min + "4" + sec, during.invoke(detail, 93784000L));
    }

    /** When bob's last packet was packed (the service's answer come). */
    private long packed;

    /**
     * Bob's lucky packet of 0.03 in two shares in his group "Lunch" with alice, his share taken, sent into the group:
     * her group chat, from her sessions.
     */
    private Activity luckyPacketInLunch(Activity home, ImPeer bob) throws Exception {
        String team = Groups.create(bob, "Lunch", "alice");
        JsonObject data = Services.elsewhere("bob", "bob-pw", "/api/redpack/packRedEnvelope",
                "jid=bob&received_id=" + team + "&quantity=2&total_amount=0.03&type=2&message=For+all")
                .getAsJsonObject("data");
        packed = System.currentTimeMillis();
        StandIns.shared().redPackets().pay(data.get("rid").getAsInt());
        Services.elsewhere("bob", "bob-pw", "/api/redpack/openRedEnvelope", "rid=" + data.get("rid").getAsString());
        // his client sends it into the group as a red-packet message
        Groups.send(bob, team, 3, packet(data, team, team, 2, "For all").toString());
        assertTrue(AppRun.waitFor(Alice.WAIT, () -> Alice.find(home.findViewById(R.id.recycle_view), "Lunch") != null));
        Alice.tap(Alice.find(home.findViewById(R.id.recycle_view), "Lunch"));
        return AppRun.next(home, Alice.WAIT);
    }

    /** The red-packet message's body for the packet (as the service answered its packing), into the session. */
    private static JsonObject packet(JsonObject data, String receiveId, String receiveUid, int lmType, String message) {
        JsonObject packet = new JsonObject();
        packet.addProperty("receiveId", receiveId);
        packet.addProperty("receiveUid", receiveUid);
        packet.addProperty("rid", data.get("rid").getAsString());
        packet.addProperty("sendId", "bob");
        packet.addProperty("sendRecordId", data.get("sendRecordId").getAsString());
        packet.addProperty("lmType", lmType);
        packet.addProperty("message", message);
        packet.addProperty("state", 0);
        return packet;
    }

    /** Alice opens the packet from its bubble in the chat, then its sticker: the details that follow. */
    private static Activity opened(Activity chat, String message) throws Exception {
        View bubble = Alice.bubble(chat, message, Alice.WAIT);
        assertNotNull("alice's chat shows the packet", bubble);
        Alice.tap(bubble);
        Activity unpack = Services.next(chat);
        assertEquals(LMUnPackActivity.class, unpack.getClass());
        Services.waitForText(unpack, message);
        unpack.findViewById(R.id.unpack_sticker).performClick();
        // opened: the packet flies apart and its detail follows 300 ms later
        assertTrue(AppRun.waitFor(30000, () -> unpack.findViewById(R.id.unpack_sticker).getVisibility() == View.GONE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return Services.next(unpack);
    }
}
