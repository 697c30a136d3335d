package network.diagnosis.core;

/**
 * Receives the log of a {@link NetDiagnoTask}, on the main thread.
 */
public interface NetDiagnoListener {

    /**
     * One more piece of the log (it ends with a line break).
     */
    void onNetDiagnoUpdated(String log);

    /**
     * The diagnosis is over; the whole log.
     */
    void onNetDiagnoFinished(String allLog);
}
