package services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.branoro.serviceno.Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ProbeTry {
    @Test
    public void probe() throws Exception {
        System.out.println("CLOCK start " + SystemClock.uptimeMillis());
        Activity login = AppRun.launch();
        System.out.println("CLOCK launched " + SystemClock.uptimeMillis());
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            System.out.println("CLOCK idle " + SystemClock.uptimeMillis() + " next task at " + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }
}
