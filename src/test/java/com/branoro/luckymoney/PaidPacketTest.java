package com.branoro.luckymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.branoro.luckymoney.activity.CreateActivity;
import com.branoro.luckymoney.activity.LMDetailActivity;
import com.branoro.luckymoney.activity.PackActivity;
import com.branoro.luckymoney.event.LmChatEvent;
import com.branoro.serviceno.Services;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import server.AppRun;
import server.RedPackets;
import server.StandIns;

/** A paid red packet is shown ready, sent into the chat it was written for, then listed in the records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class PaidPacketTest {

    @Test
    public void paidPacketGoesIntoTheChatAndTheRecords() throws Exception {
        Activity login = Services.signIn("alice", "alice-pw");
        Packets.Sent sent = new Packets.Sent();
        RedPackets packets = StandIns.shared().redPackets();
        int before = packets.sentBy("alice").size();
        ActivityController<CreateActivity> create = Packets.oneToOne(login, "bob", "alice|bob");
        Packets.putMoneyIn(create.get(), "8.88");
        assertTrue(AppRun.waitFor(30000, () -> packets.sentBy("alice").size() == before + 1));
        List<Integer> mine = packets.sentBy("alice");
        int rid = mine.get(mine.size() - 1);
        AppRun.waitFor(500, () -> false);
        // paid in the wallet (the test's own call), then back in the app
        packets.pay(rid);
        create.pause().resume();
        Intent ready = Services.started(create.get());
        assertEquals(PackActivity.class.getName(), ready.getComponent().getClassName());
        Activity pack = AppRun.show(ready);
        pack.findViewById(R.id.lm_pack_ok_send).performClick();
        AppRun.waitFor(200, () -> false);
        shadowOf(create.get()).receiveResult(ready, shadowOf(pack).getResultCode(), shadowOf(pack).getResultIntent());
        assertTrue(AppRun.waitFor(30000, () -> sent.events.size() == 1));
        LmChatEvent message = sent.events.get(0);
        assertEquals(String.valueOf(rid), message.getRid());
        assertEquals("alice|bob", message.getReceiveId());
        assertEquals("bob", message.getReceiveUid());
        assertTrue(create.get().isFinishing());
        // the records (from the packet's detail): the "sent" tab shows the year's total and the packet
        Activity detail = AppRun.show(LMDetailActivity.Companion.createIntent(login, rid));
        detail.findViewById(R.id.iv_menu).performClick();
        Activity records = Services.next(detail);
        Services.tap(records, records.getString(R.string.lm_i_sent));
        Services.waitForText(records, "8.88" + records.getString(R.string.lm_yuan));
        Services.waitForText(records, "8.88");
        Services.waitForText(records, "0/1");
    }
}
