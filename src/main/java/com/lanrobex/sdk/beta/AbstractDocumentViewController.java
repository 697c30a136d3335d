package com.lanrobex.sdk.beta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lanrobex.sdk.DocumentViewController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * This class is for internal implementation purposes and not for public usage.
 */
@Keep @KeepPublicClassMemberNames @KeepPublicClassMembers
public abstract class AbstractDocumentViewController implements DocumentViewController, DocumentViewBetaController {
    /** The temp copy that checkEncrypted(InputStream, ...) made for loadFile; deleted at destroy. */
    private File tempCopy;

    /** This class is internally used by the implementation. */
    public static class PaperDivider {
        /**
         * Starts at -1 so that the first moveToNextPage selects slot 0 on the sheet.
         */
        public int mCurrPage = -1;
        public int mMultiPlages;
        public boolean mVerticalFirst;
        public int mPaperWidth;
        public int mPaperHeight;

        public PaperDivider(int multiPages, boolean verticalFirst, int paperWidth, int paperHeight) {
            mMultiPlages = multiPages;
            mVerticalFirst = verticalFirst;
            mPaperWidth = paperWidth;
            mPaperHeight = paperHeight;
        }

        /**
         * Selects the next slot and translates the canvas to its origin. Callers wrap this in
         * save/restore so translations do not pile up. With four-up, more than four calls before
         * newPaper run past the offset tables.
         */
        public void moveToNextPage(Canvas canvas) {
            mCurrPage++;
            switch (mMultiPlages) {
            case 1:
                break;
            case 2:
                if (mVerticalFirst) {
                    float xOffset = 0.0f;
                    // With two-up stacked vertically, the second slot moves down half the paper.
                    // For example, 1000 high gives y = 500.
                    float yOffset = (mCurrPage == 1) ? mPaperHeight / 2 : 0;
                    canvas.translate(xOffset, yOffset);
                } else {
                    float xOffset = (mCurrPage == 1) ? mPaperWidth / 2 : 0;
                    float yOffset = 0.0f;
                    canvas.translate(xOffset, yOffset);
                }
                break;
            case 4:
                int[] xOffset;
                int[] yOffset;
                if (mVerticalFirst) {
                    // Column order: top-left, bottom-left, top-right, bottom-right. The else
                    // branch fills rows first.
                    xOffset = new int[] { 0, 0, mPaperWidth / 2, mPaperWidth / 2 };
                    yOffset = new int[] { 0, mPaperHeight / 2, 0, mPaperHeight / 2 };
                } else {
                    xOffset = new int[] { 0, mPaperWidth / 2, 0, mPaperWidth / 2 };
                    yOffset = new int[] { 0, 0, mPaperHeight / 2, mPaperHeight / 2 };
                }
                canvas.translate(xOffset[mCurrPage], yOffset[mCurrPage]);
                break;
            }
        }

        public void newPaper() {
            mCurrPage = -1;
        }

        /**
         * True once the last slot on the current sheet has been drawn.
         */
        public boolean noMorePageDivision() {
            return mCurrPage == mMultiPlages - 1;
        }

        /**
         * For 800x1000 paper, four-up slots are 400x500. Two-up vertical slots are 800x500, and
         * two-up horizontal slots are 400x1000.
         */
        public int pageWidth() {
            if (mMultiPlages == 1) {
                return mPaperWidth;
            } else if (mMultiPlages == 2 && mVerticalFirst) {
                return mPaperWidth;
            } else {
                return mPaperWidth / 2;
            }
        }

        public int pageHeight() {
            if (mMultiPlages == 4) {
                return mPaperHeight / 2;
            } else if (mMultiPlages == 2 && mVerticalFirst) {
                return mPaperHeight / 2;
            } else {
                return mPaperHeight;
            }
        }
    }

    /**
     * Rotates the {@link Canvas} before drawing operations.
     * 
     * @param originalWidth
     *            The width of the unrotated {@link Canvas}.
     * @param originalHeight
     *            The height of the unrotated {@link Canvas}.
     * @param rotation
     *            The rotation in degrees. Currently only 0, 90, 180, and 270 are supported, and will be simply ignored otherwise.
     */
    private void rotateCanvas(Canvas canvas, int originalWidth, int originalHeight, int rotation) {
        // Translating before rotating puts the rotated paper back inside the bitmap. At 90 degrees
        // the bitmap is paperHeight wide, so the origin moves to the right edge. Other values
        // leave the canvas unchanged.
        switch (rotation) {
        case 90:
            canvas.translate(originalHeight, 0);
            canvas.rotate(90);
            break;
        case 180:
            canvas.translate(originalWidth, originalHeight);
            canvas.rotate(180);
            break;
        case 270:
            canvas.translate(0, originalWidth);
            canvas.rotate(-90);
            break;
        }
    }

    /** Deletes the temp copy, if checkEncrypted(InputStream, ...) made one. */
    protected void deleteTempCopy() {
        if (tempCopy != null) {
            tempCopy.delete();
            tempCopy = null;
        }
    }

    @Override
    public boolean checkEncrypted(InputStream input, boolean useHiddenSuffix) throws IOException {
        // The stream is copied in full to a temp file with the subclass's suffix, because the
        // check works on a file. The input is read to its end but not closed here.
        return checkEncryptedCopy(input, File.createTempFile("docq", getSuffix(useHiddenSuffix)));
    }

