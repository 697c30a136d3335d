package com.mobile.boe;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FDServiceSeparateHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * FileDownloader's download service in the one process of the JVM host. On a phone the service runs in its own
 * process (":filedownloader"), whose message flow hands each download's messages over the binder to the app's flow;
 * here both are one object, and the service's handler, taking that flow over, would send each message back to
 * itself for ever. So the service's handler neither takes it nor clears it: its messages reach the app's receiver
 * directly, as they arrive from the binder on a phone. Loaded for every run (robolectric.properties).
 */
@Implements(className = "com.liulishuo.filedownloader.message.MessageSnapshotFlow", isInAndroidSdk = false)
public class DownloadProcess {
  @RealObject private MessageSnapshotFlow flow;

  @Implementation
  protected void setReceiver(MessageSnapshotFlow.MessageReceiver receiver) {
    if (receiver == null || receiver instanceof FDServiceSeparateHandler) {
      return;
    }
    reflector(Flow.class, flow).setReceiver(receiver);
  }

  @ForType(MessageSnapshotFlow.class)
  interface Flow {
    @Direct
    void setReceiver(MessageSnapshotFlow.MessageReceiver receiver);
  }
}
