package com.branoro.filepicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.branoro.filepicker.type.CategoryType;
import com.branoro.filepicker.type.SortType;
import com.branoro.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The picker's file queries: the files of a folder sorted by name, size or time (folders first),
 * and the files of a category from the media store.
 */
public final class PickerUtil {
    private PickerUtil() {
    }

    /**
     * The size for people ("1.5 MB").
     */
    public static String formatFileSize(long size) {
        return FileUtil.formatFileSize(size);
    }

    private static List<File> list(String path, boolean showHidden) {
        File[] files = path == null ? null : new File(path).listFiles();
        List<File> result = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (showHidden || !file.getName().startsWith(".")) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    private static List<File> sorted(String path, boolean showHidden, Comparator<File> order) {
        List<File> files = list(path, showHidden);
        Collections.sort(files, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) {
                return a.isDirectory() ? -1 : 1;
            }
            return order.compare(a, b);
        });
        return files;
    }

    public static List<File> getFilesSortedByName(String path, boolean showHidden) {
        return sorted(path, showHidden, (a, b) -> a.getName().toLowerCase(Locale.ROOT).compareTo(b.getName().toLowerCase(Locale.ROOT)));
    }

    /**
     * Largest first.
     */
    public static List<File> getFilesSortedBySize(String path, boolean showHidden) {
        return sorted(path, showHidden, (a, b) -> Long.compare(b.length(), a.length()));
    }

    /**
     * Newest first.
     */
    public static List<File> getFilesSortedByTime(String path, boolean showHidden) {
        return sorted(path, showHidden, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
    }

    /**
     * The files of the category in the media store (id, path, size, time of change), in the
     * given order.
     */
    public static Cursor query(Context context, CategoryType categoryType, SortType sortType) {
        String[] extensions = categoryType.getExtensions();
        StringBuilder selection = new StringBuilder();
        String[] args = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            if (i > 0) {
                selection.append(" OR ");
            }
            selection.append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
            args[i] = "%." + extensions[i];
        }
        String order;
        switch (sortType == null ? SortType.NAME : sortType) {
            case SIZE:
                order = MediaStore.Files.FileColumns.SIZE + " DESC";
                break;
            case TIME:
                order = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
                break;
            default:
                order = MediaStore.Files.FileColumns.DISPLAY_NAME + " COLLATE NOCASE ASC";
                break;
        }
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};
        try {
            return context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                    selection.toString(), args, order);
        } catch (SecurityException e) {
            return null;
        }
    }
}
