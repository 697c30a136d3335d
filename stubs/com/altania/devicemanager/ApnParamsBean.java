// Stand-in for the Altania device-management API: only the members this app calls.
package com.altania.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Altania device-management API: only the members this app calls.
 * An access point's settings, as the vendor's APN policy service takes and returns them.
 */
public class ApnParamsBean implements Parcelable {

	public String name;

	public String apn;

	public String proxy;

	public String port;

	public String mmsProxy;

	public String mmsPort;

	public String user;

	public String server;

	public String password;

	public String mmsc;

	public String type;

	public String mcc;

	public String mnc;

	public String numberic;

	public ApnParamsBean() {
		
	}

	public String getApn() {
		return apn;
	}

	public String getMcc() {
		return mcc;
	}

	public String getMmsPort() {
		return mmsPort;
	}

	public String getMmsProxy() {
		return mmsProxy;
	}

	public String getMmsc() {
		return mmsc;
	}

	public String getMnc() {
		return mnc;
	}

	public String getName() {
		return name;
	}

	public String getNumberic() {
		return numberic;
	}

	public String getPassword() {
		return password;
	}

	public String getPort() {
		return port;
	}

	public String getProxy() {
		return proxy;
	}

	public String getServer() {
		return server;
	}

	public String getType() {
		return type;
	}

	public String getUser() {
		return user;
	}

	public void setApn(String apn) {
		this.apn = apn;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public void setMmsPort(String mmsPort) {
		this.mmsPort = mmsPort;
	}

	public void setMmsProxy(String mmsProxy) {
		this.mmsProxy = mmsProxy;
	}

	public void setMmsc(String mmsc) {
		this.mmsc = mmsc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumberic(String numberic) {
		this.numberic = numberic;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "ApnParamsBean [name=" + name + ", apn=" + apn + ", type="
				+ type + ", numberic=" + numberic + ", mcc=" + mcc + ", mnc="
				+ mnc + ", proxy=" + proxy + ", port=" + port + ", mmsProxy="
				+ mmsProxy + ", mmsPort=" + mmsPort + ", user=" + user
				+ ", server=" + server + ", password=" + password + ", mmsc="
				+ mmsc + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(apn);
		dest.writeString(proxy);
		dest.writeString(port);
		dest.writeString(mmsProxy);
		dest.writeString(mmsPort);
		dest.writeString(user);
		dest.writeString(server);
		dest.writeString(password);
		dest.writeString(mmsc);
		dest.writeString(type);
		dest.writeString(mcc);
		dest.writeString(mnc);
		dest.writeString(numberic);
	}

	public static final Parcelable.Creator<ApnParamsBean> CREATOR = new Parcelable.Creator<ApnParamsBean>() {
		
		@Override
		public ApnParamsBean createFromParcel(Parcel source) {
			return new ApnParamsBean(source);
		}
		
		@Override
		public ApnParamsBean[] newArray(int size) {
			return new ApnParamsBean[size];
		}
	};

	public ApnParamsBean(Parcel source) {
		this.name = source.readString();
		this.apn = source.readString();
		this.proxy = source.readString();
		this.port = source.readString();
		this.mmsProxy = source.readString();
		this.mmsPort = source.readString();
		this.user = source.readString();
		this.server = source.readString();
		this.password = source.readString();
		this.mmsc = source.readString();
		this.type = source.readString();
		this.mcc = source.readString();
		this.mnc = source.readString();
		this.numberic = source.readString();
	}

}
