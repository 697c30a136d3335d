/*
 * Answers search-suggestion queries by matching a keyword against the names in two cached config
 * lists from EmmCore. Only the one URI registered in the static matcher is served, and any other
 * URI gets a null cursor. The keyword is the first selection argument, lowercased and matched as a
 * substring of each lowercased name, so matching ignores case. Insert, update, delete and getType
 * change nothing.
 */
package com.obvivex.emmsdk.component.mam;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.activation.EmmCore;
import app.logging2.Logger;

import java.util.Iterator;
import java.util.Map;

public class MAMProvider extends ContentProvider {
    public static final UriMatcher uriMatcher;

    static {
        // The root code -1 equals UriMatcher.NO_MATCH, so only the path added below yields 1.
        uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI("com.nq.mam.provider.mamprovider", "search_suggest_query", 1);
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uriMatcher.match(uri) != 1) {
            return null;
        }
        String keyword = selectionArgs[0].toLowerCase();
        Logger.logDebug("MAMProvider", "搜索关键词为：" + keyword);
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        // Column names follow the search-suggestion layout, and the entry id fills both _id and
        // the intent data, so picking a suggestion hands back that id.
        String[] columns = {"_id", "suggest_text_1", "suggest_intent_data"};
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        // Suggest every entry whose name contains the keyword, ignoring case
        Iterator<Map<String, String>> it = EmmCore.getCachedConfigs().iterator();
        while (it.hasNext()) {
            Map<String, String> entry = it.next();
            String id = entry.get("id");
            String name = entry.get("name");
            if (name != null && name.toLowerCase().contains(keyword)) {
                matrixCursor.addRow(new String[]{id, name, id});
            }
        }
        // Duty configs are appended after the general ones, and an entry found in both lists
        // yields two rows.
        for (Map<String, String> map : EmmCore.getCachedDutyConfigs()) {
            String id = map.get("id");
            String name = map.get("name");
            if (name != null && name.toLowerCase().contains(keyword)) {
                matrixCursor.addRow(new String[]{id, name, id});
            }
        }
        return matrixCursor;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
