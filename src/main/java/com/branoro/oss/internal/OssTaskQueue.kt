package com.branoro.oss.internal

import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicLong

/**
 * The uploads waiting to go: higher priority first, then in the order they came.
 */
class OssTaskQueue {

    private val sequence = AtomicLong()

    private val queue = PriorityBlockingQueue<Entry>()

    /** Puts the request in the queue and marks it queued; returns the same request. */
    fun <R : OssUploadRequest<*>> enqueue(request: R): R {
        request.attachTo(this)
        request.setState(OssUploadRequest.STATE_QUEUED)
        queue.put(Entry(request, sequence.getAndIncrement()))
        return request
    }

    /** The next request to upload, or null when none is waiting. */
    fun poll(): OssUploadRequest<*>? = queue.poll()?.request

    private class Entry(val request: OssUploadRequest<*>, val order: Long) : Comparable<Entry> {
        override fun compareTo(other: Entry): Int {
            val byPriority = other.request.getPriority().compareTo(request.getPriority())
            return if (byPriority != 0) byPriority else order.compareTo(other.order)
        }
    }
}
