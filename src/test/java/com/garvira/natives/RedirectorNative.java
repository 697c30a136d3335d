package com.garvira.natives;

import com.garvira.test.SPRedirectTestActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The secure portal's socket redirector (libspnet_redirector), which the JVM host lacks: not loaded;
 * nativeSetEnable keeps the switch its caller sets and answers 0 (done). Loaded for every run of the app
 * (robolectric.properties).
 */
@Implements(SPRedirectTestActivity.class)
public class RedirectorNative extends ShadowActivity {
  /** Whether the redirector is on, as the last nativeSetEnable set it. */
  public static volatile boolean enabled;

  @Implementation
  protected static void __staticInitializer__() {
  }

  @Implementation
  protected static int nativeSetEnable(int enable) {
    enabled = enable != 0;
    return 0;
  }
}
