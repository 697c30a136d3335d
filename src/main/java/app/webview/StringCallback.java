/*
 * Callback that delivers a single String result.
 */
package app.webview;

public interface StringCallback {
    void onResult(String result);
}
