/*
 * Reports this device's microphone and camera availability to the conference after conference
 * messages. When a conference-manager event's raw content contains the participant-join string,
 * both reporters build a "device" sync JSON holding the conference id and this device's id. Each
 * report is posted as a CONF_SYNC_DATA message to the SDK's looper thread. Both reporters need the
 * stored conference id and this device's Endpoint and return without posting while either is
 * missing.
 */
package com.dalvidor.sdklib.model;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;

import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.sdklib.SDKCore;
import com.dalvidor.sdklib.SdkLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ConfMsgTrigger implements MessageExtractor {
	public static final String TAG = "ConMsgTrigger";

	/**
	 * Matches the join string anywhere in the raw content rather than a parsed operation field.
	 */
	private void reportAVStatus(final String event, final String content) {
		if (event.contains("confmanager_event")) {
			if (content.contains(Defs.MGR_EVT_TYPE.CONF_OPT_USR_JOIN)) {
				reportMyAudioDeviceStatus();
				reportMyVideoDeviceStatus();
			}
		}

	}

	/**
	 * microphone comes from the audio query. The conference id is added before the checks, but
	 * nothing is posted when this device has no Endpoint or when the conference id or device id is
	 * empty.
	 */
	public static void reportMyAudioDeviceStatus() {
		boolean isAudioConnected = AVFactory.createAudioQuery()
				.isAudioConnected();
		int nIsAudioConnected = isAudioConnected ? 1 : 0;
		SdkLog.instance().logInfo(
				TAG,
				String.format(
						"---------My audio device connection : %d----------",
						nIsAudioConnected));

		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("synctype", "device");

			SdkLog.instance().logInfo(
					TAG,
					String.format("---------Conference id : %s----------",
							DataStorage.instance().getSessionProp().mConfId));
			object.put("conferenceid", DataStorage.instance().getSessionProp().mConfId);
			object.put("microphone", isAudioConnected);

			final String confid = DataStorage.instance().getSessionProp().mConfId;
			final Endpoint me = Endpoint.getEndpointById(DataStorage
					.instance().getSessionProp().mMyDeviceId);

			if (me == null) {
				SdkLog.instance().logError(
						TAG,
						String.format(
								"-----User %s not found ------",
								DataStorage.instance().getSessionProp().mMyDeviceId));
				return;
			}

			if (confid.isEmpty() || me.mDeviceId.isEmpty()) {
				SdkLog.instance().logError(
						TAG,
						String.format(
								"------Error : conferene id %s or external id %s is empty-------",
								confid, me.mDeviceId));
				return;
			}

			SdkLog.instance().logInfo(
					TAG,
					String.format(
							"---------externaldeviceid id : %s----------",
							me.mExternalId));
			object.put("externaldeviceid", me.mDeviceId);

			final String content = NBSJSONObjectInstrumentation.toString(object);
			SdkLog.instance().logInfo(
					TAG,
					String.format("---------Json string : %s---------", content));
			// The payload travels in the Bundle under "value", with what set to CONF_SYNC_DATA.
			Message msg = Message.obtain();
			msg.what = Defs.COMMD.CONF_SYNC_DATA;
			final Bundle bundle = new Bundle();
			bundle.putString("value", content);
			msg.setData(bundle);
			final LooperThread looperThread = SDKCore.getInstance()
					.getLooperThread();
			looperThread.post(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The camera counts as available when a camera id is selected: an empty id gives enableVideo
	 * 0, so camera is false. Checks run before any field is added, in this order: endpoint found,
	 * device id non-empty, conference id non-empty.
	 */
	@SuppressLint("DefaultLocale")
	public static void reportMyVideoDeviceStatus() {
		final String cameraid = AVFactory.createVideQuery().getSelectedCameraId();
		int enableVideo = cameraid.isEmpty() ? 0 : 1;
		SdkLog.instance().logInfo(
				TAG,
				String.format(
						"---------My video device connection : %d----------",
						enableVideo));

		JSONObject object = null;
		try {
			object = new JSONObject();
			final String confid = DataStorage.instance().getSessionProp().mConfId;
			final Endpoint me = Endpoint.getEndpointById(DataStorage
					.instance().getSessionProp().mMyDeviceId);

			if (me == null) {
				SdkLog.instance().logError(
						TAG,
						String.format(
								"-------Not found my information, id %s--------",
								DataStorage.instance().getSessionProp().mMyDeviceId));
				return;
			}

			if (me.mDeviceId.isEmpty()) {
				SdkLog.instance()
						.logError(
								TAG,
								String.format(
										"-------My external id is empty, my id %s-------",
										me.mDeviceId));
				return;
			}

			if (confid.isEmpty()) {
				SdkLog.instance().logError(
						TAG,
						String.format(
								"-------My conference id is empty, my id %s-------",
								me.mDeviceId));
				return;
			}

			object.put("synctype", "device");
			object.put("conferenceid", confid);
			object.put("externaldeviceid", me.mDeviceId);
			object.put("camera", (enableVideo != 0));

			final String content = NBSJSONObjectInstrumentation.toString(object);
			SdkLog.instance().logInfo(
					TAG,
					String.format("---------Json string : %s---------", content));
			Message msg = Message.obtain();
			msg.what = Defs.COMMD.CONF_SYNC_DATA;
			final Bundle bundle = new Bundle();
			bundle.putString("value", content);
			msg.setData(bundle);
			final LooperThread looperThread = SDKCore.getInstance()
					.getLooperThread();
			looperThread.post(msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void processCallMsg(final String event, final String content) {
		String type = SDKCore.getInstance().getMyDeviceType();

		if (!type.equals("BR")) {
			return;
		}
	}

	private void callout(final String content) {
		AVFactory.createVideoAction().callOutH323(content);
	}

	private void hangUp(final String content) {
		AVFactory.createVideoAction().hangUpH323(content);
	}

	/**
	 * Only CONF messages are handled, and the AV report runs before the call-message step.
	 */
	@Override
	public void extract(final String category, final String event,
			final String content) {
		if (!category.equals(Defs.MsgType.CONF_MSG)) {
			return;
		}

		reportAVStatus(event, content);
		processCallMsg(event, content);
	}
}
