/*
 * Supplies the names of policies whose IS_REMOVABLE column is not null, read from the policy
 * provider URI, either asynchronously through a LoaderManager or synchronously through a direct
 * query. loadApps starts loader id 1, and onCreateLoader builds the CursorLoader. onLoadFinished
 * collects the NAME column and passes it to the stored callback once. reloadApps runs the same
 * query on the calling thread. The callback field is shared by both paths, so a newer request
 * replaces a pending one. The remaining interface methods return stored preference values.
 */
package h.b0.f.c.policy;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseArray;

import app.control.AppListLoader;
import app.prefs2.EmmPrefs;
import app.device.monitor.SharedPreferenceManager;
import app.logging2.Logger;
import app.logging2.ProviderUris;

import java.util.ArrayList;
import java.util.List;

public class LoaderPolicyManagerImpl implements LoaderManager.LoaderCallbacks, AppListLoader {

    public static AppListLoader instance;
    /**
     * Maps failure codes to messages; only -1 is filled in.
     */
    public static SparseArray<String> errorMessages = new SparseArray<>();
    public Context context;
    public List<String> policyNames = new ArrayList<>();
    public Cursor cursor;
    public AppListCallback callback = null;

    static {
        errorMessages.put(-1, "LoaderManager in not null");
    }

    public LoaderPolicyManagerImpl(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance, so later contexts are ignored.
     */
    public static AppListLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (LoaderPolicyManagerImpl.class) {
                if (instance == null) {
                    instance = new LoaderPolicyManagerImpl(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String getAppName(int appErrorId) {
        String failureString = errorMessages.get(appErrorId, null);
        return failureString != null ? failureString : "Unknown Error!";
    }

    @Override
    public boolean isLoaded() {
        // Reports whether MDM is disabled, as stored in EmmPrefs.
        return EmmPrefs.isMdmDisabled();
    }

    @Override
    public void loadApps(LoaderManager loaderMgr, AppListCallback callback) {
        this.callback = callback;
        if (loaderMgr != null) {
            // Id 1 is the id that onLoadFinished checks, so the two must stay equal.
            loaderMgr.initLoader(1, null, this);
        } else {
            // -1 is the code getAppName turns into a message.
            callback.onFailure(-1);
        }
    }

    @Override
    public boolean isLoading() {
        Logger.logDebug("PolicyManagerImpl", "+++++++sms disable+++++++:" + SharedPreferenceManager.getInstance().getBoolean("sms", false));
        return false;
    }

    @Override
    public void reloadApps(AppListCallback callback) {
        this.callback = callback;
        if (context != null) {
            cursor = context.getContentResolver().query(ProviderUris.policyInfosUri, new String[]{"NAME"}, "IS_REMOVABLE is not null", null, null);
            if (cursor != null) {
                Logger.logDebug("PolicyManagerImpl", "getPolicyListData---------");
                List<String> rPolicyNames = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    rPolicyNames.add(cursor.getString(0));
                }
                cursor.close();
                // Unlike onLoadFinished, an empty list is delivered as it is, and the callback is
                // not cleared.
                if (callback != null) {
                    callback.onAppsLoaded(rPolicyNames);
                }
            }
        } else {
            callback.onFailure(-1);
        }
    }

    @Override
    public boolean hasApps() {
        boolean phone = SharedPreferenceManager.getInstance().getBoolean("phone", false);
        Logger.logDebug("PolicyManagerImpl", "+++++++sms phone+++++++:" + phone);
        return phone;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Logger.logDebug("PolicyManagerImpl", "onCreateLoader");

        // Resets the list so results from an earlier loader cannot carry into this one.
        policyNames = new ArrayList<>();

        return new CursorLoader(context, ProviderUris.policyInfosUri, new String[]{"NAME"}, "IS_REMOVABLE is not null", null, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        Logger.logDebug("PolicyManagerImpl", "onLoadFinished");
        if (loader.getId() == 1) {
            if (cursor != null) {
                List<String> rPolicyNames = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    rPolicyNames.add(cursor.getString(0));
                }
                // An empty cursor keeps policyNames as it was, so the last non-empty list, or the
                // empty list set in onCreateLoader, is delivered.
                if (rPolicyNames.size() > 0) {
                    policyNames = rPolicyNames;
                }
                if (callback != null) {
                    callback.onAppsLoaded(policyNames);
                    // Cleared so that later deliveries for the same loader, such as a reload after
                    // the data changes, do not call the callback again.
                    callback = null;
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        Logger.logDebug("PolicyManagerImpl", "onLoaderReset");
        if (callback != null) {
            callback.onEmpty();
            callback = null;
        }
    }
}
