/*
 * Callbacks an archiver reports to; successful extraction calls onEndArchive.
 */
package com.drarezo.custom.archive.archive;

public interface IArchiveListener {

    void onStartArchive();

    void onProgressArchive(int total, int soFar);

    void onEndArchive();
}
