package com.drarezo.im.api.exception;

import androidx.annotation.StringRes;

/**
 * A business rule refused a message's file (e.g. its file server is not one of the known ones):
 * the text to show (a string resource) and the detail for the log.
 */
public class FileBisException extends RuntimeException {

    @StringRes
    private final int messageRes;

    public FileBisException(@StringRes int messageRes, String detail) {
        super(detail);
        this.messageRes = messageRes;
    }

    /** The string resource of the text to show the user. */
    @StringRes
    public int getMessageRes() {
        return messageRes;
    }
}
