package app.darkmode;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The RxJava schedulers the service-number screens run their work on.
 */
public final class AppSchedulers {
    private AppSchedulers() {
    }

    /** For blocking work (database, files, network). */
    public static Scheduler background() {
        return Schedulers.io();
    }
}
