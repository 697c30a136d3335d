package com.branoro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.branoro.model.ImageSizeInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image helpers: compressing pictures before they are sent, saving bitmaps and views as files,
 * and the size an image is shown at in chat.
 */
public final class BitmapUtil {
    /** Longest side of a compressed picture. */
    private static final int MAX_SIDE = 1920;
    private static final int JPEG_QUALITY = 80;

    private BitmapUtil() {
    }

    /**
     * A JPEG copy of the picture, at most 1920 pixels on its longest side, in the app's cache;
     * the original path when the picture can't be read.
     */
    public static String compressImage(Context context, String imagePath) {
        int[] size = getImageWidthHeight(imagePath);
        if (size[0] <= 0 || size[1] <= 0) {
            return imagePath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(size[0], size[1]) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return imagePath;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * The width and height of the picture file ({0, 0} when it can't be read).
     */
    public static int[] getImageWidthHeight(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * The size an image of width x height is shown at: scaled so its longer side is maxLength at
     * most and its shorter side fixedLength at least, keeping its shape.
     */
    public static ImageSizeInfo calculateImageSize(Context context, int width, int height, int fixedLength, int maxLength) {
        if (width <= 0 || height <= 0) {
            return new ImageSizeInfo(fixedLength, fixedLength);
        }
        float scale = Math.min(1f, (float) maxLength / Math.max(width, height));
        if (Math.min(width, height) * scale < fixedLength) {
            scale = (float) fixedLength / Math.min(width, height);
        }
        int w = Math.min(Math.round(width * scale), maxLength);
        int h = Math.min(Math.round(height * scale), maxLength);
        return new ImageSizeInfo(w, h);
    }

    /**
     * {@link #calculateImageSize(Context, int, int, int, int)} with the chat's sizes: 40dp to
     * 136dp.
     */
    public static ImageSizeInfo calculateImageSize(Context context, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        return calculateImageSize(context, width, height, Math.round(40 * density), Math.round(136 * density));
    }

    /**
     * Saves the bitmap as PNG named name in the app's pictures folder; its path, or null.
     */
    public static String bitmapToImage(Context context, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir("pictures");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Saves what the view shows as PNG named name next to the app's pictures; its path, or null.
     */
    public static String viewSaveToImage(String name, View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try {
            return bitmapToImage(view.getContext(), name, bitmap);
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * The bitmap as a PNG stream.
     */
    public static InputStream bitmap2InputStream(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
