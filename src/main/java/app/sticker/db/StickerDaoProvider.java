/*
 * Static shortcuts to the DAOs of the shared StickerDatabase instance for a context; the sticker
 * DAO comes from getPackageConfigDao.
 */
package app.sticker.db;

import android.content.Context;

import com.drarezo.sticker.database.StickerDatabase;

public final class StickerDaoProvider {
	
	public static StickerDao getStickerDao(Context context) {
		return StickerDatabase.getInstance(context).getPackageConfigDao();
	}
	
	public static StickerPackageDao getStickerPackageDao(Context context) {
		return StickerDatabase.getInstance(context).getPackageDao();
	}
}
