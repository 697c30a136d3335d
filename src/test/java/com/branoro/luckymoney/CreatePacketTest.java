package com.branoro.luckymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branoro.luckymoney.activity.CreateActivity;
import com.branoro.luckymoney.type.LMType;
import com.drarezo.start.activity.SplashActivity;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** Writing a red packet: the amounts the screen refuses before anything is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class CreatePacketTest {

    @Test
    public void everyShareGetsAtLeastOneCent() {
        assertTrue(CreateActivity.canSplit(LMType.Lucky, 3, new BigDecimal("0.03")));
        assertFalse(CreateActivity.canSplit(LMType.Lucky, 3, new BigDecimal("0.02")));
        assertTrue(CreateActivity.canSplit(LMType.Common, 3, new BigDecimal("0.01")));
        assertFalse(CreateActivity.canSplit(LMType.Common, 1, new BigDecimal("0.009")));
        assertFalse(CreateActivity.canSplit(LMType.Lucky, 0, new BigDecimal("1")));

        ShadowBuild.setTags("release-keys");
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // as the chat's "red packet" entry opens it in a group of five
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateActivity.class)
                .putExtra("members", 5).putExtra("type", LMType.Lucky).putExtra("change", true)
                .putExtra("uid", "alice").putExtra("sid", "team-1");
        Activity create = Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
        ((TextView) create.findViewById(R.id.et_count)).setText("3");
        ((TextView) create.findViewById(R.id.et_amount)).setText("0.02");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.02", ((TextView) create.findViewById(R.id.tv_total)).getText().toString());
        create.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(create.getString(R.string.lm_share_too_small), ShadowToast.getTextOfLatestToast());
        assertTrue("nothing sent: the screen stays", !create.isFinishing());
    }
}
