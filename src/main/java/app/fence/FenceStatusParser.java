/*
 * Builds one ComplianceHelper.AppPolicyConfig from fence models by applying each active model's
 * time, geo and mixed policies, in that order, onto the same object. Each policy is read from the
 * model's fenceInfo JSON, either under "body" or at the top level. Its device restriction and two
 * dual-space sections then update the config. The disable flags and allowExitSecuritySpace move in
 * only one direction. The message, conversation, GPS and forced-GPS fields take the value from the
 * last policy that mentions them. The two build methods differ only when parsing throws.
 */
package app.fence;

import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.fence.FenceModel;

import app.push.command.PushJsonUtil;
import app.logging2.Logger;
import app.util.ComplianceHelper;

import java.util.List;

/**
 * Merges the restrictions of every fence the device is inside into one AppPolicyConfig.
 */
public class FenceStatusParser {
    public static final String TAG = "e";

    /**
     * A null or empty list yields a config with its default values. Any exception, for example
     * from a non-numeric "message" value, makes this method return null, so callers must check for
     * null.
     */
    public static ComplianceHelper.AppPolicyConfig buildAllDisableStatus(List<FenceModel> list) {
        try {
            ComplianceHelper.AppPolicyConfig disableStatus = new ComplianceHelper.AppPolicyConfig();
            if (list!=null) {
                Logger.logDebug(TAG, "fencemodel is not null,enter now");
                for (FenceModel model : list) {
                    parseFenceModel(model, disableStatus);
                }
            }
            return disableStatus;
        } catch (Exception e) {
            Logger.logDebug(TAG, "getAllFenceDisableStatus exception:"+e);
            return null;
        }
    }

