package com.mobile.boe;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Binding a service as a device binds it, which Robolectric does not: a service of this app is created (once) and
 * the connection gets the binder its onBind returns; a service that no installed package holds (another vendor's
 * plug-in) is not bound (false). Loaded for every run (robolectric.properties).
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class BoundServices extends ShadowContextImpl {
  private static final Map<ComponentName, IBinder> BINDERS = new HashMap<>();

  @Implementation
  @Override
  protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
    Context app = RuntimeEnvironment.getApplication();
    ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
    if (info == null || info.serviceInfo == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
      return false;
    }
    ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    if (Looper.myLooper() != Looper.getMainLooper()) {
      // bound from a worker thread (a download library does): the service is made on the main thread, as Android does
      new Handler(Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
      return true;
    }
    IBinder binder = BINDERS.get(component);
    if (binder == null && !BINDERS.containsKey(component)) {
      try {
        Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
      } catch (ClassNotFoundException e) {
        return false;
      }
      BINDERS.put(component, binder);
    }
    IBinder bound = binder;
    new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(component, bound));
    return true;
  }

  @Resetter
  public static void reset() {
    BINDERS.clear();
  }
}
