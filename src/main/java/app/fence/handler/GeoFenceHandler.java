/*
 * Handles entry into and exit from a geographic fence for one push. The geo-fence JSON is parsed
 * into a FenceInfoModel, and the shared FenceHandler steps run in order, keyed by the push flow
 * number. On entry the code restricts the device, records history, pushes Wi-Fi, reports the
 * event, starts prompts and the Huawei fence. On exit it undoes the stored fence, reports the
 * event, updates prompts and, for Huawei fences, recomputes restriction policy. Any Exception is
 * caught, and both methods return 1 or 0.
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
 * 地理围栏
 *
 */
public class GeoFenceHandler extends FenceHandler {

    public static final String logTag = "b";

    public GeoFenceHandler(Context context, PushModel pushModel) {
        super(context, pushModel);
    }


    @Override
    public final int processFenceIn() {
        
        boolean result = false;
        
        try {
            //1.更新数据库
            String geoFenceConfig = pushModel.getGeoFence();
            Logger.logDebug(logTag, "processFenceIn geoFenceConfig = " + geoFenceConfig);
            FenceInfoModel fenceInfoModel = GsonUtil.jsonToBean(geoFenceConfig, FenceInfoModel.class);
            FenceHelper.getInstance(context).restrictDevice(fenceInfoModel, pushModel.getFlownum());
            //限制已生效，之后的异常不影响返回结果
            result = true;

            Logger.logDebug(logTag, "更新数据库");
            // History is written with the raw geo-fence JSON from the push, not with the parsed
            // model.
            updateFenceStatus(pushModel.getFlownum(), pushModel.getGeoFence());
            
            //推送个人wifi
            applyWifiConfig(fenceInfoModel.wifiConfig, pushModel.getFlownum());

            //上传围栏进入事件
            if (notifyEnabled) {
                // notifyEnabled is a static flag shared by every handler. When it is false, one
                // upload is skipped and the flag goes back to true, so the suppression covers a
                // single event.
                FenceHelper2.uploadInOutEvent(context, "2", "IN", fenceInfoModel);
            } else {
                notifyEnabled = true;
            }

            //开始围栏提示
            FenceHelper2.startPromptService(context, fenceInfoModel);

            //开始华为围栏
            tryHuaWeiFence(fenceInfoModel);

        }catch (Exception e){
            Logger.logDebug(logTag, "execute processGeoFenceIn error,exception:" + e.toString());
            Logger.logError(logTag,"exception:"+e);
        }
        
        return result?1:0;
    }
    
    
    @Override
    public final int processFenceOut() {
        
        int result = 0;
        
        try {
            //1.更新数据库
            String geoFenceConfig = pushModel.getGeoFence();
            Logger.logDebug(logTag, "processFenceOut geoFenceConfig = " + geoFenceConfig);
            FenceInfoModel fenceInfoModel = GsonUtil.jsonToBean(geoFenceConfig, FenceInfoModel.class);
            // applyFence returns 1 only when a stored fence with non-empty info was undone. The
            // steps below run either way and do not change the result.
            result = applyFence(pushModel.getFlownum(), fenceInfoModel);

            //上传围栏外事件
            if (notifyEnabled) {
                FenceHelper2.uploadInOutEvent(context, "2", "OUT", fenceInfoModel);
            } else {
                notifyEnabled = true;
            }

            boolean openedCamera = false;
            boolean openedLocation = false;
            if (fenceInfoModel.deviceRestriction != null) {
                // A prompt counts as opened when its config object is present; with no
                // deviceRestriction, both flags stay false.
                openedCamera = fenceInfoModel.deviceRestriction.cameraPrompt != null;
                openedLocation = fenceInfoModel.deviceRestriction.locationPrompt != null;
            }

            FenceHelper2.updatePromptService(context, openedCamera, openedLocation);

            if (fenceInfoModel.huaWeiEMUIFence  != null) {

                // Only fences that carry Huawei EMUI config take this exit and the following
                // policy recalculation.
                PolicyUtil.processGeoFenceOut(context, pushModel.getFlownum());

                // 重新计算管控策略
                PolicyUtil.reapplyRestrictionPolicy(context);

            }
        }catch (Exception e1){
            Logger.logDebug(logTag, "execute processGeoFenceOut error,exception:" + e1.toString());
            Logger.logError(logTag,"exception:"+e1);
        }
        
        return result;
    }

    private void tryHuaWeiFence(FenceInfoModel fenceInfoModel) {

        if (fenceInfoModel.huaWeiEMUIFence == null) {
            return;
        }

        // Entry for the Huawei fence is keyed by the same flow number that processGeoFenceOut
        // later receives.
        PolicyUtil.processGeoFenceIn(context, pushModel.getFlownum(), fenceInfoModel);

    }
    
}
