/*
 * Collects constants used by the model layer: message categories, message ids, manager event and
 * operation names, request tags, looper command codes, render types and gallery tile bounds.
 */
package com.dalvidor.sdklib.model;

public class Defs {

	public static class MsgType {
		/**
		 * 会议消息
		 */
		public static final String CONF_MSG = "CONF";

		/**
		 * IM 消息
		 */
		public static final String IM_MSG = "IM";

		/**
		 * 实时音视频消息
		 */
		public static final String AV_MSG = "AV";
		
		/**
		 * 透传消息
		 */
		public static final String TRANSFER_MSG = "TRANSFER";
	}

	public static class MsgID {
		public static final int REPLY_MSG = 0;
		public static final int NOTIFY_MSG = 1;
		public static final int AV_MSG = 2;
	}

	/**
	 * These values are compared with the "event" and "operation" fields of manager JSON.
	 * CONF_CTRL_ENDPOINT has the same text as REQ.QUERY_ENDPOINT_TAG.
	 */
	public static class MGR_EVT_TYPE {
		public static final String REGISTER_EVENT = "device_register";
		public static final String CONF_LAUNCHED = "confmgr_launched";
		public static final String CONF_OPT_USR_JOIN = "confmgr_participant_join";
		public static final String CONF_CTRL_ENDPOINT = "confControlendpoints";
		public static final String CONF_ENDPOINT_CHANGED = "confmgr_endpoint_change";
	}

	public static class REQ {
		public static final String QUERY_ENDPOINT_TAG = "confControlendpoints";
		public static final String UPDATE_MY_STATE_TAG = "confSyncdata";
	}

	/**
	 * Used as Message.what for looper-thread posts; for example, CONF_SYNC_DATA tags the
	 * device-status sync. QUERY_ENDPOINT_ID is 1000, while the others run from 10001 to 10004.
	 */
	public static class COMMD {
		public static final int QUERY_ENDPOINT_ID = 1000;

		public static final int SEND_COMMAND_ID = 10001;

		public static final int LOGOUT_ID = 10002;

		public static final int LOGIN_BY_BINDCODE = 10003;

		public static final int CONF_SYNC_DATA = 10004;
	}

	public static class RENDER_TYPE {
		public static final int NORMAL_TYPE = 1;
		public static final int PREVIEW_TYPE = 2;
		public static final int ACTIVE_VIDE_TYPE = 3;
	}

	public enum RenderProperty {
		AUDIO_STATUS, USER_NAME_STATUS, MY_VIDEO_STATUS_OFF, MY_VIDEO_STATUS_ON,
	}

	/**
	 * Each layout has a minimum and maximum tile count, and the bands 3–4, 5–6, 7–9, 10–12 and
	 * 13–16 are contiguous. For example, 8 tiles fall in the 3x3 band.
	 */
	public static class Gallery {
		public static final int video_2x2_index_max = 4;
		public static final int video_2x2_index_min = 3;

		public static final int video_2x3_index_max = 6;
		public static final int video_2x3_index_min = 5;

		public static final int video_3x3_index_max = 9;
		public static final int video_3x3_index_min = 7;

		public static final int video_3x4_index_max = 12;
		public static final int video_3x4_index_min = 10;

		public static final int video_4x4_index_max = 16;
		public static final int video_4x4_index_min = 13;
	}

}
