/*
 * Offers the choice to start or join a meeting either on this device or through a paired room, and
 * carries out whichever the user taps. One of the three static show methods builds the arguments
 * (a mode with video and PMI flags, conference join data, or a scheduled meeting item) and shows
 * the dialog at once. onCreateView binds the views and copies those arguments into fields.
 * onResume fills the views from the paired-room info and registers for room callbacks, and onPause
 * and onDestroyView unregister. The dialog dismisses itself whenever there is no mode, no view to
 * show or no paired room. onClick checks the scheduled item before the mode to decide which action
 * a button starts.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.dialog.RoomInMeetingDialog;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil2;
import com.belrozo.videobox.view.ChatMeetToolbar;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.io.Serializable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class ZMJoinRoomDialog extends ZMDialogFragment implements View.OnClickListener,
		SimpleActivity.SimpleActivityListener, ZmZRMgr.IZRMgrListener {

	/**
	 * Not read by the code in this class, which tags every fragment transaction with the class
	 * name instead.
	 */
	public static final String TAG = "ZMJoinRoomDialog";

	/**
	 * Argument keys written by the show methods and read back in onCreateView.
	 */
	public static final String KEY_MODE = "mode";
	public static final String KEY_VIDEO_ON = "videoOn";
	public static final String KEY_USE_PMI = "usePMI";

	public static final String KEY_CONF_NUMBER = "confNumber";
	public static final String KEY_SCREEN_NAME = "screenName";
	public static final String KEY_VANITY_URL = "vanityUrl";
	public static final String KEY_NO_AUDIO = "noAudio";
	public static final String KEY_NO_VIDEO = "noVideo";
	public static final String KEY_SCHEDULED_MEETING_ITEM = "scheduledMeetingItem";

	/**
	 * MODE_NONE is the default; a dialog created without arguments keeps it and is dismissed by
	 * refreshPairedRoomViews.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_START = 1;
	public static final int MODE_JOIN = 2;

	public NBSTraceUnit _nbs_trace;

	@Nullable
	public TextView pairedRoomView;

	@Nullable
	public Button joinMeetingButton;

	@Nullable
	public Button joinFromRoomButton;

	@Nullable
	public View processPanel;

	@Nullable
	public View actionPanel;

	@Nullable
	public Button cancelButton;

	/**
	 * Its pending callbacks and messages are all removed in onStop.
	 */
	@NonNull
	public Handler handler = new Handler();

	// mode of current room join param
	public int mode = MODE_NONE;

	public boolean startWithVideo = false;
	public boolean usePersonalMeetingId = false;

	/**
	 * When set, this item decides the action in onClick ahead of the mode fields and the join
	 * fields.
	 */
	public ScheduledMeetingItem scheduledItem;
	/**
	 * These join fields are filled only by showJoinById, and onClick reads them only in MODE_JOIN.
	 */
	public long confNumber = 0;
	@NonNull
	public String screenName = "";
	@NonNull
	public String vanityUrl = "";
	public boolean noAudio = false;
	public boolean noVideo = false;

	/**
	 * The dialog cannot offer a choice without every bound view and a mode, so a missing view or
	 * MODE_NONE dismisses it.
	 */
	private void refreshPairedRoomViews() {
		if (pairedRoomView == null
				|| joinFromRoomButton == null
				|| joinMeetingButton == null
				|| processPanel == null
				|| actionPanel == null
				|| mode == MODE_NONE) {
			dismiss();
			return;
		}

		ZmZRMgr.PairedRoomInfo pairedRoomInfo = ZmZRMgr.getInstance().getPairedZRInfo();
		// No paired room means nothing to join from: the dialog is dismissed, and the panels are
		// still switched to the progress state with the room name hidden.
		if (pairedRoomInfo == null) {
			dismiss();

			processPanel.setVisibility(View.VISIBLE);
			actionPanel.setVisibility(View.GONE);

			pairedRoomView.setVisibility(View.GONE);
			return;
		}

		// An empty or null room name leaves the previous text in place rather than clearing it.
		if (!ZmStringUtils.isEmptyOrNull(pairedRoomInfo.getName())) {
			pairedRoomView.setText(pairedRoomInfo.getName());

		}
		processPanel.setVisibility(View.GONE);
		actionPanel.setVisibility(View.VISIBLE);

		pairedRoomView.setVisibility(View.VISIBLE);

		// Any mode other than MODE_START gets the join labels; for example, mode 2 (MODE_JOIN)
		// shows the join-from-room and join-from-my-phone strings.
		joinFromRoomButton.setText(mode == MODE_START
				? R.string.zm_btn_room_btn_start_from_room_179549
				: R.string.zm_btn_room_btn_join_from_room_179549);

		joinMeetingButton.setText(mode == MODE_START
				? R.string.zm_btn_room_btn_start_from_my_phone_179549
				: R.string.zm_btn_room_btn_join_from_my_phone_179549);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Every early return calls the exit hook, so each onClickEventEnter stays paired with an
		// exit.
		if (v == null) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}

		// Without an attached activity nothing can be started, so the click is dropped.
		ZMActivity activity = (ZMActivity) getActivity();
		if (activity == null) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}

		int id = v.getId();
		if (id == R.id.btnCancel) {
			dismiss();

		} else if (id == R.id.btnJoinMeeting) {
			// A scheduled item is handled the same way in either mode, because startOrJoinMeeting
			// receives only the activity and the item.
			if (scheduledItem != null) {
				ChatMeetToolbar.startOrJoinMeeting(activity, scheduledItem);
				dismiss();
			} else if (mode == MODE_START) {
				MeetingUtil2.startMeeting((FragmentActivity) activity, startWithVideo,
						usePersonalMeetingId);
				dismiss();
			} else if (mode == MODE_JOIN) {
				// Only the direct join closes the host activity as well as the dialog; the
				// scheduled and start paths only dismiss.
				ConfActivity.joinById(activity, confNumber, screenName, vanityUrl, null, noAudio, noVideo);
				dismiss();
				// should finish the host activity
				activity.finish();
			}

		} else if (id == R.id.btnJoinFromRoom) {
			// If the paired room is already in a meeting, another dialog is shown and this one
			// stays open.
			if (ZmZRMgr.getInstance().isRoomInMeeting()) {
				if (getActivity() instanceof ZMActivity) {
					RoomInMeetingDialog.show(getActivity().getSupportFragmentManager(), 2,
							0);
				}
			} else {
				if (scheduledItem != null) {
					ZmZRMgr.PairedRoomInfo pairedRoomInfo = ZmZRMgr.getInstance().getPairedZRInfo();
					// Joining from the room needs a non-empty sharing key; without one nothing
					// starts, but the dialog is still dismissed.
					if (pairedRoomInfo != null && !ZmStringUtils.isEmptyOrNull(pairedRoomInfo.mSharingKey)) {
						ZmZRMgr.getInstance().joinFromRoom(activity, scheduledItem, false);
					}
					dismiss();
				} else if (mode == MODE_START) {
					MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
					if (meetingHelper != null) {
						// The video and PMI choices are stored on the helper first, so the
						// special-mode start that follows reads them.
						meetingHelper.setAlwaysMobileVideoOn(startWithVideo);
						meetingHelper.setAlwaysUsePMI(usePersonalMeetingId);
					}

					// Runs even when the helper is null, in which case the stored preferences are
					// left unchanged.
					PTApp.getInstance().startMeetingBySpecialMode(0);
					dismiss();
				} else if (mode == MODE_JOIN) {
					ZmZRMgr.PairedRoomInfo pairedRoomInfo = ZmZRMgr.getInstance().getPairedZRInfo();
					if (pairedRoomInfo != null && !ZmStringUtils.isEmptyOrNull(pairedRoomInfo.mSharingKey)) {
						// Only the conference number, sharing key and vanity URL are passed on;
						// screenName, noAudio and noVideo are not used on this path.
						ZmZRMgr.getInstance().joinMeetingBySpecialMode(0, confNumber,
								pairedRoomInfo.mSharingKey, null, vanityUrl, null);
					}
					dismiss();
					// should finish the host activity
					activity.finish();
				}
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(ZMJoinRoomDialog.class.getName());
		super.onCreate(savedInstanceState);
		// The style must be set in onCreate, before the dialog and its view are created.
		setStyle(STYLE_NO_TITLE, R.style.ZMDialog_FullScreen);
		NBSFragmentSession.fragmentOnCreateEnd(ZMJoinRoomDialog.class.getName());
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(ZMJoinRoomDialog.class.getName(), "com.belrozo.videobox.fragment.ZMJoinRoomDialog", container);
		View view = inflater.inflate(R.layout.zm_join_room_dialog, container, false);
		// init views
		pairedRoomView = view.findViewById(R.id.tvPairedRoom);
		if (pairedRoomView != null) {
			pairedRoomView.setOnClickListener(this);
		}

		actionPanel = view.findViewById(R.id.panelActions);

		joinMeetingButton = view.findViewById(R.id.btnJoinMeeting);
		if (joinMeetingButton != null) {
			joinMeetingButton.setOnClickListener(this);
		}

		joinFromRoomButton = view.findViewById(R.id.btnJoinFromRoom);
		if (joinFromRoomButton != null) {
			joinFromRoomButton.setOnClickListener(this);
		}

		processPanel = view.findViewById(R.id.panelProcess);

		cancelButton = view.findViewById(R.id.btnCancel);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(this);
		}

		// load arguments
		Bundle args = getArguments();
		// The arguments are read here, before onResume, so refreshPairedRoomViews already sees the
		// mode. The defaults match the field initializers.
		if (args != null) {
			mode = args.getInt(KEY_MODE, MODE_NONE);
			startWithVideo = args.getBoolean(KEY_VIDEO_ON, false);
			usePersonalMeetingId = args.getBoolean(KEY_USE_PMI, false);
			confNumber = args.getLong(KEY_CONF_NUMBER, 0);
			screenName = args.getString(KEY_SCREEN_NAME, "");
			vanityUrl = args.getString(KEY_VANITY_URL, "");
			noAudio = args.getBoolean(KEY_NO_AUDIO, false);
			noVideo = args.getBoolean(KEY_NO_VIDEO, false);
			scheduledItem = (ScheduledMeetingItem) args.getSerializable(KEY_SCHEDULED_MEETING_ITEM);
		}

		NBSFragmentSession.fragmentOnCreateViewEnd(ZMJoinRoomDialog.class.getName(), "com.belrozo.videobox.fragment.ZMJoinRoomDialog");
		return view;
	}

	@Override
	public void onDestroyView() {
		// The listener is removed here as well as in onPause, so it is gone once the view is torn
		// down.
		ZmZRMgr.getInstance().removeZRDetectListener(this);
		super.onDestroyView();
	}

	/**
	 * Callback function when zoom room is unpaired successfully.
	 */
	@Override
	public void onPairedZRInfoCleared() {
		// The refresh re-reads the paired-room info; if none is left, the dialog dismisses itself.
		refreshPairedRoomViews();
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(ZMJoinRoomDialog.class.getName(), this);
		super.onPause();
		// remove callbacks
		ZmZRMgr.getInstance().removeZRDetectListener(this);
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(ZMJoinRoomDialog.class.getName(), "com.belrozo.videobox.fragment.ZMJoinRoomDialog");
		super.onResume();
		// The views are filled before the listener is added, so a callback cannot act on views
		// that have not been populated.
		refreshPairedRoomViews();

		ZmZRMgr.getInstance().addZRDetectListener(this);
		NBSFragmentSession.fragmentSessionResumeEnd(ZMJoinRoomDialog.class.getName(), "com.belrozo.videobox.fragment.ZMJoinRoomDialog");
	}

	@Override
	public void onStop() {
		handler.removeCallbacksAndMessages(null);
		super.onStop();
	}

	/**
	 * Touching outside the dialog does not cancel it; allowsAutoJoin and allowsSwipeDismiss below
	 * likewise return false.
	 */
	@Override
	public final boolean allowsCancelOnTouchOutside() {
		return false;
	}

	@Override
	public final boolean allowsAutoJoin() {
		return false;
	}

	/**
	 * Show joining room dialog
	 *
	 * @param fm manager
	 * @param startWithVideo whether to start with video on
	 * @param usePersonalMeetingId whether to use pmi
	 *
	 */
	public static void showStartMeeting(@NonNull FragmentManager fm, boolean startWithVideo, boolean usePersonalMeetingId) {
		// When shouldShow returns false the call does nothing, so no second copy is shown under
		// the same class-name tag.
		if (!shouldShow(fm, ZMJoinRoomDialog.class.getName(), null)) {
			return;
		}
		Bundle args = new Bundle();
		args.putInt(KEY_MODE, MODE_START);
		args.putBoolean(KEY_VIDEO_ON, startWithVideo);
		args.putBoolean(KEY_USE_PMI, usePersonalMeetingId);

		ZMJoinRoomDialog dialog = new ZMJoinRoomDialog();
		dialog.setArguments(args);
		dialog.setCancelable(true);
		// showNow commits the transaction at once, so the dialog is attached by the time the
		// method returns.
		dialog.showNow(fm, ZMJoinRoomDialog.class.getName());
	}

	/**
	 * Show joining room dialog
	 *
	 * @param fm manager
	 * @param confNumber conf number
	 * @param screenName user screename
	 * @param vanityUrl vanity url
	 * @param noAudio no audio mode
	 * @param noVideo no video mode
	 *
	 */
	public static void showJoinById(@NonNull FragmentManager fm, long confNumber,
			String screenName, String vanityUrl, boolean noAudio, boolean noVideo) {
		if (!shouldShow(fm, ZMJoinRoomDialog.class.getName(), null)) {
			return;
		}
		Bundle args = new Bundle();
		args.putInt(KEY_MODE, MODE_JOIN);
		args.putLong(KEY_CONF_NUMBER, confNumber);
		args.putString(KEY_SCREEN_NAME, screenName);
		args.putString(KEY_VANITY_URL, vanityUrl);
		args.putBoolean(KEY_NO_AUDIO, noAudio);
		args.putBoolean(KEY_NO_VIDEO, noVideo);

		ZMJoinRoomDialog dialog = new ZMJoinRoomDialog();
		dialog.setArguments(args);
		dialog.setCancelable(true);
		dialog.showNow(fm, ZMJoinRoomDialog.class.getName());
	}

	/**
	 * Show joining room dialog
	 *
	 * @param fm manager
	 * @param scheduledMeetingItem scheduled meeting item
	 *
	 */
	public static void showScheduledMeeting(@NonNull FragmentManager fm,
			@NonNull ScheduledMeetingItem scheduledMeetingItem) {
		if (!shouldShow(fm, ZMJoinRoomDialog.class.getName(), null)) {
			return;
		}
		Bundle args = new Bundle();
		// The mode comes from whether the user may start this meeting themselves: if so
		// MODE_START, otherwise MODE_JOIN.
		args.putInt(KEY_MODE, scheduledMeetingItem.ismIsCanStartMeetingForMySelf() ? MODE_START : MODE_JOIN);
		args.putSerializable(KEY_SCHEDULED_MEETING_ITEM, scheduledMeetingItem);

		ZMJoinRoomDialog dialog = new ZMJoinRoomDialog();
		dialog.setArguments(args);
		dialog.setCancelable(true);
		dialog.showNow(fm, ZMJoinRoomDialog.class.getName());
	}

	/**
	 * The keyboard callbacks from SimpleActivityListener are left empty, since the dialog has no
	 * text input.
	 */
	@Override
	public void onKeyboardOpen() {

	}

	@Override
	public void onKeyboardClosed() {

	}

	@Override
	public final boolean allowsSwipeDismiss() {
		return false;
	}

	/**
	 * Of the room-manager callbacks, only onPairedZRInfoCleared changes the dialog; this one and
	 * onDetectZoomRoomStateChange do nothing.
	 */
	@Override
	public void onMyDeviceListUpdate() {

	}

	@Override
	public void onDetectZoomRoomStateChange() {

	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(ZMJoinRoomDialog.class.getName(), "com.belrozo.videobox.fragment.ZMJoinRoomDialog", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(ZMJoinRoomDialog.class.getName(), "com.belrozo.videobox.fragment.ZMJoinRoomDialog");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ZMJoinRoomDialog.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * A plain Serializable holder of room fields; its fields are public and are set without any
	 * checks.
	 */
	public static class RoomInfo implements Serializable {
		public String name;
		public int handoffId;
		public String domain;
		public String callId;
		public String targetNumber;
	}
}
