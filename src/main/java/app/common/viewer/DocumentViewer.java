package app.common.viewer;

import java.io.File;

/**
 * What a document viewer fragment opens: a file or a path, with an optional password and the
 * file's extension when its name does not tell it.
 */
public interface DocumentViewer {

    void open(File file);

    void open(String path);

    void open(File file, String password);

    void open(String path, String password);

    void open(File file, String password, String ext);

    void open(String path, String password, String ext);
}
