package app.core.json.util

import com.google.gson.JsonObject

/** The member's text, or null when the object or the member is missing or JSON null. */
fun JsonObject?.getString(key: String): String? {
    val element = this?.get(key) ?: return null
    if (element.isJsonNull) return null
    return element.asString
}
