package app.core.document;

/**
 * The document load listener under the name the Office viewer imports.
 */
public interface DocumentLoadListener extends app.common.viewer.DocumentLoadListener {
}
