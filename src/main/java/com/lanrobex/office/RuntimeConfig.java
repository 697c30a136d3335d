/*
 * Holds build-wide constants: the SDK version code and the internal storage directory name.
 */
package com.lanrobex.office;

public final class RuntimeConfig
{
	public static final int SDK_VERSION_CODE = 1;

	public static final String InternalStorageDir = "OliveOffice";
}
