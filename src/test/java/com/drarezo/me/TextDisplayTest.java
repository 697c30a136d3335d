package com.drarezo.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.drarezo.start.Shell;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppRun;

/** A text file shown by the text display screen, opened by its action as the page plug-in (PdfPlugin) opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class TextDisplayTest {

    @Test
    public void aTextFileIsShownUnderItsTitle() throws Exception {
        Shell.newInstall();
        Shell.start();
        File txt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("Minutes of the Monday meeting".getBytes(StandardCharsets.UTF_8));
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".TxtDisplayActivity")
                .putExtra("txt_title", "notes.txt").putExtra("txt_url", txt.getPath());
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        open.setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
        Activity display = AppRun.show(open);
        TextView content = display.findViewById(R.id.content);
        AppRun.waitFor(3000, () -> content.getText().length() > 0);
        assertEquals("Minutes of the Monday meeting", content.getText().toString());
    }
}
