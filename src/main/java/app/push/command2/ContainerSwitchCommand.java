/*
 * Applies a container-switch push by reading an integer switch code from the push's JSON content.
 * The code goes to exactly one backend, chosen in priority order: a platform-specific space
 * switch, the dual-container plugin, or the safe-region setting when the app is device owner. In
 * the police industry, the code also sets the container policy and, when the policy is on, adjusts
 * the container count between 0 and 1.
 */
package app.push.command2;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.push.processor.PushProcessor;

import org.json.JSONObject;

import app.appmanage.IntValueHolder;
import app.appmanage.TdDualLauncher;
import app.appmanage.TdDualManager;
import app.container.YuanXinPolicyManager;
import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import device.admin.DeviceAdminHelper;
import device.policy.DevicePolicyHelper;
import j.device.DeviceController;

/**
 * 分区开关
 */
public class ContainerSwitchCommand extends PushProcessor {

    /**
     * Log tag shared by handle and the static parseSwitch.
     */
    public static final String TAG = "e";

    /**
     * Compared in handle: only code 0 turns the safe-region push on in the device-owner path.
     */
    public final int statusOff = 0;
    public final int statusOn = 1;
    public final int statusUnset = -1;

    public int type;

    public ContainerSwitchCommand(Context context, int type) {
        super(context);
        this.type = type;
    }
    @Override
    public final int handle(PushModel pushModel) {
        Logger.logDebug(TAG, "receive switch tdDual container command," + type);
        String pushContent = pushModel.getSwitchTdDualContainerContent();
        IntValueHolder intValueHolder = parseSwitch(pushContent);
        // parseSwitch returns null only for empty content; then nothing is applied and result
        // stays as it was.
        if(intValueHolder != null){
            int switchCode = intValueHolder.getValue();
            // If no backend matches and the app is not device owner, the code is not applied to
            // any container, but the police-industry step below still runs.
            if (DeviceInfo2.isPlatformYuanXin()
                    && YuanXinPolicyManager.getInstance(context).isYuanXinPluginInstalled()) {
                YuanXinPolicyManager.getInstance(context).switchSpace(switchCode);
            } else if(TdDualLauncher.isPluginInstalled()){
                TdDualManager.getInstance(context).switchContainer(switchCode);
            }else {
                if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                    DeviceAdminHelper.getInstance(context).setPushToSafeRegion(switchCode == statusOff);
                }
            }

            if (EmmInternal.isPoliceIndustry()) {
                // Inverts the code. For example, code 0 gives on 1, and with number 0 the count
                // becomes 1. Code 1 gives on 0, and with number 1 the count becomes 0.
                int on = switchCode == 0 ? 1 : 0;
                // 警务行业：同步容器策略与容器数量
                DeviceController deviceController =  DeviceController.getInstance();
                // Code -1 turns the policy off and leaves the container count untouched; any other
                // code turns it on.
                int policies = switchCode == -1 ? 0 : 1;
                deviceController.setContainerPolicies(policies);
                if (policies == 1) {
                    int number = deviceController.getContainerNumber();
                    if(on != 0 && number == 0){
                        deviceController.setContainerNumber(1);
                    }
                    if(on == 0 && number == 1){
                        deviceController.setContainerNumber(0);
                    }
                }
            }
            result = 1;
        }
        return result;
    }

    /**
     * Returns null for empty content. Otherwise it returns a holder whose value is set only when
     * switchContainer is present and non-null. Malformed JSON is logged and yields a holder whose
     * value was never set here.
     */
    public static IntValueHolder parseSwitch(String pushContent){
        if(TextUtils.isEmpty(pushContent)){
            return null;
        }
        IntValueHolder intValueHolder = new IntValueHolder();
        try {
            JSONObject aps = new JSONObject(pushContent);
            if(!aps.isNull("switchContainer")){
                int param = aps.getInt("switchContainer");
                intValueHolder.setValue(param);
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "deal json exception:" + e);
        }
        return intValueHolder;
    }
}
