/*
 * Converts between objects and JSON with Gson, going through NBSGsonInstrumentation wrappers. The
 * two readers log any failure and return null rather than throw.
 */
package app.device.monitor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.logging2.Logger;

import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public final class GsonUtil {

    public static String toJson(Object source) {
        GsonBuilder gb = new GsonBuilder();
        Gson gson = gb.create();
        if (gson instanceof Gson) {
            return NBSGsonInstrumentation.toJson(gson, source);
        } else {
            String json = gson.toJson(source);
            return json;
        }
    }

    /**
     * Logs the full input at debug level. Gson yields null for null or empty input, so a null
     * result can mean either no data or a parse error.
     */
    public static <T> T jsonToBean(String jsonString, Class<T> cls) {
        T t;
        try {
            Logger.logDebug("GsonUtil", "====jsonToBean====json: " + jsonString);
            Gson gson = new Gson();
            t =  NBSGsonInstrumentation.fromJson(gson, jsonString, cls);
        } catch (Exception e) {
            t = null;
            Logger.logDebug("GsonUtil", "===jsonToBean===exception: " + e.toString());
        }
        return t;
    }

    /**
     * Empty or null input makes fromJson return null, and Arrays.asList then throws a
     * NullPointerException, so the catch turns it into a null result.
     */
    public static <T> List<T> jsonToList(String jsonString, Class<T[]> cls) {
        try {
            Gson gson = new Gson();
            T[] arr = NBSGsonInstrumentation.fromJson(gson, jsonString, cls);
            // The list is fixed-size and backed by the array, so add and remove throw
            // UnsupportedOperationException.
            return Arrays.asList(arr);
        } catch (Exception e) {
            Logger.logDebug("GsonUtil", e.toString());
        }
        return null;
    }

}
