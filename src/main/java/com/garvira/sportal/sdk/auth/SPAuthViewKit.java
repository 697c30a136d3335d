/*
 * Static helpers for the auth UI: message dialogs, the shared cached PIN, and the entry point that
 * starts card PIN verification.
 */
package com.garvira.sportal.sdk.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.Toast;

import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPRunnable;
import com.garvira.comm.view.SPPopup;

public class SPAuthViewKit
{
	public static void showMsgBox(Activity context,String title, String text)
	{
		showMsgBox(context,title,text,null);
	}

	/**
	 * Process-wide PIN last accepted by the card; set by both verification threads and cleared
	 * together with the stored file.
	 */
	public static String mem_pin;
	public static void clearCachedPin(Context context)
	{
		SPFileUtil.deletePrivateFile(context,"sdcard_pin.bin");
		mem_pin = null;
	}

	/**
	 * Returns at once; success is reported only through postTask, failure through a prompt or an
	 * error popup.
	 */
	public static void verifySdcardPin(Activity context,String defaultPin,String cipher,String container,String app,SPRunnable<String> postTask)
	{
		SdcardPinVerifyThread sdcardPinVerifyThread = new SdcardPinVerifyThread(context, defaultPin, cipher, container, app, postTask);
		sdcardPinVerifyThread.start();
	}

	public static void showMsgBox(Activity context,String title, String text,final SPAuthPositiveTask positive)
	{
		// A finishing Activity cannot host a dialog, so the text falls back to a long Toast.
		if (context.isFinishing()) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context, SPPopup.theme());
		builder.setTitle(title).setMessage(Html.fromHtml("<font color='#ff7900'>"+text+"</font>"));
		builder.setCancelable(true);
		// Without a positive task the dialog has only the confirm button, which just dismisses it.
		if(positive != null) {
			builder.setPositiveButton(Html.fromHtml("<font color='#13a0d6'>"+positive.mText+"</font>"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Dismisses first so the task starts with the dialog already closed.
					dialog.dismiss();
					positive.run();
				}
			});
		}
		builder.setNegativeButton(Html.fromHtml("<font color='#13a0d6'>确定</font>"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Both the back key and an outside touch can close the dialog.
		builder.show().setCanceledOnTouchOutside(true);
	}
}
