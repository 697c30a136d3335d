package app.activation;

import app.control.DeviceInfoProvider;

/**
 * An empty impl of device listener (to ignore callback message).
 */
public final class EmptyActivationListener implements DeviceInfoProvider.DeviceListener {
    // owner.
    final ActivationManagerImpl manager;
    public EmptyActivationListener(final ActivationManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onStatusChanged(final boolean status, final boolean isUpdated) {
    }

    @Override
    public final void onChanged() {
    }
}
