/*
 * Shows a long toast with the given text on the main thread, reusing one Toast object across
 * calls. The application context and main-looper Handler are obtained on first use through
 * ActivityThread.currentApplication, found by reflection.
 */
package com.obvivex.npns.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Method;

public class ToastUtil {
	public static Handler sHandler;
	public static Toast sToast;
	public static Context mContext;

	public static Application getApp() {
		try {
			Class<?> activityThread = Class.forName("android.app.ActivityThread");
			Method method = activityThread.getDeclaredMethod("currentApplication");
			method.setAccessible(true);
			// currentApplication is static, so the receiver passed to invoke is ignored. Any
			// reflection failure makes this method return null.
			Application app = (Application) method.invoke(activityThread);
			return app;
		} catch (Exception e) {
		}
		return null;
	}

	public static void toast(final String text) {
		if (sHandler == null) {
			synchronized (ToastUtil.class) {
				try {
					mContext = getApp();
					sHandler = new Handler(mContext.getMainLooper());
				}catch (Exception e) {
				}
			}
		}

		sHandler.post(new Runnable() {
			@Override
			public void run() {
				// The toast is created once with the first text. Later calls call setText, which
				// replaces the message on the same toast.
				if (sToast == null) {
					synchronized (ToastUtil.class) {
						sToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
					}
				}

				sToast.setText(text);
				sToast.show();
			}
		});
	}
}
