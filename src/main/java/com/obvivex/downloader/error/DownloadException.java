package com.obvivex.downloader.error;

/**
 * Why a download failed, as the downloader hands it to onFailed: a reason text and, where it
 * came from one, the underlying cause.
 */
public class DownloadException extends Exception {

    private final String reason;

    public DownloadException(String reason) {
        super(reason);
        this.reason = reason;
    }

    public DownloadException(String reason, Throwable cause) {
        super(reason, cause);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
