/*
 * Turns content and file Uris into filesystem paths, and separately checks whether a set of
 * runtime permissions is granted. getPathFromUri picks a route by API level, by whether the Uri is
 * a document Uri, and by authority. External-storage documents are rebuilt from their document id.
 * Download and media documents become a content Uri whose _data column queryDataColumn reads, and
 * plain content or file Uris are resolved directly. Any Uri it cannot map yields null, while
 * hasAllPermissions consults both app-ops and the granted-permission check for each name.
 */
package app.fileutil;

import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

public class UriFileUtils {
    // Index of the first element whose exact class is cls, or -1.
    public static int indexOfClass(Object[] objArr, Class cls) {
        int i = -1;
        if (objArr != null && objArr.length != 0) {
            int length = objArr.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length) {
                    break;
                }
                // i is incremented before the test, so starting from -1 it always equals i2 when
                // an element is checked; a match in slot 2 returns 2.
                i++;
                Object obj = objArr[i2];
                // Compares the exact runtime class, so an instance of a subclass of cls does not
                // match, and null slots are skipped.
                if (obj != null && cls == obj.getClass()) {
                    return i;
                }
                i2++;
            }
        }
        return -1;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        // Below API 19 the condition short-circuits, so isDocumentUri is never called and every
        // Uri takes this first branch.
        if (Build.VERSION.SDK_INT < 19 || !DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    // For this authority the last path segment is returned as the path, without
                    // querying the provider.
                    return uri.getLastPathSegment();
                }
                return queryDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            } else {
                return null;
            }
        } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // The document id has the form volume:relative path; primary:DCIM/a.jpg gives the
            // external storage root plus /DCIM/a.jpg, and any volume other than primary returns
            // null.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            // The document id is parsed as a numeric download id and appended to the public
            // downloads Uri; a non-numeric id makes Long.valueOf throw NumberFormatException.
            return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri))), null, null);
        } else {
            if (!"com.android.providers.media.documents".equals(uri.getAuthority())) {
                return null;
            }
            String documentId = DocumentsContract.getDocumentId(uri);
            // The prefix before the colon picks the media table; video:42 queries the video table
            // with _id 42, and any prefix other than image, video or audio returns null.
            String[] split2 = documentId.split(":");
            String str = split2[0];
            Uri contentUri = null;
            if ("image".equals(str)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(str)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(str)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            if (contentUri == null) {
                return null;
            }
            return queryDataColumn(context, contentUri, "_id=?", new String[]{split2[1]});
        }
    }

    /**
     * Queries the uri with a projection of only _data and the given selection and arguments.
     * Returns the first row's value, or null when the cursor is null or has no rows.
     */
    public static String queryDataColumn(Context context, Uri uri, String str, String[] strArr) {
        Cursor cursor = null;
        String[] strArr2 = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, strArr2, str, strArr, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true only if every named permission passes, so an empty list returns true. Below API
     * 23 it returns true without any check.
     */
    public static boolean hasAllPermissions(@NonNull Context context, @NonNull String... strArr) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String str : strArr) {
            // A permission with no app-op gives an empty op name and goes straight to the
            // self-permission check.
            String permissionToOp = AppOpsManager.permissionToOp(str);
            try {
                if (!TextUtils.isEmpty(permissionToOp)) {
                    AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                    String packageName = context.getPackageName();
                    // Only MODE_IGNORED denies at this step; any other mode falls through to the
                    // granted check below.
                    if (appOpsManager != null && appOpsManager.noteProxyOp(permissionToOp, packageName) == AppOpsManager.MODE_IGNORED) {
                        return false;
                    }
                }
            } catch (Exception e) {
                // A failure in the app-ops step is logged, and the permission is still checked
                // with checkSelfPermission.
                Log.e("AppPermission", e.toString());
            }
            // 0 is PackageManager.PERMISSION_GRANTED; the first name with any other result ends
            // the loop with false.
            if (context.checkSelfPermission(str) != 0) {
                return false;
            }
        }
        return true;
    }
}
