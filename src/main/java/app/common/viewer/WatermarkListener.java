package app.common.viewer;

import java.io.File;

/**
 * Watches every document the viewers show (registered in {@link WatermarkRegistry}), e.g. to lay a
 * watermark over it.
 */
public interface WatermarkListener {

    void onDocumentLoaded(String path, int pageCount);

    void onDocumentError(String path, File file, String fileName, String url, Throwable t);

    /** Pages count from 1. */
    void onPageChanged(String path, int page, int pageCount);
}
