package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.branoro.serviceno.Services;
import com.mobile.boe.StartTest;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.service.AppDownloadService;

import java.io.File;
import java.nio.file.Files;

import app.download.task.PrepareDownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import server.AppRun;
import server.StandIns;

/** A file the device-management server hands out (the launcher's background): downloaded by the app's downloader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class AppDownloadTest {

    @Test
    public void handedOutFileIsDownloaded() throws Exception {
        handOut(64 * 1024, false);
    }

    /** The service stops itself once it has handled the start; with nothing bound to it, the system ends it. */
    @Test
    public void downloadGoesOnAfterTheServiceEnds() throws Exception {
        handOut(1024 * 1024, true);
    }

    private void handOut(int size, boolean serviceEnds) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        com.drarezo.muc.api.MucSdk.clearLoginInfo(); // signed out first: the app's session outlives a test in this JVM
        Services.signIn("alice", "alice-pw");
        byte[] picture = new byte[size];
        for (int i = 0; i < picture.length; i++) {
            picture[i] = (byte) (i * 31);
        }
        String key = StandIns.shared().files().put("emm", "background.png", "im", picture);
        AppInfo info = new AppInfo();
        info.appId = 7;
        info.fileName = "background.png";
        info.url = StandIns.shared().downloadUrl(key);
        info.fileType = 2;
        // the app list's sync checks the local copy first (PrepareDownloadTask), then starts the download service
        new PrepareDownloadTask(app, info, false).execute();
        Intent[] start = new Intent[1];
        assertTrue(AppRun.waitFor(30000, () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (next.getComponent() != null && AppDownloadService.class.getName().equals(next.getComponent().getClassName())) {
                    start[0] = next;
                    return true;
                }
            }
            return false;
        }));
        ServiceController<AppDownloadService> service = Robolectric.buildService(AppDownloadService.class, start[0]).create().startCommand(0, 1);
        if (serviceEnds) {
            assertTrue(AppRun.waitFor(30000, () -> shadowOf(service.get()).isStoppedBySelf()));
            service.destroy();
        }
        File saved = new File(info.filePath, info.fileName);
        assertTrue("downloaded to " + saved, AppRun.waitFor(30000, () -> saved.length() == picture.length));
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
    }
}
