/*
 * Stores a policy's name, type and enabled flag immutably; subclasses supply only `isAllowed`.
 */
package app.policy;

public abstract class BasePolicy implements Policy {
    public final String type;
    public final String name;
    public final boolean enabled;

    /**
     * Takes the name before the type, the reverse of the field order.
     */
    public BasePolicy(String name, String type, boolean enabled) {
        this.type = type;
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
