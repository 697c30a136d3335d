// Stand-in servers: the online document service (the app's /eom/online/edit/file/* paths) and the net
// disk's uploads, downloads and space (lenovo/*). Documents are kept by their fileWpsId with their bytes in the file store; "preview"
// and "edit" answer where the document's bytes are served (the editor itself is no part of this); "send",
// "transfer" and "transfer/team" post the document into chat sessions as the sender (a type 1, subtype 334
// message through the message server). The net disk keeps the files uploaded to it and gives back their bytes
// (or a range of them); its files go into chats (forward/im/file, forward/im/online/file) and chat files onto it
// (upload/im/file).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class OnlineEdit {

    private final Directory directory;
    private final FileStore files;
    private final MessageServer messageServer;
    private final StandIns standIns;
    /** documents by fileWpsId: {fileWpsId, fileKey, fileName, fileSize, fileType, creator, createTime} */
    private final Map<String, JsonObject> documents = new LinkedHashMap<>();
    /** net-disk files by neid: {neid, nsid, fileKey, name, size, creator} */
    private final Map<String, JsonObject> disk = new LinkedHashMap<>();
    /** the chunks of chunked uploads, by their hash */
    private final Map<String, byte[]> chunks = new LinkedHashMap<>();

    OnlineEdit(Directory directory, FileStore files, MessageServer messageServer, StandIns standIns) {
        this.directory = directory;
        this.files = files;
        this.messageServer = messageServer;
        this.standIns = standIns;
    }

    void register(Http http) {
        http.onUser("/eom/online/edit/file/upload", (call, user) -> {
            Http.Part file = call.part("file");
            if (file == null) {
                call.fail(400, "no file");
                return;
            }
            String name = call.form().getOrDefault("fileName", file.fileName);
            JsonObject document = document(user, name, files.put(user.uid, name, file.bytes), file.bytes.length);
            JsonObject data = new JsonObject();
            data.add("fileKey", document.get("fileKey"));
            call.ok(data);
        });
        http.onUser("/eom/online/edit/file/create", (call, user) -> {
            JsonObject bean = call.jsonObject();
            String name = Directory.text(bean, "fileName");
            String type = Directory.text(bean, "fileType");
            String fullName = name.contains(".") || type.isEmpty() ? name : name + "." + type;
            JsonObject document = document(user, fullName, files.put(user.uid, fullName, new byte[0]), 0);
            JsonObject data = new JsonObject();
            data.add("fileKey", document.get("fileKey"));
            data.addProperty("fileSize", "0");
            data.addProperty("url", standIns.downloadUrl(Directory.text(document, "fileKey")));
            call.ok(data);
            post(user, document, bean);
        });
        http.onUser("/eom/online/edit/file/preview", (call, user) -> where(call, call.param("fileWpsId")));
        http.onUser("/eom/online/edit/file/edit", (call, user) -> where(call, call.param("fileWpsId")));
        http.onUser("/eom/online/edit/file/info", (call, user) -> {
            JsonObject document = documents.get(String.valueOf(call.param("fileWpsId")));
            if (document == null) {
                call.fail(404, "no such document");
                return;
            }
            call.ok(document.deepCopy());
        });
        http.onUser("/eom/online/edit/file/previewIMFile", (call, user) -> {
            String key = call.field("fileKey");
            if (key == null) {
                String path = call.field("downPath");
                key = path == null ? null : path.replaceAll(".*fileKey=", "").replaceAll("&.*", "");
            }
            if (files.get(key) == null) {
                call.fail(404, "no such file");
                return;
            }
            call.ok(standIns.downloadUrl(key));
        });
        Http.UserHandler send = (call, user) -> {
            JsonElement body = call.json();
            if (!body.isJsonObject()) {
                call.fail(400, "no documents to send");
                return;
            }
            int sent = 0;
            for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                JsonObject document = byKey(entry.getKey());
                if (document == null || !entry.getValue().isJsonArray()) {
                    continue;
                }
                for (JsonElement bean : entry.getValue().getAsJsonArray()) {
                    post(user, document, bean.getAsJsonObject());
                    sent++;
                }
            }
            call.ok(sent);
        };
        http.onUser("/eom/online/edit/file/send", send);
        http.onUser("/eom/online/edit/file/transfer", send);
        http.onUser("/eom/online/edit/file/transfer/team", (call, user) -> {
            JsonObject bean = call.jsonObject();
            JsonObject document = byKey(Directory.text(bean, "fileKey"));
            if (document == null) {
                call.fail(404, "no such document");
                return;
            }
            post(user, document, bean);
            call.ok(1);
        });
        registerDisk(http);
    }

    private synchronized JsonObject document(Directory.User user, String name, String key, long size) {
        JsonObject document = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "");
        document.addProperty("fileWpsId", id);
        document.addProperty("fileKey", key);
        document.addProperty("fileName", name);
        document.addProperty("fileSize", size);
        document.addProperty("fileType", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        document.addProperty("creator", user.uid);
        document.addProperty("createTime", System.currentTimeMillis());
        documents.put(id, document);
        return document;
    }

    private synchronized JsonObject byKey(String key) {
        for (JsonObject document : documents.values()) {
            if (Directory.text(document, "fileKey").equals(key)) {
                return document;
            }
        }
        return null;
    }

    private void where(Http.Call call, String fileWpsId) throws java.io.IOException {
        JsonObject document;
        synchronized (this) {
            document = documents.get(String.valueOf(fileWpsId));
        }
        if (document == null) {
            call.fail(404, "no such document");
            return;
        }
        call.ok(standIns.downloadUrl(Directory.text(document, "fileKey")));
    }

    /** The document as a chat message from the user into the bean's session. */
    private void post(Directory.User user, JsonObject document, JsonObject bean) {
        String sid = Directory.text(bean, "sid");
        if (sid.isEmpty()) {
            return;
        }
        JsonObject element = new JsonObject();
        element.add("fileWpsId", document.get("fileWpsId"));
        element.add("fileKey", document.get("fileKey"));
        element.add("fileName", document.get("fileName"));
        element.add("fileSize", document.get("fileSize"));
        element.add("createTime", document.get("createTime"));
        element.addProperty("fid", user.uid);
        element.addProperty("fName", user.name);
        JsonObject message = new JsonObject();
        message.addProperty("sId", sid);
        message.addProperty("scene", Directory.text(bean, "scene"));
        message.addProperty("fId", user.uid);
        message.addProperty("fName", user.name);
        message.addProperty("toId", Directory.text(bean, "toId"));
        message.addProperty("type", 1);
        message.addProperty("subType", 334);
        message.addProperty("body", element.toString());
        message.addProperty("fApp", directory.appKey);
        messageServer.post(message);
    }

    private void registerDisk(Http http) {
        http.onUser("lenovo/upload/local/file", (call, user) -> {
            Http.Part file = call.part("file");
            if (file == null) {
                call.fail(400, "no file");
                return;
            }
            call.ok(putOnDisk(user, file.fileName, "/", file.bytes));
        });
        // a chunked upload: the chunks that the disk lacks are sent one by one (by hash), then the file is made of them
        http.onUser("lenovo/fileChunk/needUploadChunks", (call, user) -> {
            JsonObject ask = call.jsonObject();
            JsonArray needed = new JsonArray();
            synchronized (chunks) {
                for (JsonElement hash : ask.has("chunkHashes") ? ask.getAsJsonArray("chunkHashes") : new JsonArray()) {
                    if (!chunks.containsKey(hash.getAsString())) {
                        needed.add(hash);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("errcode", 0);
            answer.addProperty("upload_id", UUID.randomUUID().toString());
            // the file's path on the disk: the folder asked for and the file's name (the client keeps its name from it)
            String folder = ask.has("path") ? Directory.text(ask, "path") : "/";
            answer.addProperty("path", (folder.endsWith("/") ? folder : folder + "/") + Directory.text(ask, "fileName"));
            answer.add("needed_block", needed);
            call.ok(answer);
        });
        http.onUser("lenovo/upload/chunk", (call, user) -> {
            Http.Part file = call.part("file");
            String about = call.form().get("lenovoUploadChunk");
            if (file == null || about == null) {
                call.fail(400, "no chunk");
                return;
            }
            synchronized (chunks) {
                chunks.put(Directory.text(com.google.gson.JsonParser.parseString(about).getAsJsonObject(), "chunkHash"), file.bytes);
            }
            call.ok(null);
        });
        http.onUser("lenovo/commit/chunk/upload", (call, user) -> {
            JsonObject commit = call.jsonObject();
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            synchronized (chunks) {
                for (JsonElement hash : commit.has("chunkHashes") ? commit.getAsJsonArray("chunkHashes") : new JsonArray()) {
                    byte[] chunk = chunks.get(hash.getAsString());
                    if (chunk == null) {
                        call.fail(400, "chunk " + hash.getAsString() + " was not uploaded");
                        return;
                    }
                    bytes.write(chunk, 0, chunk.length);
                }
            }
            // the file's path as needUploadChunks answered it: its folder is what stands before the name
            String path = commit.has("path") ? Directory.text(commit, "path") : "/";
            call.ok(putOnDisk(user, Directory.text(commit, "fileName"), path.substring(0, path.lastIndexOf('/') + 1), bytes.toByteArray()));
        });
        // a net-disk file into a chat: as a file, copied onto the IM file server, the answer giving the file message's
        // body, which the client sends; as an online document, posted by the user into the chat
        http.onUser("lenovo/forward/im/file", (call, user) -> {
            JsonObject entry = diskEntry(call, user);
            if (entry == null) {
                return;
            }
            FileStore.Stored stored = files.get(Directory.text(entry, "fileKey"));
            JsonObject body = new JsonObject();
            body.addProperty("fName", stored.name);
            body.addProperty("fSize", stored.bytes.length);
            body.addProperty("fileKey", files.put(user.uid, stored.name, "im", stored.bytes));
            body.addProperty("bucketId", "im");
            JsonObject data = new JsonObject();
            data.add("body", body);
            call.ok(data);
        });
        http.onUser("lenovo/forward/im/online/file", (call, user) -> {
            JsonObject entry = diskEntry(call, user);
            if (entry == null) {
                return;
            }
            FileStore.Stored stored = files.get(Directory.text(entry, "fileKey"));
            post(user, document(user, stored.name, files.put(user.uid, stored.name, stored.bytes), stored.bytes.length),
                    call.jsonObject().getAsJsonObject("msgSendBean"));
            call.ok(null);
        });
        // a chat's file onto the user's net disk, at the path asked for (its folder and name)
        http.onUser("lenovo/upload/im/file", (call, user) -> {
            JsonObject vo = call.jsonObject();
            FileStore.Stored stored = files.get(Directory.text(vo, "fileKey"));
            if (stored == null) {
                call.fail(404, "no such file");
                return;
            }
            String path = Directory.text(vo, "path");
            call.ok(putOnDisk(user, Directory.text(vo, "fileName"), path.substring(0, path.lastIndexOf('/') + 1), stored.bytes));
        });
        // the user's space: what the user's files take of a quota of 10 GB
        http.onUser("lenovo/space/size", (call, user) -> {
            long used = 0;
            synchronized (disk) {
                for (JsonObject entry : disk.values()) {
                    used += user.uid.equals(Directory.text(entry, "uid")) ? entry.get("fileSize").getAsLong() : 0;
                }
            }
            JsonObject space = new JsonObject();
            space.addProperty("errcode", 0);
            space.addProperty("used", used);
            space.addProperty("quota", 10L << 30);
            space.addProperty("userName", user.name);
            space.addProperty("email", user.email);
            space.addProperty("mobile", user.mobile);
            call.ok(space);
        });
        http.onUser("lenovo/file/info", (call, user) -> {
            JsonObject entry = diskEntry(call, user);
            if (entry != null) {
                call.ok(entry.deepCopy());
            }
        });
        http.onUser("lenovo/download/file/size", (call, user) -> {
            JsonObject entry = diskEntry(call, user);
            if (entry != null) {
                call.ok(entry.get("fileSize").getAsDouble());
            }
        });
        http.onUser("lenovo/download/file", (call, user) -> {
            JsonObject entry = diskEntry(call, user);
            if (entry == null) {
                return;
            }
            byte[] bytes = files.get(Directory.text(entry, "fileKey")).bytes;
            String range = call.param("range");
            int from = 0;
            int to = bytes.length - 1;
            if (range != null && range.startsWith("bytes=")) {
                String[] ends = range.substring(6).split("-", -1);
                from = ends[0].isEmpty() ? 0 : Integer.parseInt(ends[0]);
                to = ends.length < 2 || ends[1].isEmpty() ? bytes.length - 1 : Math.min(bytes.length - 1, Integer.parseInt(ends[1]));
            }
            call.raw(200, "application/octet-stream", java.util.Arrays.copyOfRange(bytes, Math.min(from, bytes.length), Math.max(from, to + 1)));
        });
    }

    /** A file put on the user's net disk, in the folder; gives a copy of its entry. */
    private JsonObject putOnDisk(Directory.User user, String name, String folder, byte[] bytes) {
        JsonObject entry = new JsonObject();
        synchronized (disk) {
            entry.addProperty("neid", String.valueOf(1000 + disk.size()));
            entry.addProperty("nsid", "space-" + user.uid);
            entry.addProperty("fileKey", files.put(user.uid, name, bytes));
            entry.addProperty("fileName", name);
            entry.addProperty("path", folder + name);
            entry.addProperty("size", String.valueOf(bytes.length));
            entry.addProperty("fileSize", bytes.length);
            entry.addProperty("creator", user.name);
            entry.addProperty("uid", user.uid);
            entry.addProperty("dir", false);
            entry.addProperty("modified", String.valueOf(System.currentTimeMillis()));
            disk.put(Directory.text(entry, "neid"), entry);
        }
        return entry.deepCopy();
    }

    /** The net-disk file of the request's neid (a parameter or a field of its JSON) that the user may read (answered when none). */
    private JsonObject diskEntry(Http.Call call, Directory.User user) throws java.io.IOException {
        JsonObject entry;
        synchronized (disk) {
            entry = disk.get(String.valueOf(call.field("neid")));
        }
        if (entry == null || !Directory.text(entry, "nsid").equals(call.field("nsid"))) {
            call.fail(404, "no such file on the net disk");
            return null;
        }
        return entry;
    }

}
