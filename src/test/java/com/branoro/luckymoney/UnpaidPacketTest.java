package com.branoro.luckymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.branoro.luckymoney.activity.CreateActivity;
import com.branoro.serviceno.Services;
import com.drarezo.biz.WalletTest;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;
import server.RedPackets;
import server.StandIns;

/** A group's lucky packet: its payment page opens; as it took no money, the packet is not sent into the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class UnpaidPacketTest {

    @Test
    public void unpaidPacketIsNotSent() throws Exception {
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        Packets.Sent sent = new Packets.Sent();
        RedPackets packets = StandIns.shared().redPackets();
        int before = packets.sentBy("alice").size();
        ActivityController<CreateActivity> create = Packets.group(main, "team-1", 3);
        Packets.putMoneyIn(create.get(), "3", "8.88");
        assertTrue("the packet is made", AppRun.waitFor(30000,
                () -> packets.sentBy("alice").size() == before + 1));
        assertTrue("its payment page opens", WalletTest.walletPage(main).getUrl().endsWith("/redpack/pay/page"));
        // back from the wallet's payment page, where nothing was paid
        create.pause().resume();
        assertTrue(AppRun.waitFor(30000,
                () -> create.get().getString(R.string.lm_not_paid).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, sent.events.size());
        assertFalse(create.get().isFinishing());
    }
}
