package com.belrozo.videobox.confapp;

/**
 * The cloud recording of the meeting in progress: whether it runs and whether it is paused.
 */
public class RecordMgr {

    private boolean mRecording;
    private boolean mPaused;

    public boolean isCMRInProgress() {
        return mRecording;
    }

    public boolean isCMRPaused() {
        return mRecording && mPaused;
    }

    /** Pauses a running recording; false when none runs or it is paused already. */
    public boolean pauseCMR() {
        if (!mRecording || mPaused) {
            return false;
        }
        mPaused = true;
        return true;
    }

    /** Resumes a paused recording; false when none is paused. */
    public boolean resumeCMR() {
        if (!mRecording || !mPaused) {
            return false;
        }
        mPaused = false;
        return true;
    }

    /** Starts recording the meeting in the cloud; false when it runs already. */
    public boolean startCMR() {
        if (mRecording) {
            return false;
        }
        mRecording = true;
        mPaused = false;
        return true;
    }

    /** Stops the recording; false when none runs. */
    public boolean stopCMR() {
        if (!mRecording) {
            return false;
        }
        mRecording = false;
        mPaused = false;
        return true;
    }
}
