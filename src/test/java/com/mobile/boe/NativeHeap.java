package com.mobile.boe;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

/**
 * The native heap as a phone reports it, where the JVM host reports 0 bytes: the Office engine sizes its image caches
 * from it (a quarter each). Loaded for every run (robolectric.properties).
 */
@Implements(Debug.class)
public class NativeHeap extends ShadowDebug {
  @Implementation
  protected static long getNativeHeapSize() {
    return 64L << 20;
  }
}
