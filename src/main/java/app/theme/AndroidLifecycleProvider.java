package app.theme;

/**
 * A lifecycle provider driven by the androidx lifecycle events.
 */
public interface AndroidLifecycleProvider extends LifecycleProvider {
}
