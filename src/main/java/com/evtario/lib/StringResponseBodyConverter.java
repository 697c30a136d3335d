/*
 * Turns a Retrofit response body into its full text, returning an empty string for a null body and
 * closing the body even when reading fails.
 */
package com.evtario.lib;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseBodyConverter implements Converter<ResponseBody, String> {
    public String convert(ResponseBody value) throws IOException {
        try {
            return value != null ? value.string() : "";
        } finally {
            if (value != null) {
                value.close();
            }
        }
    }
}
