/*
 * Service that repeatedly shows a Toast and a notification while location providers are on and,
 * separately, while the camera is judged to be in use. The static mode field, not the start
 * intent, selects which of six start or stop actions onStartCommand takes, so callers must set
 * mode before starting the service. onCreate registers a CameraAvailabilityCallback that writes
 * cameraInUse, and mainHandler lets the timer threads show Toasts on the main thread. Each prompt
 * has its own Timer, task and started flag.
 */
package com.obvivex.emmsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.obvivex.emmsdk.R;

import app.logging2.Logger;
import app.device.monitor.DeviceInfo2;
import device.admin.DeviceAdminHelper;
import app.install.util.NotifyUtil;
import app.appmanage.TdDualManager;

import java.util.Timer;
import java.util.TimerTask;

public class PromptService extends Service {

	private static final String LOG_TAG = "PromptService";

	public LocationManager locationManager;
	public boolean cameraTimerStarted = false;
	public boolean locationTimerStarted = false;
	public Timer locationTimer = new Timer();
	public Timer cameraTimer = new Timer();
	public TimerTask locationTask = new LocationCheckTask();
	public TimerTask cameraTask = new CameraCheckTask();
	public CameraManager cameraManager;

	private static final int REQUEST_REPEAT_LOCATION_PROMPT = 1;
	private static final int REQUEST_STOP_LOCATION_PROMPT = 2;
	private static final int REQUEST_REPEAT_CAMERA_PROMPT = 3;
	private static final int REQUEST_STOP_CAMERA_PROMPT = 4;
	private static final int REQUEST_REPEAT_CAMERA_AND_LOCATION_PROMPT = 5;
	private static final int REQUEST_STOP_CAMERA_AND_LOCATION_PROMPT = 6;

	/**
	 * Written by the availability callback on the main thread and by CameraCheckTask on the camera
	 * timer thread; the last write wins.
	 */
	public boolean cameraInUse;
	public CameraManager.AvailabilityCallback availabilityCallback;
	public Handler mainHandler;
	/**
	 * Static and shared by every instance; it defaults to 1, the location prompt. Values outside
	 * the REQUEST_* constants leave both prompts unchanged.
	 */
	public static int mode = 1;

	private void startLocationPrompt() {
		if (!this.locationTimerStarted) {
			Logger.logDebug(LOG_TAG, "开启定位提示定时器");
			// Rebuilt after stopLocationPrompt nulls it, since a cancelled Timer cannot schedule
			// again.
			if (this.locationTimer == null) {
				this.locationTimer = new Timer();
			}
			if (this.locationTask == null) {
				this.locationTask = new LocationCheckTask();
			}
			// The first check runs 1000 ms after start, then one runs every 10000 ms; the camera
			// prompt uses the same timing.
			this.locationTimer.schedule(this.locationTask, 1000, 10000);
			this.locationTimerStarted = true;
		}
	}

	private void stopLocationPrompt() {
		this.locationTimerStarted = false;
		if (this.locationTimer != null) {
			this.locationTimer.cancel();
			this.locationTimer = null;
		}
		if (this.locationTask != null) {
			this.locationTask.cancel();
			this.locationTask = null;
		}
	}

	private void startCameraPrompt() {
		if (!this.cameraTimerStarted) {
			Logger.logDebug(LOG_TAG, "开启摄像头提示定时器");
			if (cameraTimer == null) {
				cameraTimer = new Timer();
			}
			if (cameraTask == null) {
				cameraTask = new CameraCheckTask();
			}
			cameraTimer.schedule(cameraTask, 1000, 10000);

			cameraTimerStarted = true;
		}
	}

	private void stopCameraPrompt() {
		this.cameraTimerStarted = false;
		if (cameraTimer != null) {
			cameraTimer.cancel();
			cameraTimer = null;
		}
		if (cameraTask != null) {
			cameraTask.cancel();
			cameraTask = null;
		}
	}

