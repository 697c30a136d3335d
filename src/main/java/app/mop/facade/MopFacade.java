/*
 * Process-wide entry point that forwards each analytics callback to one MopReporter. init must run
 * first: it builds the singleton and its reporter from the application, base URL and app key, and
 * getInstance throws until then. Each overridden callback passes its arguments straight through,
 * so all state lives in the reporter.
 */
package app.mop.facade;

import androidx.annotation.NonNull;

import com.drarezo.mop.api.MopFetcher;
import com.drarezo.mop.api.model.H5ActionMsg;
import com.drarezo.mop.internal.MopAppCallbacks;
import com.drarezo.mop.internal.MopCallbacks;

import app.eventbus.index.application.McApplication;
import app.mop.reporter.MopReporter;

public class MopFacade implements MopAppCallbacks, MopCallbacks {

    /**
     * Volatile so a thread that reads a non-null instance also sees its reporter already assigned,
     * which the double-checked init relies on.
     */
    public static volatile MopFacade instance;

    public MopReporter reporter;

    public static MopFacade getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must invoke init method before");
        }
        return instance;
    }

    /**
     * Only the first call has any effect; later calls, even with a different base URL or app key,
     * leave the existing instance unchanged.
     */
    public static void init(@NonNull McApplication application, @NonNull String baseUrl, @NonNull String appKey) {
        if (instance == null) {
            synchronized (MopFacade.class) {
                if (instance == null) {
                    MopFacade facade = new MopFacade();
                    facade.reporter = new MopReporter(application, baseUrl, appKey);
                    instance = facade;
                }
            }
        }
    }

    @Override
    public void onAppBackground(long key) {
        reporter.onAppBackground(key);
    }

    @Override
    public void onAppForeground(@NonNull String key, long s) {
        reporter.onAppForeground(key, s);
    }

    @Override
    public void onAppStartup() {
        reporter.onAppStartup();
    }

    @Override
    public void onCustomReport(@NonNull String key) {
        reporter.onCustomReport(key);
    }

    @Override
    public void onH5Report(@NonNull H5ActionMsg.Builder key) {
        reporter.onH5Report(key);
    }

    @Override
    public void onInstall() {
        reporter.onInstall();
    }

    @Override
    public void onLogin() {
        reporter.onLogin();
    }

    @Override
    public void onLogout() {
        reporter.onLogout();
    }

    /**
     * Reports are only uploaded after this, because the reporter starts its send thread in setup.
     */
    @Override
    public void setup(MopFetcher fetcher) {
        reporter.setup(fetcher);
    }
}
