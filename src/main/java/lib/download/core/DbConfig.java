package lib.download.core;

import android.content.Context;

import com.obvivex.download.thread.ThreadInfoDao;

import java.util.Collections;
import java.util.List;

/**
 * A downloader database: its file name, its version, and the tables it holds.
 */
public final class DbConfig {

    /** Makes the table spec of one store. */
    public interface SpecFactory {
        DbHelper.ProviderSpec create(Context context);
    }

    private static final DbConfig DEFAULT = new DbConfig("download_thread.db", 1,
            Collections.<SpecFactory>singletonList(ThreadInfoDao::new));

    final String name;
    final int version;
    final List<SpecFactory> tables;

    public DbConfig(String name, int version, List<SpecFactory> tables) {
        this.name = name;
        this.version = version;
        this.tables = tables;
    }

    public static DbConfig getDefault() {
        return DEFAULT;
    }
}
