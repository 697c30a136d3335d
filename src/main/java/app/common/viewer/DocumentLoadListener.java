package app.common.viewer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * Told how a document fragment's file loads: its view, its page count, page turns and errors.
 */
public interface DocumentLoadListener {

    void onDocumentViewCreated(@NonNull View view);

    void onDocumentLoaded(int totalPage);

    /** Pages count from 1. */
    void onPageChange(int currentPage, int totalPage);

    void onError(@Nullable File file, @Nullable String url, Throwable t);
}
