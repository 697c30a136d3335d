package com.branoro.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * A fragment that hosts a Cordova web view, the way Cordova's own activity does: onCreate reads
 * config.xml (preferences, plugins, launch URL); {@link #init()} makes the web view, lets the
 * subclass place it ({@link #createViews()}) and starts the plugins. Activity results and
 * permission answers go on to the plugins, and the web view follows the fragment's life cycle.
 */
public class MideaCordovaFragment extends McBaseFragment {

    protected CordovaWebView appView;
    protected CordovaPreferences preferences;
    protected String launchUrl;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaInterfaceImpl cordovaInterface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
        cordovaInterface = makeCordovaInterface();
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Makes the web view, places it and initialises it with the plugins of config.xml.
     */
    public void init() {
        appView = makeWebView();
        createViews();
        if (!appView.isInitialized()) {
            appView.init(cordovaInterface, pluginEntries, preferences);
        }
        cordovaInterface.onCordovaInit(appView.getPluginManager());
    }

    protected void loadConfig() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(requireContext());
        preferences = parser.getPreferences();
        if (getActivity() != null && getActivity().getIntent() != null) {
            preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
        }
        launchUrl = parser.getLaunchUrl();
        pluginEntries = parser.getPluginEntries();
    }

    /**
     * Places the web view; subclasses that add it to their own layout override this.
     */
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
    }

    protected CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(makeWebViewEngine());
    }

    protected CordovaWebViewEngine makeWebViewEngine() {
        return CordovaWebViewImpl.createEngine(requireActivity(), preferences);
    }

    /**
     * A Cordova interface whose plugins start activities for a result through this fragment.
     */
    protected CordovaInterfaceImpl makeCordovaInterface() {
        return new CordovaInterfaceImpl((AppCompatActivity) requireActivity()) {
            @Override
            public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
                setActivityResultCallback(command);
                try {
                    MideaCordovaFragment.this.startActivityForResult(intent, requestCode);
                } catch (RuntimeException e) {
                    activityResultCallback = null;
                    throw e;
                }
            }

            @Override
            public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
                int mappedRequestCode = permissionResultCallbacks.registerCallback(plugin, requestCode);
                MideaCordovaFragment.this.requestPermissions(permissions, mappedRequestCode);
            }

            @Override
            public Object onMessage(String id, Object data) {
                return MideaCordovaFragment.this.onMessage(id, data);
            }
        };
    }

    /**
     * Messages the plugins send to the host; none is handled here.
     */
    public Object onMessage(String id, Object data) {
        return null;
    }

    /**
     * Loads url in the web view, making the web view first when needed.
     */
    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrlIntoView(url, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cordovaInterface != null) {
            cordovaInterface.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cordovaInterface != null) {
            try {
                cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
            } catch (JSONException e) {
                // A plugin could not build its answer; the request stays unanswered.
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (cordovaInterface != null) {
            cordovaInterface.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (appView != null) {
            appView.handleStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appView != null) {
            appView.handleResume(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appView != null) {
            appView.handlePause(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (appView != null) {
            appView.handleStop();
        }
    }

    @Override
    public void onDestroy() {
        if (appView != null) {
            appView.handleDestroy();
        }
        super.onDestroy();
    }
}
