/*
 * Describes one installed app by package name, label, version and a status string, with sort order
 * and category set separately.
 */
package app.model;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class AppInfo2 implements Comparable {

	public String label;
	public String packageName;
	public String status;
	public Drawable icon;

	public String versionName;
	public int versionCode;
	public int flags;
	public Integer sortOrder;
	public String category;

	public AppInfo2(String label, String packageName, String versionName,
			int versionCode, String status) {
		this.label = label;
		this.packageName = packageName;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.status = status;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Orders by sortOrder. Both objects need it set, because unboxing a null Integer throws
	 * NullPointerException, and an argument that is not an AppInfo2 throws ClassCastException.
	 */
	@Override
	public int compareTo(@NonNull Object object) {
		AppInfo2 o = (AppInfo2) object;
		return getSortOrder().compareTo(o.getSortOrder());
	}

	public String getCategory() {
		return category;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
