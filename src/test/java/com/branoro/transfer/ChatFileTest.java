package com.branoro.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.branoro.bean.ChatBean;
import com.branoro.serviceno.Services;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.IMMessage;
import com.google.gson.JsonObject;
import com.mobile.boe.StartTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** Chat files: one received is downloaded from the file server; one sent is uploaded, and the peer gets it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatFileTest {

    @Test
    public void fileReceivedDownloadedAndFileSentUploaded() throws Exception {
        StandIns standIns = StandIns.shared();
        try (ImPeer bob = ImPeer.connect(standIns, "bob", "bob-pw")) {
            // Bob sends Alice a file: uploaded, then its message
            byte[] agenda = "Agenda: 1. budget 2. hiring".getBytes(StandardCharsets.UTF_8);
            String key = standIns.files().put("bob", "agenda.txt", "im", agenda);
            bob.request("talk", "sendMsg", fileMessage("bob", "Bob Baker", "alice", "agenda.txt", agenda.length, key));
            Activity login = Services.signIn("alice", "alice-pw");
            IMMessage[] received = new IMMessage[1];
            assertTrue("the file's message arrives", AppRun.waitFor(30000, () -> {
                List<IMMessage> chat;
                try {
                    chat = MessageManager.get().queryChatList("alice|bob", 10, 0, true);
                } catch (java.sql.SQLException e) {
                    throw new IllegalStateException(e);
                }
                received[0] = chat.isEmpty() ? null : chat.get(0);
                return received[0] != null;
            }));
            // opened in the chat: downloaded where the chat keeps received files
            File target = new File(login.getCacheDir(), "agenda.txt");
            Transfer.startDownload(received[0], target.getPath(), 0).start();
            assertArrayEquals(agenda, Files.readAllBytes(target.toPath()));

            // Alice sends a file back, as the chat sends what the file picker gave (ChatAddFragment.onActivityResult)
            File plan = new File(login.getCacheDir(), "plan.txt");
            Files.write(plan.toPath(), "Launch plan".getBytes(StandardCharsets.UTF_8));
            ChatBean.getInstance().chatFile(login, "alice|bob", "bob", plan.getPath(), "connect");
            JsonObject[] message = new JsonObject[1];
            assertTrue("bob gets the file's message", AppRun.waitFor(30000, () -> {
                try {
                    message[0] = bob.next("msg", 50);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return message[0] != null;
            }));
            com.google.gson.JsonElement sent = message[0].getAsJsonObject("data").getAsJsonArray("msgs").get(0)
                    .getAsJsonObject().get("body");
            JsonObject body = sent.isJsonObject() ? sent.getAsJsonObject()
                    : com.google.gson.JsonParser.parseString(sent.getAsString()).getAsJsonObject();
            assertEquals("plan.txt", body.get("fName").getAsString());
            assertArrayEquals("Launch plan".getBytes(StandardCharsets.UTF_8), standIns.files().get(body.get("fileKey").getAsString()).bytes);
        }
    }

    /** A file message as the app's chat sends it (type 1, subtype 7, the file's description as its body). */
    private static JsonObject fileMessage(String from, String name, String to, String file, int size, String key) {
        JsonObject body = new JsonObject();
        body.addProperty("fName", file);
        body.addProperty("fSize", size);
        body.addProperty("fileKey", key);
        JsonObject msg = new JsonObject();
        msg.addProperty("sId", from.compareTo(to) <= 0 ? from + "|" + to : to + "|" + from);
        msg.addProperty("scene", "p2p");
        msg.addProperty("fId", from);
        msg.addProperty("fName", name);
        msg.addProperty("toId", to);
        msg.addProperty("type", 1);
        msg.addProperty("subType", 7);
        msg.addProperty("body", body.toString());
        msg.addProperty("timestamp", System.currentTimeMillis());
        JsonObject wrapper = new JsonObject();
        wrapper.add("msg", msg);
        return wrapper;
    }
}
