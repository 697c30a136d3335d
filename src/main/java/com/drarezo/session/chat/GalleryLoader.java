/*
 * Builds CursorLoaders over the external MediaStore files table that return up to the 200 most
 * recently modified non-empty images and/or videos. Static factories choose the selection, which
 * can be both media types, one media type, or a set of MIME names. They also register the loader's
 * ForceLoadContentObserver on the matching image or video URIs so media changes trigger a reload,
 * and abandon unregisters it. filter copies a loaded cursor into a MatrixCursor holding only rows
 * whose file still exists, and flags the source so the same cursor is not processed twice.
 */
package com.drarezo.session.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Files;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video.Media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.drarezo.matisse.MimeType;

import java.io.File;
import java.util.EnumSet;
import java.util.Set;

public class GalleryLoader extends CursorLoader {
    /**
     * The LIMIT clause rides on the sort order string, so the query ends in date_modified DESC
     * LIMIT 200 OFFSET 0 and returns the newest 200 rows.
     */
    public static final String ORDER_BY = Files.FileColumns.DATE_MODIFIED + " DESC ";
    public static final String LIMIT = "LIMIT " + 200 + " OFFSET 0";

    public static final String DURATION = "duration";
    /**
     * Extras key set on a cursor once filter has consumed it; isDirtyCursor reads it back.
     */
    public static final String FLAG = "flag";
    public static final String ORIENTATION = "orientation";
    public static final String DATE_TAKEN = "datetaken";

    public static final String VOLUME_EXTERNAL = "external";
    public static final Uri QUERY_URI = Files.getContentUri(VOLUME_EXTERNAL);
    /**
     * Column order here must match the row array built in filter, because MatrixCursor values are
     * positional.
     */
    public static final String[] PROJECTION = {
            Files.FileColumns._ID,
            Files.FileColumns.DISPLAY_NAME,
            Files.FileColumns.DATA,
            Files.FileColumns.SIZE,
            Files.FileColumns.DATE_ADDED,
            Files.FileColumns.DATE_MODIFIED,
            Files.FileColumns.MIME_TYPE,
            DURATION,
            ORIENTATION,
    };
    /**
     * Two placeholders, bound by SELECTION_ALL_ARGS to the image and video media types; zero-size
     * entries are excluded.
     */
    public static final String SELECTION_ALL = "("
            + Files.FileColumns.MEDIA_TYPE + "=?"
            + " OR "
            + Files.FileColumns.MEDIA_TYPE + "=?"
            + ") AND "
            + Files.FileColumns.SIZE + ">0";
    public static final String SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE =
            Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND "
                    + Files.FileColumns.SIZE + ">0";

