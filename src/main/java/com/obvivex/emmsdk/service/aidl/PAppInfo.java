/*
 * Holds a package name, a version name and a version code, and moves them across Binder as a
 * Parcelable. writeToParcel writes the two strings and then the int, and CREATOR reads them back
 * in the same order into a new object. The getters and setters give plain field access.
 */
package com.obvivex.emmsdk.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class PAppInfo implements Parcelable {

  public String pkgName ;
  public String versionName;
  public int versionCode;

  public static final Parcelable.Creator<PAppInfo> CREATOR = new Parcelable.Creator<PAppInfo>() {
    @Override
    public final PAppInfo createFromParcel(Parcel parcel) {
      String pkgName = parcel.readString();
      String versionName = parcel.readString();
      // The int must be read last because writeToParcel writes it after both strings.
      int verionsCode = parcel.readInt();

      PAppInfo appInfo = new PAppInfo();
      appInfo.pkgName = pkgName;
      appInfo.versionName = versionName;
      appInfo.versionCode = verionsCode;

      return appInfo;
    }

    @Override
    public final PAppInfo[] newArray(int size) {
      return new PAppInfo[size];
    }
  };

  public String getPkgName() {
    return pkgName;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public String getVersionName() {
    return versionName;
  }

  public void setPkgName(String pkgName) {
    this.pkgName = pkgName;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(pkgName);
    dest.writeString(versionName);
    dest.writeInt(versionCode);
  }
}
