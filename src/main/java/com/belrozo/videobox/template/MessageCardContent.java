package com.belrozo.videobox.template;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The content of a message card (a message made from a template), as its JSON gives it: the
 * card's fields are read by name.
 */
public class MessageCardContent {

    @NonNull
    private final JsonObject json;

    private MessageCardContent(@NonNull JsonObject json) {
        this.json = json;
    }

    @NonNull
    public static MessageCardContent parse(@NonNull JsonObject json) {
        return new MessageCardContent(json);
    }

    @Nullable
    public JsonElement get(String field) {
        return json.get(field);
    }

    /** The text of a field; null when it is missing or not a plain value. */
    @Nullable
    public String getString(String field) {
        JsonElement element = json.get(field);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    @NonNull
    public JsonObject getJson() {
        return json;
    }
}
