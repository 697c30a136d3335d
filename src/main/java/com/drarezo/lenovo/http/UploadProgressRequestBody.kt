/*
 * Wraps an existing OkHttp request body so that its bytes pass through a counting sink, which
 * reports cumulative progress to an optional listener. Length and media type come straight from
 * the wrapped body. writeTo wraps the sink it receives, lets the wrapped body write into that
 * wrapper, then flushes.
 */
package com.drarezo.lenovo.http

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class UploadProgressRequestBody(private val requestBody: RequestBody, private val progressListener: ProgressRequestListener?) : RequestBody() {


    /**
     * Overwritten by every writeTo call, so it only ever refers to the latest call's wrapper.
     */
    private var bufferedSink: BufferedSink? = null

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        // The wrapping sink is built anew on each call, around that call's sink.
        bufferedSink = this.sink(sink).buffer()


        /*将requestBody写入到BufferedSink中，
       这一步与后面代理实际写操作需要看请求流程与http协议
       */
        requestBody.writeTo(bufferedSink!!)
        // Buffered bytes may still sit in the wrapper here; without the flush the tail would not
        // reach the real sink, and the final callback would not fire.
        bufferedSink!!.flush()
    }

    /**
     *定义代理完成sink的写操作，这里是将requestBody写入到sink中
     */
    private fun sink(sink: Sink): Sink {

        return object : ForwardingSink(sink) {
            /**
             * Both counters live in the new object, so each writeTo call counts from zero.
             */
            var bytesWritten: Long = 0
            var contentLength: Long = 0

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                // The bytes are passed on before counting, so a failed write throws before any
                // progress is reported.
                super.write(source, byteCount)
                if (contentLength == 0L) {
                    // This resolves to the outer body's contentLength, which is the wrapped body's
                    // length, and is read on the first write.
                    contentLength = contentLength()
                }
                bytesWritten += byteCount
                // For a 1000-byte body written as 600 then 400, this reports (600, 1000, false)
                // and then (1000, 1000, true).
                progressListener?.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength)

            }
        }
    }
}