	@Override
	public void onCreate() {
		this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		this.mainHandler = new Handler(Looper.getMainLooper());
		// camera2's CameraManager needs API 21; below that, cameraManager stays null and only
		// CameraCheckTask sets cameraInUse.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.availabilityCallback = new CameraAvailabilityCallback(this);
			this.cameraManager = (CameraManager) this.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
			this.cameraManager.registerAvailabilityCallback(this.availabilityCallback, this.mainHandler);
		}
	}

	@Override
	public void onDestroy() {
		stopCameraPrompt();
		stopLocationPrompt();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (this.availabilityCallback != null && this.cameraManager != null) {
				this.cameraManager.unregisterAvailabilityCallback(this.availabilityCallback);
			}
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Logger.logError(LOG_TAG, "prompt---" + mode + "--flag--" + flags + "---startId--" + startId + "--intent--" + intent);
			switch (mode) {
				case REQUEST_REPEAT_LOCATION_PROMPT:
					startLocationPrompt();
					break;
				case REQUEST_STOP_LOCATION_PROMPT:
					stopLocationPrompt();
					break;
				case REQUEST_REPEAT_CAMERA_PROMPT:
					startCameraPrompt();
					break;
				case REQUEST_STOP_CAMERA_PROMPT:
					stopCameraPrompt();
					break;
				case REQUEST_REPEAT_CAMERA_AND_LOCATION_PROMPT:
					startLocationPrompt();
					startCameraPrompt();
					break;
				case REQUEST_STOP_CAMERA_AND_LOCATION_PROMPT:
					stopLocationPrompt();
					stopCameraPrompt();
					break;
				default:
					break;
			}
		}
		// START_NOT_STICKY: if the process is killed, the system does not restart the service, so
		// the prompts stay off until the next explicit start.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public final class LocationCheckTask extends TimerTask {
		@Override
		public final void run() {
			// The network provider counts as off on vivo X9 and X9Plus, so on those models only
			// GPS can trigger the prompt.
			boolean isNetProviderOpen = PromptService.this.locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if("vivo X9".equalsIgnoreCase(DeviceInfo2.getModel())
					|| "vivo X9Plus".equalsIgnoreCase(DeviceInfo2.getModel())){
				isNetProviderOpen = false;
			}
			boolean isGpsOpen = PromptService.this.locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			Logger.logDebug(LOG_TAG, "isNetProviderOpen :"+isNetProviderOpen + "isGpsOpen: "+ isGpsOpen);

			if (isNetProviderOpen || isGpsOpen) {
				// The Toast is posted to mainHandler because it needs a looper thread; the
				// notification is sent straight from the timer thread.
				getHandler(PromptService.this).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), getString(R.string.obvivex_prompt_location), Toast.LENGTH_SHORT).show();
						Logger.logDebug(LOG_TAG, "您正在使用定位功能，为了保证安全请关闭手机定位服务功能");
					}
				});
				NotifyUtil.notifyLocationCameraPrompt(PromptService.this, getString(R.string.obvivex_prompt_location), 0b111);
			}
		}
	}

	public final class CameraCheckTask extends TimerTask {

		@Override
		public final void run() {

			// The prompt is skipped when device admin has disabled the camera, or when the TdDual
			// service is present and reports the camera disabled.
			if (DeviceAdminHelper.getInstance(PromptService.this).isCameraDisabled()) {
				Logger.logDebug(LOG_TAG, "摄像头不能使用，不弹出提示");
				return;
			}

			if (TdDualManager.getInstance(getApplicationContext()).getTdDualService() != null) {
				if (!TdDualManager.getInstance(getApplicationContext()).isCameraEnabled()) {
					Logger.logDebug(LOG_TAG, "鼎桥接口获取摄像头不能使用，不弹出提示");
					return;
				}
			}
			// cameraInUse is overwritten from the IMEI lookup and replaces whatever the callback
			// last wrote. A null or empty IMEI sets it true and shows the prompt; any other value
			// sets it false.
			String imei = DeviceInfo2.getImei(PromptService.this);
			PromptService.setCameraInUse(PromptService.this, imei == null || imei.length() == 0);
			if (PromptService.isCameraInUse(PromptService.this)) {
				try {
					// Blocks the camera timer thread, delaying this run's Toast and notification
					// by 2000 ms.
					Thread.sleep(2000L);
				} catch (Exception ex) {
					Logger.logDebug(LOG_TAG, ex.getMessage());
				}
				PromptService.getHandler(PromptService.this).post(new Runnable() {
					@Override
					public final void run() {
						Toast.makeText(getApplicationContext(), getString(R.string.obvivex_prompt_camera), Toast.LENGTH_SHORT).show();
					}
				});
				NotifyUtil.notifyLocationCameraPrompt(PromptService.this, getString(R.string.obvivex_prompt_camera), 0b1000);

				Logger.logDebug(LOG_TAG, "您正在使用摄像头，请注意安全保密");
				return;
			}
			Logger.logDebug(LOG_TAG, "获取到摄像头信息，不用弹出提示");
		}
	}

	/**
	 * These static accessors let the inner tasks and CameraAvailabilityCallback reach the
	 * service's fields; setCameraInUse returns the value it stored.
	 */
	public static Handler getHandler(PromptService promptService) {
		return promptService.mainHandler;
	}

	public static boolean isCameraInUse(PromptService promptService) {
		return promptService.cameraInUse;
	}

	public static boolean setCameraInUse(PromptService promptService, boolean cameraInUseStatus) {
		promptService.cameraInUse = cameraInUseStatus;
		return cameraInUseStatus;
	}
}
