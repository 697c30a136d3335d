/*
 * Contract for VPN profiles held as VpnData: addVpn reports success as a boolean while removal and
 * clearing return nothing, and getCurrentVpn and getVpnList read profiles back.
 * requestVpnPermission takes an Activity and reports an int through VpnPermissionCallback.
 */
package app.control;

import android.app.Activity;
import android.content.Intent;

import com.obvivex.emmsdk.api.model.VpnData;

import java.util.List;

/**
 * VPN 控制器接口
 */
public interface VpnController {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    VpnData getCurrentVpn();

    boolean isVpnInstalled(String vpnName);

    boolean addVpn(VpnData vpnData);

    void removeVpn(VpnData vpnData);

    void clearVpns();

    void requestVpnPermission(Activity activity, VpnPermissionCallback callback);

    List<VpnData> getVpnList();

    VpnPermissionCallback getVpnState();

    /** VPN 权限请求结果回调 */
    interface VpnPermissionCallback {
        void onPermissionResult(int result);
    }

    /** VPN 结果码 */
    interface VpnResultCodes {
        /**
         * Result codes come in two runs, 1 to 4 and 101 to 105.
         */
        int RESULT_CODE_1 = 1;
        int RESULT_CODE_2 = 2;
        int RESULT_CODE_3 = 3;
        int RESULT_CODE_4 = 4;

        int RESULT_CODE_101 = 101;
        int RESULT_CODE_102 = 102;
        int RESULT_CODE_103 = 103;
        int RESULT_CODE_104 = 104;
        int RESULT_CODE_105 = 105;
    }
}
