/*
 * Keeps a static, process-wide list of meeting participants and the lookups, reordering and
 * removal done on it. Lookups scan the list in order and return the first entry whose device id or
 * external guid matches. An update replaces any entry with the same device id by appending the new
 * object at the end. After a removal, or an update that brings a new or unrendered participant,
 * all renders are laid out again, but only while the meeting status is in-meeting and the list is
 * not empty.
 */
package com.dalvidor.sdklib.model;

import android.os.Build;

import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.BizAVSdk;
import com.dalvidor.SdkInterface.BizSDKListener;
import com.dalvidor.SdkInterface.User;
import com.dalvidor.SdkInterface.VideoLayoutInterface;
import com.dalvidor.avlibrary.AVMeetingStatus;
import com.dalvidor.sdklib.AVSdkImpl;
import com.dalvidor.sdklib.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class Endpoint {
    public static final String TAG = "Endpoint";
    public String mAvatarUrl;
    public String mDepartmentId;
    public String mDeviceId;
    public String mDeviceName;
    public String mDisplayName;
    public String mEndpointType;
    public String mDeviceMode;
    public String mExternalGuid;
    public String mExternalId;
    public String mRoomOwnerId;
    public String mRoomId;
    public boolean mHandUp;
    public boolean mIsWaitingRoom;
    public boolean mInterpreter;
    public boolean mIsCoHost;
    public boolean mIsHost;
    public boolean mIsLecture;

    /**
     * Shared through the static methods. Insertion order matters to moveToFirst and
     * getEndpointByIndex, and add does not reject duplicates.
     */
    public static ArrayList<Endpoint> mEndpointList = new ArrayList<>();

    /**
     * Strings start empty rather than null, so the equals and isEmpty calls in the lookups do not
     * dereference null on a fresh entry.
     */
    public Endpoint() {
        mAvatarUrl = "";
        mDepartmentId = "";
        mDeviceId = "";
        mExternalId = "";
        mDeviceName = "";
        mDisplayName = "";
        mEndpointType = "";
        mDeviceMode = "";
        mExternalGuid = "";
        mRoomOwnerId = "";
        mRoomId = "";

        mHandUp = false;
        mIsWaitingRoom = false;
        mInterpreter = false;
        mIsCoHost = false;
        mIsHost = false;
        mIsLecture = false;
    }

    public static void add(Endpoint endpoint) {
        mEndpointList.add(endpoint);
    }

    /**
     * Returns the first entry whose external guid equals the argument, or null when none matches,
     * including when the list is empty.
     */
    public static Endpoint getEndpointByGuid(String guid) {
        for (Endpoint point : mEndpointList) {
            if (point.mExternalGuid.equals(guid))
                return point;
        }
        return null;
    }

    /**
     * Same scan keyed on device id; updateEndpoint, removeEndpoint and ReplyMsgExtractor use it to
     * find an existing entry.
     */
    public static Endpoint getEndpointById(final String deviceId) {
        for (Endpoint point : mEndpointList) {
            if (point.mDeviceId.equals(deviceId))
                return point;
        }

        return null;
    }

    /**
     * Only the upper bound is checked here; a negative index still throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public static Endpoint getEndpointByIndex(int index) {
        if (index >= getSize()) {
            throw new IndexOutOfBoundsException("This index is out of bounds");
        } else {
            return mEndpointList.get(index);
        }
    }

    public static int getEndpointCount() {
        return mEndpointList.size();
    }

    public static int getSize() {
        return mEndpointList.size();
    }

    /**
     * The match is on mExternalGuid. The loop breaks right after the remove and insert, because
     * iterating on after modifying the ArrayList would throw ConcurrentModificationException. An
     * empty argument or no match leaves the order as it was.
     */
    public static void moveToFirst(String deviceId) {
        if (deviceId.isEmpty())
            return;

        for (Endpoint point : mEndpointList) {
            if (point != null) {
                if (point.mExternalGuid.equals(deviceId)) {
                    mEndpointList.remove(point);
                    mEndpointList.add(0, point);
                    break;
                }
            }
        }
    }

    public static void printAllEndpoint() {
        SdkLog.instance().logDebug(TAG, String.format("---Endpoints count : %d---", mEndpointList.size()));
        for (Endpoint point : mEndpointList) {
            SdkLog.instance().logDebug(TAG, String.format("----- Endpoint device id : %s, zoom id :  %s, name : %s, display name : %s-------",
                    point.mDeviceId, point.mExternalGuid, point.mDeviceName, point.mDisplayName));
        }
    }

    /**
     * On API 24 and up, removeIf drops every entry with this device id. Below that, where removeIf
     * is not available, only the first match is removed.
     */
    public static void removeEndpoint(String deviceId) {
        if (deviceId.isEmpty())
            return;

        boolean hasRemoved = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean removed = mEndpointList.removeIf(endpoint -> endpoint.mDeviceId.equals(deviceId));
            hasRemoved = removed;
        } else {
            Endpoint endpoint = getEndpointById(deviceId);
            if (endpoint != null) {
                hasRemoved = true;
                mEndpointList.remove(endpoint);
            }
        }

        // No relayout happens when the removal empties the list, when the meeting is not in
        // progress or when there is no layout.
        if (hasRemoved) {
            BizAVSdk avSdk = AVFactory.createAVSdk();
            VideoLayoutInterface videoLayout = avSdk.getLayout();
            if (Endpoint.getSize() > 0 &&
                    (AVFactory.createMeetingQuery().getMeetingStatus() == AVMeetingStatus.MEETING_STATUS_INMEETING) &&
                    (videoLayout != null)) {
                videoLayout.relayoutAllRenders();
            }
        }
    }

    public static void reset() {
        SdkLog.instance().logDebug(TAG, "=======Endpoints reset !!!=======");
        mEndpointList.clear();
    }

    /**
     * Builds a fresh list of UserImpl values and skips null entries. The guid goes in as the
     * internal id and mExternalId as the external id.
     */
    public static List<User> toUserList() {
        ArrayList<User> userList = new ArrayList<>();
        for (Endpoint point : mEndpointList) {
            if (point != null) {
                UserImpl user = new UserImpl(point.mDeviceId, point.mDeviceName, point.mDisplayName);
                user.setInternal(point.mExternalGuid);
                user.setExternalId(point.mExternalId);
                userList.add(user);
            }
        }
        return userList;
    }

    /**
     * An incoming entry with an empty external guid returns before the list changes. Otherwise an
     * existing entry with the same device id is removed and the new object is appended, so an
     * update moves the participant to the end.
     */
    public static void updateEndpoint(Endpoint endpoint, BizSDKListener bizSDKListener) {
        boolean isNewEndpoint = false;
        SdkLog.instance().logInfo(TAG, "-------Traverse Endpoint list:------");
        for (Endpoint point : mEndpointList) {
            SdkLog.instance().logInfo(TAG,
                    String.format("-------Endpoint : id %s, name %s, displayName %s, guid %s--------",
                            point.mDeviceId, point.mDeviceName, point.mDisplayName, point.mExternalGuid));
        }
        SdkLog.instance().logInfo(TAG, "-------Traverse Endpoint list completed!------");
        Endpoint currEndpoint = getEndpointById(endpoint.mDeviceId);
        String userId = endpoint.mExternalGuid;
        if (userId.isEmpty())
            return;

        if (currEndpoint != null) {
            isNewEndpoint = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mEndpointList.removeIf(target -> target.mDeviceId.equals(endpoint.mDeviceId));
            } else {
                mEndpointList.remove(currEndpoint);
            }
        } else {
            isNewEndpoint = true;
        }
        mEndpointList.add(endpoint);

        SdkLog.instance().logInfo(TAG, "-------Traverse Endpoint list after updating :------");
        for (Endpoint point : mEndpointList) {
            SdkLog.instance().logInfo(TAG,
                    String.format("-------*Endpoint*   : id %s, name %s, displayName %s, guid %s--------",
                            point.mDeviceId, point.mDeviceName, point.mDisplayName, point.mExternalGuid));
        }
        SdkLog.instance().logInfo(TAG, "-------* Traverse Endpoint list completed! *------");

        BizAVSdk avSdk = AVFactory.createAVSdk();
        VideoLayoutInterface layout = avSdk.getLayout();
        if (layout == null)
            return;

        // A relayout is needed only for a new participant or one with no render for its guid. It
        // still requires a non-empty list, an in-meeting status and a ready layout; without a
        // ready layout only an error is logged.
        if (isNewEndpoint || (!layout.isRenderExistence(userId))) {
            if (Endpoint.getSize() > 0 &&
                    (AVFactory.createMeetingQuery().getMeetingStatus() == AVMeetingStatus.MEETING_STATUS_INMEETING)) {
                if (((AVSdkImpl) avSdk).isLayoutReady()) {
                    layout.relayoutAllRenders();
                } else {
                    SdkLog.instance().logError(TAG, "----UI layer is not ready, so skipping update all renders!---");
                }
            }
        }
    }
}
