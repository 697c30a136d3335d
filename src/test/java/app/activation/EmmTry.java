package app.activation;

import com.mobile.boe.StartTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import server.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
    instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class EmmTry {
  @Test
  public void start() throws Exception {
    ManagedDevice device = new ManagedDevice();
    ShadowLog.stream = System.out;
    System.out.println("EMM " + device.server.address() + " setting=" + com.drarezo.util.MMKVExtension.defaultMMKV().getString("poc_emm_server", "?") + " host=" + com.drarezo.util.MMKVExtension.defaultMMKV().getString("poc_host", "?"));
    android.app.Activity login = AppRun.launch();
    System.out.println("LOGIN " + login);
    android.content.Intent main = AppRun.signIn(login, "alice", "alice-pw");
    System.out.println("MAIN " + main);
    System.out.println("3001 " + device.request(3001, 20000));
    System.out.println("3002 " + device.request(3002, 20000));
  }
}
