/*
 * Answers meeting-state queries from the FACTORY_TYPE_BV manager and its in-meeting controller,
 * both taken in the constructor. Meeting status and the local host check go through the manager;
 * all other queries go through the controller. Each query falls back to a neutral value when its
 * source is null: false, 0, an empty string, null or MEETING_STATUS_UNKNOWN. Queries about a
 * participant map a device id to an Endpoint's external guid, and activeShareUserID maps the other
 * way.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.AVQueryInterface;
import com.dalvidor.avlibrary.AVMeetingStatus;
import com.dalvidor.avlibrary.BizAVInMeetingUserInfo;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.controller.BizAVInMeetingController;
import com.dalvidor.sdklib.model.Endpoint;

public class MeetingStateQueryImpl implements AVQueryInterface.MeetingStateQuery {
    public BizAVInMeetingController mInternalImpl = null;
    public BizAVManage mManager;

    public MeetingStateQueryImpl(AVFactory avFactory) {
        if (avFactory == null)
            throw new IllegalArgumentException("AVFactory instance is null");

        // The controller is only looked up when the manager exists, so mInternalImpl can be null
        // while mManager is set. That is why getMeetingStatus and isHost check mManager instead.
        mManager = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        if (mManager != null) {
            mInternalImpl = mManager.getInMeetingController();
        }
    }

    @Override
    public String activeShareUserID() {
        String uId = "";
        if (mInternalImpl != null) {
            // The controller's user id is turned into a guid string to find the Endpoint. An id
            // with no endpoint yields the empty string, the same result as a missing controller.
            long userID = mInternalImpl.activeShareUserID();
            Endpoint endpoint = Endpoint.getEndpointByGuid(Long.toString(userID));
            if (endpoint != null) {
                uId = endpoint.mDeviceId;
            }
        }
        return uId;
    }

    @Override
    public boolean canbeCohost(String devId) {
        boolean beCohost = false;
        if (mInternalImpl != null) {
            Endpoint endpoint = Endpoint.getEndpointById(devId);
            if (endpoint != null) {
                // Returns false for an unknown device id; the external guid must parse as a long.
                beCohost = mInternalImpl.canbeCohost(Long.parseLong(endpoint.mExternalGuid));
            }
        }
        return beCohost;
    }

    @Override
    public long getCurrentMeetingNumber() {
        long meetingNumber = 0;
        if (mInternalImpl != null) {
            meetingNumber = mInternalImpl.getCurrentMeetingNumber();
        }
        return meetingNumber;
    }

    @Override
    public String getMeetingPassword() {
        // Unlike activeShareUserID, this query returns null rather than an empty string when there
        // is no controller.
        String psd = null;
        if (mInternalImpl != null) {
            psd = mInternalImpl.getMeetingPassword();
        }
        return psd;
    }

    @Override
    public AVMeetingStatus getMeetingStatus() {
        AVMeetingStatus status = AVMeetingStatus.MEETING_STATUS_UNKNOWN;
        if (mManager != null) {
            status = mManager.getMeetingStatus();
        }
        return status;
    }

    @Override
    public BizAVInMeetingUserInfo getMyUserInfo() {
        BizAVInMeetingUserInfo userInfo = null;
        if (mInternalImpl != null) {
            userInfo = mInternalImpl.getMyUserInfo();
        }
        return userInfo;
    }

    @Override
    public BizAVInMeetingUserInfo getUserInfoById(String devId) {
        BizAVInMeetingUserInfo userInfo = null;
        if (mInternalImpl != null) {
            Endpoint endpoint = Endpoint.getEndpointById(devId);
            if (endpoint != null) {
                // null here covers both a missing controller and an unknown device id.
                userInfo = mInternalImpl.getUserInfoById(Long.parseLong(endpoint.mExternalGuid));
            }
        }
        return userInfo;
    }

    @Override
    public boolean isHost() {
        boolean isHost = false;
        if (mManager != null) {
            // Asks whether the local user is host; isHostUser below asks about a given participant
            // through the controller.
            isHost = mManager.checkIsHost();
        }
        return isHost;
    }

    @Override
    public boolean isHostUser(String devId) {
        boolean isHost = false;
        if (mInternalImpl != null) {
            Endpoint endpoint = Endpoint.getEndpointById(devId);
            if (endpoint != null) {
                isHost = mInternalImpl.isHostUser(Long.parseLong(endpoint.mExternalGuid));
            }
        }
        return isHost;
    }

    @Override
    public boolean isMeetingConnected() {
        boolean connected = false;
        if (mInternalImpl != null) {
            connected = mInternalImpl.isMeetingConnected();
        }
        return connected;
    }

    @Override
    public boolean isMeetingLocked() {
        boolean locked = false;
        if (mInternalImpl != null) {
            locked = mInternalImpl.isMeetingLocked();
        }
        return locked;
    }

    @Override
    public boolean isOtherSharing() {
        boolean sharing = false;
        if (mInternalImpl != null) {
            sharing = mInternalImpl.isOtherSharing();
        }
        return sharing;
    }

    @Override
    public boolean isWebinarMeeting() {
        boolean webinar = false;
        if (mInternalImpl != null) {
            webinar = mInternalImpl.isWebinarMeeting();
        }
        return webinar;
    }
}
