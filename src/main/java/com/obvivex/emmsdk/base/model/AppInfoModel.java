/*
 * Serializable record of an app keyed by package name, with numeric id, class, level and security
 * fields, and ordered by package name.
 */
package com.obvivex.emmsdk.base.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class AppInfoModel implements Serializable, Comparable<AppInfoModel> {
    /**
     * Java serialization rejects stored instances whose serial value differs from this one.
     */
    public static final long serialVersionUID = 1L;

    public int id;
    public String pakname;
    public int s_class;
    public int level;
    public int security;

    public AppInfoModel() {
    }

    public AppInfoModel(String pakname) {
        this.pakname = pakname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPakname() {
        return pakname;
    }

    public void setPakname(String pakname) {
        this.pakname = pakname;
    }

    public int getS_class() {
        return s_class;
    }

    public void setS_class(int s_class) {
        this.s_class = s_class;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    @Override
    public String toString() {
        // Leaves out level and security, so log lines do not show them.
        return "AppInfoModel [id=" + id + ", pakname=" + pakname + ", s_class=" + s_class
                + "]";
    }

    @Override
    public int compareTo(@NonNull AppInfoModel another) {
        // Orders by case-sensitive String.compareTo on package names and throws
        // NullPointerException if either pakname is null. id is ignored, so two entries with the
        // same package compare as equal.
        return pakname.compareTo(another.pakname);
    }
}
