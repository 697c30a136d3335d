package com.drarezo.web;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.branoro.activity.ModuleWebActivity;
import com.drarezo.start.activity.SplashActivity;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
    instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ModuleWebPageTry {
  @Test
  public void opens() throws Exception {
    ShadowBuild.setTags("release-keys");
    Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    shadowOf(Looper.getMainLooper()).idle();
    Intent intent = new Intent("com.mobile.boe.ModuleWebActivity").putExtra("url", "file:///data/user/0/com.mobile.boe/files/module/x/index.html").putExtra("title", "T");
    intent.setClassName("com.mobile.boe", ModuleWebActivity.class.getName());
    Activity page = Robolectric.buildActivity(ModuleWebActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    WebView web = ((McCordovaActivity) page).getWebView();
    assertNotNull(web);
    System.out.println("loaded: " + shadowOf(web).getLastLoadedUrl());
    System.out.println(((android.widget.TextView) page.findViewById(com.mobile.boe.R.id.mc_base_toolbar_title)).getText());
    android.webkit.JsPromptResult result = new android.webkit.JsPromptResult(r -> { });
    shadowOf(web).getWebChromeClient().onJsPrompt(web, "file://", "", "gap_init:0", result);
    System.out.println("secret: " + result.getStringResult());
    Object api = shadowOf(web).getJavascriptInterface("_cordovaNative");
    String r = ((org.apache.cordova.ExposedJsApi) api).exec(Integer.parseInt(result.getStringResult()), "MideaCommonPlugin", "exit", "cb1", "[]");
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("exec: " + r + " finishing=" + page.isFinishing());
  }
}
