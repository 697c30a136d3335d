// Stand-in servers: the IM file server (HTTP, on the port of the app's im_file_port setting), as the
// client's transfer code speaks it: POST /file/upload (multipart file, bucketId, toId) answers {"fileKey"};
// GET /file/download?fileKey&bucketId[&thumb] gives back the bytes that were uploaded (a thumbnail is the same
// bytes: nothing is rendered); POST /file/copy {bucketIds, fileKeys, path} answers the copies' keys.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class FileServer {

    private final FileStore files;

    FileServer(FileStore files) {
        this.files = files;
    }

    void register(Http http) {
        http.on("/file/upload", this::upload);
        http.on("/file/download", this::download);
        http.on("/file/copy", this::copy);
    }

    private void upload(Http.Call call) throws IOException {
        Http.Part file = call.part("file");
        if (file == null) {
            call.raw(400, "text/plain", "no file part".getBytes());
            return;
        }
        String key = files.put(call.form().get("toId"), file.fileName, call.form().get("bucketId"), file.bytes);
        JsonObject reply = new JsonObject();
        reply.addProperty("fileKey", key);
        call.json(reply);
    }

    private void download(Http.Call call) throws IOException {
        FileStore.Stored stored = files.get(call.param("fileKey"));
        if (stored == null) {
            call.raw(404, "text/plain", "no such file".getBytes());
            return;
        }
        call.exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + stored.name + "\"");
        call.raw(200, "application/octet-stream", stored.bytes);
    }

    private void copy(Http.Call call) throws IOException {
        JsonObject body = call.jsonObject();
        JsonArray keys = body.has("fileKeys") ? body.getAsJsonArray("fileKeys") : new JsonArray();
        JsonArray copies = new JsonArray();
        for (JsonElement key : keys) {
            FileStore.Stored stored = files.get(key.getAsString());
            if (stored == null) {
                call.fail(404, "no such file: " + key.getAsString());
                return;
            }
            copies.add(files.put(stored.owner, stored.name, stored.bucketId, stored.bytes));
        }
        call.ok(copies);
    }
}
