/*
 * Exposes screen- and view-sharing commands by forwarding each call to the share controller of the
 * manager registered under "FACTORY_TYPE_BV" in the BizAVSDKManager singleton. The controller is
 * looked up once in the constructor and kept in a field, and every command checks it for null
 * first. Each controller result is passed through Utils.toErrorCode. A missing controller yields
 * SDKERR_UNINITIALIZE instead.
 */
package com.dalvidor.sdklib.avcomponent;

import android.content.Intent;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVCommandInterface;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.BizAVShareView;
import com.dalvidor.avlibrary.controller.BizAVShareController;
import com.dalvidor.sdklib.Utils;

public class ShareActionImpl implements AVCommandInterface.ShareAction {

	/**
	 * Stays null when no manager is registered at construction time. The lookup is not repeated
	 * later, so a manager registered afterwards is never picked up by this instance.
	 */
	public BizAVShareController mInternalImpl = null;

	/**
	 * The factory is only null-checked and not kept. A null factory throws
	 * IllegalArgumentException before any lookup is made.
	 */
	public ShareActionImpl(AVFactory parent) {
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
	public Defines.AVErrorCode lockShare(boolean islock) {
		if (mInternalImpl != null) {
			return Utils.toErrorCode(mInternalImpl.lockShare(islock));
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

	@Override
	public Defines.AVErrorCode startShare() {
		if (mInternalImpl != null) {
			return Utils.toErrorCode(mInternalImpl.startShare());
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

	@Override
	public Defines.AVErrorCode startShareScreenContent() {
		if (mInternalImpl != null) {
			return Utils.toErrorCode(mInternalImpl.startShareScreenContent());
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

	@Override
	public Defines.AVErrorCode startShareScreenSession(Intent dataIntent) {
		if (mInternalImpl != null) {
			return Utils.toErrorCode(mInternalImpl.startShareScreenSession(dataIntent));
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

	@Override
	public Defines.AVErrorCode startShareViewContent(BizAVShareView shareView) {
		if (mInternalImpl != null) {
			return Utils.toErrorCode(mInternalImpl.startShareViewContent(shareView));
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

	@Override
	public Defines.AVErrorCode startShareViewSession() {
		if (mInternalImpl != null) {
			return Utils.toErrorCode(mInternalImpl.startShareViewSession());
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

	@Override
	public Defines.AVErrorCode stopShare() {
		if (mInternalImpl != null) {
			return Utils.toErrorCode(mInternalImpl.stopShare());
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

	@Override
	public Defines.AVErrorCode stopShareView() {
		if (mInternalImpl != null) {
			return Utils.toErrorCode(mInternalImpl.stopShareView());
		}
		return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
	}

}
