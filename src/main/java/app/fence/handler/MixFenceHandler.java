/*
 * Handles entry into and exit from a mixed fence with the same sequence as the geo handler, but
 * reads the push's mixed-fence JSON and reports events with type "3". On entry the code applies
 * the restriction, then records history, adds Wi-Fi, reports the event, starts the prompt service
 * and enters the Huawei fence when its config exists. On exit it undoes the stored fence through
 * applyFence, then reports, updates prompts and recomputes restriction policy for Huawei fences.
 * Each method catches any Exception and returns 1 or 0.
 */
package app.fence.handler;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.base.model.fence.FenceInfoModel;

import app.device.monitor.GsonUtil;
import app.fence.FenceHelper;
import app.fence.FenceHelper2;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;

/**
 * 混合围栏
 *
 */
public class MixFenceHandler extends FenceHandler {

    public static final String logTag = "c";

    public MixFenceHandler(Context context, PushModel pushModel) {
        super(context, pushModel);
    }

    @Override
    public final int processFenceIn() {

        boolean result = false;

        try {
            //1.更新数据库
            String mixFenceConfig = pushModel.getMixFence();
            Logger.logDebug(logTag, "processFenceIn mixFenceConfig = " + mixFenceConfig);
            // The parsed model drives every later step, while the history record keeps the
            // unparsed JSON string.
            FenceInfoModel fenceInfoModel = GsonUtil.jsonToBean(mixFenceConfig, FenceInfoModel.class);
            FenceHelper.getInstance(context).restrictDevice(fenceInfoModel, pushModel.getFlownum());
            //限制已生效，之后的异常不影响返回结果
            result = true;

            Logger.logDebug(logTag, "更新数据库");
            // History for this flow number is cleared and then rewritten, so repeated entries
            // leave a single current record.
            updateFenceStatus(pushModel.getFlownum(), pushModel.getMixFence());

            //推送个人wifi
            applyWifiConfig(fenceInfoModel.wifiConfig, pushModel.getFlownum());

            //上报围栏进入事件
            if (notifyEnabled) {
                // Uses and resets the same static notifyEnabled flag as the geo handler, so a
                // suppression set for either one is used up by whichever reports first.
                FenceHelper2.uploadInOutEvent(context, "3", "IN", fenceInfoModel);
            } else {
                notifyEnabled = true;
            }

            //开始围栏提示
            FenceHelper2.startPromptService(context, fenceInfoModel);

            //开始华为围栏
            tryHuaWeiFence(context, fenceInfoModel);

        }catch (Exception e){
            Logger.logError(logTag, "execute processMixFenceIn error,exception:" + e.toString());
        }

        return result?1:0;
    }

    @Override
    public final int processFenceOut() {

        // Stays 0 unless applyFence finds a stored fence with non-empty info. A failure later in
        // the method does not lower a 1 that was already returned by applyFence.
        int result = 0;

        try {
            //1.更新数据库
            String mixFenceConfig = pushModel.getMixFence();
            Logger.logDebug(logTag, "processFenceOut mixFenceConfig = " + mixFenceConfig);
            FenceInfoModel fenceInfoModel = GsonUtil.jsonToBean(mixFenceConfig, FenceInfoModel.class);
            // The stored fence is looked up by the push flow number, the key it is stored under.
            result =  applyFence(pushModel.getFlownum(), fenceInfoModel);

            //上传围栏外事件
            if (notifyEnabled) {
                FenceHelper2.uploadInOutEvent(context, "3", "OUT", fenceInfoModel);
            } else {
                notifyEnabled = true;
            }

            boolean openedCamera = false;
            boolean openedLocation = false;
            if (fenceInfoModel.deviceRestriction != null) {
                openedCamera = fenceInfoModel.deviceRestriction.cameraPrompt != null;
                // Only the presence of each prompt config decides these flags, not the values
                // inside it.
                openedLocation = fenceInfoModel.deviceRestriction.locationPrompt != null;
            }

            FenceHelper2.updatePromptService(context, openedCamera, openedLocation);

            // The Huawei exit is keyed by the flow number too.
            if (fenceInfoModel.huaWeiEMUIFence  != null) {

                // processMixFenceOut runs before reapplyRestrictionPolicy, so the recalculation
                // comes after the Huawei exit step.
                PolicyUtil.processMixFenceOut(context, pushModel.getFlownum());

                // 重新计算管控策略
                PolicyUtil.reapplyRestrictionPolicy(context);

            }

        }catch (Exception e1){
            Logger.logDebug(logTag, "execute processMixFenceOut error,exception:" + e1.toString());
            Logger.logError(logTag,"exception:"+e1);
        }

        return result;
    }

    private void tryHuaWeiFence(Context context, FenceInfoModel fenceInfoModel) {

        if (fenceInfoModel.huaWeiEMUIFence == null) {
            return;
        }

        // The Huawei config is logged in full before the mixed-fence entry is applied.
        Logger.logDebug(logTag, "PolicyUtil processMixFenceIn" + "    huaWeiEMUIFence==>" + fenceInfoModel.huaWeiEMUIFence.toString());
        PolicyUtil.processMixFenceIn(context, pushModel.getFlownum(), fenceInfoModel);

    }

}
