/*
 * Static helpers for an enterprise policy client. They move the device into and out of a
 * restricted "jail" mode from NFC codes, clear data for apps marked for removal, store and delete
 * policy history rows through a content provider, and convert or encrypt bytes. handleNfc drives
 * the mode change: entering calls mergeAndStartLock and then broadcasts, while leaving calls
 * syncHistory before it clears the saved jail flag. The in-jail flag in EmmPrefs is the shared
 * state, and both paths read it before writing it, so the media store is changed once per
 * transition. History rows are keyed by flow number and a numeric policy type.
 */
package app.policy.history;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;
import app.util.AppInfoUtils;
import com.obvivex.emmsdk.service.LockService;

import app.activation.EmmCore;
import app.appmanage.TdDualManager;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import h.b0.f.d.policy.PolicyUtil;
import h.b0.f.d.policy.RestrictionRecord;
import app.prefs2.EmmPrefs;
import app.util.FileUtils2;

import java.util.List;

import javax.crypto.Cipher;

public class PolicyHistoryHelper {
    public static final String TAG = "b";

    public static void init(){
    }


    /**
     * byte数组转成16进制字符串
     */
    public static String toHex(byte[] bytes) {
        // Each byte becomes exactly two lowercase hex digits, and %x on a Byte treats negatives as
        // unsigned, so {0x0A, -1} gives "0aff" and an empty array gives "".
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            result.append(String.format("%02x", b));
        }
        return result.toString();
    }

    /**
     *  按照历史记录进行数据同步,单独抽取出来
     */
    public static void syncHistory(Context context) {

        //1 根据历史标识删除应用对应的数据库
        List<HistoryItem> appList = EmmCore.getJailAppList();
        // Entries with state 1 are the removed apps, so only they lose their database files; state
        // 0 entries keep theirs.
        for (HistoryItem appItem : appList) {
            if (appItem.state == 1) {
                //1.2删除应用对应的数据库
                FileUtils2.deleteDbFiles(context, appItem.packageName);
            }
        }

        //2. Clean the data in the app private storage space
        FileUtils2.deleteAppStorage(context);

        //3. Clean the history of apps to be synchronised
        appList.clear();

        //4. Modify the jail notification library
        if (EmmPrefs.isStateInJail()) {
            // Runs only while the in-jail flag is still set; handleNfc's exit path calls this
            // method before clearing that flag, so the media store is reverted when leaving jail.
            FileUtils2.processMediaStore(context, false);
        }

        //5. Send fence data change broadcast
        Intent intent = new Intent("com.obvivex.emmsdk.component.fence.data.change");
        context.sendBroadcast(intent);
    }

    /**
     * 处理nfc编码名单规则
     *
     * @param nfcCode nfc编码，以00结尾进入jail，以01结尾退出jail
     */
    public static void handleNfc(Context context, String nfcCode) {
        // nfcCode must be non-null, because the suffix checks below would throw on null. Only the
        // last two characters matter: "1200" enters, "1201" leaves, and any other ending does
        // nothing.
        Logger.logDebug(TAG, "handleNFC" + nfcCode);
        if (nfcCode.endsWith("00")) {
            TdDualManager.getInstance(context).setContainerSwitchEnabled(false, 2);
            //1. modify jail mediastore
            if (!EmmPrefs.isStateInJail()) {
                // Checked before setStateInJail(true), so a repeated entry code does not apply the
                // media-store change twice.
                FileUtils2.processMediaStore(context, true);
            }
            //2. record Jail state
            EmmPrefs.setStateInJail(true);
            //4. merge jail appList and start lock service
            mergeAndStartLock(context);

            TdDualManager.getInstance(context).setPhoneNumberInterceptAllowed(true);
            //5. After carrying out sms differentiation
            if (TdDualManager.getInstance(context).isSmsEnabled()) {
                TdDualManager.getInstance(context).setSmsEnabled(false);
            }
            //6. 发送broadcast
            sendJailStatusBroadcast(context, true);

        }
        else if (nfcCode.endsWith("01")) {
            // Telephone and SMS are only re-enabled when they are currently off, while
            // interception is turned off unconditionally.
            if (!TdDualManager.getInstance(context).isTelephoneEnabled()) {
                TdDualManager.getInstance(context).enableTelephone();
            }

            TdDualManager.getInstance(context).setPhoneNumberInterceptAllowed(false);

            if (!TdDualManager.getInstance(context).isSmsEnabled()) {
                TdDualManager.getInstance(context).setSmsEnabled(true);
            }
            // Clear relevant records
            syncHistory(context);
            TdDualManager.getInstance(context).switchNfcContainer();
            TdDualManager.getInstance(context).setContainerSwitchEnabled(true, 2);

            // Cleared only after syncHistory, which reads this flag to decide whether to revert
            // the media store.
            EmmPrefs.setStateInJail(false);

            sendJailStatusBroadcast(context, false);
        }
    }


    /**
     * 保存wifi热点白名单配置历史记录
     */
    public static void addWifiApWhitelistHistory(Context context, String flownum, String name, String data) {
        Logger.logDebug(TAG, "addWifiApWhitelistConfigHistory");
        // Stores one history row with this flow number, payload, name and the Wi-Fi AP whitelist
        // type code through PolicyUtil.
        PolicyUtil.addCommonHistory(context, new RestrictionRecord.ValuesBuilder()
                .flowNum(flownum)
                .data(data)
                .type(PolicyTypeEnums.POLICY_WIFI_AP_WHITELIST_CONFIG.getCode())
                .name(name)
                .values());
    }

    /**
     * 发送拦截态或是解除拦截态的broadcast
     *
     * @param isIntoJail 是否进入jail
     */
    public static void sendJailStatusBroadcast(Context context, boolean isIntoJail) {
        Logger.logDebug(TAG, "sendJailStatusBroadcast inJail: " + isIntoJail);
        Intent intent = new Intent();
        if (isIntoJail) {
            // Receivers tell entry from exit only by the action string, because the intent carries
            // no extras.
            intent.setAction("com.nq.mdm.broadcast.intojail");
        }
        else {
            intent.setAction("com.nq.mdm.broadcast.outjail");
        }
        context.sendBroadcast(intent);
    }

    /**
     * 16进制的String转byte数组
     */
    public static byte[] hexToBytes(String hex) {
        // Inverse of toHex, two characters per byte, so "0aff" gives {10, -1}. An odd length
        // throws on the last pair. A non-hex character counts as -1 from Character.digit, so "zz"
        // yields (-1 << 4) + (-1) = -17 without error.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character
                    .digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    /**
     * 使用3DES(DESede)加密数据
     * @return 加密后的数据，失败时返回null
     */
    public static byte[] desEncrypt(byte[] key, byte[] data) {
        try {
            // The key bytes go straight into the DESede key spec; a key of the wrong size makes
            // init throw, and the catch turns that into a null return.
            javax.crypto.spec.SecretKeySpec desKey = new javax.crypto.spec.SecretKeySpec(key, "DESede");
            // Only the algorithm name is given, so mode and padding are the provider's defaults.
            javax.crypto.Cipher e = javax.crypto.Cipher.getInstance("DESede");
            e.init(Cipher.ENCRYPT_MODE, desKey);
            return e.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 合并jail应用列表并启动锁定服务
     *
     */
    public static void mergeAndStartLock(Context context) {
       EmmCore.initJailAppList();

        List<HistoryItem> mergeList = EmmCore.getJailAppList();

        //2.add the client app into the lock appList
        boolean isExist = false;
        String packageName = context.getPackageName();
        // The client's own package is added with state 0 only when it is absent, so it is in the
        // list handed to the lock step and is not added twice.
        for (HistoryItem bunit : mergeList) {
            if (packageName.equals(bunit.packageName)) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            HistoryItem historyItem = new HistoryItem();
            historyItem.packageName = packageName;
            historyItem.state = 0;
            mergeList.add(historyItem);
        }

        Logger.logDebug(TAG, "当前集合的  大小  mergeList  ：  " + mergeList.size());
        //4. Lock app, need more than one app
        if (mergeList.size() > 0) {
            //4.1 restart lock service
            Intent intent = new Intent();
            // LockService is started on each call, and fence listeners are then told through the
            // same broadcast action that syncHistory sends.
            intent.setClass(context, LockService.class);
            context.startService(intent);
            //4.2 send fence data changed broadcast
            Intent dataChangeIntent = new Intent("com.obvivex.emmsdk.component.fence.data.change");
            context.sendBroadcast(dataChangeIntent);
        }

    }

    /**
     * 删除定制容器桌面配置历史记录
     */
    public static void deleteJailDesktopHistory(Context context, String flownum) {
        Logger.logDebug(TAG, "deleteJailCustomDesktopConfigHistory");
        // Deletes only this flow number's rows of the custom-desktop type, so other flows keep
        // their desktop history.
        context.getContentResolver().delete(
                ProviderUris.policyHistoriesUri,
                "FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_JAIL_CUSTOM_DESKTOP_CONFIG,
                new String[]{String.valueOf(flownum)});
    }


    /**
     * 保存定制容器桌面配置历史记录
     */
    public static void addJailDesktopHistory(Context context, String flownum, String name, String data) {
        Logger.logDebug(TAG, "addJailCustomDesktopConfigHistory");
        // Same row shape as the Wi-Fi whitelist history, under the custom jail desktop type code.
        PolicyUtil.addCommonHistory(context, new RestrictionRecord.ValuesBuilder()
                .flowNum(flownum)
                .data(data)
                .type(PolicyTypeEnums.POLICY_JAIL_CUSTOM_DESKTOP_CONFIG.getCode())
                .name(name)
                .values());
    }

    /**
     * 删除NFC编码配置历史记录
     *
     */
    public static void deleteNfcHistory(Context context) {
        Logger.logDebug(TAG, "deleteNfcListConfigHistory");
        // Removes every NFC list row whatever its flow number, since no FLOW_NUM condition is
        // given.
        context.getContentResolver().delete(ProviderUris.policyHistoriesUri, "TYPE=" + PolicyTypeEnums.POLICY_NFC_LIST_CONFIG, null);
    }

    /**
     * 保存白名单历史记录
     *
     */
    public static void addContactWhiteListHistory(Context context, String flow_num, String name, String data) {
        Logger.logDebug(TAG, "addContactWhiteListHistory");
        // Contact whitelist rows carry the list in DATA, and deleteAllContactWhiteHistory later
        // reads that column back.
        PolicyUtil.addCommonHistory(context, new RestrictionRecord.ValuesBuilder()
                .flowNum(flow_num)
                .data(data)
                .type(PolicyTypeEnums.POLICY_CONTACT_WHITE_LIST.getCode())
                .name(name)
                .values());
    }

    /**
     * 删除白名单历史记录
     */
    public static void deleteContactWhiteListHistory(Context context) {
        Logger.logDebug(TAG, "deleteContactWhiteListHistory");
        // Drops every contact whitelist row. If the numbers must also be removed from
        // TdDualManager, deleteAllContactWhiteHistory has to run first, because it reads these
        // rows.
        context.getContentResolver().delete(
                ProviderUris.policyHistoriesUri, "TYPE=" + PolicyTypeEnums.POLICY_CONTACT_WHITE_LIST,
                null);
    }

    /**
     * 删除所有的白名单
     */
    public static void deleteAllContactWhiteHistory(Context context) {
        Logger.logDebug(TAG, "deleteAllHistoryContactWhiteList");
        // Reads only the DATA column of all contact whitelist rows and leaves the rows themselves
        // in place.
        Cursor cursor = context.getContentResolver().query(ProviderUris.policyHistoriesUri,
                new String[]{"DATA"},
                "TYPE= ?",
                new String[]{PolicyTypeEnums.POLICY_CONTACT_WHITE_LIST.getCode() + ""}, null);
        // A null cursor means nothing is removed; otherwise the cursor is closed after all rows
        // are read.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each row's DATA string is turned into a list by AppInfoUtils, and those numbers
                // are passed to deletePhoneNumber.
                List<String> phoneExStringList = AppInfoUtils.stringToList(cursor.getString(0));
                TdDualManager.getInstance(context).deletePhoneNumber(phoneExStringList);
            }
            cursor.close();
        }
    }
}
