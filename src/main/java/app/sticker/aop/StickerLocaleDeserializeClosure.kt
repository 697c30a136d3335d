/*
 * Lets AspectJ advice resume locale deserialization: the closure keeps the state array from its
 * constructor and run unpacks it.
 */
package app.sticker.aop

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class StickerLocaleDeserializeClosure(states: Array<Any?>) : AroundClosure(states) {
    override fun run(states: Array<Any?>): Any? {
        val state: Array<Any?> = this.state
        // The casts assume the order deserialize uses: receiver, json, type, context, join point;
        // any other order throws ClassCastException.
        return StickerLocaleDeserializer.parseLocaleMap(
            state[0] as StickerLocaleDeserializer,
            state[1] as JsonElement,
            state[2] as Type,
            state[3] as JsonDeserializationContext,
            state[4] as JoinPoint
        )
    }
}
