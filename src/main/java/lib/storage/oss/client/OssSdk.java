package lib.storage.oss.client;

import com.branoro.oss.db.OssRepository;
import com.branoro.oss.logger.LogPrinter;

/**
 * The object storage's settings for the OSS transfers: its configuration, the repository that
 * records transfers, and the printer its logs go to.
 */
public final class OssSdk {

    public static final OssSdk instance = new OssSdk();

    private volatile OssConfig config = new OssConfig();
    private volatile OssRepository repository;
    private volatile LogPrinter logPrinter;

    private OssSdk() {
    }

    public void setConfig(OssConfig config) {
        this.config = config;
    }

    public OssConfig getConfig() {
        return config;
    }

    public void setRepository(OssRepository repository) {
        this.repository = repository;
    }

    public OssRepository getRepository() {
        return repository;
    }

    public void setLogPrinter(LogPrinter logPrinter) {
        this.logPrinter = logPrinter;
    }
}
