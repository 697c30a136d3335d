package app.common.bus;

/**
 * The app's event bus under this package's name: com.drarezo.util.RxBus.
 */
public final class RxBus {
    private RxBus() {
    }

    public static com.drarezo.util.RxBus getInstance() {
        return com.drarezo.util.RxBus.getInstance();
    }
}
