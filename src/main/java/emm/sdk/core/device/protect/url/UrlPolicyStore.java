package emm.sdk.core.device.protect.url;

import android.content.Context;

import com.obvivex.emmsdk.base.db.dao.UrlListDAOImpl;

import app.db.schema.DaoFactory;
import app.logging2.Logger;

/**
 * The stored URL lists (table url_list) that the URL protection reads; {@link #restore(Context)}
 * puts it back to its unmanaged state, with no list.
 */
public final class UrlPolicyStore {
    private static final String TAG = "UrlPolicyStore";

    private UrlPolicyStore() {
    }

    public static void restore(Context context) {
        try {
            UrlListDAOImpl dao = DaoFactory.getUrlListDao(context);
            if (dao != null) {
                dao.clearAll();
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
    }
}
