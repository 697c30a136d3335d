package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.transfer.Transfer;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Files through the stand-in file server: one user's upload, another's download by the app's transfer code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class FileTest {

    @Test
    public void aFileBobUploadedDownloadsForAlice() throws Exception {
        AppRun.launch();
        byte[] content = ("quarterly figures " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        String fileKey = upload(StandIns.shared(), "figures.txt", content);

        // the file message as bob's client sends it to alice; her app fetches its file
        JsonObject body = new JsonObject();
        body.addProperty("fName", "figures.txt");
        body.addProperty("fSize", content.length);
        body.addProperty("fileKey", fileKey);
        body.addProperty("bucketId", "im");
        IMMessage message = new IMMessage();
        message.setSId("alice|bob");
        message.setFId("bob");
        message.setToId("alice");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_FILE.getValue());
        message.setBody(body.toString());
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "figures.txt");
        Transfer.startTask(Transfer.INSTANCE.createMessageRequestBuilder(message, target.getPath()).build());
        assertTrue("the file arrives", AppRun.waitFor(5000, target::isFile));
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    /** /file/upload as a client posts it (multipart file, bucketId); gives the file key. */
    private static String upload(StandIns standIns, String name, byte[] content) throws Exception {
        String boundary = "b" + System.nanoTime();
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + standIns.filePort() + "/file/upload").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"bucketId\"\r\n\r\nim\r\n--"
                    + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("fileKey").getAsString();
    }
}
