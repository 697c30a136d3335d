/*
 * Answers camera, pin, spotlight and device questions by reading the video controller or, for
 * device lookups, the manager itself. Both are fetched once from the "FACTORY_TYPE_BV" manager
 * when this object is constructed. When the needed object is missing, each query falls back to a
 * fixed default: 0 for ids, false for flags, null for the camera list and selected camera, and an
 * empty string for device properties.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.AVQueryInterface;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.BizCameraDevice;
import com.dalvidor.avlibrary.controller.BizAVVideoController;
import com.dalvidor.sdklib.model.Endpoint;

import java.util.List;

public class VideoQueryImpl implements AVQueryInterface.VideoQuery {

	public BizAVVideoController mInternalImpl = null;

	/**
	 * existDevice and getDeviceProp go to this manager instead of the controller.
	 */
	public BizAVManage mManager = null;

	public VideoQueryImpl(AVFactory parent) {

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
	public long activeVideoUserID() {
		if (mInternalImpl != null) {
			return mInternalImpl.activeVideoUserID();
		}
		return 0;
	}

	@Override
	public boolean canSwitchCamera() {
		if (mInternalImpl != null) {
			return mInternalImpl.canSwitchCamera();
		}
		return false;
	}

	@Override
	public boolean canUnmuteMyVideo() {
		if (mInternalImpl != null) {
			return mInternalImpl.canUnmuteMyVideo();
		}
		return false;
	}

	@Override
	public boolean existDevice(String deviceName) {
		if (mManager != null) {
			return mManager.existDevice(deviceName);
		}
		return false;
	}

	@Override
	public List<BizCameraDevice> getCameraList() {
		if (mInternalImpl != null) {
			return mInternalImpl.getCameraList();
		}
		// Returns null, not an empty list, so callers must check before iterating.
		return null;
	}

	@Override
	public String getDeviceProp(String deviceid) {
		if (mManager != null) {
			return mManager.getDeviceProp(deviceid);
		}
		return "";
	}

	@Override
	public long getPinnedUser() {
		if (mInternalImpl != null) {
			return mInternalImpl.getPinnedUser();
		}
		return 0;
	}

	@Override
	public String getSelectedCameraId() {
		if (mInternalImpl != null) {
			return mInternalImpl.getSelectedCameraId();
		}
		return null;
	}

	@Override
	public boolean isBackCamera(String cammeraId) {
		if (mInternalImpl != null) {
			return mInternalImpl.isBackCamera(cammeraId);
		}
		return false;
	}

	@Override
	public boolean isFrontCamera(String cammeraId) {
		if (mInternalImpl != null) {
			return mInternalImpl.isFrontCamera(cammeraId);
		}
		return false;
	}

	@Override
	public boolean isMyVideoMuted() {
		if (mInternalImpl != null) {
			return mInternalImpl.isMyVideoMuted();
		}
		return false;
	}

	@Override
	public boolean isUserPinned(String deviceid) {
		if (mInternalImpl != null) {
			// The device id is mapped to an Endpoint and its external guid is parsed as a long. An
			// unknown id returns false, the same answer as an unpinned user, and a non-numeric
			// guid throws NumberFormatException from Long.parseLong.
			Endpoint ed = Endpoint.getEndpointById(deviceid);
			if(null != ed)
				return mInternalImpl.isUserPinned(Long.parseLong(ed.mExternalGuid));
		}
		return false;
	}

	@Override
	public boolean isUserVideoSpotLighted(String deviceid) {
		if (mInternalImpl != null) {
			Endpoint ed = Endpoint.getEndpointById(deviceid);
			// Uses the same id mapping as isUserPinned, returning false for an unknown device or a
			// missing controller.
			if(null != ed)
				return mInternalImpl.isUserVideoSpotLighted(Long.parseLong(ed.mExternalGuid));
		}
		return false;
	}

}
