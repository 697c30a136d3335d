/*
 * Exposes camera, preview and per-attendee video commands, forwarding them to two objects fetched
 * once in the constructor from the "FACTORY_TYPE_BV" manager: the manager itself for device and
 * settings-preview calls, and its video controller for the rest. Attendee commands first resolve
 * the SDK device id to an Endpoint and pass its external guid as a long. An unknown device or a
 * missing controller gives SDKERR_UNINITIALIZE, false or no action. Local preview starts
 * asynchronously: startLocalPreview schedules a polling task on a Timer, and stopLocalPreview
 * cancels it and removes the preview unit.
 */
package com.dalvidor.sdklib.avcomponent;

import android.view.SurfaceHolder;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVCommandInterface;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.BizAVVideoUnitRenderInfo;
import com.dalvidor.avlibrary.BizAVVideoView;
import com.dalvidor.avlibrary.controller.BizAVVideoController;
import com.dalvidor.sdklib.Utils;
import com.dalvidor.sdklib.model.Endpoint;

import java.util.Timer;
import java.util.TimerTask;

public class VideoActionImpl implements AVCommandInterface.VideoAction {

	public BizAVVideoController mInternalImpl = null;
	/**
	 * Kept alongside mInternalImpl because some calls go to the manager directly. Either may be
	 * null if no manager was registered.
	 */
	public BizAVManage mManager = null;
	public BizAVVideoView mLocalPreview = null;
	/**
	 * A single Timer shared by every startLocalPreview call. java.util.Timer runs its tasks on one
	 * background thread, not the UI thread.
	 */
	public Timer mPreviewStaringTimer = new Timer();
	/**
	 * Holds only the most recently scheduled preview task, which is the one stopLocalPreview
	 * cancels.
	 */
	private TimerTask mPreviewTask = null;
	
	public VideoActionImpl(AVFactory parent) {
		if(null == parent)
		{
			throw new IllegalArgumentException("AVFactory instance is null");
		}
		mManager = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
		if(null != mManager)
		{
			mInternalImpl = mManager.getVideoController();
		}
	}

	@Override
	public int StartSettingVideoPreview(String deviceName) {
		if(mManager != null){
			return mManager.StartSettingVideoPreview(deviceName);
		}
		
		return 0;
	}

	@Override
	public void StopSettingVideoPreview() {
		if (mManager != null) {
			mManager.StopSettingVideoPreview();
		}
	}

