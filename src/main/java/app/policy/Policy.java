package app.policy;

/**
 * Contract for a named, typed policy that reports whether it is enabled and allowed.
 */
public interface Policy {
    String getName();
    String getType();
    boolean isAllowed();
    boolean isEnabled();
}
