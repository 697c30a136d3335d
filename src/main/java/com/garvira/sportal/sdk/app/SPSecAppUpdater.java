/*
 * Checks the portal app store for a different build of the running app and offers to download it.
 * check starts CheckTask, which shows a waiting popup and queries the app list in the background
 * using the session ticket. It takes the first entry when its package name matches and its store
 * time differs from the local package time. onPostExecute closes the popup, then either offers a
 * download to the SD card or reports that there is no update.
 */
package com.garvira.sportal.sdk.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.garvira.PLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.net.SPHttpDownloadPopup;
import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.comm.view.SPPopupClosedListener;
import com.garvira.comm.view.SPPopupMsgBox;
import com.garvira.comm.view.SPPopupWaiting;
import com.garvira.sportal.entry.SPAppInfo;
import com.garvira.sportal.gateway.GatewayAgentAppstore;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.service.PortalSession;

import java.util.List;

public class SPSecAppUpdater
{
	public static void check(Context context, String appID)
	{
		CheckTask task = new CheckTask();
		task.context = context;
		task.appID = appID;
		task.execute();
	}
	
	public static class CheckTask extends AsyncTask<String, String, SPAppInfo>
	{
		/**
		 * Popups are shown on this context in both onPreExecute and onPostExecute, so it must stay
		 * usable until the task ends.
		 */
		public Context context;
		public String appID;
		public SPPopupWaiting waiting;
		
		private CheckTask() {}
		
		@Override
		public void onPreExecute()
		{
			waiting = SPPopupWaiting.popup(context, "正在检查更新，请稍候", null, null);
			super.onPreExecute();
		}
		
		@Override
		public SPAppInfo doInBackground(String... params)
		{
			final String host = PortalSession.vpnHost();
			final int port = PortalSession.vpnPort();
			final String tk = PortalSession.instance(context).me().ticketstr;
			final String pkg = SPApplication.getPkgName(context);
			
			SPAppInfo newer = null;
			
			GatewayRsp rsp = GatewayAgentAppstore.queryAppList(host, port, tk, pkg, appID);
			// Any nonzero errcode is handled like an empty list, and the user sees "no update".
			if( rsp.errcode == 0 ) {
				List<SPAppInfo> list = (List<SPAppInfo>) rsp.getData();
				if( !list.isEmpty() ) {
					SPAppInfo appInfo = list.get(0);
					
					// Converts the local pack time from milliseconds to seconds to match mtime.
					// For example, 1700000000123 ms becomes 1700000000; against a store mtime of
					// 1700000500 the times differ, so the entry is offered.
					long localtime = SPSystemUtil.getAppPackTime(context) / 1000;
					PLog.v("Check Update: local_time=" + localtime + ", store_time=" + appInfo.mtime);
					
					// This is an inequality test, not an ordering one, so a store build older than
					// the local one also counts as an update.
					if( pkg.equals(appInfo.pkgname) && localtime != appInfo.mtime ) {
						newer = appInfo;
					}
				}
			}
			
			return newer;
		}
		
		@Override
		public void onPostExecute(final SPAppInfo appInfo)
		{
			waiting.close(-1);

			if( appInfo != null ) {
				SPPopupMsgBox.msgbox(context, "发现更新 " + appInfo.title, appInfo.comment,
						new SPPopupClosedListener() {
							@Override
							public void onDismissPositive(DialogInterface dialog)
							{
								super.onDismissPositive(dialog);
								
								// The file name comes only from the package name, so every
								// download for this app targets the same path.
								final String uri = SPFileUtil.getSdCardPath() + "/secdownloads/"
										+ SPApplication.getPkgName(context) + ".apk";
								SPHttpDownloadPopup.download(context, appInfo.appfile, uri, true, null);
							}
						}, "下载并更新", "放弃", null);
			}
			else {
				SPPopupMsgBox.popup(context, "提示", "没有更新");
			}
			super.onPostExecute(appInfo);
		}
	}
}
