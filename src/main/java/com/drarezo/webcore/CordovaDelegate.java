/*
 * Fragment that hosts a Cordova web view inside an ordinary activity. The owner calls loadConfig
 * to parse Cordova's config.xml into preferences, launch URL and plugin entries, then calls
 * loadUrl, which creates and initializes the web view on first use through init. onCreate builds
 * the CordovaInterfaceImpl that routes plugin permission requests and activity launches through
 * this fragment, and the matching result callbacks are passed back to it. Lifecycle,
 * configuration, menu and saved-state events go to the web view and its plugin manager, each
 * guarded by a null check, because the web view exists only after the first loadUrl.
 */
package com.drarezo.webcore;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarezo.log.MLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.cordova.ConfigXmlParser;
import androidx.appcompat.app.AppCompatActivity;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.json.JSONException;

/**
 * cordova 代理实现类，
 * 基于fragment+cordova 实现
 */
@NBSInstrumented
public class CordovaDelegate extends Fragment {
    /**
     * Null until the first loadUrl runs init.
     */
    public CordovaWebView appView;
    /**
     * Created in onCreate and restored there from saved state; init, the permission and
     * activity-result callbacks all use it, so onCreate must run first.
     */
    public CordovaInterfaceImpl cordovaInterface;
    /**
     * Set by loadConfig; init and loadUrl dereference it, so loadConfig must be called before
     * loadUrl.
     */
    public CordovaPreferences preferences;
    /**
     * Start page parsed from the config; loadUrl takes its URL from the caller instead.
     */
    public String launchUrl;
    public ArrayList<PluginEntry> pluginEntries;

    /**
     * Starts as true and is refreshed from the KeepRunning preference on each loadUrl.
     */
    public boolean keepRunning = true;

    public CordovaWebView getCordovaWebView() {
        return appView;
    }

    public void init() {
        // createEngine picks the web view engine according to the preferences.
        appView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(getContext(), preferences));
        if (preferences.contains("BackgroundColor")) {
            int bgColor = preferences.getInteger("BackgroundColor", Color.BLACK);
            // Background of activity:
            appView.getView().setBackgroundColor(bgColor);
        }

        // Gives the web view focus so it receives key input.
        appView.getView().requestFocusFromTouch();
        // Skips a second initialization of plugins if the view reports it is already initialized.
        if (!appView.isInitialized()) {
            appView.init(cordovaInterface, pluginEntries, preferences);
        }
        // Hands the plugin manager to the interface, which needs it to reach plugins for results
        // restored in onCreate.
        cordovaInterface.onCordovaInit(appView.getPluginManager());

        // Locale.ENGLISH keeps the lowercase comparison independent of the device language. A
        // value of "media" in any letter case makes the hardware volume keys control the music
        // stream.
        if ("media".equals(preferences.getString("DefaultVolumeStream", "").toLowerCase(Locale.ENGLISH))) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    public void loadConfig(@NonNull Context context) {
        // Init preferences
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(context);
        preferences = parser.getPreferences();
        // The fragment's arguments are attached as the preferences bundle, so values passed there
        // can be read as preferences.
        preferences.setPreferencesBundle(getArguments());
        launchUrl = parser.getLaunchUrl();
        pluginEntries = parser.getPluginEntries();
    }


    public void loadUrl(String url) {
        if (appView == null) {
            // Creates the web view lazily on the first load only.
            init();
        }
        keepRunning = preferences.getBoolean("KeepRunning", true);
        // Passing true asks Cordova to recreate the plugins for this load.
        appView.loadUrlIntoView(url, true);
    }


