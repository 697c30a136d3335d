/*
 * Handles entry into and exit from a time-based fence, parsing the push's time-fence JSON and
 * reporting events with type "1". Entry restricts the device first, then updates history, Wi-Fi,
 * the reported event, prompts and the Huawei fence. Exit undoes the stored fence through
 * applyFence, then reports the event, updates prompts and recomputes restriction policy when
 * Huawei config is present. Unlike the geo and mixed handlers, it never reads or resets the shared
 * notifyEnabled flag.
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
 * 分时围栏
 *
 */
public class TimeFenceHandler extends FenceHandler {

    public static final String logTag = "d";

    public TimeFenceHandler(Context context, PushModel pushModel) {
        super(context, pushModel);
    }

    @Override
    public final int processFenceIn() {

        // Becomes true once restrictDevice returns, so a failure in history, Wi-Fi or upload still
        // leaves 1.
        boolean result = false;

        try {
            //1.更新数据库
            String timeFenceConfig = pushModel.getTimeFence();
            Logger.logDebug(logTag, "processFenceIn timeFenceConfig = " + timeFenceConfig);
            FenceInfoModel fenceInfoModel = GsonUtil.jsonToBean(timeFenceConfig, FenceInfoModel.class);
            FenceHelper.getInstance(context).restrictDevice(fenceInfoModel, pushModel.getFlownum());
            //限制已生效，之后的异常不影响返回结果
            result = true;

            Logger.logDebug(logTag, "更新数据库");
            // Clears old history for this flow number and records the raw time-fence JSON.
            updateFenceStatus(pushModel.getFlownum(), pushModel.getTimeFence());


            //推送个人wifi
            applyWifiConfig(fenceInfoModel.wifiConfig, pushModel.getFlownum());
            //上报围栏进入事件
            FenceHelper2.uploadInOutEvent(context, "1", "IN", fenceInfoModel);

            //开始围栏提示
            FenceHelper2.startPromptService(context, fenceInfoModel);

            //开始华为围栏
            tryHuaWeiFence(context, fenceInfoModel);
        }catch (Exception e){
            Logger.logError(logTag, "execute processTimeFenceIn error,exception:" + e.toString());
        }

        return result?1:0;
    }

    @Override
    public final int processFenceOut() {

        // Set only by applyFence: 1 when a stored fence with non-empty info was undone, otherwise
        // 0.
        int result = 0;

        try {
            //1.更新数据库
            String timeFenceConfig = pushModel.getTimeFence();
            Logger.logDebug(logTag, "processFenceOut timeFenceConfig = " + timeFenceConfig);
            FenceInfoModel fenceInfoModel = GsonUtil.jsonToBean(timeFenceConfig, FenceInfoModel.class);
            // The stored fence is looked up by the push flow number, the key it is stored under.
            result = applyFence(pushModel.getFlownum(), fenceInfoModel);

            //上报围栏外事件
            FenceHelper2.uploadInOutEvent(context, "1", "OUT", fenceInfoModel);

            boolean openedCamera = false;
            boolean openedLocation = false;
            if (fenceInfoModel.deviceRestriction != null) {
                // With no deviceRestriction both flags stay false, and updatePromptService
                // receives false for camera and for location.
                openedCamera = fenceInfoModel.deviceRestriction.cameraPrompt != null;
                openedLocation = fenceInfoModel.deviceRestriction.locationPrompt != null;
            }

            FenceHelper2.updatePromptService(context, openedCamera, openedLocation);

            if (fenceInfoModel.huaWeiEMUIFence  != null) {

                // Only fences with Huawei EMUI config reach the Huawei exit and the policy
                // recalculation that follows it.
                PolicyUtil.processTimeFenceOut(context, pushModel.getFlownum());

                // 重新计算管控策略
                PolicyUtil.reapplyRestrictionPolicy(context);

            }
        }catch (Exception e1){
            Logger.logDebug(logTag, "execute processTimeFenceOut error,exception:" + e1.toString());
            Logger.logError(logTag,"exception:"+e1);
        }

        return result;
    }

    private void tryHuaWeiFence(Context context, FenceInfoModel fenceInfoModel) {

        if (fenceInfoModel.huaWeiEMUIFence == null) {
            return;
        }

        // The Huawei config is logged before the time-fence entry is applied for this flow number.
        Logger.logDebug(logTag, "PolicyUtil processTimeFenceIn" + "    huaWeiEMUIFence==>" + fenceInfoModel.huaWeiEMUIFence.toString());
        PolicyUtil.processTimeFenceIn(context, pushModel.getFlownum(), fenceInfoModel);

    }
}
