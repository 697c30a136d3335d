/*
 * Holds one pushed app entry (id, package name, url, version, class, inKnox, file hash and
 * inUemContainer) and moves it between forms: to and from the network AppInfo through toAppInfo
 * and the AppInfo constructor, across Android process boundaries through Parcel, and through Java
 * serialization. The fields are public, so the accessors are not the only way to read or write
 * them. Instances order by package name, so a sorted collection groups entries by package.
 */
package com.obvivex.emmsdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import java.io.Serializable;

public class PushAppInfoModel implements Parcelable,Serializable, Comparable<PushAppInfoModel>{
	public static final long serialVersionUID = 1L;
	public int id;
	public String pakname;
	public String url;
	public String version;
	public int appClass;
	public int inKnox;
	public String fileHash;
	/**
	 * Set to zero, the same as the Java default; it stays zero unless a setter, the AppInfo
	 * constructor or a parcel supplies another value.
	 */
	public int inUemContainer=0;

	public int getAppClass() {
		return appClass;
	}

	public String getFileHash() {
		return fileHash;
	}

	public int getId() {
		return id;
	}

	public int getInKnox() {
		return inKnox;
	}

	public int getInUemContainer() {
		return inUemContainer;
	}

	public String getPakname() {
		return pakname;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public void setAppClass(int appClass) {
		this.appClass = appClass;
	}

	public void setFileHash(String fileHash) {
		this.fileHash = fileHash;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInKnox(int inKnox) {
		this.inKnox = inKnox;
	}

	public void setInUemContainer(int inUemContainer) {
		this.inUemContainer = inUemContainer;
	}

	public void setPakname(String pakname) {
		this.pakname = pakname;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}
    
	/**
	 * Copies all eight fields one to one into a new AppInfo, mirroring the AppInfo constructor
	 * below, so a round trip keeps every value; a field added here must be added there too.
	 */
	public AppInfo toAppInfo(){
		AppInfo appInfo = new AppInfo();
		appInfo.appId=id;
		appInfo.packageName=pakname;
		appInfo.url=url;
		appInfo.version=version;
		appInfo.appClass=appClass;
		appInfo.inKnox=inKnox;
		appInfo.fileHash=fileHash;
		appInfo.inUemContainer=inUemContainer;
		return appInfo;
	}
	
	
	@Override
	public String toString() {
		return "AppInfoModel [id=" + id + ", pakname=" + pakname + ", url="
				+ url + ", version=" + version+",class:"+appClass+", fileHash"+fileHash + "]";
	}

	
    
	/**
	 * Parcelable needs this static CREATOR; createFromParcel hands the parcel to the Parcel
	 * constructor below.
	 */
	public static final Parcelable.Creator<PushAppInfoModel> CREATOR = new Creator<PushAppInfoModel>() {

		public PushAppInfoModel createFromParcel(Parcel source) {
			return new PushAppInfoModel(source);
		}

		public PushAppInfoModel[] newArray(int size) {

			return new PushAppInfoModel[size];
		}
	};

	public PushAppInfoModel() {
	}

	public PushAppInfoModel(String pakname) {
		this.pakname = pakname;
	}
	
	public PushAppInfoModel(AppInfo appInfo) {
		this.id = appInfo.appId;
		this.pakname = appInfo.packageName;
		this.url = appInfo.url;
		this.version = appInfo.version;
		this.appClass = appInfo.appClass;
		this.inKnox=appInfo.inKnox;
		this.fileHash=appInfo.fileHash;
		this.inUemContainer=appInfo.inUemContainer;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: int, three strings, two ints, string, int.
	 * A change to one method must be mirrored in the other, or every later field reads shifted
	 * data.
	 */
	public PushAppInfoModel(Parcel source) {
		this.id = source.readInt();
		this.pakname = source.readString();
		this.url = source.readString();
		this.version = source.readString();
		this.appClass=source.readInt();
		this.inKnox=source.readInt();
		this.fileHash=source.readString();
		this.inUemContainer=source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(pakname);
		dest.writeString(url);
		dest.writeString(version);
		dest.writeInt(appClass);
		dest.writeInt(inKnox);
		dest.writeString(fileHash);
		dest.writeInt(inUemContainer);
	}

	/**
	 * Compares package names as Strings, so pakname must be non-null on both sides; two entries
	 * with the same package name compare as 0 even when their other fields differ.
	 */
	@Override
	public int compareTo(@NonNull PushAppInfoModel another) {
		return pakname.compareTo(another.pakname);
	}
}
