/*
 * Activity with one Redirect button that sends a test request through the native redirector.
 * onCreate initialises the secure portal before the superclass call and builds its layout in code.
 * A click runs hookTest on a new thread. That thread enables redirection through nativeSetEnable,
 * sends a bare HTTP GET for a fixed host to the port from SPLibBridge.getProxyPort and logs the
 * first chunk of the reply. nativeSetEnable is bound to the spnet_redirector library, which the
 * static block loads.
 */
package com.garvira.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvira.PLog;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.sdk.app.SPLoginBaseActivity;

import java.net.InetSocketAddress;
import java.net.Socket;

@NBSInstrumented
public class SPRedirectTestActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SPLoginBaseActivity.initSecurePortal(this);

        super.onCreate(savedInstanceState);


        LinearLayout layout = new LinearLayout(this);

        Button button = new Button(this);

        button.setText("Redirect");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        button.setLayoutParams(params);

        layout.addView(button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                hookTest();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setContentView(layout);
    }

    private void hookTest() {
        // Socket I/O runs on its own thread because Android rejects network calls on the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                nativeSetEnable(1);

                Socket socket = new Socket();
                try {
                    InetSocketAddress saddr = new InetSocketAddress("www.redirect-test.example", SPLibBridge.getProxyPort());

                    socket.connect(saddr);

                    socket.getOutputStream().write("GET / HTTP/1.1\r\nHost: www.redirect-test.example\r\n\r\n".getBytes());

                    byte[] buf = new byte[1024];

                    int iRet = socket.getInputStream().read(buf);

                    // Only the first read is logged, so a reply longer than 1024 bytes is cut off.
                    if (iRet > 0) PLog.i(new String(buf, 0, Math.min(iRet, 1024), "UTF-8"));

                    socket.getInputStream().close();
                    socket.getOutputStream().close();

                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block also closes the socket when an exception skips the close
                    // above; closing an already closed socket has no effect.
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    public static native int nativeSetEnable(int enable);

    static {
        // The library loads when the class is initialised, before nativeSetEnable can be called.
        System.loadLibrary("spnet_redirector");
    }
}
