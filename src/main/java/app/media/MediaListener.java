/*
 * Receives the AV SDK's callbacks and reacts to only three of them. The init and login results set
 * the `initialized` and `loggedIn` flags, and a nonzero error also shows a long toast. A
 * successful init also turns off the customized meeting UI on the stored `avSdk`. A meeting status
 * change logs its error codes, and only the in-meeting status triggers a further SDK call. Every
 * other callback has an empty body, so those events are dropped. Callers read the flags through
 * `isInitialized` and `isLoggedIn` to learn whether the SDK can be used.
 */
package app.media;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.AVListenerInterface;
import com.dalvidor.SdkInterface.BizAVSdk;
import com.dalvidor.SdkInterface.BizSDKManager;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.SdkInterface.User;
import com.dalvidor.avlibrary.AVMeetingStatus;

import java.util.List;

public class MediaListener implements AVListenerInterface {
	public static final String TAG = "MediaListener";
	
	/**
	 * Stores the three collaborators; the context must be valid for later toasts, and `avSdk` must
	 * be non-null before a successful init callback arrives.
	 */
	public MediaListener(BizSDKManager pbizMgr, BizAVSdk pavSdk, Context pContext)
	{
		sdkManager = pbizMgr;
		avSdk = pavSdk;
		context = pContext;
	}
	/**
	 * Reports the outcome of the most recent init callback, and stays false until one arrives.
	 */
	public boolean isInitialized()
	{
		return initialized;
	}
	/**
	 * Reports the outcome of the most recent login callback, and stays false until one arrives.
	 */
	public boolean isLoggedIn()
	{
		return loggedIn;
	}
	@Override
	public void onbvSDKInitializeResult(int err, int internalErrorCode) {
		Log.d(TAG,String.format("-----AV Sdk init result %d-----",err));
		// Only zero counts as success; any other value, negative or positive, is a failure, and
		// `internalErrorCode` is neither logged nor checked.
		if (err != 0) {
			Toast.makeText(context, "初始化 AV service 失败!", Toast.LENGTH_LONG).show();
			initialized = false;
		}else {
			// This runs only on success, because `avSdk` is used here and only an initialized SDK
			// should be reconfigured.
			avSdk.setCustomizedMeetingUIEnabled(false);
			// Set after the UI call, so `isInitialized` turns true only once that call has
			// returned.
			initialized = true;
		}
	}

	@Override
	public void onbvSDKLoginResult(long err) {
		Log.d(TAG,String.format("-----onbvSDKLoginResult %d-----", err));
		// The code is a long, so the log uses `%d`; as with init, only zero means success.
		if (err != 0) {
			Toast.makeText(context, "登录媒体服务器失败 !", Toast.LENGTH_LONG).show();
			// Reset on failure, so a later failed login clears an earlier success.
			loggedIn = false;
		}else {
			loggedIn = true;
		}
	}

	@Override
	public void onbvSDKLogoutResult(long err) {
	}

	@Override
	public void onbvIdentityExpired() {
	}

	@Override
	public void onbvAuthIdentityExpired() {
	}

	@Override
	public void onMeetingStatusChanged(AVMeetingStatus status, int meetingError, int internalError) {
		
		  // Logged for every status, before any branch, so error codes are recorded even for
		  // statuses that have no handler.
		  Log.d(TAG,String.format("-------onMeetingStatusChanged : err code %d, internalErrorCode %d ------", meetingError, internalError));
		  if (status == AVMeetingStatus.MEETING_STATUS_CONNECTING){
			  
			  
		  }else if (status == AVMeetingStatus.MEETING_STATUS_WAITINGFORHOST)
			{
			  
			
		  } else if (status == AVMeetingStatus.MEETING_STATUS_INMEETING) {
					
			  // Reached only for IN_MEETING, the one status branch that does work; the activity
			  // returned here is not stored.
			  AVFactory.createAVSdk().getBizActivity();
	        	
			} else if (status == AVMeetingStatus.MEETING_STATUS_IDLE) {
				
			} else if(status == AVMeetingStatus.MEETING_STATUS_IN_WAITING_ROOM){
				
			}else{
				
			}
			
	}

