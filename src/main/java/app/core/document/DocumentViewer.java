package app.core.document;

/**
 * The document viewer contract under the name the Office viewer imports.
 */
public interface DocumentViewer extends app.common.viewer.DocumentViewer {
}