    @Override
    public boolean checkEncrypted(InputStream input, boolean useHiddenSuffix, Context context) throws IOException {
        String suffix = getSuffix(useHiddenSuffix);
        File cacheDir = context.getCacheDir();
        // The temp copy goes into a "cxoffice" folder under the app cache, which is created on
        // first use.
        File internalCache = new File(cacheDir, "cxoffice");
        if (!internalCache.exists()) {
            internalCache.mkdir();
        }
        return checkEncryptedCopy(input, File.createTempFile("docq", suffix, internalCache));
    }

    /** Copies the input (read to its end, not closed) into file, the temp copy deleted at destroy, and checks it. */
    private boolean checkEncryptedCopy(InputStream input, File file) throws IOException {
        tempCopy = file;
        byte[] buffer = new byte[1024];
        int nRead;
        OutputStream out = new FileOutputStream(file);
        try {
            while ((nRead = input.read(buffer)) != -1) {
                out.write(buffer, 0, nRead);
            }
        } finally {
            out.close();
        }
        return checkEncrypted(file);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Internally this method renders each page using {@link DocumentViewController#printPage} and save the resultant bitmap to
     * persistent storage as PNG images for png and JPEG images otherwise.
     */
    @Override
    public void printPageAsImages(List<Integer> pageNumbers, int paperWidth, int paperHeight, int multiPages, boolean verticalFirst,
            int rotation, File dir, String format, PrintListener progressListener) throws IOException {
        // check the parameters
        if (paperWidth <= 0 || paperHeight <= 0) {
            // All arguments are checked before the directory is touched, so bad input leaves
            // existing files in place.
            throw new IllegalArgumentException("invalid paper width/height: " + paperWidth + "/" + paperHeight);
        }
        if (multiPages != 1 && multiPages != 2 && multiPages != 4) {
            throw new IllegalArgumentException("multiPages must be one of: 1, 2, 4");
        }
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            throw new IllegalArgumentException("rotateDegree must be one of: 0, 90, 180, 270");
        }
        String nfmt = format.toLowerCase();
        if (!nfmt.equals("jpg") && !nfmt.equals("png") && !nfmt.equals("bmp")) {
            throw new IllegalArgumentException("image format must be one of: jpg, png, bmp");
        }

        // create the directory if it does not exist
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // alright, now clear the directory
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a readable directory. Every plain file in dir is
        // deleted. File.delete cannot remove non-empty subdirectories.
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }

        if (progressListener != null) {
            // Progress counts finished pages: 0 first, then pageIndex + 1 after each page.
            progressListener.onProgressChanged(0);
        }

        // prepare the paper, canvas, rotation, and divider
        int canvasWidth = rotation / 90 % 2 == 1 ? paperHeight : paperWidth;
        int canvasHeight = rotation / 90 % 2 == 1 ? paperWidth : paperHeight;
        // At 90 and 270 degrees, width and height swap. For example, 800x1000 paper at 90 gives a
        // 1000x800 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Rotation is applied once to the whole canvas. Per-slot translations are added on top
        // inside save/restore.
        rotateCanvas(canvas, paperWidth, paperHeight, rotation);
        PaperDivider pageDivider = new PaperDivider(multiPages, verticalFirst, paperWidth, paperHeight);
        bitmap.eraseColor(Color.WHITE);

        int saveImageIndex = 0;
        // An empty list writes no image and reports only progress 0.
        int lastPageNumber = pageNumbers.size();
        for (int pageIndex = 0; pageIndex < lastPageNumber; pageIndex++) {
            int page = pageNumbers.get(pageIndex);
            // save/restore limits the divider's translation to this page and keeps the base
            // rotation for the next one.
            canvas.save();
            pageDivider.moveToNextPage(canvas);
            printPage(canvas, page, pageDivider.pageWidth(), pageDivider.pageHeight());
            canvas.restore();

            boolean isLastPage = pageIndex == lastPageNumber - 1;
            // A sheet is written when it is full or when the list ends, so a partly filled last
            // sheet is still saved. For example, five pages at four-up give files 0 and 1.
            if (pageDivider.noMorePageDivision() || isLastPage) {
                // saving the image
                try {
                    // Files are numbered from 0 in write order, with the lower-cased format as
                    // extension.
                    File imageFile = new File(dir, saveImageIndex++ + "." + nfmt);
                    OutputStream fout = new FileOutputStream(imageFile);
                    boolean success = bitmap.compress(nfmt.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.close();
                    if (!success) {
                        throw new IOException("failed to compress image");
                    }
                } catch (Throwable e) {
                    // save failure
                    Throwable cause = e.getCause();
                    // An IOException carried as the cause is rethrown as is. Anything else is
                    // wrapped in a new IOException.
                    if (cause instanceof IOException) {
                        throw (IOException) cause;
                    } else {
                        throw new IOException("Error saving image file: " + e);
                    }
                }
                pageDivider.newPaper();
                // Resets to the first slot and a blank white sheet for the next image.
                bitmap.eraseColor(Color.WHITE);
            }

            if (progressListener != null) {
                progressListener.onProgressChanged(pageIndex + 1);
            }
        }

        bitmap.recycle();
        System.gc();
    }

    /**
     * Gets the suffix to use for the temporary file of the document.
     * 
     * @param useHiddenSuffix
     *            Whether to use the hidden suffix.
     * @return The suffix to use in a file for a {@link DocumentView}.
     */
    public abstract String getSuffix(boolean useHiddenSuffix);
}