	@Override
	public Defines.AVErrorCode askAttendeeStartVideo(String targetId) {
		if (mInternalImpl != null) {
			Endpoint ep = Endpoint.getEndpointById(targetId);
			// An unknown target and a missing controller both fall through to SDKERR_UNINITIALIZE,
			// so the caller cannot tell them apart.
			if(null != ep)
				return Utils.toErrorCode(mInternalImpl.askAttendeeStartVideo(Long.parseLong(ep.mExternalGuid)));
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

	@Override
	public void callOutH323(String deviceid) {
	}

	@Override
	public void deleteDeviceByName(String deviceName) {
		if (mManager != null) {
			mManager.deleteDeviceByName(deviceName);
		}
	}

	@Override
	public void hangUpH323(String deviceid) {
	}

	@Override
	public Defines.AVErrorCode muteMyVideo() {
		if (mInternalImpl != null) {
			return Utils.toErrorCode(mInternalImpl.muteMyVideo());
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

	@Override
	public Defines.AVErrorCode pinVideo(boolean pin, String deviceid) {
		if (mInternalImpl != null) {
			Endpoint ep = Endpoint.getEndpointById(deviceid);
			if(null != ep)
				return Utils.toErrorCode(mInternalImpl.pinVideo(pin, Long.parseLong(ep.mExternalGuid)));
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

	@Override
	public void reportMyVideoMuteStatus(String deviceId) {
		if (mManager != null) {
			Endpoint ep = Endpoint.getEndpointById(deviceId);
			if(null != ep)
				mManager.reportMyVideoMuteStatus(Long.parseLong(ep.mExternalGuid));
		}
	}

	@Override
	public boolean rotateMyVideo(int nrotation) {
		if (mInternalImpl != null) {
			return mInternalImpl.rotateMyVideo(nrotation);
		}
		return false;
	}

	@Override
	public void setVideoCaptureSurfaceHolder(SurfaceHolder previewSurfaceHolder) {
		if (mInternalImpl != null) {
			mInternalImpl.setVideoCaptureSurfaceHolder(previewSurfaceHolder);
		}
	}

	@Override
	public void spotlightVideo(boolean spotlight, String deviceid) {
		if (mInternalImpl != null) {
			Endpoint ep = Endpoint.getEndpointById(deviceid);
			// The guid is parsed as a long, as in the other methods.
			if(null != ep)
				mInternalImpl.spotlightVideo(spotlight, Long.parseLong(ep.mExternalGuid));
		}
	}

	@Override
	public Defines.AVErrorCode startAttendeeVideo(String deviceid) {
		if (mInternalImpl != null) {
			Endpoint ep = Endpoint.getEndpointById(deviceid);
			if(null != ep)
				return Utils.toErrorCode(mInternalImpl.startAttendeeVideo(Long.parseLong(ep.mExternalGuid)));
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

	@Override
	public void startLocalPreview(final BizAVVideoView videoView) {
		if(videoView != null){
			// Poll until the view manager is ready, giving up after 30 attempts
			mPreviewStaringTimer.schedule(mPreviewTask = new TimerTask(){
				int mCountdown = 30;
				@Override
				public void run() {
					// After 30 not-ready runs the count reaches 0. With a 50 ms delay and a 100 ms
					// period, that happens on the run at about 50 + 30 × 100 = 3050 ms, which
					// cancels the task without adding a preview.
					if(mCountdown <= 0){
						cancel();
						return;
					}
					if(videoView.getBVVideoViewManager() != null && videoView.getBVVideoViewManager().isManagerReady()){
						final BizAVVideoUnitRenderInfo previewinfo = new BizAVVideoUnitRenderInfo(0,0,100,100);
						// The task runs on the Timer thread, so adding the preview unit is posted
						// to the view's UI thread.
						videoView.post(new Runnable(){

							@Override
							public void run() {
								videoView.getBVVideoViewManager().addPreviewVideoUnit(previewinfo);
							}
							
						});
						// Cancelling after a successful post stops further polls, so this task
						// adds the preview unit only once.
						cancel();
					}else{
						mCountdown--;
					}
				}
				
			}, 50, 100);
		}
	}

	@Override
	public Defines.AVErrorCode stopAttendeeVideo(String deviceid) {
		if (mInternalImpl != null) {
			Endpoint ep = Endpoint.getEndpointById(deviceid);
			if(null != ep)
				return Utils.toErrorCode(mInternalImpl.stopAttendeeVideo(Long.parseLong(ep.mExternalGuid)));
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

	@Override
	public void stopLocalPreview(BizAVVideoView videoView) {
		// Cancelling first keeps a task that is still polling from adding a preview unit after it
		// is removed below.
		if(mPreviewTask != null){
			mPreviewTask.cancel();
			mPreviewTask = null;
		}
		// The view's own manager is used here, not mManager, so removal needs the same view that
		// was passed to startLocalPreview.
		if(videoView != null && videoView.getBVVideoViewManager() != null)
			videoView.getBVVideoViewManager().removePreviewVideoUnit();
	}

	@Override
	public boolean switchCamera(String cameraId) {
		if (mInternalImpl != null) {
			return mInternalImpl.switchCamera(cameraId);
		}
		return false;
	}

	@Override
	public boolean switchToNextCamera() {
		if (mInternalImpl != null) {
			return mInternalImpl.switchToNextCamera();
		}
		return false;
	}

	@Override
	public Defines.AVErrorCode unmuteVideo() {
		if (mInternalImpl != null) {
			return Utils.toErrorCode(mInternalImpl.unmuteVideo());
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

}
