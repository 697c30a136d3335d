/*
 * Holds a fixed set of package names, filled once when the class loads. HashSet lookups match
 * whole names exactly, so the three entries are distinct even where one name is a prefix of
 * another.
 */
package app.whitelist;

import java.util.HashSet;

public class AppWhitelist {
	public static final String label = "a";

	public static HashSet<String> packageWhitelist;

	static {
		// 白名单包名
		(packageWhitelist = new HashSet<String>()).add("com.obvivex.rc.samsung");
		packageWhitelist.add("com.obvivex.rc.yihang");
		packageWhitelist.add("com.obvivex.rc");
	}

	/**
	 * 白名单判断（空实现）
	 * 
	 * @param packageName
	 */
	public static void checkWhitelist(String packageName) {
	}
}
