package device.policy.miui;

import app.emui.NameHolder;
import app.push.samsung.JsonAnalyzer;
import app.logging2.Logger;

import org.json.JSONObject;

public final class RestrictionJsonParser extends JsonAnalyzer {

	/**
	 * parse the "restriction" value of a json string
	 * 
	 * @return parsed restriction, null on a parse error
	 */
	public static NameHolder parseRestriction(String restrictionJson) {
		// Any failure is logged and gives null; a missing or null "restriction" still gives a
		// holder with no name set.
		try {
			JSONObject json = new JSONObject(restrictionJson);
			NameHolder rn = new NameHolder();
			if (!json.isNull("restriction"))
				rn.setName(json.getString("restriction"));
			return rn;
		} catch (Exception e) {
			Logger.logError("MiUiJsonAnalyzer", "exception:" + e);
			return null;
		}
	}

}
