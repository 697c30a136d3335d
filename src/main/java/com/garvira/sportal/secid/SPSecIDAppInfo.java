/*
 * Describes one app registered with the identity service; parse builds it from a server JSON
 * object and toJSON writes it back. toJSON writes type, bind_uname and bind_passw as strings, and
 * parse reads them back through a string-to-int parse or optInt, which keeps their values across
 * the round trip. The bitmap, db_json, account fields, icon_need_update and save_time are neither
 * read nor written by these two methods.
 */
package com.garvira.sportal.secid;

import android.graphics.Bitmap;

import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.entry.SPPasswordPolicy;

import java.io.Serializable;

import org.json.JSONObject;

public class SPSecIDAppInfo implements Serializable
{
	public static final long serialVersionUID = 45671234L;
	public static final int SECID_APP_TYPE_AUTH			= 0;
	public static final int SECID_APP_TYPE_BIND			= 1;
	public static final int SECID_APP_BIND_NONE			= 0;
	public static final int SECID_APP_BIND_MASTER		= 1;
	public static final int SECID_APP_BIND_CUSTOM		= 2;
	public String 				appid;
	public String 				name;
	public String 				sid;
	public String 				icon;
	public int 					type;
	public String				auth_hint;
	public String				bind_hint;
	public int					bind_uname;
	public int					bind_passw;
	public SPPasswordPolicy		bind_passw_policy = new SPPasswordPolicy();
	public Bitmap 				app_bitmap = null;
	public String				db_json;
	public String				account_name = "";
	public String				account_pass = "";
	public boolean				icon_need_update = true;
	public String				save_time;
	public static SPSecIDAppInfo parse(JSONObject json)
	{
		SPSecIDAppInfo appinfo 	= new SPSecIDAppInfo();

		// optString turns missing keys into empty strings rather than null.
		appinfo.appid			= json.optString("app_id");
		appinfo.name			= json.optString("name");
		appinfo.sid				= json.optString("sid");
		appinfo.icon			= json.optString("icon");
		appinfo.type 			= SPStringUtil.parseInt(json.optString("type"));
		appinfo.auth_hint 		= json.optString("auth_hint");
		appinfo.bind_hint 		= json.optString("bind_hint");
		appinfo.bind_uname		= json.optInt("bind_uname");
		appinfo.bind_passw		= json.optInt("bind_passw");
		// The nested policy is rebuilt by SPPasswordPolicy.fromBrokerRsp and replaces the default
		// instance with whatever that returns.
		appinfo.bind_passw_policy= SPPasswordPolicy.fromBrokerRsp(json.optJSONObject("bind_passw_policy"));
		return appinfo;
	}
	public JSONObject toJSON()
	{
		JSONObject info = new JSONObject();
		SPJSONUtil.put(info, "app_id", 			appid);
		SPJSONUtil.put(info, "name", 			name);
		SPJSONUtil.put(info, "sid", 			sid);
		SPJSONUtil.put(info, "icon", 			icon);
		SPJSONUtil.put(info, "type", 			String.valueOf(type));
		SPJSONUtil.put(info, "auth_hint", 		auth_hint);
		SPJSONUtil.put(info, "bind_hint", 		bind_hint);
		SPJSONUtil.put(info, "bind_uname", 		String.valueOf(bind_uname));
		SPJSONUtil.put(info, "bind_passw", 		String.valueOf(bind_passw));
		SPJSONUtil.put(info, "bind_passw_policy", bind_passw_policy.toJSON());
		return info;
	}
}
