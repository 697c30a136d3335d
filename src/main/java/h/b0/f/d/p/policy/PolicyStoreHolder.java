/*
 * Lazily builds a single shared AppInfoDao from the first caller's context; later callers get the
 * same instance, and their context is ignored.
 */
package h.b0.f.d.p.policy;

import android.content.Context;

import com.obvivex.emmsdk.component.knox.appinfo.AppInfoDao;

public final class PolicyStoreHolder {
    public static AppInfoDao instance;
    public static Object lock = new Object();

    public static AppInfoDao getInstance(Context context) {
        // The outer check skips locking once the instance exists. The inner check stops a thread
        // that waited on lock from creating a second instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInfoDao(context);
                }
            }
        }

        return instance;
    }
}
