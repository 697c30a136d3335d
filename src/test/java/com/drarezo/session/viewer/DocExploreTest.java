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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.AppRun;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class, com.lanrobex.office.powerpoint.PptxSessionTest.NativeHeap.class},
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
        long t0 = System.currentTimeMillis();
        Activity login = AppRun.launch();
        Intent main = AppRun.signIn(login, "alice", "alice-pw");
        System.out.println("signed in " + main + " " + (System.currentTimeMillis() - t0));
        String kind = System.getProperty("kind", "docx");
        String ext = kind.substring(kind.lastIndexOf('.') + 1);
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "sample." + ext);
        Samples.write(kind, f);
        Intent i = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".FileEntryActivity").setClassName(RuntimeEnvironment.getApplication(), "com.drarezo.session.activity.FileEntryActivity")
                .putExtra("path", f.getPath()).putExtra("name", "Sample." + ext);
        Activity entry = AppRun.show(i);
        Intent next = AppRun.started(entry, 3000);
        System.out.println("entry -> " + next + " toast " + ShadowToast.getTextOfLatestToast());
        android.content.pm.ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        next.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
        Activity a = AppRun.show(next);
        AppRun.waitFor(Long.getLong("wait", 3000), () -> false);
        ShadowLog.getLogs().stream().filter(l -> l.type >= android.util.Log.WARN && !l.tag.startsWith("SharedPref") && !l.tag.startsWith("SecCom")).forEach(l -> System.out.println("LOG " + l.tag + ": " + l.msg + (l.throwable != null ? " " + l.throwable : "")));
        StringBuilder out = new StringBuilder();
        tree(a.getWindow().getDecorView(), "", out);
        System.out.println(out);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finishing " + a.isFinishing() + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        for (String pw : System.getProperty("pw", "").split(",")) {
            if (pw.isEmpty()) break;
            android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("password dialog " + (d != null && d.isShowing()));
            if (d == null) break;
            android.widget.EditText e = (android.widget.EditText) org.robolectric.Shadows.shadowOf(d).getView();
            e.setText(pw);
            d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.waitFor(Long.getLong("wait", 3000), () -> false);
            System.out.println("after " + pw + ": toast " + ShadowToast.getTextOfLatestToast() + " finishing " + a.isFinishing() + " dialog " + (org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != d) );
        }
        View doc = ((ViewGroup) a.findViewById(com.mobile.boe.R.id.content_container)).getChildCount() > 0 ? ((ViewGroup) a.findViewById(com.mobile.boe.R.id.content_container)).getChildAt(0) : null;
        if (doc != null) System.out.println("drawn: " + DrawnText.of(doc));
        System.out.println("took " + (System.currentTimeMillis() - t0));
    }
}
