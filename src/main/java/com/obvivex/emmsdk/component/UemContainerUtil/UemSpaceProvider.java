/*
 * Content provider that answers a few fixed requests from container apps; no request reads a
 * database. query matches the URI by prefix. appEnable reports a package's enable flag from
 * PrefsManager as a one-row cursor, and getTopAppInfo records a package name on the top-activity
 * monitor. call returns device info for query_device_info. insert, delete and update change
 * nothing and return null or 0.
 */
package com.obvivex.emmsdk.component.UemContainerUtil;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.obvivex.emmsdk.R;

import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import app.manager.PrefsManager;
import app.monitor.WeChatTopActivityMonitor;
import app.engine.device.core.util.MainThread;

public class UemSpaceProvider extends ContentProvider {

    public static final Uri APP_ENABLE_URI = Uri.parse("content://com.nq.mdm.provider.space/appEnable");
    public static final Uri TOP_APP_INFO_URI = Uri.parse("content://com.nq.mdm.provider.space/getTopAppInfo");
    public static final Uri SEND_CRASH_BROADCAST_URI = Uri.parse("content://com.nq.mdm.provider.space/sendCrashBroadcast");
    public static final Uri QUERY_DEVICE_INFO_URI = Uri.parse("content://com.nq.mdm.provider.space/queryDeviceInfo");

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri != null) {
            // Compares scheme-specific parts with startsWith, so the same authority and path
            // followed by further segments or characters also match.
            if (uri.getSchemeSpecificPart().startsWith(APP_ENABLE_URI.getSchemeSpecificPart())) {
                // The package name arrives in the selection argument, not in the URI.
                String packageName = selection;
                Logger.logInfo("UemSpaceProvider", "query CONTENT_URI_MATCH_SPACE_APP_ENABLE packageName = " + packageName);
                if (packageName != null && packageName.length() > 0) {
                    PrefsManager prefsManager = PrefsManager.getInstance(getContext());
                    int enableStatus = prefsManager.getInt("uemContainerEnable" + packageName);
                    Logger.logInfo("UemSpaceProvider", "enableStatus = " + enableStatus);
                    if (enableStatus == 0) {
                        // A toast needs a thread with a Looper, and provider queries can run on a
                        // binder thread, so the toast is posted to the main thread.
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), getContext().getString(R.string.nq_safe_launch_app_disable_tips), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    String[] columns = {"app_enable"};
                    MatrixCursor cursor = new MatrixCursor(columns);
                    // Only a stored 0 reports disabled; any other value, such as 2, is returned as
                    // 1.
                    cursor.addRow(new Object[]{enableStatus == 0 ? 0 : 1});
                    return cursor;
                }
            } else if (uri.getSchemeSpecificPart().startsWith(TOP_APP_INFO_URI.getSchemeSpecificPart())) {
                String packageName = selection;
                if (packageName != null) {
                    // Records the package on the monitor, then falls through to return null.
                    WeChatTopActivityMonitor.getInstance().originalPkgName = packageName;
                }
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Only query_device_info returns a bundle, with the info string under the key info; every
     * other method, including send_crash_broadcast, returns null.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("send_crash_broadcast".equals(method)) {
            if (extras != null && getContext() != null) {
                // crash reports are accepted but not handled
            }
        } else if ("query_device_info".equals(method)) {
            Bundle b = new Bundle();
            b.putString("info", DeviceInfo2.getDeviceInfo(getContext()));
            return b;
        }

        return null;
    }
}
