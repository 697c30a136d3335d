/*
 * Applies and revokes pushed device-management policies through KnoxUtil and SafeUtil. Pushed
 * content is unwrapped in stages: the PushModel policy text becomes a PolicyModel, its policy-type
 * string becomes a SamsungPolicyModel, and that model's knox or safe JSON becomes a
 * KnoxPolicyModel or SafePolicyModel. The non-empty sections of that final model are then handled
 * one by one. The shared instance holds the context plus the lazily created knoxUtil and
 * samsungApi, which stay null unless DeviceInfo2 reports the device as supported. After an apply
 * whose final step succeeds, the stored history for that flow is replaced with the applied JSON.
 * License keys and container operations take separate paths through injectSamsungLicense and
 * applyKnoxSafeOper.
 */
package app.push.samsung;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushApsModel;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.knox.service.KnoxService;
import com.obvivex.emmsdk.component.knox.util.KnoxUtil;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;

import app.prefs2.KnoxSafeState;
import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import app.push.policy.AppListPolicyModel;
import app.push.policy.ApnConfig;
import app.push.policy.KnoxPolicyModel;
import app.push.policy.LicenseItem;
import app.push.policy.PasswordPolicy;
import app.push.policy.PolicyModel;
import app.push.policy.SafePolicyModel;
import app.push.policy.SamsungPolicyModel;
import device.policy.safe.SafeUtil;
import h.b0.f.d.policy.PolicyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushPolicyManager {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile PushPolicyManager instance;

    /**
     * Set from the first getInstance call only; later calls with a different context do not
     * replace it.
     */
    public Context context;

    /**
     * Null until DeviceInfo2.isKnoxDevice() returns true; checkKnoxPolicy uses this field as its
     * support check.
     */
    public KnoxUtil knoxUtil;

    /**
     * Null until DeviceInfo2.isSafeDevice returns true. applySafePolicy calls it for the license
     * and APN sections, so those sections need a device where that check held.
     */
    public SafeUtil samsungApi;

    /**
     * Double-checked locking creates one shared instance. initDependencies runs on every call, so
     * a helper whose device check failed earlier is created once that check passes.
     */
    public static PushPolicyManager getInstance(Context context) {

        if (instance == null) {
            synchronized (PushPolicyManager.class) {
                if (instance == null) {
                    instance = new PushPolicyManager(context);
                }
            }
        }

        instance.initDependencies();

        return instance;
    }

    public PushPolicyManager(Context context) {

        this.context = context;

        initDependencies();
    }

    /**
     * Creates each helper only while it is still null and its device check passes. Once set, a
     * helper is never cleared here, so repeated calls only redo the checks for helpers that are
     * still missing.
     */
    private void initDependencies() {

        if (knoxUtil == null) {
            if (DeviceInfo2.isKnoxDevice()) {
                knoxUtil = KnoxUtil.getInstance(context);
            }
        }

        if (samsungApi == null) {
            if (DeviceInfo2.isSafeDevice(context)) {
                samsungApi = SafeUtil.getInstance(context);
            }
        }
    }

    /**
     * On devices where isSafeDevice holds, collects the package names of the model's app list and
     * acts on the list type. Type "4" calls setAppUninstallable with false on apply and true on
     * withdraw. Types "1" and "2" go to SafeUtil.logAppList with 1 on apply and 0 on withdraw, and
     * any other type does nothing. The method returns true on every path, including when an
     * exception is logged or nothing ran.
     */
    private boolean applyAppList(PushApsModel apsModel, boolean withdraw) {

        boolean result = true;

        if( DeviceInfo2.isSafeDevice(context) ){

            List<String> appList = new ArrayList<>();
            AppInfo[] lst = apsModel.getAppList();

            if (lst != null) {
                try {
                    // An empty array is skipped, so getAppListType is never read for it.
                    if (lst.length>0) {
                        for (AppInfo appInfo : lst) {
                            appList.add(appInfo.packageName);
                        }

                        // A null list type makes the equals calls below throw
                        // NullPointerException, which the catch logs before the method returns
                        // true.
                        String listType = apsModel.getAppListType();

                        if(withdraw){ //撤銷策略
                            if(listType.equals("4")) {
                                SafeUtil.setAppUninstallable(appList, true);
                            }else if(listType.equals("1") || listType.equals("2")){
                                SafeUtil.logAppList(appList, listType, 0);
                            }
                        }else{ //下发策略
                            if(listType.equals("4")){
                                SafeUtil.setAppUninstallable(appList, false);
                            }else if(listType.equals("1") || listType.equals("2")){
                                SafeUtil.logAppList(appList, listType, 1);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logError("SamsungPushManager", "exception:" + e);
                }
            }
        }
        return result;
    }

    /**
     * Static and independent of knoxUtil. It parses the knox JSON and undoes each non-empty
     * section in turn: deletes the URL list, removes the email account, deletes the password,
     * resets permissions and removes the iptables rules. It returns nothing and writes no history.
     */
    public static void revokeKnoxPolicy(String polivyModel){
        KnoxPolicyModel knoxModel= SamsungJsonAnalyzer.parseKnoxConfig(polivyModel);
        if(!TextUtils.isEmpty(knoxModel.getKnoxWipe())){//URL策略
            AppListPolicyModel appListModel=SamsungJsonAnalyzer.parseListConfig(knoxModel.getKnoxWipe());
            String targetType=appListModel.getTargetType();
            List<String> targetList=appListModel.getAllowedItems();
            KnoxUtil.deleteUrlList(targetType,targetList);
        }
        if(!TextUtils.isEmpty(knoxModel.getKnoxContainer())){//邮箱配置
            KnoxUtil.deleteEmailAccount(SamsungJsonAnalyzer.parseEmailConfig(knoxModel.getKnoxContainer()));
        }
        // Only the section's presence matters here; its content is not parsed on revoke.
        if(!TextUtils.isEmpty(knoxModel.getKnoxRestriction())){//删除密码
            KnoxUtil.deleteKnoxPassword();
        }
        if(!TextUtils.isEmpty(knoxModel.getKnoxLicense())){//KNOX权限
            KnoxUtil.resetKnoxPermissions(knoxModel.getKnoxLicense());
        }
        if(!TextUtils.isEmpty(knoxModel.getKnoxAdminPolicy())){
            AppListPolicyModel appListModel=SamsungJsonAnalyzer.parseListConfig(knoxModel.getKnoxAdminPolicy());
            KnoxUtil.removeIptablesRules(appListModel.getBlockedItems(),appListModel.getExceptionItems());
        }
    }

    /**
     * Applies each non-empty section of the knox JSON in a fixed order, and state keeps only the
     * last applied section's result. The method returns 0 only when knoxUtil is null; every path
     * past that check returns 1, whatever state ends as.
     */
    public final int checkKnoxPolicy(PushModel pushModel){
        if(knoxUtil==null){
            Logger.logDebug("SamsungPushManager", "knoxUtil为空，可能没装插件或该设备不支持KNOX，返回RESULT_FAIL");
            return 0;
        }
        // Stays false when no section is present, so an empty policy writes no history.
        boolean state=false;
        PolicyModel policyModel= JsonAnalyzer.parseVendorConfig(pushModel.getPolicyCnt());
        // The policy-type string carries the nested SamsungPolicyModel JSON, not a type code.
        SamsungPolicyModel model=SamsungJsonAnalyzer.parseLicenseConfig(policyModel.getPolicyType());
        KnoxPolicyModel knoxModel= SamsungJsonAnalyzer.parseKnoxConfig(model.getAppPolicyJson());
        if(!TextUtils.isEmpty(knoxModel.getKnoxWipe())){//URL策略
            AppListPolicyModel appListModel=SamsungJsonAnalyzer.parseListConfig(knoxModel.getKnoxWipe());
            String targetType=appListModel.getTargetType();
            List<String> targetList=appListModel.getAllowedItems();
            state=KnoxUtil.addUrlList(targetType,targetList);
        }
        if(!TextUtils.isEmpty(knoxModel.getKnoxContainer())){//邮箱配置
            state=KnoxUtil.addEmailAccount(SamsungJsonAnalyzer.parseEmailConfig(knoxModel.getKnoxContainer()));
        }
        if(!TextUtils.isEmpty(knoxModel.getKnoxRestriction())){//密码规则
            state=KnoxUtil.setPasswordRule(SamsungJsonAnalyzer.parsePasswordConfig(knoxModel.getKnoxRestriction()));
        }
        if(!TextUtils.isEmpty(knoxModel.getKnoxLicense())){//KNOX权限
            state=KnoxUtil.setKnoxPermissions(knoxModel.getKnoxLicense());

        }
        if(!TextUtils.isEmpty(knoxModel.getKnoxAdminPolicy())){
            AppListPolicyModel appListModel=SamsungJsonAnalyzer.parseListConfig(knoxModel.getKnoxAdminPolicy());
            state= KnoxUtil.addIptablesRules(appListModel.getBlockedItems(),appListModel.getExceptionItems());
        }

        // Example: addUrlList returns false and then setKnoxPermissions returns true, so state
        // ends true. The flow's old POLICY_KNOX history is deleted and appPolicyJson is recorded
        // in its place.
        if(state){//删除历史记录

            PolicyUtil.deleteFlowHistory(context,pushModel.getFlownum(),PolicyTypeEnums.POLICY_KNOX.getCode());
            //添加历史记录
            PolicyUtil.addHistory(context,pushModel.getFlownum(),model.getAppPolicyJson(),PolicyTypeEnums.POLICY_KNOX);
        }
        return 1;
    }

    /**
     * Reads the license array from knoxPolicyJson and picks a safe key (an entry whose
     * licenseValue is "0") and a knox key (any other entry). It then starts KnoxService with
     * whichever keys are non-empty. Returns 1 once the start is requested, and 0 for an empty
     * array field, for no usable key, or for any exception.
     */
    public final int injectSamsungLicense(String jsonConfig) {

        int result = 0;
        PolicyModel model = JsonAnalyzer.parseVendorConfig(jsonConfig);
        SamsungPolicyModel samsungPolicyModel=SamsungJsonAnalyzer.parseLicenseConfig(model.getPolicyType());
        if (TextUtils.isEmpty(samsungPolicyModel.getKnoxPolicyJson())) {
            return result;
        }

        try {
            List<LicenseItem> items = new ArrayList<>();
            JSONArray tempJSONArray = new JSONArray(samsungPolicyModel.getKnoxPolicyJson());

            for (int i = 0; i < tempJSONArray.length(); i++){
                JSONObject jsonObject = tempJSONArray.getJSONObject(i);
                LicenseItem item = new LicenseItem();
                // A missing or JSON-null "value" or "type" leaves the matching item field null.
                if (!jsonObject.isNull("value")) {
                    item.setLicenseType( jsonObject.getString("value"));
                }
                if (!jsonObject.isNull("type")) {
                    item.setLicenseValue(jsonObject.getString("type"));
                }
                items.add(item);
            }

            String safeKey = "";
            String knoxKey = "";
            // Later entries win: with two entries of type "0", the second one's key is kept.
            for (int i=0;i < items.size();i++){
                LicenseItem item = items.get(i);
                // An entry without "type" has a null licenseValue, so equals throws and the catch
                // returns 0.
                if(item.getLicenseValue().equals("0")){
                    safeKey = item.getLicenseType();
                }else{
                    // Any type other than "0", for example "1", is taken as the knox key.
                    knoxKey = item.getLicenseType();
                }
            }

            if(!TextUtils.isEmpty(safeKey) || !TextUtils.isEmpty(knoxKey)){
                Logger.logDebug("SamsungPushManager","启动KNOX服务");
                // Each extra is added only for a non-empty key, so KnoxService may receive one key
                // or both.
                Intent knoxIntent = new Intent(context, KnoxService.class);
                if(!TextUtils.isEmpty(safeKey)){
                    knoxIntent.putExtra("safe_license", safeKey);
                }
                if(!TextUtils.isEmpty(knoxKey)) {
                    knoxIntent.putExtra("knox_license", knoxKey);
                }
                context.startService(knoxIntent);
                result = 1;
            }else{
                Logger.logError("SamsungPushManager", "safelicence  and knoxlicence  are  empty .  ");
                return result;
            }
        } catch (Exception e) {
            Logger.logError("SamsungPushManager", "exception:" + e);
            Logger.logError("SamsungPushManager", "injectSamsungLicense method get error：" + e.getMessage());
            return 0;
        }

        return result;
    }

    /**
     * Undoes each non-empty section of a safe JSON string in a fixed order. The results of the
     * SafeUtil calls are not read, and the method returns nothing.
     */
    public final void revokeSafePolicy(String json){
        SafePolicyModel safeModel = SamsungJsonAnalyzer.parseSafeConfig(json);
        if (!TextUtils.isEmpty(safeModel.getSafeAppUnlock())) {
            AppListPolicyModel model = SamsungJsonAnalyzer.parseListConfig(safeModel.getSafeAppUnlock());
            String targetType = model.getTargetType();
            List<String> list = model.getAllowedItems();
            SafeUtil.removeAppList(targetType, list);
        }

        // Only the section's presence is checked; the license text is not passed on.
        if (!TextUtils.isEmpty(safeModel.getSafeLicense())) {
            SafeUtil.cancelSafeRestrictions();
        }
        if (!TextUtils.isEmpty(safeModel.getSafeAppLock())) {
            PushApsModel model = JsonAnalyzer.parsePushApsModel(safeModel.getSafeAppLock());
            applyAppList(model,true);
        }

        if (!TextUtils.isEmpty(safeModel.getSafeCamera())) {//启用或禁止SD卡
            // Revoke inverts the apply mapping: apply passes flag==1 and revoke passes flag!=1.
            // For example, flag 1 gives true on apply and false here.
            int flag=JsonAnalyzer.getIntValue(safeModel.getSafeCamera(),"sdCardFlag");
            SafeUtil.setSdCardEncryption( flag!=1);
        }

        if (!TextUtils.isEmpty(safeModel.getSafeAppInstall())) {
            AppListPolicyModel model = SamsungJsonAnalyzer.parseListConfig(safeModel.getSafeAppInstall());
            SafeUtil.isSafeDisabled();
        }
    }

    /**
     * Unwraps the pushModel's policy text down to a SafePolicyModel and returns 0 if any stage
     * yields null. It then applies each non-empty section in order. As in checkKnoxPolicy, state
     * holds only the last applied section's result, and that result decides both the history
     * update and the return code.
     */
    public final int applySafePolicy(PushModel pushModel) {

        int code = 0;

        PolicyModel policyModel= JsonAnalyzer.parseVendorConfig(pushModel.getPolicyCnt());
        if(policyModel==null){
            Logger.logDebug("SamsungPushManager","policyModel is null");
            return code;
        }

        SamsungPolicyModel samsungModel=SamsungJsonAnalyzer.parseLicenseConfig(policyModel.getPolicyType());
        if(samsungModel==null){
            Logger.logDebug("SamsungPushManager","samsungModel is null");
            return code;
        }

        boolean state = false;

        SafePolicyModel safeModel= SamsungJsonAnalyzer.parseSafeConfig(samsungModel.getSafePolicyJson());
        if(safeModel==null){
            Logger.logDebug("SamsungPushManager","safeModel is null");
            return code;
        }

        if(!TextUtils.isEmpty(safeModel.getSafeAppUnlock())) {
            AppListPolicyModel model=SamsungJsonAnalyzer.parseListConfig(safeModel.getSafeAppUnlock());
            // A null list model stops the method with 0 before later sections run. Any sections
            // already applied stay in place, and no history is written.
            if(model==null){return code;}
            state=SafeUtil.setAppList(model.getTargetType(),model.getAllowedItems());
        }

        if(!TextUtils.isEmpty(safeModel.getSafeLicense())) {
            // Needs samsungApi to be non-null, which happens only if isSafeDevice held during
            // initDependencies.
            state= samsungApi.enableSafeRestrictions(safeModel.getSafeLicense());
        }

        if(!TextUtils.isEmpty(safeModel.getSafeAppLock())){
            PushApsModel model=JsonAnalyzer.parsePushApsModel(safeModel.getSafeAppLock());
            if(model==null){return code;}
            state= applyAppList(model,false);
        }

        if(!TextUtils.isEmpty(safeModel.getSafeCamera())){//启用或禁止SD卡
            int flag= JsonAnalyzer.getIntValue(safeModel.getSafeCamera(),"sdCardFlag");
            state=SafeUtil.setSdCardEncryption(flag==1);
        }

        if(!TextUtils.isEmpty(safeModel.getSafeAppInstall())){
            AppListPolicyModel model=SamsungJsonAnalyzer.parseListConfig(safeModel.getSafeAppInstall());
            if(model==null){return code;}
            state=SafeUtil.isKnoxSupported();
        }

        if(!TextUtils.isEmpty(safeModel.getSafeSdCard())){//密码规则
            PasswordPolicy model=SamsungJsonAnalyzer.parsePasswordConfig(safeModel.getSafeSdCard());
            state=SafeUtil.setPasswordPolicy(model);
        }
        if(!TextUtils.isEmpty(safeModel.getSafeWipe())){//APN
            ApnConfig model=SamsungJsonAnalyzer.parseApnConfig(safeModel.getSafeWipe());
            // The APN policy stored for this flow number is deleted before addApn adds the new one
            // under the same number.
            PolicyUtil.deleteApnPolicy(context,pushModel.getFlownum());
            state=samsungApi.addApn(pushModel.getFlownum(),model);
        }

        if(state){//删除历史记录
            PolicyUtil.deleteFlowHistory(context,pushModel.getFlownum(),PolicyTypeEnums.POLICY_SAFE.getCode());
            //添加历史记录
            PolicyUtil.addHistory(context,pushModel.getFlownum(),samsungModel.getSafePolicyJson(),PolicyTypeEnums.POLICY_SAFE);
        }

        // Example: setPasswordPolicy returns true and then addApn returns false, so state is
        // false, the code is 0 and history is left unchanged.
        code = state?1:0;

        return code;
    }

    /**
     * Reads knoxOper from the knox content JSON and runs one container action. Returns 1 whenever
     * the JSON parses, whatever the action's outcome and including unknown or missing operations.
     * Returns 0 for empty content or a JSON error.
     */
    public final int applyKnoxSafeOper(PushModel model){

        int result = 0;

        if (TextUtils.isEmpty(model.getKnoxCnt())) {
            return result;
        }

        try{
            JSONObject policyJSON = new JSONObject(model.getKnoxCnt());
            // Stays -1 when knoxOper is absent or null, which falls to the default case and still
            // returns 1.
            int oper = -1;
            if(!policyJSON.isNull("knoxOper")) {
                oper = policyJSON.getInt("knoxOper");
            }
            int ret=-1;

            // 操作返回2或0时上报容器状态
            switch (oper){

                // Clears the removed flag before creating the container. Status 101 is uploaded
                // only when createContainer returns 0 or 2.
                case 0:
                    KnoxSafeState.setKnoxRemoved(false);
                    ret=KnoxUtil.createContainer();
                    if(ret==2 || ret==0){
                        KnoxUtil.uploadContainerStatus(context, 101);
                    }
                    break;
                case 1: //删除容器
                    // The removed flag is set before the removal is attempted, even if removal
                    // later fails. When getContainerStatus already returns 201, removeContainer is
                    // not called and 201 is uploaded directly.
                    KnoxSafeState.setKnoxRemoved(true);
                    if(KnoxUtil.getContainerStatus() == 201){
                        KnoxUtil.uploadContainerStatus(context, 201);
                    }else{
                        ret=KnoxUtil.removeContainer();
                        if(ret==2 || ret==0){
                            KnoxUtil.uploadContainerStatus(context, 201);
                        }
                    }
                    break;

                case 2: //锁定
                    ret=KnoxUtil.lockContainer();
                    if(ret==2 || ret==0){
                        KnoxUtil.uploadContainerStatus(context, 501);
                    }
                    break;

                case 3: //解锁
                    ret=KnoxUtil.unlockContainer();
                    if(ret==2 || ret==0){
                        KnoxUtil.uploadContainerStatus(context, 101);
                    }
                    break;

                case 4: //重置密码
                    // Its result is not checked, and no status is uploaded for this operation.
                    KnoxUtil.resetPassword();
                    break;
                default:
                    break;
            }
            result = 1;

        }catch (Exception e) {
            Logger.logError("SamsungPushManager", "exception:" + e);
            Logger.logError("SamsungPushManager", "dealKnoxsafeOper method get error：" + e.getMessage());
            return 0;
        }

        return result;
    }

}
