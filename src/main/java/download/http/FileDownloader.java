/*
 * Downloads an HTTPS URL into a local file with resumable transfers, and also offers a small
 * helper that POSTs JSON. download and downloadAgain look up a resume record for the URL in
 * EmmCore's usage map. They probe the server with canResume, then either reissue the request with
 * a Range header or restart into an emptied file, and pass a 200 or 206 response to writeBody.
 * writeBody copies the body into a RandomAccessFile and posts progress to progressHandler. On
 * interruption or cancel it stores bytes written, expected total and Last-Modified back into the
 * map through saveCacheEntry; on completion it removes the record. These steps share state through
 * instance fields rather than parameters.
 */
package download.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.activation.EmmCore;
import app.logging2.Logger;
import app.logging2.TimeoutConfig;
import app.prefs.NetworkUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

@NBSInstrumented
public final class FileDownloader {
    /**
     * Resume record for url: firstUsed is the byte offset already written, lastUsed the expected
     * total, packageName the Last-Modified value seen then; null when none is stored.
     */
    public EmmCore.UsageRecord cacheEntry;
    public Context context;
    /**
     * Bytes in the file so far, including any resumed prefix; writeBody compares it with
     * totalLength to decide success.
     */
    public long downloadedLength;
    /**
     * Last-Modified of the latest response; saveCacheEntry stores it and canResume later requires
     * the server to send the same value.
     */
    public String lastModified;
    /**
     * Receives what=0 messages carrying "total" and "curLen"; when it is null no progress is sent.
     */
    public Handler progressHandler;
    public Bundle progressData;
    public long totalLength;
    public String url;
    /**
     * Volatile so that a cancel set on another thread is seen by writeBody, which checks it before
     * opening the stream and after every read.
     */
    public volatile boolean cancelled;

    public FileDownloader(Context context, String downUrl) {
        this.context = context;
        this.url = downUrl;
        Map<String, EmmCore.UsageRecord> cacheMap = EmmCore.getUsageMap();
        // Looked up here and again at the start of each download attempt.
        this.cacheEntry = cacheMap.get(this.url);
    }

    /**
     * A zero count leaves any existing record untouched; otherwise the record is replaced by a new
     * one built from the current fields.
     */
    private void saveCacheEntry() {
        if (downloadedLength != 0L) {
            Map<String, EmmCore.UsageRecord> cacheMap = EmmCore.getUsageMap();
            EmmCore.UsageRecord entry = new EmmCore.UsageRecord();
            entry.firstUsed = this.downloadedLength;
            entry.lastUsed = this.totalLength;
            entry.packageName = this.lastModified;
            cacheMap.put(this.url, entry);
        }
    }

    /**
     * The reply is only logged through readResponse and then discarded, and failures are only
     * logged, so the caller learns nothing about the outcome.
     */
    public static void postJson(String urlStr, byte[] postData) {
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn;
            if (url.getProtocol().equals("https"))
                conn = (HttpsURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            else
                conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(TimeoutConfig.timeoutMillis);
            conn.setReadTimeout(60000);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

            // Writing the body sends the request; readResponse then reads the status and reply.
            OutputStream os = conn.getOutputStream();
            os.write(postData);
            os.flush();
            os.close();

            readResponse(conn);
        } catch (Exception e) {
            Logger.logDebug("FileDownloader", "httpConnect: " + e.toString());
        }
    }

