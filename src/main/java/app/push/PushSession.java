/*
 * Process-wide singleton holding the builder last recorded by PushManager and a busy flag; while
 * the flag is set PushManager.bind does nothing, and unbind clears it.
 */
package app.push;

public class PushSession {

    public static PushSession INSTANCE = new PushSession();
    public PushBuilder builder;

    public boolean busy;

    public static PushSession getInstance() {
        return INSTANCE;
    }

    public void setBuilder(PushBuilder builder, String alias, boolean bindOn) {
        this.builder = builder;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
