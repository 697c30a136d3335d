/*
 * Started service that, once given command 1, runs a connectivity probe on a Timer. Each run tries
 * an HTTPS request first and falls back to plain HTTP only if that fails. If either returns status
 * 200, it sends action request 12014 through AccountProcessor. When that request gives a non-null
 * response, it calls DeviceController to set data connectivity policies to 0. Command 0 and
 * onDestroy both cancel the timer and the task through stopTimers.
 */
package com.obvivex.emmsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.obvivex.emmsdk.component.net.AccountProcessor;

import app.logging2.Logger;
import app.util.RequestFactory;

import j.device.DeviceController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

@NBSInstrumented
public class PingNetwordService extends Service {

	public boolean running = false;
	public Timer timer = new Timer();
	public TimerTask task = new ConnectivityTask();

	private static final String LOG_TAG = "PingNetwordService";

	/**
	 * Returns true only when the response code is exactly 200; other codes, timeouts and any
	 * exception all give false. Connect and read timeouts are 10 seconds each, and finally always
	 * disconnects.
	 */
	public static boolean checkHttpsConnectivity() {
		boolean isConnect = false;
		HttpsURLConnection urlConnection = null;
		try {
			URL urlObject = new URL("https://203.0.113.7");
			urlConnection = (HttpsURLConnection) NBSInstrumentation
					.openConnection(urlObject.openConnection());
			urlConnection.setConnectTimeout(1000 * 10);
			urlConnection.setReadTimeout(1000 * 10);
			int statusCode = urlConnection.getResponseCode();
			Logger.logDebug(LOG_TAG, "PingNetwordService urlConnetctHttps statusCode：" + statusCode);

			isConnect = statusCode == 200 ? true : false;
			// The body stream is opened and closed without being read; if this throws after a 200,
			// the catch still turns the result to false.
			InputStream in = urlConnection.getInputStream();
			in.close();
		} catch (Exception e) {
			Logger.logDebug(LOG_TAG, "PingNetwordService urlConnetctHttps error：" + e.getMessage());
			isConnect = false;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return isConnect;
	}

	public static boolean checkHttpConnectivity() {
		boolean isConnect = false;
		HttpURLConnection urlConnection = null;
		try {
			URL urlObject = new URL("http://203.0.113.7");
			urlConnection = (HttpURLConnection) NBSInstrumentation
					.openConnection(urlObject.openConnection());
			urlConnection.setConnectTimeout(1000 * 10);
			urlConnection.setReadTimeout(1000 * 10);
			int statusCode = urlConnection.getResponseCode();
			Logger.logDebug(LOG_TAG, "PingNetwordService urlConnetctHttps statusCode：" + statusCode);

			isConnect = statusCode == 200 ? true : false;
			InputStream in = urlConnection.getInputStream();
			in.close();
		} catch (Exception e) {
			Logger.logDebug(LOG_TAG, "PingNetwordService urlConnetctHttp error：" + e.getMessage());
			isConnect = false;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return isConnect;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		this.stopTimers();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int command = intent.getIntExtra("command", 1);
			switch (command) {
			case 1:
				if (!running) {
					// Both are rebuilt here because stopTimers nulls them, and a cancelled Timer
					// or TimerTask cannot be scheduled again (it throws IllegalStateException).
					if (timer == null) {
						timer = new Timer();
					}
					if (task == null) {
						task = new ConnectivityTask();
					}
					// The first run comes 180000 ms (3 minutes) after start, then one every 300000
					// ms (5 minutes) with Timer's fixed-delay scheduling.
					timer.schedule(task, 180000, 300000);
					running = true;
				}
				break;
			case 0:
				stopTimers();
				break;
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void stopTimers() {
		running = false;
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		if (this.task != null) {
			this.task.cancel();
			this.task = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public final class ConnectivityTask extends TimerTask {
		@Override
		public final void run() {
			boolean isConnectonted = false;
			boolean isConnectHttps = checkHttpsConnectivity();
			boolean isConnectHttp = false;
			// HTTP is tried only when HTTPS fails, so one run makes at most two requests and can
			// block its timer thread for about 40 seconds in the worst case.
			if (!isConnectHttps) {
				isConnectHttp = checkHttpConnectivity();
			}
			if (isConnectHttps || isConnectHttp) {
				isConnectonted = true;
			}
			Logger.logDebug(LOG_TAG, "PingNetwordService isConnectonted：" + isConnectonted);

			if (isConnectonted) {
				// Connectivity policies change only on a non-null response; a null response leaves
				// them untouched until the next run.
				if (new AccountProcessor(PingNetwordService.this).sendRequest(12014,
						RequestFactory.createActionRequest(12014)) != null) {
					DeviceController.getInstance().setDataConnectivityPolicies(0);
					Logger.logDebug(LOG_TAG, "公安设备断网");
				}
			}
		}
	}
}
