/*
 * Shows a dialog-styled screen asking the user to activate device administration, with Cancel and
 * Activate buttons; neither the back key nor an outside tap closes it. Both buttons finish the
 * screen. Activate first starts a device-admin state query, and its callback calls
 * SecurityAlert.notifyDismissed only when the reported state is true.
 */
package com.obvivex.emmsdk.component.ui.alert;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvivex.emmsdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.control.StateQuery;
import app.device.admin.DeviceAdminManager;
import app.install.util.SecurityAlert;

@NBSInstrumented
public class SecurityAlertActivity extends Activity implements View.OnClickListener {
    public TextView cancelView;
    public TextView activeView;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The activity is the single listener for both buttons, so it tells them apart by view id.
        if (R.id.cancel == v.getId()) {
            finish();
        } else if (R.id.active == v.getId()) {
            // 发起后台检查是否激活了DADemin
            DeviceAdminManager.getInstance().queryState(new StateQuery.StateCallback() {
                @Override
                public void onStateChanged(boolean ret) {
                    // 激活了设备管理
                    if (ret) {
                        SecurityAlert.notifyDismissed();
                    }
                }
            });

            // finish() runs right after the query starts, without waiting for it. The callback may
            // arrive after the activity is gone, and it touches no activity state.
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the empty onBackPressed, this leaves the two buttons as the only way to
        // close the screen.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.obvivex_security_dialog);
        cancelView = findViewById(R.id.cancel);
        activeView = findViewById(R.id.active);
        cancelView.setOnClickListener(this);
        activeView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        //do nothing;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
