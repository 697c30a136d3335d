/*
 * Progress callback passed into the upload and download clients' body wrappers.
 */
package com.drarezo.lenovo.http

interface ProgressRequestListener {


    fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean)

}
