/*
 * Handles a finished DownloadManager download by finding the file's local URI and opening it with
 * an APK view intent, or showing an error toast when no URI is found. The download record is
 * logged column by column, and for content: URIs the provider's row is logged as well. Marked
 * deprecated.
 */
package com.obvivex.emmsdk.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.obvivex.emmsdk.R;

import app.logging2.Logger;

/**
 * @info 下载升级接口
 */
@Deprecated
public class UpgradReceiver extends BroadcastReceiver {
    public static final String tag = UpgradReceiver.class.getSimpleName();
    public DownloadManager downloadManager = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // 接收下载完成广播后，获取downloadId
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager == null) {
                return;
            }
            Cursor cursor = downloadManager.query(query);
            // Holds the number of columns, which bounds the inner loop.
            int fileNameIdx = cursor.getColumnCount();
            String downloadPath = null;
            // Every row and column is logged while the local URI value is kept, so if several rows
            // match, the last row's value wins.
            while (cursor.moveToNext()) {
                for (int i = 0; i < fileNameIdx; i++) {
                    String column = cursor.getColumnName(i);
                    String value = cursor.getString(i);
                    if(column.equals(DownloadManager.COLUMN_LOCAL_URI)){
                        downloadPath = value;
                    }
                    if (value != null) {
                        Logger.logInfo(tag, column + ": " + value);
                    } else {
                        Logger.logInfo(tag, column + ": null");
                    }
                }
            }
            cursor.close();
            Logger.logInfo(tag, "====path:" + downloadPath);
            if (downloadPath != null) {
                // For content: URIs the provider is queried only to log its columns; the same URI
                // is still used for the install intent below.
                if (downloadPath.startsWith("content:")) {
                    Cursor c = context.getContentResolver().query(Uri.parse(downloadPath), null, null, null, null);
                    int fc = c.getColumnCount();
                    while (c.moveToNext()) {
                        for (int i = 0; i < fc; i++) {
                            String column = c.getColumnName(i);
                            String value = c.getString(i);
                            if (value != null) {
                                Logger.logInfo(tag, column + ": " + value);
                            } else {
                                Logger.logInfo(tag, column + ": null");
                            }
                        }
                    }
                    c.close();
                }
                Uri uri = Uri.parse(downloadPath);
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is required because the activity is started from a receiver context
                // rather than from an Activity.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 设置成新窗口
                // The APK MIME type routes the view intent to the package installer.
                intent1.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent1);
            } else {
                // Reached when no row had a local URI, including when the query returned no rows.
                Toast.makeText(context, R.string.mdm_upgrad_tip_error, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
