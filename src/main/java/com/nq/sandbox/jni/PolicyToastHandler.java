/*
 * Turns policy message codes into toasts on the looper it is built with. The senders in this
 * package build it on the main looper. Each instance keeps its own throttle, dropping a message
 * that arrives less than 500 ms after the last one it showed. The text depends on whether
 * H.getContext() is in a Chinese locale. In both languages some codes go through
 * showPermissionToast, which builds a Chinese sentence around the app label, and codes with no
 * case fall to a generic prohibition text. For PERMISSION_WIFI_LIST the sender passes the name to
 * show in msg.obj.
 */
package com.nq.sandbox.jni;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.nq.sandboxImpl.jni.H;

import sandbox.util.AppUtil2;
import sandbox.util.Logger;

/**
 * @brief 策略提示消息handler
 */
public class PolicyToastHandler extends Handler {


    /**
     * These codes are read from Message.what. Senders in this package use PERMISSION_WIFI_USE,
     * PERMISSION_MOBILE_USE, PERMISSION_WIFI_LIST, PERMISSION_CAMERA and PERMISSION_MICROPHONE.
     * Every value must stay distinct because handleMessage switches on them.
     */
    public static final int PERMISSION_WIFI_USE = 10029;
    public static final int PERMISSION_MOBILE_USE = 10030;
    public static final int PERMISSION_BLUETOOTH = 10006;
    public static final int PERMISSION_CAMERA = 10005;
    public static final int PERMISSION_NOTIFICATION = 10022;
    public static final int PERMISSION_READ_SMS = 10028;
    public static final int PERMISSION_SHARE = 10004;
    public static final int PERMISSION_WIFI_LIST = 10031;
    public static final int PERMISSION_LOCATE = 10008;
    public static final int PERMISSION_MICROPHONE = 10007;
    public static final int PERMISSION_SEND_CONTENT = 10009;
    public static final int PERMISSION_UPGRADE = 10010;
    public static final int PERMISSION_NEARBY_PEOPLE = 10011;
    public static final int PERMISSION_NEARBY_GROUP = 10012;
    public static final int PERMISSION_SHAKE = 10013;
    public static final int PERMISSION_MESSAGE_BOTTLE = 10014;
    public static final int PERMISSION_PHONECALL = 10016;
    public static final int PERMISSION_MEDIA = 10017;
    public static final int PERMISSION_SMS = 10018;
    public static final int PERMISSION_CALL_LOG = 10019;
    public static final int PERMISSION_CONTACT = 10020;
    public static final int PERMISSION_PHONENUMBER = 10021;
    public static final int PERMISSION_ALL = 10023;//禁用app了
    public static final int PERMISSION_PRIVATE = 10024;
    public static final int PERMISSION_CLEAR_DATA = 10025;
    public static final int PERMISSION_CHANGED = 10027; // 网络策略变更
    public static final int PERMISSION_SANDBOX = 10026;
    public static final int PERMISSION_WRITE_MEDIA = 10032;
    public static final int PERMISSION_PRINT = 10033;
    /**
     * Holds the last name received with PERMISSION_WIFI_LIST. It persists, so a later
     * PERMISSION_WIFI_LIST message with a null obj shows the previous name, or null if none has
     * arrived yet.
     */
    public String permissionName;
    /**
     * Time in milliseconds of the last message that passed the throttle. It is 0 until then, so
     * the first message always passes.
     */
    public long lastMessageTime;

    /**
     * The looper sets the thread that handleMessage and its toasts run on, and the callers in this
     * package pass the main looper.
     */
    public PolicyToastHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.debug("ShareHandler" , "===handleMessage===" + "what: " + msg.what);
        // Example: if one message is shown at 1000 ms, the next arriving at 1300 ms is dropped and
        // one at 1600 ms is shown. Dropped messages do not move lastMessageTime, so the window
        // counts from the last shown message, not the last received one.
        if (lastMessageTime > 0 && (System.currentTimeMillis() - lastMessageTime) < 500 ) {
            return;
        }

