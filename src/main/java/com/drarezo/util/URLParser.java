package com.drarezo.util;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a URL into its address, query parameters and fragment, changes parameters and puts it
 * back together. Parameters keep their order; an updated parameter keeps its place.
 */
public class URLParser {

    private static final class Param {
        /** The value as it stands in the URL built without encoding. */
        final String value;
        /** Whether value is already in URL form. */
        final boolean encoded;

        Param(String value, boolean encoded) {
            this.value = value;
            this.encoded = encoded;
        }
    }

    private final String url;
    private final String base;
    private final String fragment;
    private final Map<String, Param> params = new LinkedHashMap<>();

    public URLParser(String url) {
        this.url = url == null ? "" : url;
        String rest = this.url;
        int hash = rest.indexOf('#');
        fragment = hash >= 0 ? rest.substring(hash + 1) : null;
        if (hash >= 0) {
            rest = rest.substring(0, hash);
        }
        int question = rest.indexOf('?');
        base = question >= 0 ? rest.substring(0, question) : rest;
        if (question >= 0) {
            for (String pair : rest.substring(question + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                params.put(key, new Param(value, true));
            }
        }
    }

    public String getHost() {
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The parameter's value (decoded), null when the URL has none. */
    public String getParam(String key) {
        Param param = params.get(key);
        if (param == null) {
            return null;
        }
        return param.encoded ? decode(param.value) : param.value;
    }

    /** Sets a parameter; its value is URL-encoded. */
    public URLParser updateParams(String key, String value) {
        params.put(key, new Param(encode(value == null ? "" : value), true));
        return this;
    }

    /** Adds (or replaces) a parameter, its value URL-encoded as {@link #updateParams} does. */
    public URLParser addParam(String key, String value) {
        return updateParams(key, value);
    }

    /** Sets a parameter; its value goes into the URL as given. */
    public URLParser updateParamsWithOutEncode(String key, String value) {
        params.put(key, new Param(value == null ? "" : value, false));
        return this;
    }

    /** The URL with every parameter value URL-encoded. */
    @Override
    public String toString() {
        return build(true);
    }

    /** The URL with the values set without encoding left as given. */
    public String toStringWithOutEncode() {
        return build(false);
    }

    private String build(boolean encodeAll) {
        StringBuilder sb = new StringBuilder(base);
        boolean first = true;
        for (Map.Entry<String, Param> entry : params.entrySet()) {
            sb.append(first ? '?' : '&');
            first = false;
            Param param = entry.getValue();
            String value = encodeAll && !param.encoded ? encode(param.value) : param.value;
            sb.append(entry.getKey()).append('=').append(value);
        }
        if (fragment != null) {
            sb.append('#').append(fragment);
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
