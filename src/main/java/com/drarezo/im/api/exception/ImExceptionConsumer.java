/*
 * RxJava error consumer that sends ImResponseException failures to onError with their error code
 * and message. Every other Throwable goes to onOtherError, which by default only logs it.
 */
package com.drarezo.im.api.exception;

import com.drarezo.im.api.manager.LogManager;

import io.reactivex.functions.Consumer;

public abstract class ImExceptionConsumer implements Consumer<Throwable> {
    public abstract void onError(String errorCode, String message);

    /**
     * Can be overridden. By default it logs through LogManager and nothing else.
     */
    public void onOtherError(Throwable e){
        LogManager.get().e(e);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // Subclasses of ImResponseException also take this branch.
        if (e instanceof ImResponseException) {
            ImResponseException responseException = (ImResponseException) e;
            onError(responseException.getErrorCode(), responseException.getErrorMsg());
        } else {
            onOtherError(e);
        }
    }
}
