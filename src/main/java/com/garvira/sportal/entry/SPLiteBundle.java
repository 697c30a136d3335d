/*
 * A string-keyed map of loose values that reads ints and strings leniently and converts to and
 * from JSON, or Base64-encoded JSON, for sending. Values arrive from an Android Bundle, typed
 * puts, another bundle or Properties, while fromJSON stores every value in its string form, so
 * getInt then depends on parsing text. toJSON calls beforeOutput before writing and fromJSON calls
 * afterInput after loading, letting subclasses adjust mData at those points.
 */
package com.garvira.sportal.entry;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvira.comm.utils.SPJSONUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONObject;

/**
 * 轻巧的Bundle，不仅可以取值，还能转码成JSON类型，方便进行发包操作
 */
@NBSInstrumented
public class SPLiteBundle implements Serializable {
    public static final long serialVersionUID = -3626767150347754818L;

    public Map<String, Object> mData = new HashMap<>();

    public SPLiteBundle() {
        this(null);
    }

    /**
     * Each Bundle value is stored as-is under its key; a null bundle leaves the map empty.
     */
    public SPLiteBundle(Bundle bundle) {
        if (null != bundle) {
            for (String key : bundle.keySet()) {
                mData.put(key, bundle.get(key));
            }
        }
    }

    public void clear() {
        mData.clear();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Numbers are truncated through intValue, e.g. 4.7 gives 4; anything else is parsed from its
     * trimmed text, so " 42 " gives 42 while "4.2" or "abc" gives defVal.
     */
    public int getInt(String key, int defVal) {
        Object obj = mData.get(key);
        if (null == obj) {
            return defVal;
        }
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        try {
            return Integer.parseInt(obj.toString().trim());
        } catch (Exception e) {
            return defVal;
        }
    }

    public String getStr(String key) {
        return getStr(key, "");
    }

    /**
     * Any non-null value comes back through toString, so a stored JSONObject returns its JSON
     * text; only a missing key or a stored null yields defVal.
     */
    public String getStr(String key, String defVal) {
        Object obj = mData.get(key);
        return null != obj ? obj.toString() : defVal;
    }

    public Set<String> keySet() {
        return mData.keySet();
    }

    public SPLiteBundle put(String key, int value) {
        mData.put(key, value);
        return this;
    }

    public SPLiteBundle put(String key, String value) {
        // A null string is stored as "", so a later getStr returns "" rather than the caller's
        // default.
        mData.put(key, null != value ? value : "");
        return this;
    }

    public SPLiteBundle put(String key, JSONObject value) {
        // An empty or null key, or a null value, is ignored and nothing is stored.
        if (!TextUtils.isEmpty(key) && null != value) {
            mData.put(key, value);
        }
        return this;
    }

    /**
     * Values are copied by reference; for a key present in both bundles the other bundle's value
     * replaces this one's.
     */
    public void put(final SPLiteBundle another) {
        if (null != another && null != another.mData) {
            Set<String> keySet = another.mData.keySet();
            for (String key : keySet) {
                mData.put(key, another.mData.get(key));
            }
        }
    }

    /**
     * Each entry is stored through the string put; if converting one entry fails, that entry is
     * skipped and the rest are still copied.
     */
    public void putProperties(Properties properties) {
        if (null == properties) {
            return;
        }
        for (Object key : properties.keySet()) {
            try {
                put(key.toString(), properties.get(key).toString());
            } catch (Exception e) {
            }
        }
    }

    public void remove(String key) {
        mData.remove(key);
    }

    /**
     * Goes through toJSON, so beforeOutput runs first; the bytes use the platform default charset
     * and NO_WRAP keeps the Base64 on one line.
     */
    public String toBase64String() {
        JSONObject jsonParam = toJSON(null);
        return Base64.encodeToString(jsonParam.toString().getBytes(), Base64.NO_WRAP);
    }

    /**
     * Decodes with the same NO_WRAP flag that toBase64String uses, then parses the text and lets
     * fromJSON replace the contents.
     */
    public void fromBase64String(final String base64String) {
        clear();
        fromJSON(SPJSONUtil.parseObject(new String(Base64.decode(base64String, Base64.NO_WRAP))));
    }

    /**
     * All previous entries are discarded; each value is stored as its toString form, so {"n":5} is
     * read back as getStr "5" and getInt 5.
     */
    public void fromJSON(JSONObject jsonParam) {
        mData.clear();
        Iterator keyIter = jsonParam.keys();
        while (keyIter.hasNext()) {
            String key = (String) keyIter.next();
            Object object = jsonParam.opt(key);
            mData.put(key, object != null ? object.toString() : "");
        }
        afterInput();
    }

    /**
     * Writes into the given object, or a new one when null, overwriting keys it already has;
     * beforeOutput runs before mData is read so a subclass can change it first.
     */
    public JSONObject toJSON(JSONObject jsonParam) {
        if (null == jsonParam) {
            jsonParam = new JSONObject();
        }
        beforeOutput();
        for (String key : mData.keySet()) {
            Object value = mData.get(key);
            SPJSONUtil.put(jsonParam, key, value);
        }
        return jsonParam;
    }

    public void beforeOutput() {}

    public void afterInput() {}

    public String toString() {
        return mData.toString();
    }

}
