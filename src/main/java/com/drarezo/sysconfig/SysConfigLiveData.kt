/*
 * Keeps server config as a map from code to JSON object, so observers see whole-map replacements
 * and callers can read one string field per code.
 */
package com.drarezo.sysconfig

import androidx.lifecycle.LiveData

import com.google.gson.JsonObject

import java.util.HashMap

class SysConfigLiveData(value: Map<String, JsonObject>) : LiveData<Map<String, JsonObject>>(value) {
    fun getConfigValue(code: String, key: String): String? {
        val target = value?.get(code)?.get(key)?.asString
        return target
    }

    fun updateConfigs(data: List<ServerInfoResult>) {
        val map = HashMap<String, JsonObject>()
        data.forEach {
            // Entries whose value isn't a JSON object are dropped, so getConfigValue returns null
            // for that code.
            if (it.value.isJsonObject) {
                map[it.code] = it.value.asJsonObject
            }
        }
        postValue(map)
    }
}
