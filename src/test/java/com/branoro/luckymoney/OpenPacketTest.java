package com.branoro.luckymoney;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.branoro.luckymoney.activity.LMUnPackActivity;
import com.branoro.luckymoney.type.LMType;
import com.branoro.serviceno.Services;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.StandIns;

/** A red packet received in a chat: opened, its details, then the records of the packets received. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class OpenPacketTest {

    @Test
    public void openReceivedPacketThenRecords() throws Exception {
        // Bob sends Alice a paid packet of 6.66
        JsonObject made = Services.elsewhere("bob", "bob-pw", "/api/redpack/packRedEnvelope",
                "jid=bob&received_id=alice&quantity=1&total_amount=6.66&unit_amount=6.66&type=1&message=For+you");
        JsonObject data = made.getAsJsonObject("data");
        int rid = data.get("rid").getAsInt();
        StandIns.shared().redPackets().pay(rid);
        Activity login = Services.signIn("alice", "alice-pw");
        // as the chat opens the packet message (ChatMessageHelper.dealWithLuckMoney)
        Intent open = new Intent(login, LMUnPackActivity.class)
                .putExtra("rid", rid).putExtra("sid", "alice|bob").putExtra("sessionUid", "bob")
                .putExtra("sessionName", "Bob Baker").putExtra("toAppkey", "connect")
                .putExtra("type", LMType.Common).putExtra("sendRecordId", data.get("sendRecordId").getAsInt())
                .putExtra("message", "For you").putExtra("sendId", "bob").putExtra("sendToName", "Bob Baker");
        Activity unpack = AppRun.show(open);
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
