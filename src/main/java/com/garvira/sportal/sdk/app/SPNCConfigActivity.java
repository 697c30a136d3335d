/*
 * Serves as a transparent, dialog-only screen for reconnecting NC. Shortly after creation it shows
 * a message box. On confirm, ConnectTask stops NC, waits, and starts it again with the stored NC
 * data while a waiting popup is shown. Cancel or the neutral choice just finishes the activity,
 * and it also finishes once the reconnect completes.
 */
package com.garvira.sportal.sdk.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.garvira.comm.app.SPResourseKit;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.comm.view.SPPopupClosedListener;
import com.garvira.comm.view.SPPopupMsgBox;
import com.garvira.comm.view.SPPopupWaiting;
import com.garvira.sportal.sdk.vpn.SPNCServiceManagement;

/**
 * 用途: 确认后重新连接NC
 */
public class SPNCConfigActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTheme(SPResourseKit.getStyleId(this, "AppTheme.SPortal.Translucent"));
		
		View view = new View(this);
        view.setBackgroundResource(android.R.color.transparent);
		// A bare transparent view is the whole content, so only the dialog is visible on top of
		// the previous screen.
		setContentView(view);
		
		view.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				confirm();
			}
		}, 200);
	}
	
	private void confirm()
	{
        // 弹出重连对话框
        SPPopupMsgBox.msgbox(
        		this, 
        		"NC配置",
                "重新连接",
                new SPPopupClosedListener(){
                    @Override
                    public void onDismissPositive(DialogInterface dialogInterface) {
                        super.onDismissPositive(dialogInterface);
                        new ConnectTask().execute();
                    }
					
					@Override
					public void onDismissNegative(DialogInterface dialog)
					{
						super.onDismissNegative(dialog);
						finish();
					}
					
					@Override
					public void onDismissNeutral(DialogInterface dialog)
					{
						super.onDismissNeutral(dialog);
						finish();
					}
                },
                "重新连接", "取消", "");
	}
	
	/**
	 * The dialog field is set in onPreExecute on the UI thread, then read in doInBackground and
	 * dismissed in onPostExecute.
	 */
	public class ConnectTask extends AsyncTask<String, String, String> {
		public AlertDialog dialog;
		
		private ConnectTask() {}
		
		@Override
		public void onPreExecute() {
			final SPPopupWaiting waiting = SPPopupWaiting.popup(SPNCConfigActivity.this, "请稍候", null, "");
			dialog = waiting.dialog();
			super.onPreExecute();
		}
		
		@Override
		public String doInBackground(String... strings) {
			SPNCServiceManagement.stopNC(SPNCConfigActivity.this);
			// A fixed 2-second pause separates stop from start; it blocks only the background
			// thread, while the waiting popup stays on screen.
			SPSystemUtil.sleepEx(2000);
			// Restarts with the static mNCData held by SPNCServiceManagement, using the waiting
			// dialog's context.
			SPNCServiceManagement.startNC(dialog.getContext(), SPNCServiceManagement.mNCData);
			return null;
		}
		
		@Override
		public void onPostExecute(String s) {
			// The waiting popup is dismissed before the activity finishes.
			dialog.dismiss();
			finish();
			
			super.onPostExecute(s);
		}
	}
}
