/*
 * Builds and runs a settings screen for messenger options: alert sound, vibration, offline
 * buddies, link-preview detail, chat reminder mode and an entry into address-book settings.
 * onCreateView inflates the layout, keeps references to its views and registers this fragment as
 * their click listener; onClick then sends each click by view id to one handler. Most toggles
 * invert the checkbox's current state, store it through static PTSettingHelper calls, then read
 * the stored value back into the checkbox. Reminder changes first need a ZoomMessenger, a good
 * messenger connection and a data network, and show a toast otherwise. onResume reloads the stored
 * values into the checkboxes, and NBS tracing calls wrap the lifecycle methods.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.AddrBookSettingActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class MessengerSettingFragment extends ZMDialogFragment implements View.OnClickListener{

	public static final int REQUEST_CODE = 100;

	public NBSTraceUnit _nbs_trace;
	/**
	 * The view references below are set by id lookup in onCreateView and stay null before it runs,
	 * so onClick handlers and onResume depend on the view having been created.
	 */
	public Button btnBack;
	public CheckedTextView chkAlertImMsg;
	public CheckedTextView chkEnableAddrBook;
	public CheckedTextView chkShowOfflineBuddies;
	public CheckedTextView chkAlertSound;
	public CheckedTextView chkAlertVibrate;
	public CheckedTextView chkDisableAddonNotification;
	public View panelAlertOptions;
	public View optionShowOfflineBuddies;
	public View optionAlertSound;
	public View optionAlertVibrate;
	public View optionAlertImMsg;
	public View panelAlertImMsg;
	public View txtAlertOptionDes;
	public View optionDisableAddonNotification;
	public View panelNotification;
	public View panelNotificationInstant;
	public View imgNotificationInstant;
	public View panelNotificationIdle;
	public View imgNotificationIdle;
	public View optionShowLinkPreviewDetail;
	public CheckedTextView chkShowLinkPreviewDetail;
	
	/**
	 * Android fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public MessengerSettingFragment() {
	}

	/**
	 * Returns silently on a null fragment; otherwise SimpleActivity hosts this class, looked up by
	 * class name, with an empty arguments bundle.
	 */
	public static void showAsActivity(
			@Nullable  Fragment fragment) {
		if (fragment == null)
			return;

		Bundle args = new Bundle();

		SimpleActivity.show(fragment,
				MessengerSettingFragment.class.getName(), args,
				0);
	}

	/**
	 * Defaults to true when PTApp has no setting helper. Only the helper's presence is checked on
	 * the instance; the value itself comes from a static getter. isPlayAlertVibrate and
	 * isImLinkPreviewDescription follow the same pattern.
	 */
	public static boolean isPlayAlertSound() {
		boolean bEnable = true;
		if (PTApp.getInstance().getSettingHelper() != null) {
			bEnable = PTSettingHelper.getPlayAlertSound();
		}
		
		return bEnable;
	}
	
	public static boolean isPlayAlertVibrate() {
		boolean bEnable = true;
		if (PTApp.getInstance().getSettingHelper() != null) {
			bEnable = PTSettingHelper.getPlayAlertVibrate();
		}
		
		return bEnable;
	}

	public static boolean isImLinkPreviewDescription() {
		boolean enable = true;
		if (PTApp.getInstance().getSettingHelper() != null) {
			enable = PTSettingHelper.isImLlinkPreviewDescription();
		}

		return enable;
	}
	
	/**
	 * getActivity() returns null once the fragment is detached, so no toast is shown then.
	 */
	private void showDisconnectedMessage() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		
		Toast.makeText(activity, R.string.zm_msg_disconnected_try_again,
				Toast.LENGTH_LONG).show();
	}
	
	public static boolean isPhoneNumberRegistered2() {
		return (PTApp.getInstance().isPhoneNumberRegistered());
	}
	
	/**
	 * Saves the inverse of what the checkbox shows, then reads the value back. If the helper is
	 * missing nothing is saved and the checkbox shows the default true; for example, a checked box
	 * with a helper saves false and reads false back.
	 */
	private void toggleLinkPreviewDescription() {
		boolean enabled = !chkShowLinkPreviewDetail.isChecked();
		if (PTApp.getInstance().getSettingHelper() != null) {
			PTSettingHelper.saveImLlinkPreviewDescription(enabled);
		}

		chkShowLinkPreviewDetail.setChecked(MessengerSettingFragment.isImLinkPreviewDescription());
	}

	/**
	 * Exits without feedback when there is no messenger, but shows a toast when the connection
	 * check fails. Otherwise it stores reminder mode 4 and refreshes the link-preview row, whose
	 * visibility depends on the messenger's chat option.
	 */
	private void setNotificationInstant() {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}
		// Short-circuit evaluation means the network check runs only when the messenger reports a
		// good connection.
		boolean connectionOk = zoomMessenger.isConnectionGood()
				&& ZmNetworkUtils.hasDataNetwork(getActivity());
		if (!connectionOk) {
			showDisconnectedMessage();
			return;
		}

		PTSettingHelper.saveShowChatMessageReminder(4);
		refreshLinkPreviewOption();
	}

	/**
	 * Same checks and order as setNotificationInstant, but stores reminder mode 5.
	 */
	private void setNotificationIdle() {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}
		boolean connectionOk = zoomMessenger.isConnectionGood()
				&& ZmNetworkUtils.hasDataNetwork(getActivity());
		if (!connectionOk) {
			showDisconnectedMessage();
			return;
		}

		PTSettingHelper.saveShowChatMessageReminder(5);
		refreshLinkPreviewOption();
	}

	/**
	 * When the fragment is shown as a dialog, only the dialog is dismissed. Otherwise, as when
	 * hosted through showAsActivity, the whole host activity is finished.
	 */
	private void closeSelf() {
		if (getShowsDialog()) {
			dismiss();
			return;
		}

		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
	
	private void setImChatReminder() {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}
		boolean connectionOk = zoomMessenger.isConnectionGood() && ZmNetworkUtils.hasDataNetwork(getActivity());
		if (!connectionOk) {
			showDisconnectedMessage();
			return;
		}
		
		// Switches between reminder mode 2 and mode 5
		boolean isAlertImMsg = (zoomMessenger.blockAll_Get() != 2);
		// A blockAll_Get value of 2 stores 5, and any other value stores 2.
		PTSettingHelper.saveShowChatMessageReminder(isAlertImMsg ? 2
				: 5);
		refreshLinkPreviewOption();
	}
	
	
	/**
	 * The address-book checkbox is not changed here; onResume resets it from the
	 * phone-registration state when this screen comes back.
	 */
	private void openAddrBookSetting() {
		AddrBookSettingActivity.show(this);
	}
	
	/**
	 * Unlike the sound and vibrate toggles, this one calls PTSettingHelper without checking for a
	 * setting helper. After saving, it asks the buddy sync instance for a list update.
	 */
	private void toggleOfflineBuddies() {
		PTSettingHelper.saveShowOfflineBuddies(!chkShowOfflineBuddies.isChecked());
		chkShowOfflineBuddies.setChecked(PTSettingHelper.getShowOfflineBuddies());
		ZMBuddySyncInstance.getInsatance().requestBuddyListUpdate();
	}

	/**
	 * If the setting helper is missing, nothing is saved and the checkbox is forced to true
	 * whatever was clicked.
	 */
	private void toggleAlertSound() {
		boolean enabled = !chkAlertSound.isChecked();
		if (PTApp.getInstance().getSettingHelper() != null) {
			PTSettingHelper.savePlayAlertSound(enabled);
		}

		chkAlertSound.setChecked(PTApp.getInstance().getSettingHelper() != null ? PTSettingHelper.getPlayAlertSound() : true);
	}

	/**
	 * Same flow as toggleAlertSound, applied to the vibrate setting.
	 */
	private void toggleAlertVibrate() {
		boolean enabled = !chkAlertVibrate.isChecked();
		if (PTApp.getInstance().getSettingHelper() != null) {
			PTSettingHelper.savePlayAlertVibrate(enabled);
		}

		chkAlertVibrate.setChecked(PTApp.getInstance().getSettingHelper() != null ? PTSettingHelper.getPlayAlertVibrate() : true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The if/else chain has no early return, so the NBS exit call runs after every branch,
	 * including an id that matches nothing.
	 */
	@Override
	public void onClick(@NonNull View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.btnBack) {
			closeSelf();
		} else if (id == R.id.optionAlertImMsg) {
			setImChatReminder();
		} else if (id == R.id.chkEnableAddrBook) {
			openAddrBookSetting();
		} else if (id == R.id.optionShowOfflineBuddies) {
			toggleOfflineBuddies();
		} else if (id == R.id.optionAlertSound) {
			toggleAlertSound();
		} else if (id == R.id.optionAlertVibrate) {
			toggleAlertVibrate();
		} else if (id == R.id.chkDisableAddonNotification) {
			// Nothing to do for this option
		}
		else if (id == R.id.panelNotificationInstant) {
			setNotificationInstant();
		}
		else if (id == R.id.panelNotificationIdle) {
			setNotificationIdle();
		} else if (id == R.id.optionShowLinkPreviewDetail){
			toggleLinkPreviewDescription();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	
	/**
	 * The cast lookups assume the layout declares these ids with these view types; a mismatch
	 * throws ClassCastException at inflate time.
	 */
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(MessengerSettingFragment.class.getName(),"com.belrozo.videobox.fragment.dl",container);
		// Inflating with a null parent means the container's layout parameters are not applied to
		// the root view.
		View view = inflater.inflate(R.layout.zm_setting_messenger, null);
		btnBack = (Button) view.findViewById(R.id.btnBack);
		
		chkAlertImMsg = (CheckedTextView) view
				.findViewById(R.id.chkAlertImMsg);
		chkEnableAddrBook = (CheckedTextView) view
				.findViewById(R.id.chkEnableAddrBook);
		chkShowOfflineBuddies = (CheckedTextView) view
				.findViewById(R.id.chkShowOfflineBuddies);
		chkAlertSound = (CheckedTextView) view
				.findViewById(R.id.chkAlertSound);
		chkAlertVibrate = (CheckedTextView) view
				.findViewById(R.id.chkAlertVibrate);
		chkDisableAddonNotification = (CheckedTextView) view
				.findViewById(R.id.chkDisableAddonNotification);
		
		panelAlertOptions = view
				.findViewById(R.id.panelAlertOptions);
		
		optionShowOfflineBuddies = view
				.findViewById(R.id.optionShowOfflineBuddies);
		
		optionAlertImMsg = view
				.findViewById(R.id.optionAlertImMsg);
		
		optionAlertSound = view
				.findViewById(R.id.optionAlertSound);
		optionAlertVibrate = view
				.findViewById(R.id.optionAlertVibrate);
		
		panelAlertImMsg = view.findViewById(R.id.panelAlertImMsg);
		
		txtAlertOptionDes = view.findViewById(R.id.txtAlertOptionDes);

		optionDisableAddonNotification = view
				.findViewById(R.id.optionDisableAddonNotification);

		optionShowLinkPreviewDetail = view.findViewById(R.id.optionShowLinkPreviewDetail);
		chkShowLinkPreviewDetail = (CheckedTextView) view.findViewById(R.id.chkShowLinkPreviewDetail);
		panelNotification = view
				.findViewById(R.id.panelNotification);
		
		panelNotificationInstant = view
				.findViewById(R.id.panelNotificationInstant);
		imgNotificationInstant = view
				.findViewById(R.id.imgNotificationInstant);
		
		panelNotificationIdle = view
				.findViewById(R.id.panelNotificationIdle);
		imgNotificationIdle = view
				.findViewById(R.id.imgNotificationIdle);

		// Ten views get this listener, and each needs a matching id branch in onClick.
		// chkAlertImMsg itself is not registered; clicks go through its row, optionAlertImMsg.
		btnBack.setOnClickListener(this);
		optionAlertImMsg.setOnClickListener(this);
		chkEnableAddrBook.setOnClickListener(this);
		optionShowOfflineBuddies.setOnClickListener(this);
		optionAlertSound.setOnClickListener(this);
		optionAlertVibrate.setOnClickListener(this);
		chkDisableAddonNotification.setOnClickListener(this);
		panelNotificationInstant.setOnClickListener(this);
		panelNotificationIdle.setOnClickListener(this);
		optionShowLinkPreviewDetail.setOnClickListener(this);
		NBSFragmentSession.fragmentOnCreateViewEnd(MessengerSettingFragment.class.getName(),"com.belrozo.videobox.fragment.dl");
		return view;
	}
	
	
	/**
	 * Runs every time the screen resumes, for example on return from the address-book activity, so
	 * the checkboxes show the stored values rather than stale state.
	 */
	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(MessengerSettingFragment.class.getName(),"com.belrozo.videobox.fragment.dl");
		super.onResume();
		chkEnableAddrBook.setChecked(isPhoneNumberRegistered2());
		chkAlertSound.setChecked(isPlayAlertSound());
		chkAlertVibrate.setChecked(isPlayAlertVibrate());
		// Read without the setting-helper check that the other values use.
		chkShowOfflineBuddies.setChecked(PTSettingHelper.getShowOfflineBuddies());
		refreshLinkPreviewOption();
		NBSFragmentSession.fragmentSessionResumeEnd(MessengerSettingFragment.class.getName(),"com.belrozo.videobox.fragment.dl");
	}

	/**
	 * With no messenger it returns before touching any view, leaving the checkbox unsynced. The
	 * row is shown only when PTApp has a messenger and imChatGetOption is not 2; for example,
	 * option 2 gives GONE and option 4 gives VISIBLE.
	 */
	private void refreshLinkPreviewOption() {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}

		if (PTApp.getInstance().hasMessenger()) {
			int msgOption = zoomMessenger.imChatGetOption();
			if (msgOption == 2) {
				optionShowLinkPreviewDetail.setVisibility(View.GONE);
			}
			else {
				optionShowLinkPreviewDetail.setVisibility(View.VISIBLE);
			}
		} else {
			optionShowLinkPreviewDetail.setVisibility(View.GONE);
		}

		chkShowLinkPreviewDetail.setChecked(isImLinkPreviewDescription());
	}

	/**
	 * Same save-then-read-back flow as toggleAlertSound, but takes the target value directly
	 * instead of inverting the checkbox.
	 */
	private void setPlayAlertSound(boolean enabled) {
		if (PTApp.getInstance().getSettingHelper() != null) {
			PTSettingHelper.savePlayAlertSound(enabled);
		}
		
		chkAlertSound.setChecked(PTApp.getInstance().getSettingHelper() != null ? PTSettingHelper.getPlayAlertSound() : true);
	}

	/**
	 * Stores the given value when a helper exists, then shows whatever isImLinkPreviewDescription
	 * returns.
	 */
	private void setLinkPreviewDescription(boolean enabled) {
		if (PTApp.getInstance().getSettingHelper() != null) {
			PTSettingHelper.saveImLlinkPreviewDescription(enabled);
		}

		chkShowLinkPreviewDetail.setChecked(isImLinkPreviewDescription());
	}

	private void setPlayAlertVibrate(boolean enabled) {
		if (PTApp.getInstance().getSettingHelper() != null) {
			PTSettingHelper.savePlayAlertVibrate(enabled);
		}
		
		chkAlertVibrate.setChecked(PTApp.getInstance().getSettingHelper() != null ? PTSettingHelper.getPlayAlertVibrate() : true);
	}
	
	/**
	 * Explicit-value form of toggleOfflineBuddies, with the same missing helper check and the same
	 * buddy list update request.
	 */
	private void setShowOfflineBuddies(boolean enabled) {
		PTSettingHelper.saveShowOfflineBuddies(enabled);
		chkShowOfflineBuddies.setChecked(PTSettingHelper.getShowOfflineBuddies());
		
		ZMBuddySyncInstance.getInsatance().requestBuddyListUpdate();
	}

	/**
	 * Tracing starts before super.onCreate and the create session is closed after it, so the
	 * measurement covers the framework's own work.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(MessengerSettingFragment.class.getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(MessengerSettingFragment.class.getName());
    }



	/**
	 * The pause is recorded before the framework pause runs.
	 */
	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(MessengerSettingFragment.class.getName(),this);
		super.onPause();
	}

	/**
	 * Start tracing brackets super.onStart, in the same way as onCreate.
	 */
	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(MessengerSettingFragment.class.getName(),"com.belrozo.videobox.fragment.dl",this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(MessengerSettingFragment.class.getName(),"com.belrozo.videobox.fragment.dl");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,MessengerSettingFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
}