        // The name is stored before the locale check so both branches read the same value. A
        // throttled PERMISSION_WIFI_LIST message returns above and leaves the old name in place.
        if (msg.what == PERMISSION_WIFI_LIST && msg.obj != null) {
            permissionName = (String) msg.obj;
        }
        // The two switches do not cover the same codes. PERMISSION_LOCATE has its own text only in
        // this branch. PERMISSION_MESSAGE_BOTTLE, PERMISSION_SEND_CONTENT, PERMISSION_UPGRADE,
        // PERMISSION_NEARBY_PEOPLE, PERMISSION_NEARBY_GROUP, PERMISSION_SHAKE and
        // PERMISSION_NOTIFICATION have one only in the other branch. A code without a case falls
        // to its branch's default text, so a new code needs a case in both switches.
        if(AppUtil2.isChineseLocale(H.getContext())){
            switch (msg.what) {
                case PERMISSION_SHARE:
                    showPermissionToast("向外分享", false);
                    break;
                case PERMISSION_CAMERA:
                    showPermissionToast("使用相机", false);
                    break;
                case PERMISSION_BLUETOOTH:
                    showPermissionToast("使用蓝牙", false);
                    break;
                case PERMISSION_MICROPHONE:
                    showPermissionToast("麦克风", false);
                    break;
                case PERMISSION_LOCATE:
                    showPermissionToast("获取地理位置", false);
                    break;
                case PERMISSION_SANDBOX:
                    // This message is shown with LENGTH_LONG and without the app name, like
                    // PERMISSION_ALL in this branch.
                    Toast.makeText(H.getContext(), "网络控制策略中指定wifi，需要位置相关信息权限，请开启", Toast.LENGTH_LONG).show();
                    break;
                case PERMISSION_MEDIA:
                    showPermissionToast("访问媒体库", false);
                    break;
                case PERMISSION_SMS:
                    showPermissionToast("发送短信", false);
                    break;
                case PERMISSION_CALL_LOG:
                    showPermissionToast("访问通话记录", false);
                    break;
                case PERMISSION_CONTACT:
                    showPermissionToast("访问通讯录", false);
                    break;
                case PERMISSION_PHONENUMBER:
                    showPermissionToast("读取手机号", false);
                    break;
                // These exit notices only show text, and nothing in this handler stops the app.
                case PERMISSION_ALL:
                    // This one is LENGTH_LONG here but LENGTH_SHORT in the other branch.
                    Toast.makeText(H.getContext(), "应用被禁用，即将退出!!!", Toast.LENGTH_LONG).show();
                    break;
                case PERMISSION_CHANGED:
                    Toast.makeText(H.getContext(), "网络策略发生变更，程序即将退出", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_CLEAR_DATA:
                    Toast.makeText(H.getContext(), "应用数据被擦除，即将退出!!!", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_PRIVATE:
                    Toast.makeText(H.getContext(), "您的SandboxSDK授权码错误，程序即将退出", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_PHONECALL:
                    showPermissionToast("拨打电话", false);
                    break;
                case PERMISSION_READ_SMS:
                    showPermissionToast("读取短信", false);
                    break;
                case PERMISSION_WIFI_USE:
                    showPermissionToast("使用Wi-Fi", false);
                    break;
                case PERMISSION_MOBILE_USE:
                    showPermissionToast("使用移动网络", false);
                    break;
                case PERMISSION_WIFI_LIST:
                    // specify is true, so the sentence says the app may use only this network, for
                    // example the name Office Wi-Fi built by NetworkHookUtil.
                    showPermissionToast(permissionName, true);
                    break;
                case PERMISSION_WRITE_MEDIA:
                    showPermissionToast("写入媒体库", false);
                    break;
                case PERMISSION_PRINT:
                    showPermissionToast("打印", false);
                    break;
                default:
                    // Any code without a case, including the ones handled only in the other
                    // branch, shows this generic text.
                    Toast.makeText(H.getContext(), "策略禁止", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            // This branch covers every locale other than Chinese.
            switch (msg.what) {
                case PERMISSION_SHARE:
                    Toast.makeText(H.getContext(), "Policy prohibits data sharing.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_MESSAGE_BOTTLE:
                    Toast.makeText(H.getContext(), "Policy prohibits \"Message in a Bottle\".", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_CAMERA:
                    Toast.makeText(H.getContext(), "Policy prohibits camera.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_BLUETOOTH:
                    Toast.makeText(H.getContext(), "Policy prohibits bluetooth.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_MICROPHONE:
                    Toast.makeText(H.getContext(), "Policy prohibits microphone.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_SEND_CONTENT: {
                    // The text comes from the content string in the message's data Bundle, so the
                    // sender must put it there. msg.obj is not read for this code.
                    Bundle data = msg.getData();
                    if (data != null) {
                        String content = data.getString("content");
                        Toast.makeText(H.getContext(), "You send '" + content + "', policy prohibits!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case PERMISSION_UPGRADE:
                    Toast.makeText(H.getContext(), "Policy prohibits upgrade Sandbox app.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_NEARBY_PEOPLE:
                    Toast.makeText(H.getContext(), "Policy prohibits \"People Nearby\".", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_NEARBY_GROUP:
                    Toast.makeText(H.getContext(), "Policy prohibits \"Group Nearby\".", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_SHAKE:
                    Toast.makeText(H.getContext(), "Policy prohibits Shake.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_MEDIA:
                    Toast.makeText(H.getContext(), "Policy prohibits access to Media Library.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_SMS:
                    Toast.makeText(H.getContext(), "Policy prohibits sending text messages.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_CALL_LOG:
                    Toast.makeText(H.getContext(), "Policy prohibits access to Call Log.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_CONTACT:
                    Toast.makeText(H.getContext(), "Policy prohibits access to Contacts.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_PHONENUMBER:
                    Toast.makeText(H.getContext(), "Policy prohibits access to Phone number.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_NOTIFICATION:
                    Toast.makeText(H.getContext(), "Policy prohibits Notification.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_ALL:
                    Toast.makeText(H.getContext(), "The app is disabled and will be quit.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_CHANGED:
                    Toast.makeText(H.getContext(), "The network policy has changed, the app will be quit.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_CLEAR_DATA:
                    Toast.makeText(H.getContext(), "The data of app was cleared and will be quit.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_PRIVATE:
                    Toast.makeText(H.getContext(), "Your SandboxSDK authorization code is wrong, the app will be quit.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_PHONECALL:
                    Toast.makeText(H.getContext(), "Policy prohibits Phone Call.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_SANDBOX:
                    Toast.makeText(H.getContext(), "WiFi is specified in the network control policy. Location related information permission is required. Please enable", Toast.LENGTH_LONG).show();
                    break;
                case PERMISSION_READ_SMS:
                    Toast.makeText(H.getContext(), "Policy forbids reading text messages.", Toast.LENGTH_SHORT).show();
                    break;
                // These four cases call showPermissionToast, whose sentence is Chinese, so this
                // branch shows Chinese text for them. PERMISSION_PRINT passes print as the name.
                case PERMISSION_WIFI_USE:
                    showPermissionToast("使用Wi-Fi", false);
                    break;
                case PERMISSION_MOBILE_USE:
                    showPermissionToast("使用移动网络", false);
                    break;
                case PERMISSION_WIFI_LIST:
                    showPermissionToast(permissionName, true);
                    break;
                case PERMISSION_WRITE_MEDIA:
                    Toast.makeText(H.getContext(), "Policy prohibits write file to Media Library.", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_PRINT:
                    showPermissionToast("print", false);
                    break;
                default:
                    Toast.makeText(H.getContext(), "Policy prohibits", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        // Every message that passed the throttle reaches this point, whichever case ran, including
        // default.
        lastMessageTime = System.currentTimeMillis();
    }

    /**
     * Builds one of two fixed Chinese sentences around the app label and permissionName. specify
     * true gives the grant-only form and false gives the refusal form. Example: label Mail, name
     * 使用相机 and specify false give 管理员已禁止授予Mail 使用相机 权限.
     */
    private void showPermissionToast(String permissionName, boolean specify) {
        try {
            Context context = H.getContext();
            int none = AppUtil2.NONE;
            String appName;
            String packageName = context.getPackageName();
            // If the label lookup fails, appName stays null and the concatenation prints null in
            // the sentence, so the toast is still shown.
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                appName = applicationInfo.loadLabel(packageManager).toString();
            } catch (Exception e) {
                e.printStackTrace();
                appName = null;
            }
            String message = specify ? "管理员授予" + appName + " 仅可使用" + permissionName + "权限" : "管理员已禁止授予" + appName + " " + permissionName + " 权限";
            Toast.makeText(H.getContext(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
