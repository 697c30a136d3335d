package com.drarezo.lenovo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.branoro.serviceno.Services;
import com.drarezo.lenovo.activity.TransmissionActivity;
import com.drarezo.lenovo.model.FileInfo;
import com.drarezo.lenovo.utils.TransmissionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** A file of the user's net disk downloaded (as the net-disk page asks), then shown in the transfer list with her space. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class NetDiskDownloadTest {

    @Test
    public void downloadFromTheNetDiskIntoTheTransferList() throws Exception {
        byte[] report = "Quarterly report: sales up 12%.".getBytes(StandardCharsets.UTF_8);
        JsonObject entry = upload("alice", "alice-pw", "report.txt", report);
        Activity login = Services.signIn("alice", "alice-pw");
        // what the net-disk page hands the bridge's "downloadNetDiskFile" (LenovoNetDiskPlugin)
        FileInfo file = new Gson().fromJson(entry, FileInfo.class);
        TransmissionHelper.INSTANCE.download(login, file);
        File saved = new File(login.getExternalFilesDir(null), "report.txt");
        assertTrue("downloaded", AppRun.waitFor(30000, () -> saved.length() == report.length));
        assertArrayEquals(report, Files.readAllBytes(saved.toPath()));
        Activity transfers = AppRun.show(new Intent(login, TransmissionActivity.class));
        Services.waitForText(transfers, "report.txt");
        // and the space the net disk gives her: the report's 31 bytes of 10 GB
        Services.waitForText(transfers, transfers.getString(R.string.sd_transmission_capacity, "0.03K", "10.0G"));
    }

    /** The user's upload to the net disk on another device: gives the disk's entry of the file. */
    private static JsonObject upload(String user, String password, String name, byte[] bytes) throws Exception {
        StandIns standIns = StandIns.shared();
        String token = ImPeer.signIn(standIns, user, password).getAsJsonObject("data").get("accessToken").getAsString();
        HttpURLConnection http = (HttpURLConnection) new URL(standIns.baseUrl() + "/mnd/lenovo/upload/local/file").openConnection();
        String boundary = "----part";
        http.setRequestMethod("POST");
        http.setRequestProperty("accessToken", token);
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: text/plain\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
    }
}
