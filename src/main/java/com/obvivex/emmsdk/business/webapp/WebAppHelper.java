/*
 * Keeps a local table of web apps, reached through the content resolver at
 * ProviderUris.WEB_APP_URI, in step with web-clip policies. jsonToWebApps parses policy JSON into
 * WebApp objects, insertApps writes them as rows tagged with a flow number, and the two query
 * methods read rows back through cursorToWebApps. Rows can be switched between the two status
 * values by appId, or removed by flow number. importWebClipPolicies runs until an EmmPrefs flag is
 * set: it copies web-clip JSON out of the policy history table into this table, then blanks the
 * copied history data.
 */
package com.obvivex.emmsdk.business.webapp;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.obvivex.emmsdk.api.model.WebApp;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;

import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.prefs2.EmmPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebAppHelper {

    /**
     * Values written to the status column; cursorToWebApps treats only 1 as installed, and
     * queryInstalledApps filters on its string form "1".
     */
    public static int STATUS_UNINSTALLED = 0;
    public static int STATUS_INSTALLED = 1;

    /**
     * Used for every content resolver call, so it must be non-null before any instance method
     * runs.
     */
    public Context context;

    public WebAppHelper(Context context) {
        this.context = context;
    }

    /**
     * Removes every row that shares the given flow number, such as all apps an insertApps call
     * wrote for that number, and returns true only when at least one row was deleted.
     */
    public final boolean deleteAppsByFlownum(String flownum) {
        String where = "flownum= ?";
        String[] whereArgs = new String[]{flownum};

        int result = context.getContentResolver().delete(ProviderUris.WEB_APP_URI, where, whereArgs);
        Log.e("WebAppHelper", "uninstallAppByFlownum result " + result);
        return result > 0;
    }

    /**
     * Inserts one row per app, all tagged with the same flownum; null or empty input counts as
     * success. Rows go in one at a time with no transaction. The loop stops at the first insert
     * whose parsed row id is not positive and returns false, and rows inserted before it remain.
     * Example: with three apps where the second insert yields id -1, one row is written, the third
     * app is skipped and the result is false.
     */
    public final boolean insertApps(List<WebApp> apps, String flownum) {
        if (apps == null) {
            return true;
        }

        if (apps.size() <= 0) {
            return true;
        }

        boolean result = true;
        for (WebApp webApp : apps) {
            if (result) {
                ContentValues values = new ContentValues();
                values.put("appId", webApp.getAppId());
                values.put("appName", webApp.getLabel());
                values.put("appUrl", webApp.getUrl());
                values.put("appIcon", webApp.getIcon());
                values.put("flownum", flownum);
                // enableSso is stored as 1 or 0, and cursorToWebApps reads back only 1 as true.
                values.put("enableSso", webApp.isEnableSso() ? 1 : 0);
                values.put("status", webApp.isInstalled());
                values.put("loginType", webApp.getLoginType());

                long id = ContentUris.parseId(context.getContentResolver()
                        .insert(ProviderUris.WEB_APP_URI, values));
                result = id > 0;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Sets status to STATUS_INSTALLED on every row with this appId, across all flow numbers; false
     * means no row matched.
     */
    public final boolean markAppInstalled(String appid) {
        ContentValues values = new ContentValues();
        values.put("status", STATUS_INSTALLED);
        int result = context.getContentResolver()
                .update(ProviderUris.WEB_APP_URI, values, "appId= ?", new String[]{appid});
        return result > 0;
    }

    /**
     * Works like markAppInstalled but writes STATUS_UNINSTALLED; false means no row with this
     * appId matched.
     */
    public final boolean markAppUninstalled(String appid) {
        ContentValues values = new ContentValues();
        values.put("status", STATUS_UNINSTALLED);
        int result = context.getContentResolver()
                .update(ProviderUris.WEB_APP_URI, values, "appId= ?", new String[]{appid});
        return result > 0;
    }

    /**
     * Returns every row as a WebApp, or null when the resolver gives no cursor; an empty table
     * gives an empty list. The cursor is closed here because cursorToWebApps leaves it open.
     */
    public final List<WebApp> queryAllApps() {
        Cursor cursor = context.getContentResolver().query(ProviderUris.WEB_APP_URI, null, null, null, null);
        List<WebApp> webApps = cursorToWebApps(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return webApps;
    }

    /**
     * Same as queryAllApps, but keeps only rows whose status equals STATUS_INSTALLED, with the
     * argument bound as the string "1".
     */
    public final List<WebApp> queryInstalledApps() {
        Cursor cursor = context.getContentResolver().query(ProviderUris.WEB_APP_URI, null,
                "status= ?", new String[]{STATUS_INSTALLED + ""}, null);
        List<WebApp> webApps = cursorToWebApps(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return webApps;
    }

    /**
     * Walks the cursor from its current position to the end and builds one WebApp per row. It
     * never closes the cursor, which stays the caller's job. A null cursor gives null rather than
     * an empty list.
     */
    public static List<WebApp> cursorToWebApps(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        List<WebApp> webApps = new ArrayList<>();
        while (cursor.moveToNext()) {
            WebApp webApp = new WebApp();
            webApp.setLabel(cursor.getString(cursor.getColumnIndex("appName")));
            webApp.setAppId(cursor.getString(cursor.getColumnIndex("appId")));
            webApp.setUrl(cursor.getString(cursor.getColumnIndex("appUrl")));
            webApp.setIcon(cursor.getString(cursor.getColumnIndex("appIcon")));
            webApp.setEnableSso(cursor.getInt(cursor.getColumnIndex("enableSso")) == 1);
            webApp.setInstalled(cursor.getInt(cursor.getColumnIndex("status")) == STATUS_INSTALLED);
            // Only loginType 1 turns on user editing, which matches how jsonToWebApps derives both
            // fields from userPwd: 1 gives editing on, while 0 or 2 leaves it off.
            int loginType = cursor.getInt(cursor.getColumnIndex("loginType"));
            webApp.setLoginType(loginType);
            webApp.setEnableUserEditing(loginType == 1);
            webApps.add(webApp);
        }
        return webApps;
    }

    /**
     * Parses a JSON array of web-clip objects. Missing or null keys fall back to an empty string,
     * false, or a loginType of -1. Any JSONException, such as text that is not an array or a
     * non-numeric enableSso, discards the whole result and returns null instead of a partial list.
     * No status key is read, so callers set the installed flag themselves.
     */
    public static List<WebApp> jsonToWebApps(String webclipJson) {
        try {
            JSONArray array = new JSONArray(webclipJson);
            List<WebApp> webApps = new ArrayList<>();
            for (int j = 0; j < array.length(); j++) {
                WebApp webApp = new WebApp();

                JSONObject json = (JSONObject) array.get(j);
                if (!json.isNull("id")) {
                    webApp.setAppId(json.getString("id"));
                } else {
                    webApp.setAppId("");
                }

                if (!json.isNull("label")) {
                    webApp.setLabel(json.getString("label"));
                } else {
                    webApp.setLabel("");
                }

                if (!json.isNull("url")) {
                    webApp.setUrl(json.getString("url"));
                } else {
                    webApp.setUrl("");
                }

                if (!json.isNull("icon")) {
                    webApp.setIcon(json.getString("icon"));
                } else {
                    webApp.setIcon("");
                }

                if (!json.isNull("enableSso")) {
                    webApp.setEnableSso(json.getInt("enableSso") == 1);
                } else {
                    webApp.setEnableSso(false);
                }

                // userPwd feeds both fields: 1 gives editing on and loginType 1, while 2 gives
                // editing off and loginType 2.
                if (!json.isNull("userPwd")) {
                    webApp.setEnableUserEditing(json.getInt("userPwd") == 1);
                    webApp.setLoginType(json.getInt("userPwd"));
                } else {
                    webApp.setEnableUserEditing(false);
                    webApp.setLoginType(-1);
                }

                webApps.add(webApp);
            }

            return webApps;
        } catch (JSONException e) {
            Logger.logError("WebAppHelper", "exception:" + e);
            return null;
        }
    }

    /**
     * Copies web-clip policy history into the web app table; the EmmPrefs copy flag makes it
     * return at once after the first completed pass.
     */
    public final void importWebClipPolicies() {
        if (EmmPrefs.isCopyData()) {
            return;
        }

        Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY_URI,
                new String[]{"DATA", "FLOW_NUM"},
                "TYPE='" + PolicyTypeEnums.POLICY_WEBCLIPS + "'", null, null);
        // With no cursor the flag stays unset, so the next call tries again.
        if (cursor == null) {
            return;
        }

        while (cursor.moveToNext()) {
            String jsonData = cursor.getString(cursor.getColumnIndex("DATA"));
            String flownum = cursor.getString(cursor.getColumnIndex("FLOW_NUM"));
            // Rows with empty DATA, including rows already blanked, are skipped, and so are rows
            // whose JSON fails to parse; both keep their history data.
            if (!TextUtils.isEmpty(jsonData)) {
                List<WebApp> webApps = jsonToWebApps(jsonData);
                if (webApps == null) {
                    continue;
                }
                for (WebApp webApp : webApps) {
                    // 默认已经安装
                    webApp.setInstalled(true);
                }

                // History DATA is blanked only after every app for that flow number was inserted,
                // so a failed insert leaves the JSON in place. The update clears every history row
                // with that FLOW_NUM, not only the current one.
                if (insertApps(webApps, flownum)) {
                    ContentValues _values = new ContentValues();
                    _values.put("DATA", "");

                    int delHistoryDataResult = context.getContentResolver().update(ProviderUris.POLICY_HISTORY_URI, _values,
                            "FLOW_NUM= ?", new String[]{flownum});

                    Log.e("WebAppHelper", "delHistoryData result " + delHistoryDataResult);
                }
            }
        }
        cursor.close();
        // Set after the full pass even if some rows were skipped, so later calls return
        // immediately.
        EmmPrefs.setCopyData();
    }
}
