/*
 * PDF viewer built on DocumentFragment. onCreatedDocumentView creates a full-size PDFView. Every
 * open overload funnels into open(File, String), which records the path, shows the progress bar
 * and configures the view to load the file. Load completion, errors and page changes go both to
 * the DocumentLoadListener, when one is set, and to every listener in WatermarkRegistry, with page
 * numbers shifted to start at 1. getExtIntent builds its intent from the path recorded by the last
 * open call, so a file must have been opened before the "more" action is used.
 */
package com.drarezo.viewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.drarezo.util.FileProvider7;

import app.common.viewer.WatermarkListener;
import app.common.viewer.WatermarkRegistry;

import java.io.File;

public final class PdfFragment extends DocumentFragment {
    /**
     * Created in onCreatedDocumentView; open dereferences it, so open works only after the
     * fragment's view has been created.
     */
    public PDFView mPdfView;

    @Nullable
    @Override
    public Intent getExtIntent() {
        // new File(mFilePath) needs the path recorded by open, because the File constructor throws
        // on a null path.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the external viewer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The MIME type is fixed to application/pdf, so only apps that handle PDFs are offered.
        intent.setDataAndType(FileProvider7.getUriForFile(getContext(), new File(mFilePath)), "application/pdf");
        return intent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public View onCreatedDocumentView(@NonNull ViewGroup parent) {
        mPdfView = new PDFView(parent.getContext(), null);
        // A fixed id lets the view be looked up by id and lets view state saving key on it.
        mPdfView.setId(R.id.viewer_pdf_view);
        mPdfView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        return mPdfView;
    }

    @Override
    public void open(@NonNull final File file) {
        open(file, null);
    }

    @Override
    public void open(@NonNull final String filePath) {
        open(new File(filePath), null);
    }

    @Override
    public void open(@NonNull final String filePath, String password) {
        open(new File(filePath), password);
    }

    @Override
    public void open(@NonNull final File file, String password) {
        // The path is recorded before loading starts, so getExtIntent works even if this load
        // fails.
        mFilePath = file.getPath();
        PDFView.Configurator configurator = mPdfView.fromFile(file);
        // Every load path ends in hideLoading, either in the load callback or in the error
        // callback.
        showLoading();
        // A null password is passed through as is, for files without protection.
        configurator.enableAnnotationRendering(true)
                .password(password)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int pageCount) {
                        // Hides the spinner before notifying listeners, so a listener that shows
                        // its own UI is not covered by it.
                        hideLoading();
                        if (mDocumentLoadListener != null) {
                            mDocumentLoadListener.onDocumentLoaded(pageCount);
                        }
                        for (WatermarkListener watermarkListener : WatermarkRegistry.INSTANCE.getListeners()) {
                            watermarkListener.onDocumentLoaded(file.getPath(), pageCount);
                        }
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        if (mDocumentLoadListener != null) {
                            // The second argument is null; no other detail accompanies the
                            // failure.
                            mDocumentLoadListener.onError(file, null, t);
                        }
                        for (WatermarkListener watermarkListener : WatermarkRegistry.INSTANCE.getListeners()) {
                            // fileName comes from the base class and is an empty string unless
                            // something sets it.
                            watermarkListener.onDocumentError(file.getPath(), file, fileName, null, t);
                        }
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        if (mDocumentLoadListener != null) {
                            // The view reports pages from 0, so the first of 10 pages reaches
                            // listeners as page 1 of 10.
                            mDocumentLoadListener.onPageChange(page + 1, pageCount);
                        }
                        for (WatermarkListener listener : WatermarkRegistry.INSTANCE.getListeners()) {
                            listener.onPageChanged(file.getPath(), page + 1, pageCount);
                        }
                    }
                })
                .load();
    }

    /**
     * The encoding argument is ignored; only the password reaches the loader.
     */
    @Override
    public void open(@NonNull File file, @Nullable String encoding, @Nullable String password) {
        open(file, password);
    }

    @Override
    public void open(@NonNull String filePath, @Nullable String encoding, @Nullable String password) {
        open(filePath, password);
    }
}
