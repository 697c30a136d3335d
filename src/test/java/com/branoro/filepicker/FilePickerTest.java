package com.branoro.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.branoro.filepicker.activity.FilePickerActivity;
import com.branoro.serviceno.Services;
import com.drarezo.session.Alice;
import com.drarezo.web.McCordovaActivity;
import com.mobile.boe.StartTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.cordova.ExposedJsApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import server.AppRun;

/**
 * A chat's "File" opens the file centre, whose page's upload asks for the file picker: alice browses the phone's
 * storage, ticks a file and sends it back; it goes onto her net disk under its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class FilePickerTest {

    @Test
    public void aFileTickedInThePickerGoesOntoTheNetDisk() throws Exception {
        // the phone's shared storage, mounted as on a device, with a document in it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        documents.mkdirs();
        Files.write(new File(documents, "plan.txt").toPath(), "Launch plan".getBytes(StandardCharsets.UTF_8));
        Alice.signIn();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity chat = Alice.chatWith("bob");
        Alice.tap(chat.findViewById(com.mobile.boe.R.id.chat_bottom_more_btn));
        Alice.tap(Alice.find(chat.findViewById(com.mobile.boe.R.id.chat_options_panel), chat.getString(com.mobile.boe.R.string.chat_activity_file)));
        Intent centre = AppRun.started(chat, Alice.WAIT);
        Activity page = AppRun.show(centre.setComponent(centre.resolveActivity(chat.getPackageManager())));
        // the page's upload button: its script calls the bridge (cordova.exec)
        WebView web = ((McCordovaActivity) page).getWebView();
        JsPromptResult secret = new JsPromptResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, centre.getStringExtra("url"), "", "gap_init:0", secret);
        ((ExposedJsApi) shadowOf(web).getJavascriptInterface("_cordovaNative")).exec(Integer.parseInt(secret.getStringResult()),
                "LenovoNetDiskPlugin", "uploadNetDiskFile", "LenovoNetDiskPlugin1", "[{\"uType\":\"1\",\"path\":\"/\",\"pathType\":\"ent\"}]");
        IntentForResult[] picking = new IntentForResult[1];
        assertTrue("the picker opens", AppRun.waitFor(Alice.WAIT, () -> (picking[0] = shadowOf(page).getNextStartedActivityForResult()) != null));
        assertEquals(FilePickerActivity.class.getName(), picking[0].intent.getComponent().getClassName());
        Activity picker = AppRun.show(picking[0].intent);
        // the title switches between the categories and all the phone's files
        Services.tap(picker, picker.getString(R.string.file_picker_category));
        Services.pickItem(picker.getString(R.string.file_picker_all));
        Services.tap(picker, "Documents");
        Services.tap(picker, "plan.txt");
        Services.tap(picker, picker.getString(com.mobile.boe.R.string.sd_upload));
        assertTrue("sent back", AppRun.waitFor(Alice.WAIT, picker::isFinishing));
        shadowOf(page).receiveResult(picking[0].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue("the net disk holds its 11 bytes", AppRun.waitFor(Alice.WAIT, () -> {
            try {
                return Services.elsewhere("alice", "alice-pw", "/mnd/lenovo/space/size", "").getAsJsonObject("data").get("used").getAsLong() == 11;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }));
        // under its name: the page's transfer list shows it
        ((ExposedJsApi) shadowOf(web).getJavascriptInterface("_cordovaNative")).exec(Integer.parseInt(secret.getStringResult()),
                "LenovoNetDiskPlugin", "openNetDiskTransmission", "LenovoNetDiskPlugin2", "[]");
        Services.waitForText(Services.next(page), "plan.txt");
    }
}
