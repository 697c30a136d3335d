/*
 * Serves web app data. List queries run on a background AsyncTask that first imports web clip
 * policies and then passes the result to a callback. Per-package credentials are stored in
 * WebAppPreferences as JSON holding a user and an encrypted password. addWebApp initialises the
 * preferences with the context before writing, while the getters read without calling init, so
 * they return empty strings until preferences are initialised in this process. addWebApp and
 * getWebAppUrl return early when the daemon is not supported.
 */
package app.webapp;

import android.content.Context;
import android.os.AsyncTask;

import com.obvivex.emmsdk.business.webapp.WebAppHelper;
import com.obvivex.emmsdk.service.daemon.DaemonNative;

import app.logging2.Logger;
import app.util.CryptoUtil;

import java.security.InvalidParameterException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppManager implements app.control.WebAppManager {

    public static final String TAG = "a";
    public WebAppHelper businessManager;
    public Context context;
    public static WebAppManager instance;
    public static int instanceCount = 0;
    /**
     * Task type codes passed as the first AsyncTask argument: 1 queries all apps, 2 queries
     * installed apps.
     */
    public static int TYPE_USER_LIST = 1;
    private static final int TYPE_DELETE_LIST =  2;

    public WebAppManager(Context context) {
        this.context = context;
        this.businessManager = new WebAppHelper(context);
    }

    /**
     * Lazy singleton; only the context from the first call is kept.
     */
    public static app.control.WebAppManager getInstance(Context context) {
        if(instance == null) {
            synchronized (app.webapp.WebAppManager.class) {
                if(instance == null) {
                    instance = new app.webapp.WebAppManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * A null listener means no task is started at all.
     */
    @Override
    public void getWebApps(WebAppsCallback listener) {
        if(listener == null)
            return ;
        (new WebAppListTask<>()).execute(TYPE_USER_LIST, listener);
    }

    @Override
    public void addWebApp(String packageName, String user, String clearPwd) {
        if (!DaemonNative.isDaemonSupported(context)){
            return;
        }
        // A null or empty package name throws only after the daemon check passes; on unsupported
        // devices the call returns silently.
        if (packageName == null || packageName.isEmpty()){
            throw new InvalidParameterException("saveLoginUserAndPwd para id is invalid!");
        }
        JSONObject item = new JSONObject();

        // A JSONException here is only logged, so the stored object may lack a key.
        try {
            item.put("user", user);
            item.put("pwd", CryptoUtil.encrypt(clearPwd));
        } catch (JSONException e) {
            Logger.logError(TAG,"exception:" +  e);
        }

        String json = item.toString();
        app.webapp.WebAppPreferences preferences = app.webapp.WebAppPreferences.getInstance();
        // init opens the shared preference file and creates the editor that putString needs.
        preferences.init(context);
        preferences.putString(packageName, json);
    }

    @Override
    public boolean isWebAppInstalled(String packageName) {
        return businessManager.markAppUninstalled(packageName);
    }

    @Override
    public boolean isWebAppEnabled(String packageName) {
        return businessManager.markAppInstalled(packageName);
    }

    @Override
    public void removeWebApps(WebAppsCallback listener) {
       if(listener == null)
           return ;
       (new WebAppListTask<>()).execute(TYPE_DELETE_LIST, listener);
    }

    // Returns the decrypted password stored for the package.
    @Override
    public String getWebAppUrl(String packageName) {
        if (!DaemonNative.isDaemonSupported(context)){
            return "";
        }
        if (packageName == null || packageName.isEmpty()){
            return "";
        }
        String pwd = "";
        app.webapp.WebAppPreferences preferences = app.webapp.WebAppPreferences.getInstance();
        String json = preferences.getString(packageName);
        // Empty means nothing is stored for this package, which includes preferences never having
        // been initialised.
        if(json.isEmpty())
            return "";
        try {
            JSONObject item = new JSONObject(json);
            // A missing or JSON-null pwd key leaves the result as an empty string.
            if(!item.isNull("pwd")){
                String cipherText = item.getString("pwd");
                pwd = CryptoUtil.decrypt(cipherText);
            }
        } catch (JSONException e) {
            Logger.logError(TAG,"exception:" + e);
        }
        return pwd;
    }

    // Returns the user stored for the package.
    @Override
    public String getWebAppName(String packageName) {

        if (packageName == null || packageName.isEmpty()){
            return "";
        }
        String user  = "";
        app.webapp.WebAppPreferences preferences = app.webapp.WebAppPreferences.getInstance();
        String json = preferences.getString(packageName);
        if(json.isEmpty())
            return "";
        try {
            JSONObject item = new JSONObject(json);
            if(!item.isNull("user"))
                user = item.getString("user");
        } catch (JSONException e) {
            Logger.logError(TAG,"exception:" + e);
        }

        return user;
    }

    /**
     * Receives the type code and the callback as its two arguments. The listener is assigned on
     * the worker thread and read in onPostExecute on the main thread. Any exception gives a null
     * result.
     */
    public final class WebAppListTask<T> extends AsyncTask<Object, Void, Object>{

         public WebAppsCallback listener;
         public int taskType = -1;

        @Override
        public final Object doInBackground(Object[] p1) {
            try {
                taskType =(int)p1[0];

                //import webclip policy
                businessManager.importWebClipPolicies();

                if(taskType == TYPE_USER_LIST) {
                    listener = (WebAppsCallback)p1[1];
                    return businessManager.queryAllApps();
                }
                else if(taskType == TYPE_DELETE_LIST) {
                    listener = (WebAppsCallback)p1[1];
                    return businessManager.queryInstalledApps();
                }

            } catch(Exception e) {
                e.printStackTrace();
                Logger.logError(getTag(), "get webapp list error：" + e.toString());
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            // If the policy import throws, the listener is never assigned, so no callback happens;
            // if a query throws after assignment, the listener gets null.
            if(taskType == TYPE_USER_LIST || taskType == TYPE_DELETE_LIST) {
                if(listener != null)
                    listener.onWebAppsLoaded(result != null ? (List) result : null);
            }
        }
    }

    private static String getTag() {
        return TAG;
    }

    private static WebAppHelper getBusinessManager(app.webapp.WebAppManager manage) {
        return manage.businessManager;
    }


}