    public CordovaInterfaceImpl makeCordovaInterface() {
        // Casts the host activity to AppCompatActivity; any other host type makes this throw.
        return new ResultAwareCordovaInterface((AppCompatActivity) getActivity()) {
            @Override
            public Object onMessage(String id, Object data) {
                return super.onMessage(id, data);
            }

            @Override
            public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
                // The plugin's own request code is mapped to a new code, and
                // onRequestPermissionsResult passes that code back so the interface can find the
                // plugin that asked.
                int mappedRequestCode = permissionResultCallbacks.registerCallback(plugin, requestCode);
                CordovaDelegate.this.requestPermissions(permissions, mappedRequestCode);
            }

            @Override
            public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
                // The callback is stored before launching so onActivityResult can reach the
                // plugin. If the launch throws, it is cleared so onPause no longer sees a pending
                // result, and the exception still reaches the plugin.
                setActivityResultCallback(plugin);
                try {
                    CordovaDelegate.this.startActivityForResult(intent, requestCode);
                } catch (RuntimeException e) { // E.g.: ActivityNotFoundException
                    activityResultCallback = null;
                    throw e;
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        MLog.d("Incoming Result. Request code = " + requestCode);
        // The interface forwards the result to the plugin stored as the activity-result callback.
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes before the web view exists are ignored.
        if (appView == null) {
            return;
        }
        PluginManager pm = appView.getPluginManager();
        if (pm != null) {
            pm.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu callbacks below would not arrive and plugins would get no menu
        // messages.
        setHasOptionsMenu(true);
        cordovaInterface = makeCordovaInterface();
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (appView != null) {
            // Posted to plugins so they can add their own items to the menu.
            appView.getPluginManager().postMessage("onCreateOptionsMenu", menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.i("Cordova delegate onDestroy");
        if (appView != null) {
            // Tears down the web view and its plugins; skipped if no URL was ever loaded.
            appView.handleDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (appView != null) {
            appView.getPluginManager().postMessage("onOptionsItemSelected", item);
        }
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        // Returns true for every item, whether or not a plugin acted on it.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        MLog.i("Paused the cordova delegate.");
        if (appView != null) {
            // The local value shadows the field: the page keeps running if the preference asks for
            // it or a plugin is waiting for an activity result. For example, with KeepRunning
            // false but a plugin that has just launched another activity, handlePause receives
            // true.
            boolean keepRunning = this.keepRunning || (cordovaInterface instanceof ResultAwareCordovaInterface
                    && ((ResultAwareCordovaInterface) cordovaInterface).hasActivityResultCallback());
            appView.handlePause(keepRunning);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (appView != null) {
            appView.getPluginManager().postMessage("onPrepareOptionsMenu", menu);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        try {
            // The request code here is the mapped one from requestPermissions; a JSONException is
            // logged and not passed on.
            cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
        } catch (JSONException e) {
            MLog.e("JSONException: Parameters fed into the method are not valid");
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MLog.i("Resumed the cordova delegate.");
        if (appView == null) {
            return;
        }
        // Returns focus to the window after resuming, before the web view resumes.
        getActivity().getWindow().getDecorView().requestFocus();
        // Uses the field, so resuming follows only the KeepRunning preference, not any pending
        // result.
        appView.handleResume(this.keepRunning);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Skips saving if onCreate has not yet created the interface; otherwise plugin result
        // state is saved before the base class saves.
        if (cordovaInterface != null) {
            cordovaInterface.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.i("Started the cordova delegate.");
        if (appView == null) {
            return;
        }
        // Start and stop reach the web view only after it exists.
        appView.handleStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.i("Stopped the cordova delegate.");
        if (appView == null) {
            return;
        }
        appView.handleStop();
    }

    /**
     * Lets this delegate (outside Cordova's package) see whether a plugin waits for an activity
     * result; the field is protected in CordovaInterfaceImpl.
     */
    static class ResultAwareCordovaInterface extends CordovaInterfaceImpl {
        /**
         * The activity must be an AppCompatActivity, matching the cast in makeCordovaInterface.
         */
        ResultAwareCordovaInterface(AppCompatActivity activity) {
            super(activity);
        }

        /**
         * True from the moment startActivityForResult stores a plugin until that callback is
         * cleared; onPause reads it.
         */
        boolean hasActivityResultCallback() {
            return activityResultCallback != null;
        }
    }
}
