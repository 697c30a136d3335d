/*
 * Converts fastjson arrays and objects to org.json ones by serializing them to a JSON string and
 * parsing that string again, which yields new, independent objects.
 */
package app.bridge

import org.json.JSONArray

fun com.alibaba.fastjson.JSONArray.toJSONArray(): JSONArray {
    return JSONArray(this.toJSONString())
}

fun com.alibaba.fastjson.JSONObject.toJSONObject(): org.json.JSONObject {
    return org.json.JSONObject(this.toJSONString())
}
