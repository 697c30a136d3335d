/*
 * Links one app to an app strategy. It copies the strategy's id, number and type from an
 * AppStraModel, and the app's id, package, version, name and deletion mode from a network AppInfo.
 * It is Serializable and sorts by package name.
 */
package com.obvivex.emmsdk.base.model;

import androidx.annotation.NonNull;

import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import java.io.Serializable;

public class AppStraInfoModel implements Serializable, Comparable<AppStraInfoModel> {
    /**
     * Explicit serial value; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    public static final long serialVersionUID = -4531485504060802072L;

    /**
     * This record's own id. The copying constructor never fills it, so it stays 0 until setId is
     * called.
     */
    public int id;
    public int stra_id;
    public int stra_no;    //关联的app策略编号
    public int stra_type;  //关联的app策略类型
    public int app_id;     //app的id
    public String pak_name; //app包名
    public String app_version; //app版本号
    public String app_name; //app名称
    public int delApp; //app的删除模式

    public AppStraInfoModel() {
    }

    /**
     * Values are copied once at construction, so later edits to straModel or appInfo do not show
     * up here. straModel.getId() goes into stra_id, not into this object's id. Both arguments must
     * be non-null, or the first field access throws NullPointerException.
     */
    public AppStraInfoModel(AppStraModel straModel, AppInfo appInfo) {
        stra_id = straModel.getId();
        stra_no = straModel.getStra_no();
        stra_type = straModel.getStra_type();
        app_id = appInfo.appId;
        pak_name = appInfo.packageName;
        app_version = appInfo.version;
        app_name = appInfo.appName;
        delApp = appInfo.delApp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStra_id() {
        return stra_id;
    }

    public void setStra_id(int stra_id) {
        this.stra_id = stra_id;
    }

    public int getStra_no() {
        return stra_no;
    }

    public void setStra_no(int stra_no) {
        this.stra_no = stra_no;
    }

    public int getStra_type() {
        return stra_type;
    }

    public void setStra_type(int stra_type) {
        this.stra_type = stra_type;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public String getPak_name() {
        return pak_name;
    }

    public void setPak_name(String pak_name) {
        this.pak_name = pak_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public int getDelApp() {
        return delApp;
    }

    public void setDelApp(int delApp) {
        this.delApp = delApp;
    }

    @Override
    public int compareTo(@NonNull AppStraInfoModel another) {
        // Compares package names case-sensitively; a null pak_name on either side throws
        // NullPointerException, and the strategy fields do not affect order.
        return pak_name.compareTo(another.pak_name);
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
