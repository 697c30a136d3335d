package com.drarezo.lenovo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.branoro.serviceno.Services;
import com.drarezo.lenovo.http.UploadProgressRequestBody;
import com.drarezo.session.Alice;
import com.drarezo.session.activity.Groups;
import com.drarezo.session.viewer.BobFiles;
import com.drarezo.session.viewer.DocumentViewerActivity;
import com.drarezo.web.McCordovaActivity;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import org.apache.cordova.ExposedJsApi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * A file of the user's net disk downloaded (as the net-disk page asks), then shown in the transfer list with her space
 * and opened from there; a file of her net disk sent into a group's chat; a chat file saved into a folder of her net disk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class NetDiskDownloadTest {

    @Before
    public void newInstall() {
        com.drarezo.start.Shell.newInstall();
    }

    @Test
    public void downloadFromTheNetDiskIntoTheTransferList() throws Exception {
        byte[] report = "Quarterly report: sales up 12%.".getBytes(StandardCharsets.UTF_8);
        JsonObject entry = upload("alice", "alice-pw", "report.txt", report);
        Alice.signIn();
        Activity page = netDiskPage(Alice.chatWith("bob"));
        // the page asks for the download, then opens its transfer list (its script calls the bridge, cordova.exec)
        bridge(page, "downloadNetDiskFile", entry.toString());
        bridge(page, "openNetDiskTransmission", "");
        Activity transfers = Services.next(page);
        Services.waitForText(transfers, "report.txt");
        // and the space the net disk gives her: the report's 31 bytes of 10 GB
        Services.waitForText(transfers, transfers.getString(R.string.sd_transmission_capacity, "0.03K", "10.0G"));
        // the row once finished, tapped: the file opens in the viewer
        assertArrayEquals(report, opened(transfers, finished(transfers, "report.txt", 1).get(0)));
    }

    @Test
    public void aFileDownloadedAgainOpensWithItsOwnBytes() throws Exception {
        byte[] memo = "Lunch moved to Friday.".getBytes(StandardCharsets.UTF_8);
        JsonObject entry = upload("alice", "alice-pw", "memo.txt", memo);
        Alice.signIn();
        Activity page = netDiskPage(Alice.chatWith("bob"));
        bridge(page, "downloadNetDiskFile", entry.toString());
        bridge(page, "openNetDiskTransmission", "");
        Activity transfers = Services.next(page);
        finished(transfers, "memo.txt", 1);
        // the page's download of the same file again, once the first is done
        bridge(page, "downloadNetDiskFile", entry.toString());
        assertArrayEquals(memo, opened(transfers, finished(transfers, "memo.txt", 2).get(1)));
    }

    @Test
    public void thePageHearsOfEachDownloadDone() throws Exception {
        JsonObject entry = upload("alice", "alice-pw", "notes.txt", "Notes of Tuesday".getBytes(StandardCharsets.UTF_8));
        Alice.signIn();
        Activity page = netDiskPage(Alice.chatWith("bob"));
        // the page watches the transfers' ends, then downloads the file, and once it is done, again
        bridge(page, "watchEvent", "");
        bridge(page, "downloadNetDiskFile", entry.toString());
        int secret = bridge(page, "openNetDiskTransmission", "");
        Activity transfers = Services.next(page);
        finished(transfers, "notes.txt", 1);
        StringBuilder messages = new StringBuilder();
        assertTrue("the first download's end", told(page, secret, messages, "download_file_doned", 1));
        secret = bridge(page, "downloadNetDiskFile", entry.toString());
        finished(transfers, "notes.txt", 2);
        assertTrue("the second download's end", told(page, secret, messages, "download_file_doned", 2));
    }

    /** The body of a net-disk upload, written again as OkHttp writes it when it retries on a new connection: that connection gets the file. */
    @Test
    public void anUploadWrittenAgainReachesTheNewConnection() throws Exception {
        UploadProgressRequestBody body = new UploadProgressRequestBody(RequestBody.create(MediaType.parse("text/plain"), "Minutes of Monday"), null);
        body.writeTo(new Buffer());
        Buffer retried = new Buffer();
        body.writeTo(retried);
        assertEquals("Minutes of Monday", retried.readUtf8());
    }

    @Test
    public void aNetDiskFileSentIntoAChat() throws Exception {
        byte[] plan = "Launch on Monday.".getBytes(StandardCharsets.UTF_8);
        JsonObject entry = upload("alice", "alice-pw", "plan.txt", plan);
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String team = Groups.create(bob, "Project X", "alice");
            Activity page = netDiskPage(Alice.chatWith("bob"));
            // the page's "send to chat" of the file: the chooser, the group she shares with bob, then the confirmation
            bridge(page, "transformToImFile", "{\"fileName\":\"plan.txt\",\"online\":\"0\",\"neid\":\""
                    + entry.get("neid").getAsString() + "\",\"nsid\":\"" + entry.get("nsid").getAsString() + "\",\"uType\":\"1\"}");
            Intent choosing = AppRun.started(page, Alice.WAIT);
            Activity choose = AppRun.show(choosing.setComponent(choosing.resolveActivity(page.getPackageManager())));
            // the groups she is in, laid out as a frame would
            assertTrue("the chooser lists her group", AppRun.waitFor(Alice.WAIT, () -> AppRun.print(choose).contains("Project X")));
            Services.tap(choose, "Project X");
            choose.findViewById(R.id.ok_btn).performClick();
            Alice.idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            JsonObject sent = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob gets the file", sent);
            assertEquals(team, sent.get("sId").getAsString());
            assertEquals(7, sent.get("subType").getAsInt());
            JsonObject file = sent.getAsJsonObject("body");
            assertEquals("plan.txt", file.get("fName").getAsString());
            assertArrayEquals(plan, StandIns.shared().files().get(file.get("fileKey").getAsString()).bytes);
        }
    }

    @Test
    public void aChatFileSavedIntoTheNetDiskFolderPicked() throws Exception {
        // her net disk's last file so far: the chat file's entry comes next
        int last = upload("alice", "alice-pw", "old.txt", new byte[]{1}).get("neid").getAsInt();
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            byte[] minutes = "Minutes of Monday".getBytes(StandardCharsets.UTF_8);
            BobFiles.send(bob, 7, "minutes.txt", minutes);
            Activity chat = Alice.chatWith("bob");
            View file = Alice.bubble(chat, "minutes.txt", Alice.WAIT);
            assertNotNull("bob's file shows", file);
            Alice.chooseFromMenu(file, chat.getString(R.string.mc_file_center_turn_net_disk));
            Intent centre = AppRun.started(chat, Alice.WAIT);
            Activity page = AppRun.show(centre.setComponent(centre.resolveActivity(chat.getPackageManager())));
            // the page's folder picker: her folder "Projects"
            bridge(page, "onSelectedFolderPath", "{\"uploadPath\":\"/Projects\"}");
            JsonObject[] saved = new JsonObject[1];
            assertTrue("on her net disk", AppRun.waitFor(Alice.WAIT, () -> {
                try {
                    // no such entry yet: no data
                    com.google.gson.JsonElement data = Services.elsewhere("alice", "alice-pw", "/mnd/lenovo/file/info",
                            "neid=" + (last + 1) + "&nsid=space-alice").get("data");
                    saved[0] = data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
                } catch (java.io.IOException none) {
                    return false;
                }
                return saved[0] != null;
            }));
            assertEquals("/Projects/minutes.txt", saved[0].get("path").getAsString());
            assertArrayEquals(minutes, StandIns.shared().files().get(saved[0].get("fileKey").getAsString()).bytes);
        }
    }

    /** The page's folder picked for a chat file: once the file is saved, the page is answered (it closes its waiting). */
    @Test
    public void thePageIsAnsweredWhenTheChatFileIsSaved() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            BobFiles.send(bob, 7, "agenda.txt", "Agenda of Monday".getBytes(StandardCharsets.UTF_8));
            Activity chat = Alice.chatWith("bob");
            Alice.chooseFromMenu(Alice.bubble(chat, "agenda.txt", Alice.WAIT), chat.getString(R.string.mc_file_center_turn_net_disk));
            Intent centre = AppRun.started(chat, Alice.WAIT);
            Activity page = AppRun.show(centre.setComponent(centre.resolveActivity(chat.getPackageManager())));
            int secret = bridge(page, "onSelectedFolderPath", "{\"uploadPath\":\"/Projects\"}");
            assertTrue("the page is answered", told(page, secret, new StringBuilder(), "S01 LenovoNetDiskPlugin1", 1));
        }
    }

    /** The net-disk page: a chat's "File" opens the file centre. */
    private static Activity netDiskPage(Activity chat) throws Exception {
        Alice.tap(chat.findViewById(R.id.chat_bottom_more_btn));
        Alice.tap(Alice.find(chat.findViewById(R.id.chat_options_panel), chat.getString(R.string.chat_activity_file)));
        Intent centre = AppRun.started(chat, Alice.WAIT);
        return AppRun.show(centre.setComponent(centre.resolveActivity(chat.getPackageManager())));
    }

    /** The transfer list's rows of the file once finished (they then take taps), when as many as asked for show. */
    private static List<View> finished(Activity transfers, String name, int count) throws Exception {
        List<View> rows = new ArrayList<>();
        assertTrue("downloaded", AppRun.waitFor(30000, () -> {
            rows.clear();
            ViewGroup list = transfers.findViewById(R.id.sd_transmission_recycler);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (list.getChildAt(i).hasOnClickListeners() && Alice.find(list.getChildAt(i), name) != null) {
                    rows.add(list.getChildAt(i));
                }
            }
            return rows.size() == count;
        }));
        return rows;
    }

    /** The row tapped: the bytes of the file that the viewer opens. */
    private static byte[] opened(Activity transfers, View row) throws Exception {
        row.performClick();
        Intent opening = AppRun.started(transfers, Alice.WAIT);
        Activity entryScreen = AppRun.show(opening.setComponent(opening.resolveActivity(transfers.getPackageManager())));
        Intent viewing = AppRun.started(entryScreen, Alice.WAIT);
        assertNotNull("the file opens", viewing);
        Activity viewer = AppRun.show(viewing.setComponent(viewing.resolveActivity(transfers.getPackageManager())));
        assertTrue(viewer instanceof DocumentViewerActivity);
        return Files.readAllBytes(new File(viewing.getStringExtra("path")).toPath());
    }

    /** The page's messages from the bridge, gathered until they hold the text as many times as asked for. */
    private static boolean told(Activity page, int secret, StringBuilder messages, String text, int count) throws Exception {
        ExposedJsApi api = (ExposedJsApi) shadowOf(((McCordovaActivity) page).getWebView()).getJavascriptInterface("_cordovaNative");
        return AppRun.waitFor(Alice.WAIT, () -> {
            try {
                messages.append(api.retrieveJsMessages(secret, false));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return messages.toString().split(text, -1).length - 1 == count;
        });
    }

    /** The page's call of the plug-in; gives the bridge's secret. */
    private static int bridge(Activity page, String action, String argument) throws Exception {
        WebView web = ((McCordovaActivity) page).getWebView();
        JsPromptResult secret = new JsPromptResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, page.getIntent().getStringExtra("url"), "", "gap_init:0", secret);
        ((ExposedJsApi) shadowOf(web).getJavascriptInterface("_cordovaNative")).exec(Integer.parseInt(secret.getStringResult()),
                "LenovoNetDiskPlugin", action, "LenovoNetDiskPlugin1", "[" + argument + "]");
        return Integer.parseInt(secret.getStringResult());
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
