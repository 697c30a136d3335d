package com.drarezo.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalvidor.MeetingEngine;
import com.dalvidor.avlibrary.AVMeetingStatus;
import com.drarezo.meeting.internal.BizConfig;
import com.drarezo.meeting.internal.BizSdk;
import com.drarezo.meeting.listener.BizModuleListener;
import com.drarezo.start.activity.SplashActivity;
import com.mobile.boe.StartTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class,
    MeetingEngine.AvNative.class, MeetingEngine.SdkNative.class},
    instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni", "com.dalvidor"})
public class EngineTry {
  @Test
  public void runs() throws Exception {
    ShadowBuild.setTags("release-keys"); org.robolectric.shadows.ShadowLog.stream = System.out;
    Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    app.theme.ActivityHolder.class.getName();
    final Context ctx = splash;
    BizModuleListener l = new BizModuleListener() {
      @Override public void onInitSDKSuccess() { System.out.println("INIT OK"); }
      @Override public void onLoginSuccess() { System.out.println("LOGIN OK"); }
      @Override public void onLoginFailed(String m) { System.out.println("LOGIN FAIL " + m); }
      @Override public void onMeetingStatusChange(AVMeetingStatus s, int e, int i) { System.out.println("STATUS " + s); }
      @Override public void onMeetingLeaveComplete(long r) { System.out.println("LEFT " + r); }
      @Override public void onError(String m) { System.out.println("ERROR " + m); }
    };
    MeetingContext mc = (MeetingContext) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{MeetingContext.class},
        (p, m, a) -> {
          switch (m.getName()) {
            case "context": case "androidContext": return ctx;
            case "bizServiceUrl": return "https://127.0.0.1:1";
            case "bizSdkKey": return "k"; case "bizChannelId": return "c";
            case "uid": return "alice"; case "displayName": return "Alice";
            default: return null;
          }
        });
    MeetingSdk.onCreate(mc);
    BizSdk.setBizModuleListener(l);
    System.out.println("initRes=" + BizSdk.INSTANCE.getSdkInitRes() + " err=" + MeetingSdk.initErrorMsg());
    pump(1600);
    shadowOf(Looper.getMainLooper()).idleFor(550, TimeUnit.MILLISECONDS);
    System.out.println("isInit=" + BizConfig.INSTANCE.isInit());
    MeetingSdk.INSTANCE.loginByGuest("123456", "Alice");
    pump(1600);
    System.out.println("isLogin=" + BizConfig.INSTANCE.isLogin() + " state=" + com.dalvidor.sdklib.LoginState.instance().isLogined());
    MeetingParams p = new MeetingParams(); p.setMeetingId("123456"); p.setPassword("pw"); p.setDisplayName("Alice");
    try { BizSdk.INSTANCE.getMAVSdk().getSettingUIManage().setTurnOffMyVideoWhenJoinMeeting(true); } catch (Throwable t) { t.printStackTrace(System.out); }
    try { BizSdk.INSTANCE.getMSdkMgr().setBizInviteOption(com.dalvidor.avlibrary.BizAVManage.InviteOption.OPTION_DISABLE_ALL, true); } catch (Throwable t) { t.printStackTrace(System.out); }
    System.out.println("start=" + BizSdk.startMeeting("123456", "pw", "Alice", p));
    pump(1600);
    BizSdk.leaveMeeting();
    pump(1600);
  }

  static void pump(long ms) throws Exception {
    long end = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
  }
}
