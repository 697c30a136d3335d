/*
 * Forwards recording commands to the FACTORY_TYPE_BV manager taken in the constructor. With no
 * manager, start and stop return SDKERR_UNINITIALIZE, playRecording returns 0, and status updates
 * are dropped.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVCommandInterface;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.sdklib.Utils;

public class RecordingActionImpl implements AVCommandInterface.RecordingAction {
    public BizAVManage mManager = null;

    public RecordingActionImpl(AVFactory avFactory) {
        if (avFactory == null)
            throw new IllegalArgumentException("AVFactory instance is null");

        mManager = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
    }

    @Override
    public int playRecording() {
        int code = 0;
        if (mManager != null) {
            // The manager's raw int is returned as is, not converted through Utils.toErrorCode, so
            // a missing manager and a manager result of 0 look the same.
            code = mManager.playRecording();
        }
        return code;
    }

    @Override
    public Defines.AVErrorCode startRecording() {
        Defines.AVErrorCode code = Defines.AVErrorCode.SDKERR_UNINITIALIZE;
        if (mManager != null) {
            code = Utils.toErrorCode(mManager.startRecording());
        }
        return code;
    }

    @Override
    public Defines.AVErrorCode stopRecording() {
        Defines.AVErrorCode code = Defines.AVErrorCode.SDKERR_UNINITIALIZE;
        if (mManager != null) {
            code = Utils.toErrorCode(mManager.stopRecording());
        }
        return code;
    }

    @Override
    public void updateRecordingStatus(String groupId, String key, String value) {
        if (mManager != null) {
            // The status is sent as a group id, key and value notification through sendAVNotify.
            mManager.sendAVNotify(groupId, key, value);
        }
    }
}
