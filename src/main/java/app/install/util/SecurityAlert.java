package app.install.util;

import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.component.ui.alert.SecurityAlertActivity;

public final class SecurityAlert {

    /**
     * Only one callback is held. A later showAlert replaces it, and nothing clears it after
     * dismissal, so notifyDismissed can call it again.
     */
    public static AlertCallback callback;

    public static void showAlert(final Context context, final AlertCallback alertCallback) {
        SecurityAlert.callback = alertCallback;
        final Intent intent = new Intent(context, SecurityAlertActivity.class);
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    public static void notifyDismissed() {
        if (SecurityAlert.callback != null) {
            SecurityAlert.callback.onDismissed();
        }
    }

    public interface AlertCallback {
        void onDismissed();
    }
}
