/*
 * Carries one web application entry (id, label, URL, icon, two feature flags, an installed flag
 * and a login type) through public fields with matching getters and setters. It implements
 * Parcelable so instances can be passed between Android components. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * exactly that order.
 */
package com.obvivex.emmsdk.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description:webApp实体类
 */
public class WebApp implements Parcelable {
    public String mAppId = null;
    public String mLabel = null;
    public String mUrl = null;
    public String mIcon = null;
    public boolean mEnableSso = false;
    public boolean mEnableUserEditing = false;
    public boolean installed;
    public int loginType;

    public WebApp() {
    }

    /**
     * appid
     *
     * @return
     */
    public String getAppId() {
        return mAppId;
    }

    /**
     * 图标
     *
     * @return
     */
    public String getIcon() {
        return mIcon;
    }

    /**
     * 标签
     *
     * @return
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * url
     *
     * @return
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * 是否启用sso
     *
     * @return
     */
    public boolean isEnableSso() {
        return mEnableSso;
    }

    /**
     * 是否允许用户编辑
     *
     * @return
     */
    public boolean isEnableUserEditing() {
        return mEnableUserEditing;
    }

    /**
     * 是否已安装
     * @return
     */
    public boolean isInstalled() {
        return installed;
    }

    /**
     * 设置appid
     *
     * @param appId
     */
    public void setAppId(String appId) {
        mAppId = appId;
    }

    /**
     * 设置是否支持同一认证
     *
     * @param enableSso
     */
    public void setEnableSso(boolean enableSso) {
        mEnableSso = enableSso;
    }

    /**
     * 设置是否允许用户编辑
     *
     * @param enableUserEditing
     */
    public void setEnableUserEditing(boolean enableUserEditing) {
        mEnableUserEditing = enableUserEditing;
    }

    /**
     * 设置图标
     *
     * @param icon
     */
    public void setIcon(String icon) {
        mIcon = icon;
    }

    /**
     * 设置是否已安装
     * @param installed
     */
    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    /**
     * 设置标签
     *
     * @param label
     */
    public void setLabel(String label) {
        mLabel = label;
    }

    /**
     * 设置登录类型
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * 获取登录类型
     */
    public int getLoginType() {
        return this.loginType;
    }

    /**
     * 设置url
     *
     * @param url
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public int describeContents() {
        // Returns zero because no special objects such as file descriptors are written into the
        // parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppId);
        dest.writeString(mLabel);
        dest.writeString(mUrl);
        dest.writeString(mIcon);
        dest.writeByte(mEnableSso ? (byte) 1 : (byte) 0);
        dest.writeByte(mEnableUserEditing ? (byte) 1 : (byte) 0);
        dest.writeByte(installed ? (byte) 1 : (byte) 0);
        dest.writeInt(loginType);
    }

    /**
     * Reads must follow the order of writeToParcel exactly. Swapping two string reads would, for
     * example, put the label into mAppId, and a misplaced read would misalign the flag bytes with
     * the loginType int.
     */
    public WebApp(Parcel in) {
        mAppId = in.readString();
        mLabel = in.readString();
        mUrl = in.readString();
        mIcon = in.readString();
        // Any nonzero byte counts as true, which matches the 1/0 encoding used when writing.
        mEnableSso = in.readByte() != 0;
        mEnableUserEditing = in.readByte() != 0;
        installed = in.readByte() != 0;
        loginType = in.readInt();
    }

    /**
     * The platform uses this hook to rebuild WebApp objects, singly or as arrays, when
     * unparcelling.
     */
    public static final Creator<WebApp> CREATOR = new Creator<WebApp>() {
        @Override
        public WebApp createFromParcel(Parcel in) {
            return new WebApp(in);
        }

        @Override
        public WebApp[] newArray(int size) {
            return new WebApp[size];
        }
    };
}
