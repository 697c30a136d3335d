package app.eventbus.index.feature;

/**
 * The server-given feature switches of {@link app.common.disk.DiskFeature}, under the name this
 * package's callers use.
 */
public final class DiskFeature {

    private DiskFeature() {
    }

    public static app.common.disk.DiskFeature getInstance() {
        return app.common.disk.DiskFeature.getInstance();
    }

    public static app.common.disk.DiskFeature instance() {
        return app.common.disk.DiskFeature.getInstance();
    }

    public static boolean isEnabled() {
        return app.common.disk.DiskFeature.isEnabled();
    }
}