    /**
     * A single model can carry several rules. Because the non-empty ones are applied as time, then
     * geo, then mixed, the mixed policy wins over the others for any field that is overwritten.
     */
    public static void parseFenceModel(FenceModel model, ComplianceHelper.AppPolicyConfig disableStatus) {
        // only a fence the device is inside (its ACTIVED flag) holds its restrictions
        if (!model.actived) {
            return;
        }
        String fenceStatus;
        String restrictionStatus;
        String timeRule=model.timeRule;
        String geoRule=model.geoRule;
        String mixRule=model.mixRule;
        String fenceInfo=model.fenceInfo;
        Logger.logDebug(TAG, "timeRule is:"+timeRule);
        Logger.logDebug(TAG, "geo rule is:"+geoRule);
        Logger.logDebug(TAG, "fence info is:"+fenceInfo);
        if (!TextUtils.isEmpty(timeRule)) {
            // The policies may be wrapped in a "body" object. When the body lookup comes back
            // empty, the same key is read from fenceInfo directly.
            String fenceInfoStatus = PushJsonUtil.getStringByTag(fenceInfo, "body");
            if(TextUtils.isEmpty(fenceInfoStatus)) {
                fenceStatus=PushJsonUtil.getStringByTag(fenceInfo, "timeFencePolicy");
            }else {
                fenceStatus=PushJsonUtil.getStringByTag(fenceInfoStatus, "timeFencePolicy");
            }
            Logger.logDebug(TAG, "time fence:"+fenceStatus);
            // The alternate restriction key is read only when deviceRestriction is empty.
            restrictionStatus=PushJsonUtil.getStringByTag(fenceStatus, "deviceRestriction");
            if (TextUtils.isEmpty(restrictionStatus)) {
                restrictionStatus=PushJsonUtil.getStringByTag(fenceStatus, "huaWeiEMUIFence");
            }
            Logger.logDebug(TAG, "time fence restriction:"+restrictionStatus);
            parseDeviceRestriction(restrictionStatus, disableStatus);
            // If a section lookup comes back empty, its parse method returns early and leaves the
            // config unchanged.
            parseTDDual(PushJsonUtil.getStringByTag(fenceStatus, "TDDual"), disableStatus);
            parseQLDual(PushJsonUtil.getStringByTag(fenceStatus, "QLDual"), disableStatus);
        }
        if(!TextUtils.isEmpty(geoRule)) {
            // The geo policy uses the same body-or-top-level lookup as the time policy, under
            // geoFencePolicy.
            String fenceInfoStatus = PushJsonUtil.getStringByTag(fenceInfo, "body");
            if(TextUtils.isEmpty(fenceInfoStatus)) {
                fenceStatus=PushJsonUtil.getStringByTag(fenceInfo, "geoFencePolicy");
            }else {
                fenceStatus=PushJsonUtil.getStringByTag(fenceInfoStatus, "geoFencePolicy");
            }
            restrictionStatus=PushJsonUtil.getStringByTag(fenceStatus, "deviceRestriction");
            if (TextUtils.isEmpty(restrictionStatus)) {
                restrictionStatus=PushJsonUtil.getStringByTag(fenceStatus, "huaWeiEMUIFence");
            }
            parseDeviceRestriction(restrictionStatus, disableStatus);
            parseTDDual(PushJsonUtil.getStringByTag(fenceStatus, "TDDual"), disableStatus);
            parseQLDual(PushJsonUtil.getStringByTag(fenceStatus, "QLDual"), disableStatus);
        }
        if(!TextUtils.isEmpty(mixRule)) {
            // The mixed policy follows the same steps as the other two, under mixFencePolicy.
            String fenceInfoStatus = PushJsonUtil.getStringByTag(fenceInfo, "body");
            if(TextUtils.isEmpty(fenceInfoStatus)) {
                fenceStatus=PushJsonUtil.getStringByTag(fenceInfo, "mixFencePolicy");
            }else {
                fenceStatus=PushJsonUtil.getStringByTag(fenceInfoStatus, "mixFencePolicy");
            }
            restrictionStatus=PushJsonUtil.getStringByTag(fenceStatus, "deviceRestriction");
            if (TextUtils.isEmpty(restrictionStatus)) {
                restrictionStatus=PushJsonUtil.getStringByTag(fenceStatus, "huaWeiEMUIFence");
            }
            parseDeviceRestriction(restrictionStatus, disableStatus);
            parseTDDual(PushJsonUtil.getStringByTag(fenceStatus, "TDDual"), disableStatus);
            parseQLDual(PushJsonUtil.getStringByTag(fenceStatus, "QLDual"), disableStatus);
        }
    }

    /**
     * Presence tests are substring matches on the raw text, so a key appearing anywhere sets its
     * flag. Camera, SD card, cellular and Bluetooth, like wifi, only become true for the value "0",
     * and later fences cannot clear them.
     */
    public static void parseDeviceRestriction(String restriction, ComplianceHelper.AppPolicyConfig disableStatus) {
        if(TextUtils.isEmpty(restriction)){
            return;
        }
        if("0".equals(PushJsonUtil.getStringByTag(restriction, "allowCamera"))){
            disableStatus.disableCamera = true;
        }
        if("0".equals(PushJsonUtil.getStringByTag(restriction, "allowSDCard"))) {
            disableStatus.disableSDCard = true;
        }
        // Only the exact value "0" sets disableWifi. For example "1" or a missing key leaves it
        // unchanged.
        String allowWifi = PushJsonUtil.getStringByTag(restriction, "allowWifi");
        if(!TextUtils.isEmpty(allowWifi) && "0".equals(allowWifi)) {
            disableStatus.disableWifi = true;
        }
        if("0".equals(PushJsonUtil.getStringByTag(restriction, "allowCellular"))) {
            disableStatus.disableCellular = true;
        }
        if("0".equals(PushJsonUtil.getStringByTag(restriction, "allowBluetooth"))) {
            disableStatus.disableBluetooth = true;
        }
        //短信
        if(restriction.contains("message")) {
            String message = PushJsonUtil.getStringByTag(restriction, "message");
            // Integer.valueOf throws NumberFormatException when the extracted value is not an
            // integer. Unlike the disable flags, allowMessage is overwritten by every fence that
            // mentions it. For example, a first fence with 1 and a second with 0 leave it false.
            int parseInt=Integer.valueOf(message);
            if (parseInt==1) {
                disableStatus.allowMessage=true;
            } else {
                disableStatus.allowMessage=false;
            }
        }
        if(restriction.contains("conversation")) {
            String message = PushJsonUtil.getStringByTag(restriction, "conversation");
            // allowConversation uses the same rule as allowMessage: exactly 1 allows, any other
            // number denies, and the last fence that mentions it wins.
            int parseInt=Integer.valueOf(message);
            if (parseInt==1) {
                disableStatus.allowConversation=true;
            } else {
                disableStatus.allowConversation=false;
            }
        }
        //定位
        if(restriction.contains("allowGPS")) {
            // allowGPS 1 sets disableGps false, and any other number sets it true.
            String message = PushJsonUtil.getStringByTag(restriction, "allowGPS");
            // Because this field is overwritten, a later fence with 1 re-enables GPS even after an
            // earlier fence disabled it.
            int parseInt=Integer.valueOf(message);
            if (parseInt==1) {
                disableStatus.disableGps=false;
            } else {
                disableStatus.disableGps=true;
            }
        }

        //强制开启定位
        if (restriction.contains("forceOpenGPS")) {
            String message = PushJsonUtil.getStringByTag(restriction, "forceOpenGPS");
            // The value 1 forces GPS on and any other number turns the force off. The last fence
            // that mentions forceOpenGPS decides the result.
            int parseInt = Integer.valueOf(message);
            if (parseInt == 1) {
                disableStatus.forceOpenGps=true;
            } else {
                disableStatus.forceOpenGps=false;
            }
        }
    }

