package com.drarezo.im.api.model

import java.io.Serializable

/**
 * Base message element; toString serializes it to JSON.
 */
open class Element : Serializable {
    /**
     * Serializes with IMMessage.getGson(), so every subclass gets JSON from toString.
     */
    override fun toString(): String {
        return IMMessage.getGson().toJson(this)
    }
}
