package com.belrozo.videobox.util;

/**
 * The types of files that are pictures.
 */
public final class ImageFileUtils {

    public static final int FILE_TYPE_IMAGE_JPG = 1;
    public static final int FILE_TYPE_IMAGE_PNG = 2;
    public static final int FILE_TYPE_IMAGE_GIF = 3;

    private ImageFileUtils() {
    }

    public static boolean isImageType(int fileType) {
        return fileType == FILE_TYPE_IMAGE_JPG || fileType == FILE_TYPE_IMAGE_PNG || fileType == FILE_TYPE_IMAGE_GIF;
    }
}
