package app.fence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.fence.FenceInfoModel;
import com.obvivex.emmsdk.base.model.fence.FenceModel;

import app.device.monitor.GsonUtil;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.push.command.PushJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates the fence policies kept in the policy rule table.
 */
public class FenceDao {

    public static final String TAG = "FenceDao";

    public static final String[] COLUMNS = {"_id", "FLOW_NUM", "DATA", "TIME_RULE", "LOC_RULE", "MIX_RULE", "ACTIVED"};

    public final List<FenceModel> query(Context context, String selection, String[] selectionArgs) {
        List<FenceModel> list = new ArrayList<FenceModel>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ProviderUris.policyRuleUri, COLUMNS, selection,
                    selectionArgs, "_id ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FenceModel model = new FenceModel();
                    model.id = cursor.getInt(0);
                    model.flowNum = cursor.getString(1);
                    model.fenceInfo = cursor.getString(2);
                    model.timeRule = cursor.getString(3);
                    model.geoRule = cursor.getString(4);
                    model.mixRule = cursor.getString(5);
                    model.actived = cursor.getInt(6) == 1;
                    list.add(model);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "query fences exception:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** Every stored fence. */
    public final List<FenceModel> getFenceList(Context context) {
        return query(context, null, null);
    }

    public final List<FenceModel> loadFences(Context context) {
        return getFenceList(context);
    }

    public final List<FenceModel> queryFenceModels(Context context) {
        return getFenceList(context);
    }

    /** The fences the device is inside now. */
    public final List<FenceModel> getActiveFences(Context context) {
        return query(context, "ACTIVED=?", new String[]{"1"});
    }

    /** The fences other than the one with this flow number. */
    public final List<FenceModel> queryFences(Context context, String flowNum) {
        if (TextUtils.isEmpty(flowNum)) {
            return getFenceList(context);
        }
        return query(context, "FLOW_NUM!=?", new String[]{flowNum});
    }

    public final FenceModel getFenceByFlowNum(Context context, String flowNum) {
        List<FenceModel> list = query(context, "FLOW_NUM=?", new String[]{flowNum == null ? "" : flowNum});
        return list.isEmpty() ? null : list.get(0);
    }

    public final FenceModel queryFenceModel(Context context, String flowNum) {
        return getFenceByFlowNum(context, flowNum);
    }

    public final List<FenceModel> getTimeFences(Context context) {
        return query(context, "TIME_RULE IS NOT NULL AND TIME_RULE!=?", new String[]{""});
    }

    public final List<FenceModel> getGeoFences(Context context) {
        return query(context, "LOC_RULE IS NOT NULL AND LOC_RULE!=?", new String[]{""});
    }

    public final List<FenceModel> getMixFences(Context context) {
        return query(context, "MIX_RULE IS NOT NULL AND MIX_RULE!=?", new String[]{""});
    }

    /**
     * Forgets the lock-screen password of the fence with this flow number: every "lockScreenPwd"
     * in its stored rules is emptied.
     */
    public final int clearLockScreenPwd(Context context, String flowNum) {
        int updated = 0;
        FenceModel fence = getFenceByFlowNum(context, flowNum);
        if (fence != null) {
            ContentValues values = new ContentValues();
            values.put("DATA", clearPwd(fence.fenceInfo));
            values.put("TIME_RULE", clearPwd(fence.timeRule));
            values.put("LOC_RULE", clearPwd(fence.geoRule));
            values.put("MIX_RULE", clearPwd(fence.mixRule));
            updated += context.getContentResolver().update(ProviderUris.policyRuleUri, values, "_id=?",
                    new String[]{String.valueOf(fence.id)});
        }
        return updated;
    }

    public static String clearPwd(String json) {
        if (json == null || !json.contains("lockScreenPwd")) {
            return json;
        }
        return json.replaceAll("(\"lockScreenPwd\"\\s*:\\s*)\"(?:[^\"\\\\]|\\\\.)*\"", "$1\"\"");
    }

    /** Marks whether the device is inside the fence of this row. */
    public final int updatePolicyStatus(Context context, int id, boolean active) {
        ContentValues values = new ContentValues();
        values.put("ACTIVED", active ? 1 : 0);
        return context.getContentResolver().update(ProviderUris.policyRuleUri, values, "_id=?",
                new String[]{String.valueOf(id)});
    }

    /** Whether any fence policy is stored. */
    public final boolean isFenceAvailable(Context context) {
        return !getFenceList(context).isEmpty();
    }

    /** The fence detection runs while fence policies are stored. */
    public final boolean isDetectRunning(Context context) {
        return isFenceAvailable(context);
    }

    /** Whether a fence the device is inside allows the safe container. */
    public final boolean isContainerEnabled(Context context) {
        for (FenceModel fence : getActiveFences(context)) {
            try {
                String data = fence.fenceInfo;
                String body = PushJsonUtil.getStringByTag(data, "body");
                String source = TextUtils.isEmpty(body) ? data : body;
                String policy = PushJsonUtil.getStringByTag(source, "geoFencePolicy");
                policy = TextUtils.isEmpty(policy) ? PushJsonUtil.getStringByTag(source, "timeFencePolicy") : policy;
                policy = TextUtils.isEmpty(policy) ? PushJsonUtil.getStringByTag(source, "mixFencePolicy") : policy;
                if (TextUtils.isEmpty(policy)) {
                    continue;
                }
                FenceInfoModel model = GsonUtil.jsonToBean(policy, FenceInfoModel.class);
                if (model != null && model.mamRestriction != null
                        && "1".equals(model.mamRestriction.allowSafeContainer)) {
                    return true;
                }
            } catch (Exception e) {
                Logger.logError(TAG, "isContainerEnabled exception:" + e);
            }
        }
        return false;
    }
}
