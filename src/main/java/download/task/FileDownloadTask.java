/*
 * Full-file variant of BaseDownloadTask: it truncates the target and writes from offset zero, adds
 * no request headers, reports HTTP 200 as its success code, and leaves the prepare and complete
 * hooks empty.
 */
package download.task;

import com.obvivex.model.ThreadInfo;

import download.ResponseHandler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Map;

// 全量下载
public final class FileDownloadTask extends BaseDownloadTask {

    public FileDownloadTask(DownloadTask2 request,
                     ThreadInfo threadInfo,
                     ResponseHandler.ResponseCallback callback) {
        super(request, threadInfo, callback);
    }

    @Override
    public final RandomAccessFile openFile(File dir, String name, long size) {
        try {
            File file = new File(dir, name);
            // Mode rwd writes content changes synchronously to the device; setLength(0) drops any
            // earlier partial data, so the size argument is unused and every open starts from an
            // empty file.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.setLength(0);
            raf.seek(0);
            return raf;
        } catch (IOException e) {
            // 异常不包装，原样抛给调用方
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onPrepared(ThreadInfo threadInfo) {

    }

    @Override
    public final void onCompleted(ThreadInfo threadInfo) {
    }

    @Override
    public final Map<String, String> getHeaders(ThreadInfo threadInfo) {
        return null;
    }

    @Override
    public final int getSuccessCode() {
        return HttpURLConnection.HTTP_OK;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
