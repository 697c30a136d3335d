/*
 * Callbacks for transfer lifecycle events, each given the originating request; start, progress and
 * success carry state info, and failure carries the throwable.
 */
package com.branoro.transfer

import lib.storage.transfer.TransferRequest

interface TransferListener {
    /**
     * 传输开始
     */
    fun onStart(request: TransferRequest, info: TransferStateInfo?)

    fun onSuccess(request: TransferRequest, info: TransferStateInfo?)

    fun onFail(request: TransferRequest, e: Throwable?)

    fun onProcess(request: TransferRequest, info: TransferStateInfo?)

    /**
     * 传输取消
     */
    fun onCancel(request: TransferRequest)
}
