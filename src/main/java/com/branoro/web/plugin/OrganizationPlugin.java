/*
 * Cordova plugin that answers four actions from web code. Two are passed to OrganizationPluginImpl
 * on the UI thread and reply later through a CallbackWrapper. One starts a department chooser
 * activity whose result comes back in onActivityResult. One reads a department from
 * OrganizationDepartDao at once. The chooser and fetch paths share mCallbackContext, withChild and
 * withUser: execute writes them and onActivityResult reads them later, so a second call made
 * before the chooser returns replaces the first call's callback and flags. Both of those paths
 * reply with Gson JSON of maps keyed chooseDepart, children and users.
 */
package com.branoro.web.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drarezo.log.MLog;
import com.drarezo.plugin.OrganizationPluginImpl;
import com.branoro.database.dao.OrganizationDepartDao;
import com.branoro.model.OrganizationDepart;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.bridge.CallbackWrapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class OrganizationPlugin extends CordovaPlugin {

    /**
     * Request code given to startActivityForResult for the chooser and matched again in
     * onActivityResult.
     */
    public static final int ACTIVITY_RESULT_CHOOSE_DEPART = 1;
    public static final String ACTION_CHOOSE_DEPART = "chooseDepart";
    public static final String ACTION_ORG_SELECTOR = "orgSelector";
    public static final String ACTION_TRANSFORM_SELECTOR = "transformSelector";
    public static final String ACTION_FETCH_DEPART = "fetchDepart";

    /**
     * Callback of the most recent execute call. The chooser path answers through it after its
     * activity closes, so only the latest caller gets a reply.
     */
    public CallbackContext mCallbackContext;
    /**
     * Set by chooseDepart and fetchDepart through optBoolean, so a missing key becomes false. If
     * the argument array is empty, the value left by the previous call is kept.
     */
    public boolean withChild = false;
    public boolean withUser = false;
    /**
     * Set only by fetchDepart. A fetch with an empty argument array reuses the id of the previous
     * fetch.
     */
    public String deptId = "";

    /**
     * The intent action is the app's package name plus ".DepartChooseActivity", so the chooser
     * must be registered under that action in the host app.
     */
    private Intent buildDepartChooser(int limit) {
        Intent intent = new Intent(cordova.getActivity().getPackageName() + ".DepartChooseActivity");
        intent.putExtra("limit", limit);
        return intent;
    }


    /**
     * Checks the id, loads the department, adds children and users on request, then serializes the
     * map. An empty id or an unknown department throws IllegalArgumentException, and execute
     * returns its message to the caller as an error.
     */
    private String fetchDepart( String id, boolean withChild, boolean withUser) throws SQLException {
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("departId is null");
        }
        Map<String, Object> map = new HashMap<>();
        OrganizationDepart depart = OrganizationDepartDao.getInstance().queryForId(id);
        if(depart == null){
            throw new IllegalArgumentException("depart not exist");
        }
        map.put("chooseDepart",depart);

        if (withChild) {
            //查询子部门
            List<OrganizationDepart> departList = OrganizationDepartDao.getInstance().queryChildrenDepart2(depart);
            map.put("children", departList);
        }
        if (withUser) {
            //查询人
            map.put("users",OrganizationDepartDao.getInstance().queryDepartmentUsers(depart));

        }

        // The whole map, including the DAO results, is serialized in one pass, so a department
        // with users gives {"chooseDepart":{...},"users":[...]}.
        String json = NBSGsonInstrumentation.toJson(new Gson(), map);
        MLog.i("chooseDepart : " + json);
        return json;
    }


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Stored before dispatch, even for actions that end up in super.execute.
        mCallbackContext = callbackContext;
        int ACTION_STATE;
        // Action names are first mapped to small state numbers. Any unknown name becomes -1 and
        // falls through to CordovaPlugin.execute.
        switch (action) {
            case ACTION_ORG_SELECTOR:
                ACTION_STATE = 1;
                break;
            case ACTION_TRANSFORM_SELECTOR:
                ACTION_STATE = 0;
                break;
            case ACTION_CHOOSE_DEPART:
                ACTION_STATE = 2;
                break;
            case ACTION_FETCH_DEPART:
                ACTION_STATE = 3;
                break;
            default:
                ACTION_STATE = -1;
                break;
        }
        switch (ACTION_STATE) {
            case 0:
                // Posted to the UI thread, so execute returns true before the selector runs, and
                // the result reaches JavaScript later through the wrapper.
                cordova.getActivity().runOnUiThread(() -> OrganizationPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager())
                        .conversationSelector(args.optJSONObject(0), new CallbackWrapper(callbackContext)));

                return true;

            case 1:
                cordova.getActivity().runOnUiThread(() -> OrganizationPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager())
                        .orgSelector(args.optJSONObject(0), new CallbackWrapper(callbackContext)));

                return true;

            case 2:
                // Defaults to 1. optInt yields 0 for a missing key, so {} or {"limit":0} both give
                // 1, while {"limit":3} gives 3.
                int limit = 1;
                if (args.length() > 0) {
                    try {
                        // If the first argument is not an object, json is null and the next call
                        // throws. The catch logs it, so limit stays 1 and both flags keep their
                        // previous values.
                        JSONObject json = args.optJSONObject(0);
                        limit = json.optInt("limit");
                        if (limit <= 0) {
                            limit = 1;
                        }
                        withChild = json.optBoolean("withChild");
                        withUser = json.optBoolean("withUser");

                    } catch (Exception e) {
                        MLog.e(e);
                    }
                }
                // Makes this plugin the receiver of the chooser's result before the activity is
                // launched.
                this.cordova.setActivityResultCallback(this);
                Intent intent = buildDepartChooser(limit);
                this.cordova.startActivityForResult(this, intent, ACTIVITY_RESULT_CHOOSE_DEPART);
                return true;
            case 3:
                if (args.length() > 0) {
                    try {
                        JSONObject json = args.optJSONObject(0);
                        // optString gives "" for a missing departId, which fetchDepart rejects
                        // with "departId is null".
                        deptId=json.optString("departId");
                        withChild = json.optBoolean("withChild");
                        withUser = json.optBoolean("withUser");

                    } catch (Exception e) {
                        MLog.e(e);
                    }
                }
                this.cordova.setActivityResultCallback(this);
                try {
                   // The DAO is queried synchronously on the thread that called execute. Any
                   // exception, including SQLException, is turned into an error callback carrying
                   // its message.
                   String json = fetchDepart( deptId, withChild, withUser);
                   mCallbackContext.success(json);
                } catch (Exception e) {
                    mCallbackContext.error(e.getMessage());
                }
                return  true;
            default:
                return super.execute(action, args, callbackContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to the chooser's request code is parsed. A cancelled chooser gets
        // "no choose", and other request codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && ACTIVITY_RESULT_CHOOSE_DEPART == requestCode) {

            final Gson gson = new Gson();

            // The choose_depart extra is read as a JSON array of departments. Gson returns null
            // for a null string, which leads to the "no choose" branch.
            OrganizationDepart[] departs = NBSGsonInstrumentation.fromJson(gson, data.getStringExtra("choose_depart"), OrganizationDepart[].class);
            if(departs != null && departs.length > 0){
                try{
                    List<Map<String, Object>> list = new ArrayList<>();
                    for(OrganizationDepart depart : departs){
                        // Uses the flags saved by the chooseDepart call that opened the chooser,
                        // querying the DAO once per selected department.
                        Map<String, Object> map = fillDepart(depart, withChild, withUser);
                        list.add(map);
                    }

                    String json = NBSGsonInstrumentation.toJson(gson, list);
                    mCallbackContext.success(json);
                    MLog.i("chooseDepart : " + json);

                }catch (Exception e){
                    mCallbackContext.error(e.getMessage());
                }
            }
            else{
                mCallbackContext.error("no choose");
            }
        } else if (ACTIVITY_RESULT_CHOOSE_DEPART == requestCode) {
            mCallbackContext.error("no choose");
        }
    }

    /**
     * Builds the same map as fetchDepart, but for a department that is already loaded and with no
     * id check or serialization. onActivityResult collects these maps into a list.
     */
    private Map<String, Object> fillDepart(OrganizationDepart depart, boolean withChild, boolean withUser) throws SQLException{
        Map<String, Object> map = new HashMap<>();

        map.put("chooseDepart",depart);

        if (withChild) {
            //查询子部门
            List<OrganizationDepart> departList = OrganizationDepartDao.getInstance().queryChildrenDepart2(depart);
            map.put("children", departList);
        }
        if (withUser) {
            //查询人
            map.put("users",OrganizationDepartDao.getInstance().queryDepartmentUsers(depart));
        }

       return map;

    }

}
