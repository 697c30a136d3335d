package app.eventbus.index.document;

/**
 * Told how a document fragment's file loads: app.common.viewer.DocumentLoadListener (which
 * DocumentFragment holds), under the name this package's callers use, and also told of a wrong
 * password and of the load's progress.
 */
public interface DocumentLoadListener extends app.common.viewer.DocumentLoadListener {

    /** The document is encrypted and the password given does not open it. */
    void onWrongPassword();

    /** The document is still loading; percent is how far it has got. */
    void onProgressChanged(int percent);
}
