package com.branoro.luckymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.branoro.luckymoney.activity.LMUnPackActivity;
import com.branoro.serviceno.Services;
import com.drarezo.session.Alice;
import com.drarezo.session.viewer.BobFiles;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** A red packet that bob sends alice: it shows in her chat; from its bubble, opened, its details, then her records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class OpenPacketTest {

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
            JsonObject packet = new JsonObject();
            packet.addProperty("receiveId", "alice|bob");
            packet.addProperty("receiveUid", "alice");
            packet.addProperty("rid", data.get("rid").getAsString());
            packet.addProperty("sendId", "bob");
            packet.addProperty("sendRecordId", data.get("sendRecordId").getAsString());
            packet.addProperty("lmType", 1);
            packet.addProperty("message", "For you");
            packet.addProperty("state", 0);
            BobFiles.send(bob, 3, packet);
            View bubble = Alice.bubble(chat, "For you", Alice.WAIT);
            assertNotNull("alice's chat shows the packet", bubble);
            Alice.tap(bubble);
            Activity unpack = Services.next(chat);
            assertEquals(LMUnPackActivity.class, unpack.getClass());
            Services.waitForText(unpack, "For you");
            View sticker = unpack.findViewById(R.id.unpack_sticker);
            sticker.performClick();
            // opened: the packet flies apart and its detail follows 300 ms later
            assertTrue(AppRun.waitFor(30000, () -> sticker.getVisibility() == View.GONE));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Activity detail = Services.next(unpack);
            Services.waitForText(detail, "6.66");
            // the records of the packets received
            detail.findViewById(R.id.iv_menu).performClick();
            Activity records = Services.next(detail);
            Services.waitForText(records, "Bob Baker");
            Services.waitForText(records, "6.66" + records.getString(R.string.lm_yuan));
        }
    }
}
