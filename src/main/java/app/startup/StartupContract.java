/*
 * Supplies the content URI for container app startup records, along with the standard BaseColumns
 * _ID and _COUNT names.
 */
package app.startup;

import android.net.Uri;
import android.provider.BaseColumns;

public final class StartupContract implements BaseColumns {

	public static final Uri contentUri = Uri
			.parse("content://uem.space.app.statistics/container_app_startup");
}
