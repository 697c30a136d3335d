package com.drarezo.session.viewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class DocExploreTest {
    static void tree(View v, String ind, StringBuilder out) {
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = "" + v.getId(); }
        out.append(ind).append(v.getClass().getSimpleName()).append(' ').append(id)
           .append(" " + v.getWidth() + "x" + v.getHeight()).append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVIS");
        if (v instanceof TextView) out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), ind + "  ", out);
    }

    @Test
    public void explore() throws Exception {
        ShadowBuild.setTags("release-keys");
        Robolectric.buildActivity(com.drarezo.start.activity.SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String kind = System.getProperty("kind", "docx");
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sample." + kind);
        Samples.write(kind, f);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DocumentViewerActivity.class).putExtra("path", f.getPath());
        Activity a = Robolectric.buildActivity(DocumentViewerActivity.class, i).setup().get();
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20); }
        ShadowLog.getLogs().stream().filter(l -> l.type >= android.util.Log.WARN && !l.tag.startsWith("SharedPref") && !l.tag.startsWith("SecCom")).forEach(l -> System.out.println("LOG " + l.tag + ": " + l.msg + (l.throwable != null ? " " + l.throwable : "")));
        ShadowLog.getLogs().stream().filter(l -> l.throwable != null).forEach(l -> l.throwable.printStackTrace(System.out));
        StringBuilder out = new StringBuilder();
        tree(a.getWindow().getDecorView(), "", out);
        System.out.println(out);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finishing " + a.isFinishing());
    }
}