    public static final String[] SELECTION_ALL_ARGS = {
            String.valueOf(Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(Files.FileColumns.MEDIA_TYPE_VIDEO),
    };

    /**
     * Registered by the static factories and unregistered in abandon; change notifications make
     * the loader reload.
     */
    public final ForceLoadContentObserver mGalleryObserver = new ForceLoadContentObserver();


    public GalleryLoader(Context context, String selection, String[] selectionArgs) {
        super(context, QUERY_URI, PROJECTION, selection, selectionArgs, ORDER_BY + LIMIT);
    }

    /**
     * Returns lastLoadCursor unchanged when src is null or already flagged, otherwise a new
     * cursor, so callers pass back their previous result.
     */
    @Nullable
    public static Cursor filter(@Nullable Cursor lastLoadCursor, Cursor src, long itemId) {
        // 过滤掉已不存在的文件
        if (src == null || GalleryLoader.isDirtyCursor(src)) {
            return lastLoadCursor;
        }
        // Flag the source before copying, so a repeated delivery of the same cursor takes the
        // early return above.
        src.getExtras().putBoolean(FLAG, true);
        MatrixCursor dst = new MatrixCursor(PROJECTION);
        int cursorPosition = 0;
        if (src.moveToFirst()) {
            // index counts kept rows from 1, so cursorPosition becomes the 1-based rank of itemId
            // among surviving rows, or stays 0 when that id is absent or its file is gone.
            // Example: rows with id 5 (exists), 7 (missing) and 9 (exists) and itemId 9 give dst
            // rows 5 and 9 and cursorPosition 2.
            int index = 1;
            do {
                String data = src.getString(src.getColumnIndex(Files.FileColumns.DATA));
                File file = new File(data);
                if (file.exists()) {
                    long id = src.getLong(src.getColumnIndex(Files.FileColumns._ID));
                    long size = src.getLong(src.getColumnIndex(Files.FileColumns.SIZE));
                    String name = src.getString(src.getColumnIndex(Files.FileColumns.DISPLAY_NAME));
                    String mime = src.getString(src.getColumnIndex(Files.FileColumns.MIME_TYPE));
                    long added = src.getLong(src.getColumnIndex(Files.FileColumns.DATE_ADDED));
                    long modified = src.getLong(src.getColumnIndex(Files.FileColumns.DATE_MODIFIED));
                    long duration = src.getLong(src.getColumnIndex(DURATION));
                    int orientation = src.getInt(src.getColumnIndex(ORIENTATION));
                    dst.addRow(new Object[]{id, name, data, size, added, modified, mime, duration, orientation});
                    if (itemId == id) {
                        cursorPosition = index;
                    }
                    index++;
                }
            } while (src.moveToNext());
        }
        dst.moveToPosition(cursorPosition);
        return dst;
    }

    public static String[] getSelectionArgsForSingleMediaType(
            int mediaType) {
        return new String[]{String.valueOf(mediaType)};
    }

    @Nullable
    public static Cursor getUriCursor(@NonNull Context context, @NonNull Uri uri) {
        // Queries one URI with the standard projection and no selection or sort;
        // ContentResolver.query may return null.
        return context.getContentResolver().query(uri, PROJECTION, null, null, null);
    }

    public static boolean isDirtyCursor(@NonNull Cursor cursor) {
        return cursor.getExtras().getBoolean(FLAG, false);
    }

    public static CursorLoader onlyShowByMime(@NonNull Context context, MimeType mimeType, MimeType... rest) {
        // EnumSet drops duplicates, so selectionArgs is sized to the distinct types and the
        // placeholders match the args one for one.
        Set<MimeType> mimeTypeSet = EnumSet.of(mimeType, rest);
        StringBuilder selection = new StringBuilder();
        String[] selectionArgs = new String[mimeTypeSet.size()];
        int i = 0;

        // For two types this builds _size>0 AND ( mime_type=? OR mime_type=?), binding each enum
        // constant's name() as the value.
        selection.append(Files.FileColumns.SIZE + ">0");
        selection.append(" AND ( ");
        for (MimeType type : mimeTypeSet) {
            selectionArgs[i] = type.name();
            if (i > 0) {
                selection.append(" OR ");
            }
            selection.append(Files.FileColumns.MIME_TYPE + "=?");
            ++i;
        }
        selection.append(")");

        GalleryLoader loader = new GalleryLoader(context, selection.toString(), selectionArgs);
        // only for video
        context.getContentResolver().registerContentObserver(Media.getContentUri(VOLUME_EXTERNAL), true, loader.mGalleryObserver);
        return loader;
    }

    public static CursorLoader onlyShowImages(@NonNull Context context) {
        // Single-placeholder selection bound to the image media type; only image changes are
        // observed.
        String[] selectionArgs = getSelectionArgsForSingleMediaType(Files.FileColumns.MEDIA_TYPE_IMAGE);
        GalleryLoader loader = new GalleryLoader(context, SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE, selectionArgs);
        context.getContentResolver().registerContentObserver(Images.Media.getContentUri(VOLUME_EXTERNAL), true, loader.mGalleryObserver);
        return loader;
    }

    public static CursorLoader onlyShowVideos(@NonNull Context context) {
        String[] selectionArgs = getSelectionArgsForSingleMediaType(Files.FileColumns.MEDIA_TYPE_VIDEO);
        GalleryLoader loader = new GalleryLoader(context, SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE, selectionArgs);
        context.getContentResolver().registerContentObserver(Media.getContentUri(VOLUME_EXTERNAL), true, loader.mGalleryObserver);
        return loader;
    }

    public static CursorLoader showAll(@NonNull Context context) {
        // Both the image and video URIs are observed, matching the two media types selected.
        GalleryLoader loader = new GalleryLoader(context, SELECTION_ALL, SELECTION_ALL_ARGS);
        context.getContentResolver().registerContentObserver(Images.Media.getContentUri(VOLUME_EXTERNAL), true, loader.mGalleryObserver);
        context.getContentResolver().registerContentObserver(Media.getContentUri(VOLUME_EXTERNAL), true, loader.mGalleryObserver);
        return loader;
    }

    @Override
    public void abandon() {
        super.abandon();
        getContext().getContentResolver().unregisterContentObserver(mGalleryObserver);
    }
}