	@Override
	public void onJoinWebinarNeedUserNameAndEmail() {
	}

	@Override
	public void onMicrophoneStatusError() {
	}
	@Override
	public void onMeetingFail(int err, int internalErrorCode) {
	}

	@Override
	public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName) {
	}
	@Override
	public void onMeetingNeedColseOtherMeeting() {
	}

	@Override
	public void onMeetingCoHostChanged(User user) {
	}

	@Override
	public void onMeetingHostChanged(User user) {
	}

	@Override
	public void onMeetingLeaveComplete(long reason) {
	}

	@Override
	public void onHostAskUnMute(User user) {
	}

	@Override
	public void onHostAskStartVideo(User user) {
	}

	@Override
	public void onMeetingSecureKeyNotification(byte[] key) {
	}

	@Override
	public void onMeetingUserJoin(List<User> users) {
	}

	@Override
	public void onMeetingUserLeave(List<User> users) {
	}

	@Override
	public void onMeetingUserUpdated(User user) {
	}

	@Override
	public void onMyAudioSourceTypeChanged(User user) {
	}

	@Override
	public void onRemoteUserSharing(String user) {
	}

	@Override
	public void onShareClosed() {
	}

	@Override
	public void onMyShareStarted() {
	}

	@Override
	public void onShareUserReceivingStatus(String status) {
	}

	@Override
	public void onSilentModeChanged(boolean silent) {
	}

	@Override
	public void onActiveVideoUserChanged(User user) {
	}
	@Override
	public void onActiveSpeakerVideoUserChanged(User user) {
	}

	@Override
	public void onUpdateLayout() {
	}

	@Override
	public void onUserAudioStatusChanged(User user) {
	}

	@Override
	public void onUserAudioTypeChanged(User user) {
	}

	@Override
	public void onUserVideoStatusChanged(User user) {
	}

	@Override
	public void onChatMessageReceived() {
	}

	@Override
	public void onFreeMeetingUpgradeToGiftFreeTrialStart() {
	}

	@Override
	public void onFreeMeetingUpgradeToGiftFreeTrialStop() {
	}

	@Override
	public void onSinkAllowAttendeeChatNotification(int privilege) {
	}

	@Override
	public void onSinkAttendeeChatPriviledgeChanged(int privilege) {
	}

	@Override
	public void onFreeMeetingNeedToUpgrade(Defines.UpgradeType type, String text) {
	}

	@Override
	public void onFreeMeetingReminder(boolean host, boolean upgradable, boolean firstReminder) {
	}

	@Override
	public void onFreeMeetingUpgradeToProMeeting() {
	}

	@Override
	public void onLowOrRaiseHandStatusChanged(User user, boolean raised) {
	}

	@Override
	public void onMeetingActiveVideo(User user) {
	}

	@Override
	public void onSpotlightVideoChanged(boolean on) {
	}
	
	@Override
	public void onUserAudioStatusChanged(User user, Defines.AudioStatus status) {
	}
	@Override
	public void onUserNameChanged(User user, String name) {
	}
	@Override
	public void onUserVideoStatusChanged(User user, Defines.VideoStatus status) {
	}
	@Override
	public void onWebinarNeedRegister() {
	}
	@Override
	public void onUserNetworkQualityChanged(User user) {
	}
	/**
	 * Changed only by `onbvSDKInitializeResult`; it is public, so other code can also overwrite
	 * it.
	 */
	public boolean initialized = false;
	/**
	 * Changed only by `onbvSDKLoginResult`, following the same zero-means-success rule.
	 */
	public boolean loggedIn = false;
	public BizSDKManager sdkManager;
	public BizAVSdk avSdk;
	/**
	 * Used only as the owner of the failure toasts.
	 */
	public Context context = null;
}
