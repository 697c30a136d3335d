/*
 * Starts and stops the tunnel service and keeps the last configuration and application context in
 * static fields. startOrStopNC builds a fresh SPNCDataInfo from the current PortalSession and
 * hands it to startNC. startNC adjusts a few fields for particular packages or OEM builds and
 * sends a "startnc" Intent to SPNCService. A failure to start the service is reported as a local
 * broadcast on ACTION_NC_STATE instead of being thrown.
 */
package com.garvira.sportal.sdk.vpn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvira.comm.SPLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.app.SPOEM;
import com.garvira.comm.net.SPInetAddress;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.sportal.service.PortalSession;

import java.util.List;

public class SPNCServiceManagement
{
	public static SPLog	mLog				= SPLog.getLogp("[NC]");
	public static SPNCDataInfo mNCData			= null;
	public static Context	mContext			= null;

	public static final int     STATE_STOPED          		= 0;
	public static final int     STATE_CONNECTING			= 1;
	public static final int     STATE_CONNECTED       		= 2;
	public static final int     STATE_ERROR           		= 3;
	public static final int     STATE_SERVICE_FAILED		= 4;
	public static final int		ERR_NC_CONNECT				= 0x0F020001;
	public static final int		ERR_NC_HANDSHAKE			= 0x0F020002;
	public static final int		ERR_NC_TUN					= 0x0F020003;
	public static final int		ERR_NC_START_INTENT			= 0x0F020004;

	public static final String ACTION_NC_STATE     			= "com.garvira.sportal.sdk.vpn.MSG_ACTION";
	public static final String MSG_EXTRA_STATE     			= "com.garvira.sportal.sdk.vpn.MSG_EXTRA_STATE";
	public static final String MSG_EXTRA_TUN_IP     		= "com.garvira.sportal.sdk.vpn.MSG_EXTRA_TUN_IP";
	public static final String MSG_EXTRA_ERRCODE     		= "com.garvira.sportal.sdk.vpn.MSG_EXTRA_ERRCODE";
	public static final int REQUEST_CODE					= 36010;
	/**
	 * Delegates to SPNCService, so the value reflects the service's state rather than anything
	 * kept here.
	 */
	public static int getNCState() {
		return SPNCService.getTunState();
	}
	public static Context getInstanceContext() {
		return mContext;
	}
	public static void startNC(Context context, SPNCDataInfo ncInfo)
	{
		// An empty service list is treated like missing input: nothing is stored and no service is
		// started.
		if (ncInfo == null || ncInfo.svcList.size() == 0 || context == null) {
			return;
		}
		// The application context is kept so that later calls such as stopNC(null) can still reach
		// the service.
		mContext      = context.getApplicationContext();
		if (mNCData != ncInfo && ncInfo != null)
		{
			mNCData 		= ncInfo;
		}
		// For these packages and OEM builds, the error count and toast flag are reset on every
		// start, whatever the caller passed.
		if (mContext.getPackageName().startsWith("com.legendsec.") || SPOEM.isOEM_MPolicyZJ()) {
			mNCData.errorTimes       = 0;
			mNCData.toastMsg 		 = true;
		}
		mLog.v("NCServiceManagement.startNC: %s", ncInfo.toString());
		// This class only ever sets the static flag to true and never clears it.
		if (ncInfo.dnsGateway || ncInfo.vpn_host.endsWith(".bankcomm.com") || SPOEM.isOEM_Bankcomm()
				|| mContext.getPackageName().startsWith("com.bankcomm.")) {
			SPNCService.DNS_GATEWAY = true;
		}
		Intent it = new Intent(mContext, SPNCService.class);
		// On that OEM build the Intent carries only the action, with no configuration extra.
		if (!SPOEM.isOEM_Sinopec()) {
			it.putExtra("ncdata", mNCData);
		}
		it.setAction("startnc");
		try
		{
			context.startService(it);
		}
		catch (IllegalStateException ex)
		{
			Bundle bundle = new Bundle();
			bundle.putInt(MSG_EXTRA_STATE, SPNCServiceManagement.STATE_SERVICE_FAILED);
			bundle.putInt(MSG_EXTRA_ERRCODE, SPNCServiceManagement.ERR_NC_START_INTENT);
			SPIntentUtil.sendLocalBroadcast(mContext, ACTION_NC_STATE, bundle);
		}
	}
	public static void startOrStopNC(Context context, boolean vpn, boolean reuse, boolean autologin) {
		startOrStopNC(context, vpn, reuse, autologin, 0, null);
	}
	public static void startOrStopNC(Context context, boolean vpn, boolean reuse, boolean autologin, int errorTimes) {
		startOrStopNC(context, vpn, reuse, autologin, errorTimes, null);
	}
	/**
	 * Extra package names are appended after the session's list without removing duplicates; a
	 * null or empty list adds nothing.
	 */
	public static void startOrStopNC(Context context, boolean vpn, boolean reuse, boolean autologin, int errorTimes, List<String> allowedPkgNames)
	{
		if (vpn)
		{
			PortalSession ps = PortalSession.instance(context);
			SPNCDataInfo ncdata = new SPNCDataInfo();
			ncdata.toastMsg   				= reuse;
			ncdata.autoLogin            	= autologin;
			ncdata.errorTimes				= errorTimes;
			ncdata.ticket             		= ps.me().ticket;
			ncdata.username            		= ps.me().username;
			ncdata.vpn_host           		= PortalSession.vpnHost();
			ncdata.vpn_port          		= PortalSession.vpnPort();
			ncdata.smxEncryptAlgorithm		= ps.userdata().smxAlgCipher;
			ncdata.svcList.addAll(ps.userdata().ncSvcList);
			ncdata.inetBlockingEnable		= ps.userdata().policy.inetBlockingEnable;
			ncdata.inetBlockingBlackList.addAll(ps.userdata().policy.inetBlockingBlackList);
			ncdata.bypassPkgNames.addAll(PortalSession.bypassPkgNames);
			ncdata.allowedPkgNames.clear();
			ncdata.allowedPkgNames.addAll(PortalSession.allowedPkgNames);
			if (allowedPkgNames != null && allowedPkgNames.size() > 0) {
				ncdata.allowedPkgNames.addAll(allowedPkgNames);
			}
			// Only the ip of each bypass address is copied.
			if (PortalSession.bypassAddresses != null) {
				for (SPInetAddress address : PortalSession.bypassAddresses) {
					ncdata.bypassIPs.add(address.ip);
				}
			}
			startNC(context, ncdata);
		}
		else
			stopNC(context);
	}
	/**
	 * Falls back from the argument to mContext to the application context, and does nothing if
	 * none is available. It marks the service as not running before asking Android to stop it.
	 */
	public static void stopNC(Context context)
	{
		if (context == null) {
			context = mContext;
		}
		if (context == null) {
			context = SPApplication.appContext();
		}
		if (context != null) 
		{
			SPNCService.setRunning(false);
			context.stopService(new Intent(context, SPNCService.class));
		}
	}
}
