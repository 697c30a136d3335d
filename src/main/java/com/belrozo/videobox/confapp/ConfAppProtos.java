package com.belrozo.videobox.confapp;

/**
 * Records of the meeting's engine.
 */
public final class ConfAppProtos {

    private ConfAppProtos() {
    }

    /**
     * A participant's video: whether they send it, and its resolution (height above the low 16
     * bits, width in them).
     */
    public static final class CmmVideoStatus {
        private final boolean isSending;
        private final long resolution;

        public CmmVideoStatus(boolean isSending, long resolution) {
            this.isSending = isSending;
            this.resolution = resolution;
        }

        public boolean getIsSending() {
            return isSending;
        }

        public long getResolution() {
            return resolution;
        }
    }
}
