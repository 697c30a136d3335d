/*
 * Helpers for querying the running Android platform: a package metadata lookup that logs and
 * returns null for an unknown package instead of throwing, and an API-level check.
 */
package com.lanrobex.office.env;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanrobex.build.DebugConfig;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Common functions for android system information.
 *
 */
public final class SystemEnvironment {

	@Nullable
	public static PackageInfo getPackageInfo(@Nonnull Context context,
			@Nonnull String packageName) {
		final PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			if (DebugConfig.LOG_WARN) {
				DebugConfig.w(e);
			}
			pi = null;
		}
		return pi;
	}

	public static boolean requireSDK(int sdkVersion) {
		// True when the device API level is at least sdkVersion, e.g. 19 passes on a level-21
		// device.
		return Build.VERSION.SDK_INT >= sdkVersion;
	}
}
