/*
 * A dialog button listener that closes the AlertPushWifiTipActivity it was given. It serves as the
 * Cancel button of the push-list dialog, and it ignores which button fired.
 */
package com.obvivex.emmsdk.component.ui.alert;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
        private final AlertPushWifiTipActivity activity;

        CancelListener(AlertPushWifiTipActivity activity) {
            this.activity = activity;
        }

        public final void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
}
