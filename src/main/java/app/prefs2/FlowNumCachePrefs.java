package app.prefs2;

/**
 * The flow number of the cached policy and the value cached with it; deleting that flow number's
 * history clears both.
 */
public final class FlowNumCachePrefs extends PreferenceBase {

    private static final String KEY_FLOW_NUM = "flow_num_cache_flow_num";
    private static final String KEY_VALUE = "flow_num_cache_value";

    private FlowNumCachePrefs() {
    }

    public static String getFlowNum() {
        return store.getString(KEY_FLOW_NUM);
    }

    public static void save(String flowNum, String value) {
        store.putString(KEY_FLOW_NUM, flowNum);
        store.putString(KEY_VALUE, value);
    }
}
