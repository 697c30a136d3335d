/*
 * Describes one external app linked to a user account, with string fields that fromJSON and toJSON
 * map to and from JSON keys such as app_id and app_android_pkgname.
 */
package com.garvira.sportal.secid;

import android.graphics.Bitmap;

import com.garvira.comm.utils.SPJSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class SPSecIDExtAppInfo implements Serializable {
    public static final long serialVersionUID = 1422226930065993788L;


    // 基本字段
    /** 应用唯一标识 */
    public String appid;

    /** 安卓包名 */
    public String pkgname;

    /** 应用签名摘要 */
    public String sighash;

    /** 应用名称 */
    public String title;

    /** 应用图标 */
    public String icon;

    /** 应用Web地址 */
    public String url;

    /** 应用图标 */
    public Bitmap icon_bitmap = null;


    /**
     * Missing keys become empty strings through optString, so every field read here is non-null.
     */
    public static SPSecIDExtAppInfo fromJSON(JSONObject jsonobj) {
        SPSecIDExtAppInfo obj = new SPSecIDExtAppInfo();

        obj.appid = jsonobj.optString("app_id");
        obj.pkgname = jsonobj.optString("app_android_pkgname");
        obj.sighash = jsonobj.optString("app_android_sighash");
        obj.title = jsonobj.optString("app_title");
        obj.icon = jsonobj.optString("app_icon");
        obj.url = jsonobj.optString("app_web_url");

        return obj;
    }

    /**
     * The icon bitmap is not written, so it does not survive a JSON round trip.
     */
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();

        SPJSONUtil.put(obj, "app_id", appid);
        SPJSONUtil.put(obj, "app_android_pkgname", pkgname);
        SPJSONUtil.put(obj, "app_android_sighash", sighash);
        SPJSONUtil.put(obj, "app_title", title);
        SPJSONUtil.put(obj, "app_icon", icon);
        SPJSONUtil.put(obj, "app_web_url", url);

        return obj;
    }
}
