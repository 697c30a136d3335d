package lib.storage.transfer;

import com.branoro.transfer.TransferListener;
import com.branoro.transfer.TransferProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * One upload or download: its id, the protocol that carries it, the local file, the tag it is for
 * (usually the IM message) and the listeners told of its progress. Made by a {@link TaskFactory}'s
 * builder; the protocol's subclass carries where the file goes on the server.
 */
public class TransferRequest {

    public enum Method {
        UPLOAD, DOWNLOAD
    }

    private final String id;
    private final TransferProtocol protocol;
    private final Method method;
    private final String path;
    private final Object tag;
    private final List<TransferListener> listeners;
    private final String toId;
    private final int sendMode;
    private final int thumbLevel;
    private volatile String fileId;

    protected TransferRequest(Builder builder) {
        this.id = builder.id;
        this.protocol = builder.protocol;
        this.method = builder.method;
        this.path = builder.path;
        this.tag = builder.tag;
        this.listeners = builder.listeners;
        this.toId = builder.toId;
        this.sendMode = builder.sendMode;
        this.thumbLevel = builder.thumbLevel;
        this.fileId = builder.fileId;
    }

    public String getId() {
        return id;
    }

    public TransferProtocol getProtocol() {
        return protocol;
    }

    public Method getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public Object getTag() {
        return tag;
    }

    public List<TransferListener> getListeners() {
        return listeners;
    }

    public String getToId() {
        return toId;
    }

    public int getSendMode() {
        return sendMode;
    }

    public int getThumbLevel() {
        return thumbLevel;
    }

    /** The file's key on the server: given for a download, known once an upload has succeeded. */
    public String fileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public static class Builder {
        final String id;
        final TransferProtocol protocol;
        final Method method;
        final String path;
        final Object tag;
        final List<TransferListener> listeners = new ArrayList<>();
        String fileId;
        String toId;
        int sendMode;
        int thumbLevel;

        public Builder(String id, TransferProtocol protocol, Method method, String path, Object tag, String fileId) {
            this.id = id;
            this.protocol = protocol;
            this.method = method;
            this.path = path;
            this.tag = tag;
            this.fileId = fileId;
        }

        public Builder listener(TransferListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
            return this;
        }

        public Builder callback(TransferListener listener) {
            return listener(listener);
        }

        public Builder toId(String toId) {
            this.toId = toId;
            return this;
        }

        public Builder sendMode(int sendMode) {
            this.sendMode = sendMode;
            return this;
        }

        public Builder setThumbLevel(int thumbLevel) {
            this.thumbLevel = thumbLevel;
            return this;
        }

        public TransferRequest build() {
            return new TransferRequest(this);
        }
    }
}
