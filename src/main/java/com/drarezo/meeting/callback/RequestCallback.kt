package com.drarezo.meeting.callback

interface RequestCallback {
    /**
     * Signals completion only and carries no result or error details.
     */
    fun onResult()
}
