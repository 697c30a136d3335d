// Stand-in servers: the files that the stand-ins keep in memory (chat files, pictures, head photos),
// each under the file key that its upload was answered with.
package server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FileStore {

    /** One stored file. */
    public static final class Stored {
        public final String key;
        public final String owner;
        public final String name;
        public final String bucketId;
        public final byte[] bytes;

        Stored(String key, String owner, String name, String bucketId, byte[] bytes) {
            this.key = key;
            this.owner = owner;
            this.name = name;
            this.bucketId = bucketId;
            this.bytes = bytes;
        }
    }

    private final Map<String, Stored> files = new ConcurrentHashMap<>();

    /** Keeps the bytes; gives their new file key. */
    public String put(String owner, String name, byte[] bytes) {
        return put(owner, name, null, bytes);
    }

    public String put(String owner, String name, String bucketId, byte[] bytes) {
        // a V5 file key is a path on the file server: the client tells it from older task ids by its leading "/"
        String key = "/" + UUID.randomUUID().toString().replace("-", "");
        files.put(key, new Stored(key, owner, name == null ? key : name, bucketId, bytes.clone()));
        return key;
    }

    public Stored get(String key) {
        return key == null ? null : files.get(key);
    }
}
