/*
 * Turns a Gson array of locale entries into a StickerLocaleMap, with the call passed through an
 * AspectJ aspect. deserialize packs its receiver, its arguments and a join point into a
 * StickerLocaleDeserializeClosure and hands it to CustomAspect's advice. The closure's run calls
 * parseLocaleMap, which does the actual parsing. The companion's static join point must exist
 * before deserialize runs, and its init block provides it.
 */
package app.sticker.aop

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.drarezo.aop.CustomAspect
import com.drarezo.sticker.model.StickerLocaleMap
import java.lang.reflect.Type
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 表情描述国际化反序列化类
 */
class StickerLocaleDeserializer : JsonDeserializer<StickerLocaleMap> {

    override fun deserialize(
        json: JsonElement, typeOfT: Type,
        context: JsonDeserializationContext
    ): StickerLocaleMap? {
        // The join point carries the three arguments in declaration order so the advice can read
        // them.
        val point: JoinPoint = Factory.makeJP(staticPart, this, this, arrayOf<Any>(json, typeOfT, context))
        return CustomAspect.aspectOf()
            .deserializeStickerLocaleJson(
                StickerLocaleDeserializeClosure(
                    arrayOf(
                        this, json, typeOfT, context, point
                    )
                ).linkClosureAndJoinPoint(69648)
            )
    }

    companion object {
        @JvmField
        var staticPart: JoinPoint.StaticPart? = null

        /**
         * Runs once when the companion is first used, so staticPart is set before any deserialize
         * call reads it.
         */
        init {
            initStaticPart()
        }

        // Static join point describing the execution of deserialize
        @JvmStatic
        fun initStaticPart() {
            val factory = Factory("StickerLocaleMap.kt", StickerLocaleDeserializer::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "1", "deserialize", "com.drarezo.sticker.model.StickerLocaleJsonDeserializer",
                    "com.google.gson.JsonElement:java.lang.reflect.Type:com.google.gson.JsonDeserializationContext",
                    "json:typeOfT:context", "", "com.drarezo.sticker.model.StickerLocaleMap"
                ),
                0
            )
        }

        @JvmStatic
        fun parseLocaleMap(
            deserializer: StickerLocaleDeserializer,
            json: JsonElement, typeOfT: Type,
            context: JsonDeserializationContext,
            point: JoinPoint
        ): StickerLocaleMap? {
            // For [{"locale":{"name":"en"},"value":"Hi"}] the result maps en to Hi. A repeated
            // name keeps the last value, and elements that are not objects are skipped.
            val map = StickerLocaleMap()
            if (json.isJsonArray) {
                for (je in json.asJsonArray) {
                    if (je.isJsonObject) {
                        val name = je.asJsonObject.get("locale").asJsonObject.get("name").asString
                        val value = je.asJsonObject.get("value").asString
                        map[name] = value
                    }
                }
            }
            // Input that is not an array, or that holds no object entries, yields null rather than
            // an empty map.
            return if (map.isEmpty()) null else map
        }
    }
}
