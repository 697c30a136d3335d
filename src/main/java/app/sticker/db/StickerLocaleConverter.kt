/*
 * Room type converter that stores a StickerLocaleMap as a JSON string and reads it back, using a
 * fresh Gson instance on each call.
 */
package app.sticker.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.drarezo.sticker.model.StickerLocaleMap
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class StickerLocaleConverter {

    @TypeConverter
    fun toLocaleMap(value: String?): StickerLocaleMap? {
        val localeMap: StickerLocaleMap? = try {
            NBSGsonInstrumentation.fromJson(Gson(), value, StickerLocaleMap::class.java)
        } catch (e: JsonSyntaxException) {
            // Malformed JSON gives an empty map instead of failing the row read.
            StickerLocaleMap()
        }
        return localeMap
    }

    @TypeConverter
    fun toJson(map: StickerLocaleMap?): String? {
        return NBSGsonInstrumentation.toJson(Gson(), map)
    }

}
