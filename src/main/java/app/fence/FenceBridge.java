/*
 * Sends fence requests to a service in this app's own package over a Messenger, and broadcasts
 * cancel intents for time, geo and mixed fences. The static fields hold the shared state.
 * messenger is null until the bind completes, and message, code and context hold the latest
 * request. sendToSandbox sends at once when connected, or else stores the request and binds. The
 * connection callback then replays it through sendMsg and sendBundle. Each cancel sends its flag
 * broadcast twice: once plainly, and once wrapped in a forwarding intent.
 */
package app.fence;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import app.logging2.Logger;
import app.logging2.ProviderUris;

public class FenceBridge {
	/**
	 * message and code keep only the latest request from sendToSandbox. A second call made before
	 * the bind completes overwrites the first, so only that second request is replayed.
	 */
	public static String message;
	public static Context context;
	public static int code;

	public static final String TAG = "d";
	public static String fenceMsgKey = "fence_msg";
	public static String synTimeKey = "syn_time";
	public static String appKey = "app";
	public static String fenceIntervalKey = "fence_interval";
	public static String locationKey = "location";

	/**
	 * This field is null before the first connection and again after a disconnect. sendToSandbox
	 * tests it to choose between sending now and binding.
	 */
	public static Messenger messenger;

	public static ServiceConnection connection = new ServiceConnection() {
		@Override
		public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			Logger.logDebug(FenceBridge.getTag(), "和安全容器服务绑定成功");
			setMessenger(new Messenger(iBinder));
			FenceBridge.getContext();
			// This replays the request that sendToSandbox stored just before it called
			// bindService.
			FenceBridge.sendMsg(FenceBridge.getMessage(),FenceBridge.getCode());
		}
		@Override
		public final void onServiceDisconnected(ComponentName componentName) {
			Logger.logDebug(FenceBridge.getTag(), "和安全容器失去联系");
			// Clearing the messenger makes the next sendToSandbox bind again, because a send now
			// would only be dropped.
			setMessenger(null);
		}
	};
	public static Messenger setMessenger(Messenger newMessenger) {
		messenger = newMessenger;
		return newMessenger;
	}

	public static String getTag() {
		return TAG;
	}

	public static void cancelTimeFence(Context context) {
		Logger.logDebug(TAG, "cancelTimeFenceToBrowser "+ " putExtra: timeFenceFlag =-1");
		Intent intent = new Intent("com.nq.timeFence");
		intent.putExtra("timeFenceFlag", "-1");
		context.sendBroadcast(intent);
		// The forwarding broadcast carries the original intent and user id 0 as extras. Its action
		// is ProviderUris.actionPrefix joined to a receiver name.
		Intent forwardIntent = new Intent(ProviderUris.actionPrefix
				+ "com.obvivex.browser_com.obvivex.browser.receiver.FenceReceiver");
		forwardIntent.putExtra("com.nq.space._NS_._intent", intent);
		forwardIntent.putExtra("com.nq.space._NS_._user_id", 0);
		context.sendBroadcast(forwardIntent);
	}

	public static void sendToSandbox(Context context, String msg, int code) {
		Logger.logDebug(TAG, "send msg to sandbox"+",msg:" + msg+",code:" + code);
		try {
			// The request is stored before the branch, so that the bind path's onServiceConnected
			// can read it back.
			FenceBridge.code = code;
			FenceBridge.message = msg;
			if(messenger!=null) {
				sendBundle(msg,code);
				Logger.logDebug(TAG, "send message now");
			} else {
				Logger.logDebug(TAG, "service is null,bind now");
				Intent intent = new Intent();
				intent.setAction("com.nq.mdm");
				intent.setPackage(context.getPackageName());
				FenceBridge.context = context;
				// The bind uses the application context, not the caller's context, and the intent
				// is limited to this app's package.
				context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
			}
		} catch (Exception e) {
			Logger.logError(TAG, "exception:" + e);
		}
	}

	public static void sendMsg(String msg, int code) {
		sendBundle(msg,code);
	}

	public static Context getContext() {
		return context;
	}

	public static void cancelGeoFence(Context context) {
		Logger.logDebug(TAG, "cancelGeoFenceToBrowser "+ " putExtra: geoFenceFlag =-1");
		// Geo and mixed cancels start the empty activity before they broadcast, but
		// cancelTimeFence does not.
		openEmptyActivity(context);
		Intent intent = new Intent("com.nq.geoFence");
		intent.putExtra("geoFenceFlag", "-1");
		context.sendBroadcast(intent);
		Intent forwardIntent = new Intent(ProviderUris.actionPrefix
				+ "com.obvivex.browser_com.obvivex.browser.receiver.FenceReceiver");
		forwardIntent.putExtra("com.nq.space._NS_._intent", intent);
		forwardIntent.putExtra("com.nq.space._NS_._user_id", 0);
		context.sendBroadcast(forwardIntent);
	}

	/**
	 * The code picks the bundle layout. Code 3 carries the sync time, 4 the interval as an int, 5
	 * the app, 2 the fence message, and 6 only the location. Any other code carries both the
	 * message and the location. For example, ("30", 4) stores the int 30 under fence_interval. A
	 * non-numeric msg with code 4 throws from parseInt outside the try block, so the caller gets
	 * the exception.
	 */
	public static void sendBundle(String msg, int code) {
		Bundle bundle = new Bundle();
		if(code==3)	{
			bundle.putString(synTimeKey, msg);
		}	else if(code==4){
			bundle.putInt(fenceIntervalKey, Integer.parseInt(msg));
		}	else if (code == 5) {
			bundle.putString(appKey, msg);
		} else if(code == 2) {
			bundle.putString(fenceMsgKey, msg);
		} else if(code == 6) {
			double[] location = FenceHelper2.getCurrentLocation();
			bundle.putDoubleArray(locationKey, location);
		} else {
			bundle.putString(fenceMsgKey, msg);
			double[] location = FenceHelper2.getCurrentLocation();
			bundle.putDoubleArray(locationKey, location);
		}
		// The code travels as Message.what and the bundle as Message.obj.
		Message message = Message.obtain(null, code, bundle);
		Logger.logDebug(TAG,"BUNDLE"+bundle);
		try {
			Logger.logDebug(TAG,"发送的消息code："+code+"---msg---"+msg);
			if(messenger!=null) {
				messenger.send(message);
			} else {
				// The message is dropped, not queued. sendMsg never binds, so only sendToSandbox
				// recovers from a missing messenger.
				Logger.logDebug(TAG, "Service is null");
			}
		} catch (Exception e) {
			Logger.logDebug(TAG,"发送消息发送异常");
			Logger.logError(TAG, "exception:" + e);
		}
	}

	public static String getMessage() {
		return message;
	}

	public static void cancelMixFence(Context context) {
		Logger.logDebug(TAG, "cancelMixFenceToBrowser "+ " putExtra: geoFenceFlag =-1");
		openEmptyActivity(context);
		Intent intent = new Intent("com.nq.mixFence");
		intent.putExtra("mixFenceFlag", "-1");
		context.sendBroadcast(intent);
		Intent forwardIntent = new Intent(ProviderUris.actionPrefix
				+ "com.obvivex.browser_com.obvivex.browser.receiver.FenceReceiver");
		forwardIntent.putExtra("com.nq.space._NS_._intent", intent);
		forwardIntent.putExtra("com.nq.space._NS_._user_id", 0);
		context.sendBroadcast(forwardIntent);
	}

	public static int getCode() {
		return code;
	}

	/**
	 * This uses the context that the last binding sendToSandbox stored. It stays null if no bind
	 * has happened yet.
	 */
	public static void openEmptyActivity() {
		openEmptyActivity(context);
	}

	private static void openEmptyActivity(Context context) {
		Intent intent = new Intent("com.nq.action.SafeBrowserEmptyActivity");
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Starting an activity from a context that is not an activity needs
		// FLAG_ACTIVITY_NEW_TASK. A failure to start, such as no activity matching the action, is
		// printed and ignored.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
