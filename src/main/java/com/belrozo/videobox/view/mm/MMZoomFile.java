package com.belrozo.videobox.view.mm;

/**
 * One file of a message that carries several: its name, its place in the message and whether it
 * is a picture.
 */
public class MMZoomFile {
    private final String fileName;
    private final long fileIndex;
    private final boolean image;

    public MMZoomFile(String fileName, long fileIndex, boolean image) {
        this.fileName = fileName;
        this.fileIndex = fileIndex;
        this.image = image;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileIndex() {
        return fileIndex;
    }

    public boolean isImage() {
        return image;
    }
}
