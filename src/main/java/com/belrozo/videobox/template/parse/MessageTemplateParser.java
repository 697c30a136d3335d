/*
 * Parses a JSON string into a MessageCardContent when its root is a JSON object, and returns null
 * otherwise.
 */
package com.belrozo.videobox.template.parse;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belrozo.videobox.template.MessageCardContent;

import us.zoom.androidlib.util.ZMLog;

/**
 * 用于解析消息模板的 JSON 数据
 */
public final class MessageTemplateParser {
    public static final String TAG = "MessageTemplateParse";

    @Nullable
    public static MessageCardContent parse2(@Nullable String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        try {
            JsonParser parser = new JsonParser();
            JsonElement rootAsJsonElement = parser.parse(source);
            // A root that is an array or a primitive is not treated as an error; it falls through
            // to return null.
            if (rootAsJsonElement.isJsonObject()) {
                JsonObject rootJsonObject = rootAsJsonElement.getAsJsonObject();
                return MessageCardContent.parse(rootJsonObject);
            }
        } catch (Exception e) {
            ZMLog.e(TAG, e.getMessage());
        }

        return null;
    }
}
