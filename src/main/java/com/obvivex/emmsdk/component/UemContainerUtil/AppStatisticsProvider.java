/*
 * Content provider that serves the container_app_startup table of mdm.db. matchUri maps the table
 * URI to code 1 and the table URI plus a numeric id to code 2. For code 2, withIdSelection and
 * withIdArgs narrow the caller's selection to that rowid. Each operation opens the database
 * through dbHelper with key bytes from SdkApiImpl. It then sends the call straight to the returned
 * database, or through the instrumentation wrappers when that database is a platform
 * SQLiteDatabase. Insert notifies observers of StartupContract.contentUri on success, while update
 * and delete notify on any matched URI.
 */
package com.obvivex.emmsdk.component.UemContainerUtil;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivex.seccom.database.sqlite.SQLiteDatabase;
import com.obvivex.seccom.database.sqlite.SQLiteOpenHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.activation.SdkApiImpl;
import app.database.DatabaseHelper;
import app.startup.StartupContract;

import java.util.Arrays;

@NBSInstrumented
public class AppStatisticsProvider extends ContentProvider {

    /**
     * Created in onCreate for mdm.db at schema version 21. Every operation asks it for a database
     * with the key bytes, so onCreate must have run first.
     */
    public SQLiteOpenHelper dbHelper;

    /**
     * Shared by all instances and built lazily inside the synchronized matchUri.
     */
    public static UriMatcher uriMatcher;

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext(), "mdm.db", null, 21);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // An id URI keeps the caller's filter and adds rowid = ?, with the id bound as the last
        // argument.
        int matchCode = matchUri(uri);
        if (matchCode == 2) {
            selection = withIdSelection(selection);
            selectionArgs = withIdArgs(uri, selectionArgs);
        }
        switch (matchCode) {
            case 1:
            case 2:
                Cursor cursor;
                SQLiteDatabase db;
                // The returned cursor must be closed by the caller; this method never closes it.
                db = dbHelper.getWritableDatabase(SdkApiImpl.getInstance().getDaemonKey().getBytes());
                if (db != null) {
                    // Plain Android databases go through the NBS instrumentation
                    if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                        cursor = db.query("container_app_startup", projection, selection, selectionArgs,
                                null, null, sortOrder);
                    } else {
                        cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) db,
                                "container_app_startup", projection, selection, selectionArgs, null, null, sortOrder);
                    }
                    return cursor;
                }
                break;
        }
        // Unmatched URIs and a null database both yield null.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the bare table URI (code 1) inserts, so an id URI returns null. A -1 from the
        // database means the insert failed and also gives null. The returned URI is built from
        // StartupContract.contentUri, not the incoming uri: row 12 gives that URI with /12
        // appended.
        int matchCode = matchUri(uri);
        switch (matchCode) {
            case 1:
                SQLiteDatabase db;
                db = dbHelper.getWritableDatabase(SdkApiImpl.getInstance().getDaemonKey().getBytes());
                long id;
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    id = db.insert("container_app_startup", null, values);
                } else {
                    id = NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db,
                            "container_app_startup", null, values);
                }
                if (id != -1) {
                    notifyUriChanged(StartupContract.contentUri);
                    // return new uri and id
                    return ContentUris.withAppendedId(StartupContract.contentUri, id);
                }
                break;
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // -1 marks an unmatched URI or a null database, which keeps it distinct from 0 rows
        // deleted.
        int deletedRows = -1;
        int matchCode = matchUri(uri);
        if (matchCode == 2) {
            selection = withIdSelection(selection);
            selectionArgs = withIdArgs(uri, selectionArgs);
        }
        switch(matchCode) {
            case 1:
            case 2:
                SQLiteDatabase db;
                db = dbHelper.getWritableDatabase(SdkApiImpl.getInstance().getDaemonKey().getBytes());
                if (db != null) {
                    if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                        deletedRows = db.delete("container_app_startup", selection, selectionArgs);
                    } else {
                        deletedRows = NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                                "container_app_startup", selection, selectionArgs);
                    }
                }
                // Observers are notified for any matched URI, even when nothing was deleted.
                notifyUriChanged(StartupContract.contentUri);
                break;
        }
        return deletedRows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Uses the same -1 convention as delete, and notification likewise follows any matched
        // URI.
        int updatedRows = -1;
        int matchCode = matchUri(uri);
        if (matchCode == 2) {
            selection = withIdSelection(selection);
            selectionArgs = withIdArgs(uri, selectionArgs);
        }
        switch (matchCode) {
            case 1:
            case 2:
                SQLiteDatabase db;
                db = dbHelper.getWritableDatabase(SdkApiImpl.getInstance().getDaemonKey().getBytes());
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    updatedRows = db.update("container_app_startup", values, selection, selectionArgs);
                } else {
                    updatedRows = NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db,
                            "container_app_startup", values, selection, selectionArgs);
                }
                notifyUriChanged(StartupContract.contentUri);
                break;

        }
        return updatedRows;
    }

    /**
     * Reads timestamp, package name and message from extras, and returns null in every case,
     * including when extras is null.
     */
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        if (extras == null) {
            return null;
        }
        long timestamp = extras.getLong("timestamp");
        String packageName = extras.getString("packageName");
        String message = extras.getString("message");
        return null;
    }

    /**
     * Skips the notification, instead of throwing, when the provider has no context or resolver.
     */
    private void notifyUriChanged(Uri uri) {
        if (getContext() != null && getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Wraps the caller's selection in parentheses so an OR inside it cannot escape the rowid test:
     * "a = ? OR b = ?" becomes "(a = ? OR b = ?) AND rowid = ?". A null or empty selection becomes
     * just "rowid = ?".
     */
    private static String withIdSelection(String selection) {
        return selection == null || selection.isEmpty() ? "rowid = ?" : "(" + selection + ") AND rowid = ?";
    }

    /**
     * Appends the URI's trailing id after the caller's arguments so it binds to the final
     * placeholder added by withIdSelection: .../container_app_startup/7 with ["x"] gives ["x",
     * "7"]. Both helpers must be applied together to keep placeholders and arguments in step.
     */
    private static String[] withIdArgs(Uri uri, String[] selectionArgs) {
        String id = String.valueOf(ContentUris.parseId(uri));
        if (selectionArgs == null) {
            return new String[] {id};
        }
        String[] args = Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        args[selectionArgs.length] = id;
        return args;
    }

    /**
     * Returns 1 for the table path, 2 for the table path plus a numeric id, and
     * UriMatcher.NO_MATCH otherwise. It is synchronized so that concurrent first calls build the
     * shared matcher only once.
     */
    public static synchronized int matchUri(Uri uri) {
        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI("uem.space.app.statistics", "/container_app_startup", 1);
            uriMatcher.addURI("uem.space.app.statistics", "/container_app_startup/#", 2);
        }
        return uriMatcher.match(uri);
    }
}
