/*
 * Probes one URL's connection delay through the native bridge and reports it to a callback as
 * display text. The same Runnable runs twice and picks its mode by whether mResult is already set.
 * Several tasks share one counter, so whichever task reports last also sends an empty pair that
 * marks the whole batch as done.
 */
package com.garvira.sportal.sdk.vpn;

import android.text.TextUtils;

import com.garvira.comm.app.SPApplication;
import com.garvira.comm.entry.SPMessageCallbackEx;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.jni.SPLibBridge;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SPToolConnectTask implements Runnable
{
	public AtomicInteger				mCounter;
	public String 						mUrl;
	public SPMessageCallbackEx 		mCallback;
	public String						mResult;
	public SPToolConnectTask(AtomicInteger counter, String url, SPMessageCallbackEx callback)
	{
		mCounter  	= counter;
		mUrl     	= url;
		mCallback 	= callback;
		mResult		= null;
	}
	@Override
	public void run()
	{
		boolean en = SPApplication.isLocale_En();
		String timeunit = (en ? " s" :" 秒");
		String errtext  = (en ? "Error":"失败");
		// First pass probes the url, second pass (posted to the main thread) reports the result
		if (mResult == null)
		{
			JSONObject json = new JSONObject();
			SPJSONUtil.put(json, "url", 	mUrl);
			SPMsgRsp msgrsp = SPLibBridge.exeCmdEx("tools_probe_connect", json);
			if (0 == msgrsp.errcode)
			{
				// The delay is treated as milliseconds and shown in seconds, with the remainder
				// padded to three digits. For example, 1050 gives "1.050 s" and 2000 gives "2 s";
				// zero or a missing value counts as an error.
				long delay = msgrsp.json.optLong("delay");
				if (delay > 0)
				{
					mResult = (delay/1000) + "";
					if ((delay %= 1000) > 0) {
						mResult += ("." + (delay < 10 ? "00" : (delay < 100 ? "0" : "")) + delay);
					}
					mResult += timeunit;
				}
				else {
					mResult = errtext;
				}
			}
			else {
				mResult = (TextUtils.isEmpty(msgrsp.errmsg) ? errtext : msgrsp.errmsg);
			}
			mResult = SPStringUtil.opt(mResult);
			SPIntentUtil.runOnMainThread(this, 1);
		}
		else
		{
			// Callback exceptions are swallowed so that the counter is still decremented.
			try
			{
				mCallback.onMessageCallback(mUrl, mResult);
			}
			catch (Exception ex)
			{
			}
			if (mCounter.decrementAndGet() == 0)
			{
				try
				{
					mCallback.onMessageCallback("", "");
				}
				catch (Exception ex)
				{
				}
			}
		}
	}
}
