/*
 * Short-lived activity that gets the user's consent for the system VpnService, records the result
 * in LocalVpnState, starts LocalVpnService when consent is given, and then closes itself. onCreate
 * either shows the system consent dialog under request code 101 or, when consent already exists,
 * calls onActivityResult itself with RESULT_OK. Both paths therefore end in the same handler,
 * which also calls finish.
 */
package com.obvivex.emmsdk.business.localVpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.service.LocalVpnService;

import app.prefs2.LocalVpnState;
import app.logging2.Logger;

public class LocalVpnActivity extends Activity {
    public static final String TAG = LocalVpnActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // VpnService.prepare returns an Intent while the user has not yet approved this app as a
        // VPN, and null once approval exists.
        Intent i = VpnService.prepare(this);
        if (i != null) {
            try {
                startActivityForResult(i, 101);
                Logger.logDebug(TAG, "start system dialog for permission");
            } catch (Throwable t) {
                Logger.logError(TAG, t.toString() + "\n" + Log.getStackTraceString(t));
                onActivityResult(101, RESULT_CANCELED, null);
                LocalVpnState.setEnableLocalVpn(false);
            }
        } else {
            Logger.logDebug(TAG, "Local Vpn Service Prepare done");
            onActivityResult(101, RESULT_OK, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

        Logger.logDebug(TAG, "onActivityResult request=" + request + " result=" + result + " ok=" + (result == RESULT_OK));

        // Only request 101 is handled; other codes are logged and the activity still finishes.
        if (request == 101) {
            // The flag is stored before the service starts and is true only for RESULT_OK.
            LocalVpnState.setEnableLocalVpn((result == RESULT_OK));
            if (result == RESULT_OK) {
                LocalVpnService.start("prepared", this);
                Logger.logDebug(TAG, "Local Vpn Service Prepare done");
            } else if (result == RESULT_CANCELED) {
                Toast toast = Toast.makeText(this, getString(R.string.obvivex_start_localvpn_service_tips), Toast.LENGTH_SHORT);
                // Shows the toast at the bottom center, offset 68 pixels up.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 68);
                toast.show();
            }
        } else {
            Logger.logDebug(TAG, "Unknown activity result request=" + request );
        }

        // Runs on every path, so the activity never stays on screen.
        finish();
    }
}
