/*
 * Serializable record of an app installed on the device: a record id, the package name, an app
 * class number and a domain type.
 */
package com.obvivex.emmsdk.base.model;

import java.io.Serializable;

public class LocalAppInstalledModel implements Serializable {
    /**
     * Java serialization rejects stored instances whose serial value differs from this one.
     */
    public static final long serialVersionUID = 2574313815589410537L;

    public int id;
    public String pkg_name;
    public int appClass;
    //-1为默认值
    public int domainType = -1;

    public LocalAppInstalledModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public int getAppClass() {
        return appClass;
    }

    public void setAppClass(int appClass) {
        this.appClass = appClass;
    }

    public int getDomainType() {
        return domainType;
    }

    public void setDomainType(int domainType) {
        this.domainType = domainType;
    }

    @Override
    public String toString() {
        // Omits domainType, so a log line does not show whether it still holds the -1 default.
        return "LocalAppInstalledModel [id=" + id + ", pkg_name=" + pkg_name + ",appClass=" + appClass + "]";
    }
}
