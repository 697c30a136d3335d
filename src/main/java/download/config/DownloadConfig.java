package download.config;

/**
 * Settings of the app downloader: how many threads one download uses, how many run at once in all,
 * and the connect and read timeouts. setup() takes the defaults; apply() checks them (a thread count
 * above the maximum is lowered to it).
 */
public class DownloadConfig {
    public static final int DEFAULT_THREAD_NUM = 1;
    public static final int DEFAULT_MAX_THREAD_NUM = 3;
    public static final int DEFAULT_CONNECT_TIMEOUT = 30 * 1000;
    public static final int DEFAULT_READ_TIMEOUT = 60 * 1000;

    public int threadNum;
    public int maxThreadNum;
    public int connectTimeout;
    public int readTimeout;

    public DownloadConfig setup() {
        threadNum = DEFAULT_THREAD_NUM;
        maxThreadNum = DEFAULT_MAX_THREAD_NUM;
        connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        readTimeout = DEFAULT_READ_TIMEOUT;
        return this;
    }

    public DownloadConfig apply() {
        if (maxThreadNum < 1) {
            maxThreadNum = DEFAULT_MAX_THREAD_NUM;
        }
        if (threadNum < 1) {
            threadNum = DEFAULT_THREAD_NUM;
        }
        if (threadNum > maxThreadNum) {
            threadNum = maxThreadNum;
        }
        return this;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
