package app.shared;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.bean.ConfigBean;
import com.branoro.web.impl.IApplicationImpl;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App-wide values set up at start: the application context and the cache that maps a message's
 * source id to the app key it comes from (the server's "sourceid_to_app" entry).
 */
public final class AppConstants {
    public static final String SOURCE_ID_TO_APP = "sourceid_to_app";

    public static volatile Context appContext;
    public static final SourceIdCache sourceIdCache = new SourceIdCache();

    private AppConstants() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sourceIdCache.refreshSourceIdToAppKeyCache();
    }

    /** Source id to app key, as the server configured it. */
    public static final class SourceIdCache {
        public final Map<String, String> appKeys = new ConcurrentHashMap<>();

        /** Reads the stored "sourceid_to_app" entry again. */
        public void refreshSourceIdToAppKeyCache() {
            appKeys.clear();
            String json = ConfigBean.getInstance().get(IApplicationImpl.SYS_CONFIG_PREFIX + SOURCE_ID_TO_APP);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            try {
                JsonObject object = JsonParser.parseString(json).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value != null && value.isJsonPrimitive()) {
                        appKeys.put(entry.getKey(), value.getAsString());
                    }
                }
            } catch (RuntimeException e) {
                appKeys.clear();
            }
        }

        /** The app key of the source id, or null when it is not configured. */
        public String getAppKey(String sourceId) {
            return sourceId == null ? null : appKeys.get(sourceId);
        }
    }
}
