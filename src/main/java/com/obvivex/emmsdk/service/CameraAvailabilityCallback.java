/*
 * Mirrors camera2 availability events into the cameraInUse flag of a PromptService: an unavailable
 * camera sets it true and an available one sets it false. The cameraId is ignored, so the latest
 * event for any camera decides the flag.
 */
package com.obvivex.emmsdk.service;

import android.hardware.camera2.CameraManager;

import androidx.annotation.NonNull;

import app.logging2.Logger;

public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
	private final PromptService promptService;

	public CameraAvailabilityCallback(PromptService promptService) {
		super();
		this.promptService = promptService;
	}

	@Override
	public final void onCameraAvailable(@NonNull String cameraId) {
		PromptService.setCameraInUse(promptService, false);
		Logger.logDebug("PromptService", " camera is not in use");
	}

	@Override
	public final void onCameraUnavailable(@NonNull String cameraId) {
		PromptService.setCameraInUse(promptService, true);
		Logger.logDebug("PromptService", " camera is in use");
	}
}
