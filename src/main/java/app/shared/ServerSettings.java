package app.shared;

/**
 * The IM server settings the application sets at start from its build configuration: the IM API
 * host, the delimiter between the two uids of a one-to-one session id, and the base host.
 */
public final class ServerSettings {
    public static volatile String immHost = "";
    public static volatile String sidDelimiter = "|";
    public static volatile String baseHost = "";

    private ServerSettings() {
    }

    public static void setImmHost(String host) {
        immHost = host == null ? "" : host;
    }

    public static String getImmHost() {
        return immHost;
    }

    public static void setSidDelimiter(String delimiter) {
        if (delimiter != null && !delimiter.isEmpty()) {
            sidDelimiter = delimiter;
        }
    }

    public static String getSidDelimiter() {
        return sidDelimiter;
    }

    public static void setBaseHost(String host) {
        baseHost = host == null ? "" : host;
    }

    public static String getBaseHost() {
        return baseHost;
    }
}
