package com.branoro.transfer

import lib.storage.transfer.TransferRequest

/**
 * A [TransferListener] whose callbacks do nothing: listeners override only those they need.
 */
abstract class TransferCallback : TransferListener {

    override fun onStart(request: TransferRequest, info: TransferStateInfo?) {
    }

    override fun onSuccess(request: TransferRequest, info: TransferStateInfo?) {
    }

    override fun onFail(request: TransferRequest, e: Throwable?) {
    }

    override fun onProcess(request: TransferRequest, info: TransferStateInfo?) {
    }

    override fun onCancel(request: TransferRequest) {
    }
}
