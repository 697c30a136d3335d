/*
 * Cordova plugin base that can group sub-plugins and request runtime permissions. A subclass
 * returns its sub-plugins from attachSubPluginList. initialize sets them up under this plugin's
 * service name, execute offers each action to them in list order, and onDestroy passes destruction
 * on to them. requestPermissions wraps PermissionRequester and shows PermissionSettingDialog for a
 * denied permission whose rationale is not to be shown.
 */
package com.branoro.web.plugin;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.branoro.fragment.PermissionSettingDialog;

import permissions.reactive.request.PermissionRequester;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.annotation.Nullable;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;

public class PermissionPlugin extends CordovaPlugin {

    /**
     * Stays null unless a subclass overrides attachSubPluginList, which is why every loop checks
     * it first.
     */
    public List<CordovaPlugin> pluginList;

    @Override
    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        // The first sub-plugin that returns true handles the action and later ones are not asked.
        // If none accepts it, the raw-string CordovaPlugin.execute handles it.
        if(pluginList != null){
            for(CordovaPlugin plugin : pluginList){
                if(plugin.execute(action,rawArgs,callbackContext)){
                    return true;
                }
            }
        }
        return super.execute(action, rawArgs, callbackContext);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Fetched after super.initialize, so the cordova, webView and preferences fields are set
        // before being handed to sub-plugins.
        pluginList = attachSubPluginList();
        if(pluginList != null){
            for(CordovaPlugin subPlugin : pluginList){
                // Each sub-plugin is initialized with this plugin's service name rather than its
                // own.
                subPlugin.privateInitialize(getServiceName(), cordova, webView, preferences);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(pluginList != null){
            for(CordovaPlugin subPlugin : pluginList){
                subPlugin.onDestroy();
            }
        }
    }

    /**
     * Returns a cold Observable, so no request is made until it is subscribed. It emits the
     * Boolean from PermissionRequester unchanged, and a false value may also open the settings
     * dialog.
     */
    @SuppressLint("CheckResult")
    public Observable<Boolean> requestPermissions(String... permissions) {
        return Observable.just(permissions)
                .subscribeOn(AndroidSchedulers.mainThread())
                .concatMap(strings -> new PermissionRequester(cordova.getActivity()).request(permissions))
                .doOnNext(aBoolean -> {
                    // On denial, the first permission that is still not granted and has no
                    // rationale to show opens the dialog. The return ends the loop after one
                    // dialog, and the false value still passes downstream.
                    if(!aBoolean) {
                        for (String permission : permissions) {
                            if (ContextCompat.checkSelfPermission(cordova.getActivity(), permission) != PackageManager.PERMISSION_GRANTED
                                    && !ActivityCompat.shouldShowRequestPermissionRationale(cordova.getActivity(), permission)) {
                                FragmentActivity act = cordova.getActivity();
                                new PermissionSettingDialog().showDialog(act.getSupportFragmentManager(), permission);
                                return;
                            }
                        }
                    }

                });
    }

    @Nullable
    public List<CordovaPlugin> attachSubPluginList() {
        // Default of no sub-plugins.
        return null;
    }
}
