package app.control;

/**
 * Device administrator activation: whether it is active, whether the user must still activate it,
 * and asking for it, with the outcome reported to an ActivateCallback.
 */
public interface DeviceAdminActivator {
    interface ActivateCallback {
        void onActivateResult(boolean activated);
    }

    boolean isAdminActive();

    boolean needActivate();

    void activate(ActivateCallback callback);
}