    /**
     * Must run before the connection sends its request, since properties cannot be set afterwards.
     * Asking for identity encoding keeps the bytes read comparable with Content-Length, which
     * writeBody's completion check relies on.
     */
    public static void setupConnection(HttpURLConnection conn) {
        try {
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TimeoutConfig.timeoutMillis);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("User-agent", "Mozilla/4.0");
            conn.setRequestProperty("Accept-Encoding", "identity");
        } catch (Throwable localThrowable) {
            // setRequestMethod declares ProtocolException; it is rethrown unchecked so this method
            // needs no throws clause.
            throw sneakyThrow(localThrowable);
        }
    }

    /**
     * Reading a header makes conn send its GET, so this check costs a full request whose body is
     * never read. Resume needs an unchanged Last-Modified, Accept-Ranges of bytes, and a file
     * exactly as long as the recorded offset: a record of 4096 with a 4096-byte file passes, while
     * a 5000-byte file fails.
     */
    private boolean canResume(HttpURLConnection conn, File file) {
        String lastModify = conn.getHeaderField("Last-Modified");
        if (lastModify != null && cacheEntry != null && lastModify.equals(cacheEntry.packageName)) {
            String acceptRanges = conn.getHeaderField("Accept-Ranges");
            return acceptRanges != null && acceptRanges.equals("bytes") && cacheEntry.firstUsed == file.length();
        } else
            return false;
    }

    /**
     * @param conn     http 链接
     * @param file     下载的文件
     * @param resume   是否支持续传
     * @return 是否下载成功
     */
    private boolean writeBody(HttpsURLConnection conn, File file, boolean resume) throws IOException {
        // Runs once; every exit is a return from inside.
        do {
            //非取消状态才写入文件
            if (cancelled)
                return false;

            InputStream inputStream = conn.getInputStream();
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            // For a 206 reply this is only the length of the remaining part.
            totalLength = conn.getContentLength();
            Logger.logInfo("FileDownloader", "responseLen#" + totalLength);

            if (resume && cacheEntry != null) {
                Logger.logDebug("FileDownloader", "断点续传位置：" + cacheEntry.firstUsed);
                raf.seek(cacheEntry.firstUsed); // 移动文件指针到上次下载结束的地方
                downloadedLength = cacheEntry.firstUsed;
                // Example: resuming at 4096 with Content-Length 5904 gives a total of 10000.
                totalLength += downloadedLength;
            } else {
                raf.seek(0L);
                // Resetting the count makes progress and the completion check cover only this
                // response.
                downloadedLength = 0L;
            }

            byte buff[] = new byte[512]; // 缓冲区
            // 不断读取数据并且写入文件存放
            int read;
            // Each progress message gets its own Bundle holding "total" and "curLen".
            if (progressData == null) progressData = new Bundle();
            do {
                try {
                    // A failed read keeps the progress made so far, so a later call can resume
                    // from it.
                    read = inputStream.read(buff, 0, buff.length);
                } catch (Exception tx) {
                    saveCacheEntry();
                    inputStream.close();
                    raf.close();
                    return false;
                }
                if (read == -1) break; // 当read == -1时，就说明已经读取完了

                if (cancelled) {
                    Logger.logDebug("FileDownloader", "用户取消下载");
                    saveCacheEntry();
                    inputStream.close();
                    raf.close();
                    return false;
                }

                try {
                    raf.write(buff, 0, read);
                } catch (IOException wx) {
                    raf.close();
                    // The rethrown error reaches download's catch, which logs it and returns
                    // false; no resume record is saved on this path.
                    throw wx;
                }
                downloadedLength += read;

                // 30 * 512 * 2 is 30720, and both branches apply the same test: report when the
                // count lands within the first 512 bytes past a multiple of 30720. With full
                // 512-byte reads from zero that happens at 30720, 61440 and so on, once every 60
                // reads. Short reads can hit the window twice or step over it.
                boolean needCallback = NetworkUtils2.isWifiConnected(context)?(downloadedLength % (30 * 512 * 2) < buff.length):(downloadedLength % (30 * 512 * 2) < buff.length);
                if (needCallback && progressHandler != null) {
                    Message message = progressHandler.obtainMessage();
                    message.what = 0;
                    progressData = new Bundle();
                    progressData.putLong("total", totalLength);
                    progressData.putLong("curLen", downloadedLength);
                    message.setData(progressData);
                    progressHandler.sendMessage(message);
                }
            } while (true);
            inputStream.close();
            raf.close();

            // Without a Content-Length the total is -1, or the offset minus one when resuming,
            // which never equals the count, so such a transfer always ends here.
            if (downloadedLength != totalLength) {
                Logger.logDebug("FileDownloader", "文件下载中断");
                // cacheEntry stays set even after download removed the map entry on a restart, so
                // an interrupted restart, or a 200 answer to a Range request, drops the record
                // instead of saving progress.
                if (cacheEntry != null && !resume) {
                    Logger.logDebug("FileDownloader", "站点不支持断点续传，移除缓存项");
                    Map<String, EmmCore.UsageRecord> cacheMap = EmmCore.getUsageMap();
                    cacheMap.remove(url);
                } else
                    saveCacheEntry();
                return false;
            } else {
                // Removing the record makes the next call start from scratch.
                Logger.logDebug("FileDownloader", "文件下载成功，移除缓存项");
                Map<String, EmmCore.UsageRecord> cacheMap = EmmCore.getUsageMap();
                cacheMap.remove(url);
                return true;
            }
        } while (false);
    }

    /**
     * Concatenates the lines with their line breaks dropped; returns an empty string if the stream
     * cannot be opened, and the lines read so far if reading fails midway.
     */
    public static String readResponse(HttpURLConnection conn) {
        String result = "";
        try {
            InputStream in = conn.getInputStream();
            InputStreamReader isReader = new InputStreamReader(in);
            BufferedReader bufReader = new BufferedReader(isReader);
            String line;
            while ((line = bufReader.readLine()) != null)
                result += line;
            Logger.logDebug("FileDownloader", "------上传结果----------" + result);
        } catch (Exception ex) {
            Logger.logError("FileDownloader", "get upload result error:" + ex.toString());
        }
        return result;
    }

    /**
     * @return true 下载成功
     */
    public final boolean download(File tempFile) {
        // Refreshing picks up records saved or removed since construction or since the last call.
        this.cacheEntry = EmmCore.getUsageMap().get(this.url);
        do {
            // An existing file is needed for canResume's length comparison and for opening the
            // RandomAccessFile.
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile(); // 如果不存在则需要创建
                } catch (IOException e) {
                    Logger.logError("FileDownloader", "exception:" + e);
                    return false;
                }
            }
            HttpsURLConnection conn = null;
            try {
                URL downloadUrl = new URL(url);
                boolean isResume = false;
                conn = (HttpsURLConnection) NBSInstrumentation.openConnection(downloadUrl.openConnection());
                setupConnection(conn);
                if (cacheEntry != null) {
                    Logger.logDebug("FileDownloader", "存在下载记录，尝试使用断点续传");
                    try {
                        if (canResume(conn, tempFile)) {
                            Logger.logDebug("FileDownloader", "该文件支持断点续传，继续下载！");
                            isResume = true;
                            // The probe has already sent its request, so the Range header goes on
                            // a fresh connection.
                            conn.disconnect();
                            conn = (HttpsURLConnection) NBSInstrumentation.openConnection(downloadUrl.openConnection());
                            setupConnection(conn);
                            // The offset is the record's firstUsed, which canResume has just
                            // checked against the file length.
                            conn.setRequestProperty("Range", "bytes=" + cacheEntry.firstUsed + "-");
                        } else {
                            Logger.logDebug("FileDownloader", "该文件不支持断点续传，重新下载！");
                            // Restart: the file is emptied and the stored record dropped, but the
                            // cacheEntry field still holds the old record.
                            tempFile.delete();
                            tempFile.createNewFile(); // 如果不存在则需要创建
                            EmmCore.getUsageMap().remove(url);
                        }
                    } catch (IOException ex) {
                        Logger.logError("FileDownloader", "exception:" + ex);
                        if (conn != null)
                            conn.disconnect();
                        return false;
                    }
                } else
                    Logger.logDebug("FileDownloader", "第一次下载文件，开始下载");
                if (conn == null) return false;
                // On the resume path this header read sends the Range request; an absent header
                // keeps the previous value.
                String lastModified = conn.getHeaderField("Last-Modified");
                if (lastModified != null) this.lastModified = lastModified;

                int responseCode = conn.getResponseCode();
                Logger.logInfo("FileDownloader", "1.4#responseCode:" + responseCode);
                // writeBody seeks to the offset only for a 206; a 200 reply, even to a Range
                // request, is written from byte 0. Any other status falls through to return false.
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL)
                    return writeBody(conn, tempFile, isResume && responseCode == HttpURLConnection.HTTP_PARTIAL);
            } catch (Exception tx) {
                Logger.logError("FileDownloader", "exception:" + tx);
            } finally {
                // Also runs after the early return in the inner catch, so that connection is
                // disconnected a second time.
                if (conn != null) conn.disconnect();
            }
            return false;
        } while (false);
    }

    /**
     * Performs the same steps as download, statement for statement.
     */
    public final boolean downloadAgain(File tempFile){
        this.cacheEntry = EmmCore.getUsageMap().get(this.url);
        do {
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile(); // 如果不存在则需要创建
                } catch (IOException e) {
                    Logger.logError("FileDownloader", "exception:" + e);
                    return false;
                }
            }
            HttpsURLConnection conn = null;
            try {
                URL downloadUrl = new URL(url);
                boolean isResume = false;
                conn = (HttpsURLConnection) NBSInstrumentation.openConnection(downloadUrl.openConnection());
                setupConnection(conn);
                if (cacheEntry != null) {
                    Logger.logDebug("FileDownloader", "存在下载记录，尝试使用断点续传");
                    try {
                        if (canResume(conn, tempFile)) {
                            Logger.logDebug("FileDownloader", "该文件支持断点续传，继续下载！");
                            isResume = true;
                            conn.disconnect();
                            conn = (HttpsURLConnection) NBSInstrumentation.openConnection(downloadUrl.openConnection());
                            setupConnection(conn);
                            conn.setRequestProperty("Range", "bytes=" + cacheEntry.firstUsed + "-");
                        } else {
                            Logger.logDebug("FileDownloader", "该文件不支持断点续传，重新下载！");
                            tempFile.delete();
                            tempFile.createNewFile(); // 如果不存在则需要创建
                            EmmCore.getUsageMap().remove(url);
                        }
                    } catch (IOException ex) {
                        Logger.logError("FileDownloader", "exception:" + ex);
                        if (conn != null)
                            conn.disconnect();
                        return false;
                    }
                } else
                    Logger.logDebug("FileDownloader", "第一次下载文件，开始下载");
                if (conn == null) return false;
                String lastModified = conn.getHeaderField("Last-Modified");
                if (lastModified != null) this.lastModified = lastModified;

                int responseCode = conn.getResponseCode();
                Logger.logInfo("FileDownloader", "1.4#responseCode:" + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL)
                    return writeBody(conn, tempFile, isResume && responseCode == HttpURLConnection.HTTP_PARTIAL);
            } catch (Exception tx) {
                Logger.logError("FileDownloader", "exception:" + tx);
            } finally {
                if (conn != null) conn.disconnect();
            }
            return false;
        } while (false);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler demands no
        // declaration. The cast is erased at run time, so the original throwable is thrown
        // unchanged and the method never returns.
        throw (T) thrown;
    }
}
