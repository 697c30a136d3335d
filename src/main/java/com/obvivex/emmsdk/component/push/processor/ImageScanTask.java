package com.obvivex.emmsdk.component.push.processor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.logging2.Logger;

/**
 * Scans external images (JPEG, PNG) newest-modified first and logs each file path; started on a
 * new thread by KeywordFilterPushProcessor.
 */
public final class ImageScanTask implements Runnable {

    public final KeywordFilterPushProcessor processor;

    public ImageScanTask(KeywordFilterPushProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void run() {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
        };
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " +
                MediaStore.Images.Media.MIME_TYPE + "=? or " +
                MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = new String[]{"image/jpeg", "image/png", "image/jpg"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

        ContentResolver contentResolver = processor.context.getContentResolver();
        // query can return null, for example when the provider is unavailable; then nothing is
        // scanned.
        Cursor cursor = contentResolver.query(imageUri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // 获取图片的路径
                String path = cursor.getString(
                        cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                Logger.logDebug("KeywordsProcessor", "path:" + path);

            }
            // Closed after the loop; an exception inside the loop would leave it open.
            cursor.close();
        }

    }
}
