/*
 * Passes each JSONObject element of a JSONArray to a callback when clazz is JSONObject; other
 * classes match nothing, throwing elements are skipped.
 */
package app.darkmode

import org.json.JSONArray
import org.json.JSONObject

fun <T> JSONArray.forEachJsonObject(clazz: Class<*>, each: (T) -> Unit) {
    for (i in 0..length()) {
        try {
            val item = when (clazz) {
                JSONObject::class.java -> optJSONObject(i)
                else -> null
            }
            if (item != null) {
                each(item as T)
            }
        } catch (e : Exception) {
            // 单个元素处理失败时跳过
        }
    }

}
