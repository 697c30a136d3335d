package app.eventbus.index.document;

/**
 * Told how a document fragment's file loads: app.common.viewer.DocumentLoadListener (which
 * DocumentFragment holds), under the name this package's callers use.
 */
public interface DocumentLoadListener extends app.common.viewer.DocumentLoadListener {
}
