package download;

import com.obvivex.model.ThreadInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Writes the body of one download thread's response into its file, from where the file was opened,
 * keeping the thread record's finished count and telling the callback how far it got. It stops early
 * when its owner asks it to (pause or cancel), leaving the record where it stopped.
 */
public final class ResponseHandler {

    /** The events of one download thread, on the thread that downloads. */
    public interface ResponseCallback {
        /** {@code finished} bytes of the thread's range are written. */
        void onProgress(ThreadInfo threadInfo, long finished);

        /** The thread stopped before the end, because its owner asked it to. */
        void onPaused(ThreadInfo threadInfo);

        void onCompleted(ThreadInfo threadInfo);

        void onFailed(ThreadInfo threadInfo, Exception error);
    }

    /** Whether the handler should stop writing. */
    public interface StopSignal {
        boolean isStopped();
    }

    public final ThreadInfo threadInfo;
    public final ResponseCallback callback;

    public ResponseHandler(ThreadInfo threadInfo, ResponseCallback callback) {
        this.threadInfo = threadInfo;
        this.callback = callback;
    }

    /**
     * Returns true when the whole body was written, false when it stopped on the signal. The stream
     * and the file are closed either way.
     */
    public boolean handle(InputStream in, RandomAccessFile out, StopSignal signal) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                threadInfo.setFinished(threadInfo.getFinished() + n);
                callback.onProgress(threadInfo, threadInfo.getFinished());
                if (signal.isStopped()) {
                    return false;
                }
            }
            return true;
        } finally {
            out.close();
            in.close();
        }
    }
}
