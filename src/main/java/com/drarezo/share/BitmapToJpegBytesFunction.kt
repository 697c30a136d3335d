/*
 * Encodes a Bitmap as a quality-100 JPEG byte array for Rx map steps, and use closes the in-memory
 * stream.
 */
package com.drarezo.share

import android.graphics.Bitmap

import io.reactivex.functions.Function

import java.io.ByteArrayOutputStream

object BitmapToJpegBytesFunction : Function<Bitmap, ByteArray> {
    override fun apply(t: Bitmap): ByteArray {
        ByteArrayOutputStream().use {
            t.compress(Bitmap.CompressFormat.JPEG, 100, it)
            return it.toByteArray()
        }
    }
}