    public static ComplianceHelper.AppPolicyConfig buildDisableStatus(List<FenceModel> list) {
        // The config is created outside the try block, so on an exception this method returns
        // whatever the earlier fences already set, never null.
        ComplianceHelper.AppPolicyConfig disableStatus = new ComplianceHelper.AppPolicyConfig();
        try {
            if (list != null) {
                for (FenceModel model : list) {
                    parseFenceModel(model,disableStatus);
                }
            }
            return disableStatus;
        } catch (Exception e) {
            Logger.logDebug(TAG, "getFenceDisableStatus exception:" + e);
        }
        // This return is reached only after the catch has logged an exception.
        return disableStatus;
    }

    /**
     * A doubleDomainSwitch of 0 clears allowExitSecuritySpace (it starts true), and other numbers
     * leave it unchanged. A non-numeric value throws NumberFormatException.
     */
    public static void parseTDDual(String tdDual, ComplianceHelper.AppPolicyConfig disableStatus) {
        if (TextUtils.isEmpty(tdDual)) {
            return;
        }
        String doubleDomainSwitch=PushJsonUtil.getStringByTag(tdDual, "doubleDomainSwitch");
        // parseInt throws if the extracted value is empty or not numeric. The exception propagates
        // to whichever build method called this.
        int switchStatus=Integer.parseInt(doubleDomainSwitch);
        if(switchStatus == 0) {
            disableStatus.allowExitSecuritySpace=false;
        }
    }

    /**
     * As parseTDDual, for the QL dual space: only 0 clears allowExitSecuritySpace.
     */
    public static void parseQLDual(String qlDual, ComplianceHelper.AppPolicyConfig disableStatus) {
        if (TextUtils.isEmpty(qlDual)) {
            return;
        }
        Logger.logDebug(TAG, "processQLSwitchStatus--" + qlDual);
        String doubleDomainSwitch=PushJsonUtil.getStringByTag(qlDual, "doubleDomainSwitch");
        // The QL section is read with the same doubleDomainSwitch key as the TD section. The two
        // sections only log their values differently.
        int switchStatus=Integer.parseInt(doubleDomainSwitch);
        Logger.logDebug(TAG, "--allowExitSecuritySpace--" + switchStatus);
        if(switchStatus == 0){
            disableStatus.allowExitSecuritySpace=false;
        }
    }
}
