package com.branoro.luckymoney;

import android.app.Activity;
import android.content.Intent;

import com.branoro.luckymoney.activity.LMUnPackActivity;
import com.branoro.luckymoney.type.LMType;
import com.branoro.serviceno.Services;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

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
        unpack.findViewById(R.id.unpack_sticker).performClick();
        AppRun.waitFor(3000, () -> false);
        System.out.println(AppRun.print(unpack) + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Activity detail = Services.next(unpack);
        Services.waitForText(detail, "6.66");
        System.out.println(AppRun.print(detail));
    }
}
