package app.fence.handler;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.base.model.fence.FenceInfoModel;
import com.obvivex.emmsdk.base.model.fence.FenceModel;
import com.obvivex.emmsdk.base.model.fence.WifiConfig;
import com.obvivex.emmsdk.component.net.response.info.DeviceConfig;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;

import app.fence.FenceDao;
import app.fence.FenceHelper;
import app.logging2.Logger;
import app.push.command.PushExeUtil;
import h.b0.f.d.policy.PolicyUtil;

/**
 * 模版方法
 *
 */
abstract public class FenceHandler {
    
    public Context context;
    public PushModel pushModel;
    public String className = FenceHandler.class.getName();

    public FenceHandler(Context context, PushModel pushModel){
        this.context = context;
        this.pushModel = pushModel;
    }
    
    public abstract int processFenceIn();
    
    public abstract int processFenceOut();

    /**
     * One-shot suppression shared by all handlers because it is static. When false, the geo and
     * mix handlers skip their next in/out event upload and set it back to true.
     */
    public static boolean notifyEnabled = true;
    
    /**
     * Undoes the restriction of the fence stored under the flow number (policyId), as the
     * handler's fence policy gives it (the stored data is the whole policy push). Returns 1 only
     * when a record with non-empty fenceInfo was found and its Wi-Fi policy and restriction were
     * cancelled. Returns 0 when nothing is stored or any step throws.
     */
    public final int applyFence(String policyId, FenceInfoModel fenceInfoModel) {

        int result = 0;

        try {
            //1.删除以前策略
            FenceModel fenceModel = new FenceDao().queryFenceModel(context, policyId);
            if (fenceModel != null && !TextUtils.isEmpty(fenceModel.fenceInfo)) {

                PolicyUtil.deleteWifiPolicy(context, policyId);

                Logger.logDebug(className, "--fenceInfo--" + fenceModel.fenceInfo);

                FenceHelper.getInstance(context).cancelRestriction(fenceInfoModel, policyId);
                result = 1;
            }
        }catch (Exception e){
            Logger.logDebug(className, "execute fenceOut exception:" + e);
        }

        return result;
    }

    public final void applyWifiConfig(WifiConfig wifiConfig, String policyId) {
        
        // A null config or an empty SSID means no personal Wi-Fi is pushed.
        if(wifiConfig != null && !TextUtils.isEmpty(wifiConfig.SSID)){
            
            DeviceConfig deviceConfig = new DeviceConfig();
            // Wifi is an inner class, so it needs the enclosing DeviceConfig instance.
            DeviceConfig.Wifi wifi = deviceConfig.new Wifi();
            wifi.SSID = wifiConfig.SSID;
            wifi.auto = wifiConfig.autoJoin;
            wifi.hide = wifiConfig.hiddenNetwork;
            wifi.type = wifiConfig.encryptionType;
            wifi.pass = wifiConfig.password;
            
            PushExeUtil.addPersonalWifi(context,wifi, policyId);
        }
    }
    
    public final void updateFenceStatus(String policyId, String message){
        
        //更新数据库
        PolicyUtil.deleteFlowHistory(context, policyId, PolicyTypeEnums.POLICY_RESTRICTION_FENCE.getCode());
        // Runs after the fence-type flow history for this policy is cleared, so the new entry is
        // not added alongside the old one.
        PolicyUtil.addGeoFenceHistory(context, policyId, message);
    }
}
