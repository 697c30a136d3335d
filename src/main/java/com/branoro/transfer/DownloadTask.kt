package com.branoro.transfer

import java.io.InputStream

/**
 * A download: besides running to a file, it can hand the content over as a stream (the image loader
 * reads messages' pictures this way without starting the task).
 */
interface DownloadTask : TransferTask {

    @Throws(Exception::class)
    fun inputStream(): InputStream
}
