/*
 * Turns a JSON stream into a ServiceInfo for Glide by reading the whole stream as UTF-8 text and
 * parsing it with Gson, ignoring the requested size.
 */
package com.branoro.glide.decoder

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.google.gson.Gson
import com.branoro.serviceno.info.ServiceInfo

import java.io.InputStream

import org.apache.commons.io.IOUtils

class StreamSnDecoder : ResourceDecoder<InputStream, ServiceInfo> {

    override fun handles(source: InputStream, options: Options) = true

    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<ServiceInfo>? {
        // Any read or parse failure is caught and yields null instead of an exception.
        return runCatching {
            SimpleResource(Gson().fromJson(IOUtils.toString(source, "UTF-8"), ServiceInfo::class.java))
        }.getOrNull()
    }
}
