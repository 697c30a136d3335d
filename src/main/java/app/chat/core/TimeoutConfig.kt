package app.chat.core

/**
 * TimeoutConfig
 *
 * Shared timeout constants.
 */
object TimeoutConfig {
    /** Countdown window for non-trace messages, in milliseconds (30 seconds). */
    const val TIMEOUT_MS = 30000L
}
