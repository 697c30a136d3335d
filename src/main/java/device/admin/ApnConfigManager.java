/*
 * Builds an APN row as ContentValues and hands it, with the APN name and user, to
 * TdDualManager.addAndActivateApn, whose boolean becomes the result. isPolicyAllowed takes the
 * values from the JSON keys apn, apnUser and apnPwd. checkPolicy takes them from a PolicyRecord,
 * but only after verifyPolicy accepts it. Both paths add type "default,supl" and the SIM operator
 * code as numeric, while isPolicyBlocked only checks that a JSON string carries all three keys and
 * applies nothing.
 */
package device.admin;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.appmanage.TdDualManager;
import app.control.PolicyChecker;
import app.logging2.Logger;
import app.util.OperatorUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApnConfigManager implements PolicyChecker
{

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile ApnConfigManager instance = null;
    public Context context = null;

    public ApnConfigManager(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * The context from the first call is kept for the life of the singleton; contexts passed later
     * are ignored.
     */
    public static ApnConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ApnConfigManager.class) {
                if (instance == null) {
                    instance = new ApnConfigManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each JSON key is optional: a missing or JSON-null key leaves its column out and keeps apn or
     * user as "" for the call below. For example, {"apn":"net"} gives name=apn="net", no user or
     * password columns, and user "". Malformed JSON is caught, logged, and yields false.
     */
    @Override
    public boolean isPolicyAllowed(String policyConfig)
    {
        Logger.logError("ApnConifgManager", "=====applyApnConfigure====configure====");
        try {
            String apn = "";
            String user = "";
            ContentValues values = new ContentValues();
            JSONObject obj = new JSONObject(policyConfig);
            if (!obj.isNull("apn")) {
                apn = obj.getString("apn");
                values.put("name", apn);
                values.put("apn", apn);
            }
            if (!obj.isNull("apnUser")) {
                user = obj.getString("apnUser");
                values.put("user", user);
            }
            if (!obj.isNull("apnPwd")) {
                String pwd = obj.getString("apnPwd");
                values.put("password", pwd);
            }

            // Stored in the numeric column, which ties the new row to the operator of the current
            // SIM.
            String numeric = OperatorUtils.getSimOperator(context);

            values.put("type", "default,supl");
            values.put("numeric", numeric);
            TdDualManager tdDualManager = TdDualManager.getInstance(context);

            return tdDualManager.addAndActivateApn(values, apn, user);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logError("ApnConifgManager", "====applyApnConfigure exception====" + e);
        }
        return false;
    }

    /**
     * The field mapping differs from the JSON path: name fills both name and apn, value becomes
     * user, and type is stored as password. All columns are written, since verifyPolicy has
     * already required the three fields to be non-empty. Any exception is logged and yields false.
     */
    @Override
    public boolean checkPolicy(PolicyRecord configure) {
        boolean result = false;
        if(!verifyPolicy(configure)){
            return false;
        }
        try {
            String apn = configure.name;
            String user = configure.value;
            ContentValues values = new ContentValues();
            values.put("name", apn);
            values.put("apn", apn);
            values.put("user", user);

            values.put("password", configure.type);
            String numeric = OperatorUtils.getSimOperator(context);

            values.put("type", "default,supl");
            values.put("numeric", numeric);
            TdDualManager tdDualManager = TdDualManager.getInstance(context);
            result = tdDualManager.addAndActivateApn(values, apn, user);
        } catch (Exception e) {
            Logger.logError("ApnConifgManager", "====applyApnConfigure exception====" + e);
        }
        return result;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a record with name, value or type null or
     * empty is rejected.
     */
    @Override
    public boolean verifyPolicy(PolicyRecord configure) {
        if(configure == null) {
            return false;
        }
        return !TextUtils.isEmpty(configure.name)&&!TextUtils.isEmpty(configure.value)&&!TextUtils.isEmpty(configure.type);
    }
    
    /**
     * Returns true only when the string parses and apn, apnUser and apnPwd are all present and not
     * JSON null; their values are not checked, so "" passes. Null, empty or malformed input
     * returns false.
     */
    @Override
    public boolean isPolicyBlocked(String policyConfig) {
        boolean isValid = false;
        if (TextUtils.isEmpty(policyConfig)) {
            return isValid;
        }
        try {
            JSONObject jsonObject = new JSONObject(policyConfig);
            if (!jsonObject.isNull("apn") && !jsonObject.isNull("apnUser") && !jsonObject.isNull("apnPwd")) {
                isValid = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logError("ApnConifgManager", "====isValidConfigureInfo====exception====" + e);
        }
        return isValid;
    }
}
