/*
 * Builds and reads small JSON strings with org.json, serializing through the instrumentation
 * helper's toString instead of calling JSONObject.toString directly. wrap and toJSONArray
 * recursively turn Bundle values, arrays, collections and maps into values JSONObject accepts.
 * Parse errors are printed and replaced with defaults (-1 or an empty string) rather than thrown,
 * and a failed put leaves that entry out of the output.
 */
package com.dalvidor.sdklib;

import android.os.Bundle;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JsonHelper {
  /**
   * genJsonFrom("k", "v") gives {"k":"v"}; if put fails, the empty object "{}" is returned.
   */
  public static String genJsonFrom(String key, String value) {
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put(key, value);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return NBSJSONObjectInstrumentation.toString(jsonObject);
  }

  /**
   * genJsonFrom(3) gives {"result":3}, which getResult("result", ...) reads back as 3.
   */
  public static String genJsonFrom(int code) {
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("result", code);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return NBSJSONObjectInstrumentation.toString(jsonObject);
  }

  public static String genNetworkConnectedJson(){
    String network =  "";
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("details", "connected");
      jsonObject.put("type", "CONNECTED_WITH_SERVER");
      jsonObject.put("msg", "LWS_CALLBACK_CLIENT_ESTABLISHED");

      network =  NBSJSONObjectInstrumentation.toString(jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return  network;
  }

  /**
   * If serialization fails, the empty string is returned instead of JSON.
   */
  public static String genNetworkDisconnectedJson(){
    String network =  "";
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("loginType", "");
      jsonObject.put("type", "LWS_CALLBACK_CLIENT_CLOSED");

     network =  NBSJSONObjectInstrumentation.toString(jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return  network;
  }

  /**
   * A null bundle gives null; each value goes through wrap, and a key whose put throws is skipped
   * while the rest are still written.
   */
  public static String getJson(final Bundle b) {
    if (b == null) {
      return null;
    }

    JSONObject jsonObj = new JSONObject();
    Set<String> keys = b.keySet();

    for (String key : keys) {
      try {
        jsonObj.put(key, wrap(b.get(key)));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    return NBSJSONObjectInstrumentation.toString(jsonObj);
  }

  /**
   * Returns -1 for malformed JSON or a missing or non-integer field, which cannot be told apart
   * from a stored value of -1; for example, "{}" gives -1.
   */
  public static int getResult(final String field, final String json) {
    int result = -1;

    try {
      result = new JSONObject(json).getInt(field);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * optString gives "" for a missing key, so absent and malformed input both come back as "".
   */
  public static String getTypeValue(String json) {
    String typeValue = "";

    try {
      typeValue = new JSONObject(json).optString("type");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return typeValue;
  }

  public static String getUId(String json){
    String uid = "";

    try {
      uid = new JSONObject(json).optString("userid");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return uid;
  }

  /**
   * Accepts primitive and object arrays alike; int[]{1, 2} becomes [1,2], each element passes
   * through wrap, and a non-array argument throws JSONException.
   */
  public static JSONArray toJSONArray(final Object array) throws JSONException {
    JSONArray result = new JSONArray();

    if (!array.getClass().isArray()) {
      throw new JSONException("Not a primitive array: " + array.getClass());
    }
    final int length = Array.getLength(array);

    for (int i = 0; i < length; ++i) {
      result.put(wrap(Array.get(array, i)));
    }
    return result;
  }

  /**
   * Checks run in order: null becomes JSONObject.NULL, JSON values and NULL pass through,
   * collections, arrays and maps are converted, boxed primitives and strings are returned as is,
   * other java.* objects become their toString(), and anything else becomes null.
   */
  public static Object wrap(Object o) {
    if (o == null) {
      return JSONObject.NULL;
    }

    if (o instanceof JSONArray || o instanceof JSONObject) {
      return o;
    }

    if (o.equals(JSONObject.NULL)) {
      return o;
    }

    try {
      if (o instanceof Collection) {
        return new JSONArray((Collection) o);
      } else if (o.getClass().isArray()) {
        return toJSONArray(o);
      } else if (o instanceof Map) {
        return new JSONObject((Map) o);
      } else if (o instanceof Boolean ||
              o instanceof Byte ||
              o instanceof Character ||
              o instanceof Double ||
              o instanceof Float ||
              o instanceof Integer ||
              o instanceof Long ||
              o instanceof Short ||
              o instanceof String) {
        return o;
      } else if (o.getClass().getPackage().getName().startsWith("java.")) {
        return o.toString();
      }

      // In getJson, a null from here goes to JSONObject.put, which removes the key, so values of
      // unsupported types are dropped from the output.
      return null;
    } catch (Exception exception) {
      exception.printStackTrace();
    }

    return null;
  }
}
