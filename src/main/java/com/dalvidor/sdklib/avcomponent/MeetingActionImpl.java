/*
 * Maps the SDK's meeting commands onto the in-meeting controller of the FACTORY_TYPE_BV manager.
 * The controller is fetched in the constructor; if it cannot be obtained, mInternalImpl stays null
 * and every command returns SDKERR_UNINITIALIZE. Commands aimed at one participant translate the
 * caller's device id to an Endpoint and pass its external guid, parsed as a long, to the
 * controller. Controller results are converted through Utils.toErrorCode.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVCommandInterface;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.controller.BizAVInMeetingController;
import com.dalvidor.sdklib.Utils;
import com.dalvidor.sdklib.model.Endpoint;

public class MeetingActionImpl implements AVCommandInterface.MeetingAction {
    public BizAVInMeetingController mInternalImpl = null;

    /**
     * The factory is only checked for null; the manager always comes from the BizAVSDKManager
     * singleton.
     */
    public MeetingActionImpl(AVFactory avFactory) {
        if (avFactory == null)
            throw new IllegalArgumentException("AVFactory instance is null");

        BizAVManage manager = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        if (manager != null) {
            mInternalImpl = manager.getInMeetingController();
        }
    }

    @Override
    public Defines.AVErrorCode assignCohost(String devId) {
        Defines.AVErrorCode code = Defines.AVErrorCode.SDKERR_UNINITIALIZE;
        Endpoint endpoint;
        // An unknown device id also returns SDKERR_UNINITIALIZE, so this code does not tell a
        // missing controller from a missing participant. A non-numeric external guid makes
        // Long.parseLong throw.
        if (mInternalImpl != null) {
            endpoint = Endpoint.getEndpointById(devId);
            if (endpoint != null) {
                code = Utils.toErrorCode(mInternalImpl.assignCohost(Long.parseLong(endpoint.mExternalGuid)));
            }
        }
        return code;
    }

    @Override
    public Defines.AVErrorCode lockMeeting(boolean flag) {
        // Like the other commands, this one defaults to SDKERR_UNINITIALIZE when there is no
        // controller.
        Defines.AVErrorCode code = Defines.AVErrorCode.SDKERR_UNINITIALIZE;
        if (mInternalImpl != null) {
            code = Utils.toErrorCode(mInternalImpl.lockMeeting(flag));
        }
        return code;
    }

    @Override
    public Defines.AVErrorCode lowerAllHands() {
        Defines.AVErrorCode code = Defines.AVErrorCode.SDKERR_UNINITIALIZE;
        if (mInternalImpl != null) {
            code = Utils.toErrorCode(mInternalImpl.lowerAllHands());
        }
        return code;
    }

    @Override
    public Defines.AVErrorCode makeHost(String devId) {
        Defines.AVErrorCode code = Defines.AVErrorCode.SDKERR_UNINITIALIZE;
        Endpoint endpoint;
        // Uses the same device-id-to-guid translation and defaults as assignCohost.
        if (mInternalImpl != null) {
            endpoint = Endpoint.getEndpointById(devId);
            if (endpoint != null) {
                code = Utils.toErrorCode(mInternalImpl.makeHost(Long.parseLong(endpoint.mExternalGuid)));
            }
        }
        return code;
    }

    @Override
    public Defines.AVErrorCode reclaimHost() {
        Defines.AVErrorCode code = Defines.AVErrorCode.SDKERR_UNINITIALIZE;
        if (mInternalImpl != null) {
            code = Utils.toErrorCode(mInternalImpl.reclaimHost());
        }
        return code;
    }

    @Override
    public Defines.AVErrorCode revokeCohost(String devId) {
        Defines.AVErrorCode code = Defines.AVErrorCode.SDKERR_UNINITIALIZE;
        Endpoint endpoint;
        // Uses the same device-id-to-guid translation and defaults as assignCohost.
        if (mInternalImpl != null) {
            endpoint = Endpoint.getEndpointById(devId);
            if (endpoint != null) {
                code = Utils.toErrorCode(mInternalImpl.revokeCohost(Long.parseLong(endpoint.mExternalGuid)));
            }
        }
        return code;
    }
}
