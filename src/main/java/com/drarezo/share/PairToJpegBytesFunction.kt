/*
 * Encodes a full image and its thumbnail into two JPEG byte arrays, index 0 at quality 100 and
 * index 1 at quality 60.
 */
package com.drarezo.share

import android.graphics.Bitmap

import io.reactivex.functions.Function

import java.io.ByteArrayOutputStream

import kotlin.Pair

object PairToJpegBytesFunction : Function<Pair<Bitmap, Bitmap>, Array<ByteArray>> {
    override fun apply(t: Pair<Bitmap, Bitmap>): Array<ByteArray> {
        val outputStream = ByteArrayOutputStream()
        t.first.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        val array0 = outputStream.toByteArray()
        // reset empties the shared buffer, so the second array holds only the thumbnail's bytes.
        outputStream.reset()
        t.second.compress(Bitmap.CompressFormat.JPEG, 60, outputStream)
        return arrayOf(array0, outputStream.toByteArray())
    }
}
