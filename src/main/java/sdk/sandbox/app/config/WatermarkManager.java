package sdk.sandbox.app.config;

import android.app.Activity;

/**
 * The sandbox watermark under this package's name, with the names its callers use: it hands on to
 * the one {@link app.sandbox.config.WatermarkManager}.
 */
public final class WatermarkManager {
    private static final WatermarkManager INSTANCE = new WatermarkManager();

    private WatermarkManager() {
    }

    public static WatermarkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the watermark text changed since the last check, so the dialog watermark must be
     * laid again.
     */
    public boolean isPolicyActive() {
        return app.sandbox.config.WatermarkManager.getInstance().isWatermarkChanged();
    }

    /**
     * Takes away the watermark shown as a dialog over the activity.
     */
    public void applyPolicy(Activity activity) {
        app.sandbox.config.WatermarkManager.getInstance().clearDialogWatermark(activity);
    }

    /**
     * Lays the watermark as a dialog over the activity, where the activity needs it.
     */
    public void checkPolicy(Activity activity) {
        app.sandbox.config.WatermarkManager.getInstance().addDialogWatermark(activity);
    }
}
