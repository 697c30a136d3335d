package com.branoro.luckymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.branoro.luckymoney.activity.CreateActivity;
import com.branoro.luckymoney.activity.PackActivity;
import com.branoro.luckymoney.event.LmChatEvent;
import com.branoro.serviceno.Services;
import com.drarezo.biz.WalletTest;
import com.drarezo.session.Alice;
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

/** A paid red packet is shown ready, sent into the chat it was written for; from its bubble, its details and the records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class PaidPacketTest {

    @Test
    public void paidPacketGoesIntoTheChatAndTheRecords() throws Exception {
        // a packet she made on another device and never paid: none of her records
        Services.elsewhere("alice", "alice-pw", "/api/redpack/packRedEnvelope",
                "jid=alice&received_id=bob&quantity=1&total_amount=5.55&unit_amount=5.55&type=1&message=Unpaid");
        Alice.signIn();
        Activity chat = Alice.chatWith("bob");
        Packets.Sent sent = new Packets.Sent();
        RedPackets packets = StandIns.shared().redPackets();
        int before = packets.sentBy("alice").size();
        ActivityController<CreateActivity> create = Packets.oneToOne(chat, "bob", "alice|bob");
        Packets.putMoneyIn(create.get(), "8.88");
        assertTrue(AppRun.waitFor(30000, () -> packets.sentBy("alice").size() == before + 1));
        List<Integer> mine = packets.sentBy("alice");
        int rid = mine.get(mine.size() - 1);
        WalletTest.walletPage(create.get());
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
        // her packet in the chat (its greeting's first ten characters): its bubble opens it (for bob, not her), its
        // details, then the records' "sent" tab with the year's total and the packet
        View bubble = Alice.bubble(chat, message.getMessage().substring(0, 10) + "...", Alice.WAIT);
        assertNotNull("the chat shows the packet", bubble);
        Alice.tap(bubble);
        Activity unpack = Services.next(chat);
        View read = unpack.findViewById(R.id.unpack_read);
        assertTrue(AppRun.waitFor(30000, () -> read.getVisibility() == View.VISIBLE));
        read.performClick();
        Activity detail = Services.next(unpack);
        detail.findViewById(R.id.iv_menu).performClick();
        Activity records = Services.next(detail);
        Services.tap(records, records.getString(R.string.lm_i_sent));
        Services.waitForText(records, "8.88" + records.getString(R.string.lm_yuan));
        Services.waitForText(records, "8.88");
        Services.waitForText(records, "0/1");
        assertFalse("the unpaid packet is not listed", AppRun.print(records).contains("5.55"));
    }
}
