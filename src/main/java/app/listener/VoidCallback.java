/*
 * Callback interface with a single no-argument method, onDone.
 */
package app.listener;

public interface VoidCallback {
    public void onDone();
}
