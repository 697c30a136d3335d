/*
 * Process-wide holder that registers one screen-state receiver. Call `createInstance` before
 * `getInstance`, and call `start` only once.
 */
package app.network;

import android.content.Context;

import com.elrifen.nexus.engine.net.ScreenStateReceiver;

import device.status.Logger;

public class ScreenMonitor {
	public static final String TAG = ScreenMonitor.class.getSimpleName();
	public static ScreenMonitor instance;
	public final Context context;

	public ScreenStateReceiver receiver;

	public ScreenMonitor(Context context) {
		// Keeps the application context, so the singleton does not hold the caller's context.
		this.context = context.getApplicationContext();
	}

	public static ScreenMonitor getInstance() {
		assert (instance != null);
		return instance;
	}

	public static ScreenMonitor createInstance(Context context) {
		if (instance == null) {
			instance = new ScreenMonitor(context);
		}
		return instance;
	}

	/**
	 * A second call only logs a warning and does not register the receiver again.
	 */
	public void start() {
		if (receiver == null) {
			receiver = new ScreenStateReceiver(context);
			receiver.register();
		} else {
			Logger.warn(TAG, "already started!!!");
		}
	}
}
