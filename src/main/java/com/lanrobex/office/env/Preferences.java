/*
 * Lazily opens the app's private SharedPreferences file, named after the package, and hands the
 * same instance to later callers. The instance is created on the first call, with a second null
 * check inside the lock so threads racing on that first call don't each create one.
 */
package com.lanrobex.office.env;

import android.content.Context;
import android.content.SharedPreferences;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

import com.google.common.base.Preconditions;
/**
 * Accessing {@link SharedPreferences} instance.
 *
 */
@ThreadSafe
public final class Preferences {
	public static final String EXAMPLE_FILE_VERSION = "example_file_version";

	public static SharedPreferences instance;

	public static Object threadLock = new Object();

	public static void initialPreference() {
	}

	@Nonnull
	public static SharedPreferences getPreference(final Context context) {

		if (instance == null) {
			synchronized (threadLock) {
				if (instance == null) {
					instance = Preconditions.checkNotNull(context.getSharedPreferences(
							context.getPackageName(), Context.MODE_PRIVATE));
					// Runs right after the instance has been created, inside the lock.
					initialPreference();
				}
			}
		}
		return instance;
	}
}
