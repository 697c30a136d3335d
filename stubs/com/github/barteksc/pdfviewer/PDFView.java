// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer, not served by the registries reached here): only the
// members this app calls. Pages are drawn by Apache PDFBox (org.apache.pdfbox:pdfbox, served; Android's PdfRenderer is
// native and the JVM host lacks it), one under the other in a scrolling column.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PDFView extends ScrollView {

    private final LinearLayout pages;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPageChangeListener onPageChangeListener;
    private int pageCount;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateCurrentPage();
    }

    private void updateCurrentPage() {
        int middle = getScrollY() + getHeight() / 2;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getBottom() >= middle || i == pages.getChildCount() - 1) {
                if (i != currentPage) {
                    currentPage = i;
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageChanged(i, pageCount);
                    }
                }
                return;
            }
        }
    }

    private void show(List<Bitmap> bitmaps) {
        pages.removeAllViews();
        for (Bitmap bitmap : bitmaps) {
            ImageView page = new ImageView(getContext());
            page.setAdjustViewBounds(true);
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.setImageBitmap(bitmap);
            pages.addView(page, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        currentPage = -1;
        post(this::updateCurrentPage);
    }

    public class Configurator {
        private final File file;
        private String password;
        private boolean annotationRendering;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        /** Annotations (notes, form fields) are drawn with the page content, or left out. */
        public Configurator enableAnnotationRendering(boolean enable) {
            this.annotationRendering = enable;
            return this;
        }

        /** The password of a protected file; a wrong or missing one ends in onError. */
        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public void load() {
            PDFView.this.onPageChangeListener = onPageChangeListener;
            final int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            new Thread(() -> {
                final List<Bitmap> bitmaps = new ArrayList<>();
                Throwable error = null;
                try (PDDocument document = Loader.loadPDF(file, password)) {
                    PDFRenderer renderer = new PDFRenderer(document);
                    if (!annotationRendering) {
                        renderer.setAnnotationsFilter(annotation -> false);
                    }
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        // the page at the view's width
                        float scale = width / Math.max(1f, document.getPage(i).getCropBox().getWidth());
                        BufferedImage image = renderer.renderImage(i, scale, ImageType.RGB);
                        int w = image.getWidth();
                        int h = image.getHeight();
                        bitmaps.add(Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888));
                    }
                } catch (IOException | RuntimeException e) {
                    error = e;
                }
                final Throwable failure = error;
                mainHandler.post(() -> {
                    if (failure != null) {
                        if (onErrorListener != null) {
                            onErrorListener.onError(failure);
                        }
                        return;
                    }
                    pageCount = bitmaps.size();
                    show(bitmaps);
                    if (onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(pageCount);
                    }
                });
            }, "PDFView-load").start();
        }
    }
}
