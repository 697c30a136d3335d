package app.policy;

/**
 * Policy with a fixed type string and a page name; `isAllowed` returns true regardless of the flag
 * or page.
 */
public class BrowserPolicy extends BasePolicy {
    public final String pageName;

    public BrowserPolicy(String name, boolean enabled, String pageName) {
        super(name, "com.elrifen.app.browser.default_page", enabled);
        this.pageName = pageName;
    }

    @Override
    public boolean isAllowed() {
        return true;
    }
}
