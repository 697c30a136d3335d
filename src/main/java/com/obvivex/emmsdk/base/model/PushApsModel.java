/*
 * Carries one push payload: alert, sound, pwd and an int badge, optional app and url lists each
 * tagged by an id and a type string, an int infoType and a wipeDataPkg string. It has no behaviour
 * beyond public fields, plain accessors and a toString for logging.
 */
package com.obvivex.emmsdk.base.model;

import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import java.util.Arrays;
import java.util.List;

public class PushApsModel {
	public String alert;
	public String sound;
	public String pwd;
	public int badge;
	public String appListId;
	public String appListType;
	public int infoType;
	public List<String> urlList;
	public String urlListId;
	public String urlListType;
	public AppInfo[] appList;
	public String wipeDataPkg;


	public String getWipeDataPkg() {
		return wipeDataPkg;
	}

	public void setWipeDataPkg(String wipeDataPkg) {
		this.wipeDataPkg = wipeDataPkg;
	}

	public String getUrlListId() {
		return urlListId;
	}

	public void setUrlListId(String urlListId) {
		this.urlListId = urlListId;
	}

	public String getUrlListType() {
		return urlListType;
	}

	public void setUrlListType(String urlListType) {
		this.urlListType = urlListType;
	}

	public String getAppListId() {
		return appListId;
	}

	public void setAppListId(String appListId) {
		this.appListId = appListId;
	}

	public String getAppListType() {
		return appListType;
	}

	public void setAppListType(String appListType) {
		this.appListType = appListType;
	}


	/**
	 * The list and array setters store the caller's reference itself, so later changes the caller
	 * makes to that list or array show through this model.
	 */
	public List<String> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<String> urlList) {
		this.urlList = urlList;
	}

	public AppInfo[] getAppList() {
		return appList;
	}

	public void setAppList(AppInfo[] appList) {
		this.appList = appList;
	}

	public int getInfoType() {
		return infoType;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public int getBadge() {
		return badge;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}

	/**
	 * Prints alert, sound, pwd, badge, the app list id and type, and the app list through
	 * Arrays.toString, so each AppInfo element's own toString appears rather than the array
	 * identity; infoType, wipeDataPkg and the url fields are not printed.
	 */
	@Override
	public String toString() {
		return "PushApsModel [alert=" + alert + ", sound=" + sound + ", pwd="
				+ pwd + ", badge=" + badge + ", appListId=" + appListId
				+ ", appListType=" + appListType + ", appList="
				+ Arrays.toString(appList) + "]";
	}

}
