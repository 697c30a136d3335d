/*
 * Parses conference-channel JSON notifications and writes their fields into the shared DataStorage
 * session and self properties, passing endpoint updates and layout refreshes to the business
 * listener. extract accepts only the CONF category, and extractDetail routes by a substring of the
 * event name to the conference-manager, device-manager or endpoint-change handler. Manager
 * payloads are JSON arrays whose first element carries an "event" key that picks the parser, and
 * extractCommonProperty then runs on that same element. Join and video-mute handling compare
 * against mMyDeviceId, which is filled by the device_register event.
 */
package com.dalvidor.sdklib.model;

import android.annotation.SuppressLint;

import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.BizSDKListener;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.sdklib.SDKCore;
import com.dalvidor.sdklib.SdkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfMsgExtractor implements MessageExtractor {
	public static final String TAG = "ConfMsgExtractor";
	/**
	 * Receives the layout-refresh notification and is handed to Endpoint.updateEndpoint for every
	 * joined endpoint.
	 */
	public final BizSDKListener mBizListener;
	public final LooperThread mLooperThread;

	public ConfMsgExtractor(LooperThread looper, BizSDKListener listener) {
		this.mLooperThread = looper;
		this.mBizListener = listener;
	}

	/**
	 * Title and conference id overwrite whenever they are non-empty, while room id, capacity and
	 * owner id only fill slots that are still empty or zero. The first non-empty value of those
	 * three therefore wins. All values are read before any write, so a JSONException during
	 * reading leaves the session unchanged.
	 */
	private void extractCommonProperty(JSONObject obj) {
		if (obj == null) {
			return;
		}

		try {
			String title = obj.has("title") ? obj.getString("title") : "";
			String roomid = obj.has("roomId") ? obj.getString("roomId") : "";
			// An absent participantLimit defaults to 100: if the stored capacity is still 0, 100
			// is written, but a stored 50 is kept.
			int roomCapacity = obj.has("participantLimit") ? obj
					.getInt("participantLimit") : 100;
			String ownerid = obj.has("ownerId") ? obj.getString("ownerId") : "";
			String confid = obj.has("conferenceId") ? obj
					.getString("conferenceId") : "";

			// Falls back to the confId key when conferenceId is missing or empty.
			if (confid.isEmpty()) {
				confid = obj.has("confId") ? obj.getString("confId") : "";
			}

			boolean isCloudRecording = false;
			if (obj.has("cloudRecording")) {
				isCloudRecording = obj.getBoolean("cloudRecording");
			}

			if (!title.isEmpty()) {
				DataStorage.instance().getSessionProp().mTitle = title;
			}

			if (!roomid.isEmpty()
					&& DataStorage.instance().getSessionProp().mRoomId
							.isEmpty()) {
				DataStorage.instance().getSessionProp().mRoomId = roomid;
			}

			if (roomCapacity > 0
					&& DataStorage.instance().getSessionProp().mRoomCapacity == 0) {
				DataStorage.instance().getSessionProp().mRoomCapacity = roomCapacity;
			}

			if (!ownerid.isEmpty()
					&& DataStorage.instance().getSessionProp().mOwnerId
							.isEmpty()) {
				DataStorage.instance().getSessionProp().mOwnerId = ownerid;
			}

			if (!confid.isEmpty()) {
				DataStorage.instance().getSessionProp().setConfId(confid);
			}

			// Written unconditionally, so a message without cloudRecording resets the flag to
			// false.
			DataStorage.instance().getSessionProp().mCloudRecordable = isCloudRecording;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private boolean isMySelf(String deviceid, String remoteDevcieid) {
		return deviceid.equals(remoteDevcieid);
	}

	/**
	 * First stores the conference id and fills empty owner, room and dial-number slots, but only
	 * when confId is present, then branches on operation. A join builds an Endpoint from the
	 * nested endpoint object and reports it; if that endpoint is this device, session data is
	 * refreshed and the participant list is queried. A leave only re-queries the list.
	 */
	private void parsePartcipantJoin(JSONObject obj) {
		if (obj == null) {
			return;
		}

		try {
			// operation is required, and a missing key throws and ends the whole parse. The other
			// top-level fields use optString, which yields an empty string for a missing key.
			String operation = obj.getString("operation");
			String confId = obj.optString("confId");
			String ownerId = obj.optString("ownerId");
			String roomId = obj.optString("roomId");
			String confNumber = obj.optString("conferenceDialNumber");

			if (!confId.isEmpty()) {
				DataStorage.instance().getSessionProp().setConfId(confId);

				if (DataStorage.instance().getSessionProp().mOwnerId.isEmpty()) {
					DataStorage.instance().getSessionProp().mOwnerId = ownerId;
				}

				if (DataStorage.instance().getSessionProp().mRoomId.isEmpty()) {
					DataStorage.instance().getSessionProp().mRoomId = roomId;
				}

				if (DataStorage.instance().getSessionProp().mConfNumber
						.isEmpty()) {
					DataStorage.instance().getSessionProp().mConfNumber = confNumber;
				}
			}

			if (operation.equals(Defs.MGR_EVT_TYPE.CONF_OPT_USR_JOIN)) {
				// getJSONObject throws if endpoint is absent, which ends this join through the
				// catch below.
				JSONObject endpoint = obj.getJSONObject("endpoint");

				// An empty endpoint object is ignored, so no Endpoint is built or reported.
				if (endpoint.length() > 0) {
					Endpoint item = new Endpoint();

					item.mAvatarUrl = endpoint.optString("avatarUrl");
					item.mDepartmentId = endpoint.optString("departmentId");
					item.mDeviceId = endpoint.optString("deviceId");
					item.mExternalId = endpoint.optString("externalId");
					item.mDeviceName = endpoint.optString("deviceName");
					item.mDisplayName = endpoint.optString("dispUserName");
					item.mEndpointType = endpoint.optString("endpointType");
					item.mDeviceMode = endpoint.optString("model");
					item.mExternalGuid = endpoint.optString("externalGuid");
					item.mHandUp = endpoint.optBoolean("handUp");
					item.mIsWaitingRoom = endpoint
							.optBoolean("inWaitingRoom");
					item.mInterpreter = endpoint
							.optBoolean("interpreter");
					item.mIsCoHost = endpoint.optBoolean("isCohost");
					item.mIsHost = endpoint.optBoolean("isHost");
					item.mIsLecture = endpoint.optBoolean("isLecturer");
					// Room owner and room id come from the outer message, not from the nested
					// endpoint object.
					item.mRoomOwnerId = obj.optString("ownerId");
					item.mRoomId = obj.optString("roomId");

					Endpoint.updateEndpoint(item, mBizListener);

					if (isMySelf(item.mDeviceId, DataStorage.instance()
							.getSessionProp().mMyDeviceId)) {
						SdkLog.instance().logDebug(
								TAG,
								String.format(
										"----Update endpoint : %s , zoom id %s-----",
										item.mDeviceId, item.mExternalGuid));
						// On a device whose type is "BR", Endpoint.reset runs right after this
						// device's own entry was updated.
						if (SDKCore.getInstance().getMyDeviceType()
								.equals("BR")) {
							Endpoint.reset();
						}

						// obj ownerId 是endpoint 中RoomOwneId , 不仅仅是room中的owner id.
						// 如果是room owner , 此处不更新session property.
						if (!item.mRoomOwnerId.equals(item.mDeviceId)) {
							parseSessionProperty(obj);
							SdkLog.instance().logDebug(TAG,
									"----Parse session property----");

						}

						// Re-applies confId through setConfId after parseSessionProperty, so the
						// id is also set when the owner branch above was skipped.
						if (obj.has("confId")) {
							SdkLog.instance().logDebug(
									TAG,
									String.format(
											"-----Parse conference id %s------",
											obj.getString("confId")));
							DataStorage.instance().getSessionProp()
									.setConfId(obj.getString("confId"));
						}

						// The user-list query is addressed by conference id, so it is posted only
						// once an id is stored.
						if (!DataStorage.instance().getSessionProp().mConfId
								.isEmpty()) {
							CommandHelper.postQueryUserList(
									DataStorage.instance().getSessionProp().mConfId);
						}

						// meetingRoomDevice is applied only while the kind is still unknown, so a
						// meeting-device kind set at registration stays.
						if (DataStorage.instance().getMyProperty().mDeviceProperty == Defines.DeviceProperty.UNKNOWN_DEVICE) {
							if (obj.has("meetingRoomDevice")) {
								boolean isMeetingRoomDevice = obj
										.getBoolean("meetingRoomDevice");

								DataStorage.instance().getMyProperty().mDeviceProperty = isMeetingRoomDevice ? Defines.DeviceProperty.MEETING_DEVICE
										: Defines.DeviceProperty.PERSONAL_DEVICE;
							}
						}
					}
				}
			} else if (operation
					.equals("confmgr_participant_leave")) {
				// A leave carries no endpoint to parse, so the list is refreshed by query instead;
				// this is skipped while no conference id is stored.
				if (!DataStorage.instance().getSessionProp().mConfId.isEmpty()) {
					SdkLog.instance().logDebug(TAG,
							"-------Send query user list-------");
					CommandHelper
							.postQueryUserList(
									DataStorage.instance().getSessionProp().mConfId);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites dial number, conference id, owner, device name, capacity and room with the launch
	 * values. Every key is required, and all reads come before the writes, so one missing key
	 * leaves the session untouched.
	 */
	private void parseConfLaunchedEvt(JSONObject obj) {
		if (obj != null) {
			try {
				String confNumber = obj.getString("conferenceDialNumber");
				String confId = obj.getString("conferenceId");
				String ownerId = obj.getString("ownerId");
				String deviceName = obj.getString("ownerUserName");
				// The result is discarded, but the call still makes ownerDispUserName a required
				// key.
				obj.getString("ownerDispUserName");
				int roomCapacity = obj.getInt("participantLimit");
				String roomId = obj.getString("roomId");

				SessionProperty dataSlot = DataStorage.instance()
						.getSessionProp();

				dataSlot.mConfNumber = confNumber;
				dataSlot.mConfId = confId;
				dataSlot.mOwnerId = ownerId;
				dataSlot.mMyDeviceName = deviceName;
				dataSlot.mRoomCapacity = roomCapacity;
				dataSlot.mRoomId = roomId;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			SdkLog.instance().logError(TAG,
					"------[Launched Event] Json object is null-----");
		}
	}

	/**
	 * Stores this device's id in both the session and self properties. A false isMeetingRoomDevice
	 * maps to UNKNOWN_DEVICE rather than PERSONAL_DEVICE, which leaves the join handler able to
	 * set the kind later from meetingRoomDevice.
	 */
	private void parseRegisterEvent(JSONObject obj) {
		if (obj == null) {
			SdkLog.instance().logError(TAG,
					"------[Register Event] Json object is null-----");
			return;
		}

		try {
			String deviceId = obj.getString("deviceId");

			DataStorage.instance().getSessionProp().mMyDeviceId = deviceId;
			MyProperty myProp = DataStorage.instance().getMyProperty();
			myProp.mMyId = deviceId;

			if (obj.has("isMeetingRoomDevice")) {
				myProp.mDeviceProperty = obj.getBoolean("isMeetingRoomDevice") ? Defines.DeviceProperty.MEETING_DEVICE
						: Defines.DeviceProperty.UNKNOWN_DEVICE;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the join message's conference fields over the session without checking existing
	 * values. Writes happen field by field, so a missing key leaves earlier fields updated and
	 * later ones unchanged. deviceName and externalDeviceId are optional, and obj must be
	 * non-null.
	 */
	private void parseSessionProperty(JSONObject obj) {
		SessionProperty slot = DataStorage.instance().getSessionProp();

		try {
			slot.mConfNumber = obj.getString("conferenceDialNumber");
			slot.mConfId = obj.getString("confId");
			slot.mOwnerId = obj.getString("ownerId");

			if (obj.has("deviceName")) {
				slot.mMyDeviceName = obj.getString("deviceName");
			}

			slot.mRoomCapacity = obj.getInt("participantLimit");
			slot.mRoomId = obj.getString("roomId");
			if (obj.has("externalDeviceId"))
				slot.mExternalDeviceId = obj.getString("externalDeviceId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first array element is examined; an empty array or non-array content throws
	 * JSONException, and nothing is parsed.
	 */
	private void onConfManagerEvent(String type, String content) {
		try {
			SdkLog.instance().logDebug(
					TAG,
					String.format(
							"----extractDetail : type %s, content %s---", type,
							content));

			JSONArray array = new JSONArray(content);
			JSONObject obj = array.getJSONObject(0);
			String event = obj.getString("event");

			if (event.equals(Defs.MGR_EVT_TYPE.CONF_LAUNCHED)) {
				parseConfLaunchedEvt(obj);
			} else if (event.equals(Defs.MGR_EVT_TYPE.CONF_ENDPOINT_CHANGED)) {
				parsePartcipantJoin(obj);
			} else {
				SdkLog.instance().logDebug(TAG,
						"-------Unknown json string!-------");
			}

			// Also runs for unrecognised events, so title, ids and the cloud-recording flag are
			// refreshed from any conference-manager element that has an event key.
			extractCommonProperty(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only device_register is handled; other device-manager events are dropped without a log.
	 */
	private void onDeviceMgrEvent(final String content) {
		try {
			JSONArray array = new JSONArray(content);
			JSONObject obj = array.getJSONObject(0);

			String event = obj.getString("event");
			if (event.equals(Defs.MGR_EVT_TYPE.REGISTER_EVENT)) {
				parseRegisterEvent(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void onMyVideoUnMuted() {
		SdkLog.instance().logDebug(TAG, "---My video on---");
	}

	/**
	 * Asks the listener to refresh the video layout under the AV category, with empty content.
	 */
	private void onMyVideoMuted() {
		mBizListener.onNotify("AV", "onUpdateLayout", "");
	}

	/**
	 * Expects a JSON object with an endpoints array and uses only the first entry. That entry must
	 * carry action, externalDeviceId and isOperator, and a videoMute action must also carry
	 * videoMute. It changes state only when the entry names this device and isOperator is false.
	 */
	private void onEndpointChange(final String content) {
		try {
			JSONObject object = new JSONObject(content);

			if (!object.has("endpoints")) {
				SdkLog.instance().logError(TAG,
						"-----Not exist the 'endpoints' key in json-----");
				return;
			}

			JSONArray endpoints = object.getJSONArray("endpoints");

			if (endpoints.length() > 0) {
				JSONObject obj = endpoints.getJSONObject(0);

				if (obj == null) {
					SdkLog.instance().logError(TAG,
							"---obj instance is null!---");
					return;
				}

				if (!obj.has("action")) {
					SdkLog.instance().logError(TAG,
							"-----Not exist the 'action' key in json-----");
					return;
				}
				
				if(!obj.has("externalDeviceId")){
					SdkLog.instance().logError(TAG, "-----Not exist the 'externalDeviceId' key in json-----");
					return;
				}
				
				if(!obj.has("isOperator")){
					SdkLog.instance().logError(TAG, "-----Not exist the 'isOperator' key in json-----");
					return;
				}
				
				// Actions other than videoMute end processing here.
				if (!obj.getString("action").equals("videoMute")) {
					SdkLog.instance().logDebug(TAG,
							"----Updated device isn't video!---");
					return;
				}

				if (!obj.has("videoMute")) {
					SdkLog.instance().logError(TAG,
							"-----Not exist the 'videoMute' key in json-----");
					return;
				}
				
				boolean isOn = obj.getBoolean("videoMute");
				boolean isOperator = obj.getBoolean("isOperator");
				String deviceid = obj.getString("externalDeviceId");
				obj.getString("action");
				
				// Without a registered device id no entry can match this device, so the message is
				// dropped.
				if(DataStorage.instance().getSessionProp().mMyDeviceId.isEmpty())
				{
					SdkLog.instance().logError(TAG, "----My device id is empty!----");
					return ;
				}
				
				if(deviceid.equals(DataStorage.instance().getSessionProp().mMyDeviceId)){
					// A videoMute value of true is stored in isOn. The state becomes V_MUTED only
					// when the video query reports that this device may not unmute itself. For
					// example, videoMute=true, isOperator=false and canUnmuteMyVideo false give
					// V_MUTED plus a layout refresh.
					if(!isOperator && isOn){
						if(AVFactory.createVideQuery().canUnmuteMyVideo() == false){
							DataStorage.instance().getMyProperty().mMyVideoState = MyProperty.MY_VIDEO_STATUS.V_MUTED;
							onMyVideoMuted();
						}
					}else if(!isOperator && !isOn){
						MyProperty prop = DataStorage.instance().getMyProperty(); 
						if(prop.mMyVideoState == MyProperty.MY_VIDEO_STATUS.V_MUTED)
						{
							DataStorage.instance().getMyProperty().mMyVideoState = MyProperty.MY_VIDEO_STATUS.V_ON;
							onMyVideoUnMuted();
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void extract(final String type, final String event,
			final String content) {
		// Any category other than CONF returns without work.
		if (!type.equals(Defs.MsgType.CONF_MSG)) {
			return;
		}

		extractDetail(event, content);// 剥离出不同的消息类型.
	}

	/**
	 * Substrings are checked in order, so an event name containing more than one marker goes to
	 * the first match.
	 */
	@SuppressLint("DefaultLocale")
	public void extractDetail(final String event, final String content) {
		if (event.contains("confmanager_event")) {
			onConfManagerEvent(event, content);
		} else if (event.contains("devicemgr_event")) {
			onDeviceMgrEvent(content);
		} else if (event.contains("confsdknotify_endpoint_change")) {
			onEndpointChange(content);
		} else {
			SdkLog.instance().logDebug(
					TAG,
					String.format("-----Untreated message type  %s-----", event));
		}
	}

}
