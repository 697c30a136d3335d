package app.knox.handler;

/**
 * Message interface, message type is int type, status is int
 */
public interface StatusMessage {
    /**
     * Matched against each handler's priority to choose which handler runs.
     */
    int getType();

    int getStatus();
}
