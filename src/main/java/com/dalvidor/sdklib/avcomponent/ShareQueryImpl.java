/*
 * Answers sharing-state questions by reading the share controller of the "FACTORY_TYPE_BV"
 * manager, which is fetched once when this object is constructed. When that controller is missing,
 * every query returns false.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.AVQueryInterface;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.controller.BizAVShareController;
import com.dalvidor.sdklib.model.Endpoint;

public class ShareQueryImpl implements AVQueryInterface.ShareQuery {

	public BizAVShareController mInternalImpl = null;
	
	public ShareQueryImpl(AVFactory parent) {
		if(null == parent)
		{
			throw new IllegalArgumentException("AVFactory instance is null");
		}
		BizAVManage manager = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
		if(null != manager)
		{
			mInternalImpl = manager.getShareController();
		}
	}
	
	@Override
	public boolean isOtherSharing() {
		if (mInternalImpl != null) {
			return mInternalImpl.isOtherSharing();
		}
		return false;
	}

	@Override
	public boolean isSenderSupportAnnotation(String deviceid) {
		// Stays false if there is no controller or if no endpoint matches the device id.
		boolean rsVal = false;
		if (mInternalImpl != null) {
			// The SDK's device id is mapped to an Endpoint, and its external guid, parsed as a
			// long, is the id the controller expects. A guid that is not a decimal long makes
			// Long.parseLong throw NumberFormatException to the caller.
			Endpoint ep = Endpoint.getEndpointById(deviceid);
			if(null != ep)
				rsVal = mInternalImpl.isSenderSupportAnnotation(Long.parseLong(ep.mExternalGuid));
		}
		return rsVal;
	}

	@Override
	public boolean isShareLocked() {
		if (mInternalImpl != null) {
			return mInternalImpl.isShareLocked();
		}
		return false;
	}

	@Override
	public boolean isSharingOut() {
		if (mInternalImpl != null) {
			return mInternalImpl.isSharingOut();
		}
		return false;
	}

	@Override
	public boolean isSharingScreen() {
		if (mInternalImpl != null) {
			return mInternalImpl.isSharingScreen();
		}
		return false;
	}

}
