package com.branoro.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.branoro.filepicker.activity.FilePickerActivity;
import com.branoro.serviceno.Services;
import com.mobile.boe.StartTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import server.AppRun;

/** The chat's file picker: browse the phone's storage, tick a file, send it back to the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class FilePickerTest {

    @Test
    public void tickAFileAndSendIt() throws Exception {
        // the phone's shared storage, mounted as on a device, with a document in it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        documents.mkdirs();
        File plan = new File(documents, "plan.txt");
        Files.write(plan.toPath(), "Launch plan".getBytes(StandardCharsets.UTF_8));
        Activity login = Services.signIn("alice", "alice-pw");
        // as the chat's "file" entry opens it (ChatAddFragment.clickFile), for a result
        Activity picker = AppRun.show(new Intent(login, FilePickerActivity.class));
        // the title switches between the categories and all the phone's files
        Services.tap(picker, picker.getString(R.string.file_picker_category));
        Services.pickItem(picker.getString(R.string.file_picker_all));
        Services.tap(picker, "Documents");
        Services.tap(picker, "plan.txt");
        Services.tap(picker, String.format(picker.getString(R.string.file_picker_send), 1));
        assertTrue("sent back", AppRun.waitFor(30000, picker::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Collections.singletonList(plan.getPath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("data"));
    }
}
