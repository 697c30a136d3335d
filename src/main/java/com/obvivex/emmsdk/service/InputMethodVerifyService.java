/*
 * On each start, registers InputMethodMonitor's stop receiver and then starts its monitoring, both
 * under the service instance's lock. The constructor fills disabledInputMethods from the saved
 * disable_input_method_app_list preference.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.component.inputmonitor.InputMethodMonitor;

import app.device.monitor.SharedPreferenceManager;
import app.util.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class InputMethodVerifyService extends IntentService {

    public static final String TAG = InputMethodVerifyService.class.getSimpleName();

    public List<String> disabledInputMethods;

    public InputMethodVerifyService() {
        super(TAG);
        // A new instance's field has no initialiser, so it is null here and the list is loaded
        // from the preference. A missing or empty preference leaves the list empty.
        if (disabledInputMethods == null) {
            disabledInputMethods = new ArrayList<>();
            String disable_input_method_app_list = SharedPreferenceManager.getInstance().getString("disable_input_method_app_list");
            List<String> savedList = null;
            if (!TextUtils.isEmpty(disable_input_method_app_list)) {
                savedList = AppInfoUtils.stringToList(disable_input_method_app_list);
            }

            if (savedList != null && savedList.size() > 0) {
                disabledInputMethods.addAll(savedList);
            }
        } else {
            String disable_input_method_app_list = AppInfoUtils.listToString(disabledInputMethods);
            SharedPreferenceManager.getInstance().putString("disable_input_method_app_list", disable_input_method_app_list);
        }

    }


    @Override
    public void onHandleIntent(Intent intent) {
        // Receiver registration and monitor start run together for every delivered intent, with no
        // check for an earlier start.
        synchronized (this) {
            InputMethodMonitor.getInstance().registerStopReceiver(getApplicationContext());
            InputMethodMonitor.getInstance().startMonitor();
        }
    }
}
