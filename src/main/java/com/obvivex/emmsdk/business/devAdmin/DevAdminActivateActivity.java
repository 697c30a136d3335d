package com.obvivex.emmsdk.business.devAdmin;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.nq.mdm.receiver.DeviceManagerReceiver;
import com.obvivex.emmsdk.R;

import app.device.admin.DeviceAdminManager;
import app.logging2.Logger;

/**
 * Asks the user to make this app a device administrator (DeviceManagerReceiver) and reports the
 * answer through DeviceAdminManager.notifyActivateResult.
 */
public class DevAdminActivateActivity extends Activity {
    private static final String TAG = "DevAdminActivateActivity";
    private static final int REQUEST_ACTIVATE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, DeviceManagerReceiver.class));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.emm_dev_admin_explanation));
        try {
            startActivityForResult(intent, REQUEST_ACTIVATE);
        } catch (Exception e) {
            Logger.logError(TAG, "cannot open device admin screen: " + e);
            DeviceAdminManager.notifyActivateResult(false);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACTIVATE) {
            boolean activated = DeviceAdminManager.getInstance().isAdminActive();
            Logger.logDebug(TAG, "device admin activated: " + activated);
            DeviceAdminManager.notifyActivateResult(activated);
            finish();
        }
    }
}
