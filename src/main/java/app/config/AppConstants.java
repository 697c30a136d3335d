package app.config;

/**
 * Constants of the contacts (organisation) data.
 */
public final class AppConstants {
    /** The id of the user's own organisation, whose contacts the app keeps. */
    public static final String ORG_ID = "default";

    private AppConstants() {
    }
}
