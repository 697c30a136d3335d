package com.branoro.transfer

/**
 * One transfer (an upload or a download) that a [TaskFactory][lib.storage.transfer.TaskFactory] made
 * from a request: [Transfer.startTask] starts it on a pool thread; the screens keep it to cancel it.
 */
interface TransferTask {

    /** Runs the transfer; its listeners hear of the progress, the end or the failure. */
    fun start()

    /** Stops the transfer; its listeners get onCancel. */
    fun cancel()
}
