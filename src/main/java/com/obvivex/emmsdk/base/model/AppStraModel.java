/*
 * Describes an app strategy by id, number, name and type, and is Serializable and sortable by id.
 * One constructor builds it from a push message by parsing that message's list id and list type
 * strings into numbers.
 */
package com.obvivex.emmsdk.base.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class AppStraModel implements Serializable, Comparable<AppStraModel> {
    public static final long serialVersionUID = 1L;

    public int id;
    public int stra_no;  //策略编号
    public String stra_name; //策略名称
    public int stra_type; //策略类型

    public AppStraModel() {
    }

    public AppStraModel(PushApsModel pushApsModel) {
        // A null or empty list id leaves stra_no at 0, and non-numeric text makes Integer.parseInt
        // throw NumberFormatException; for example "12" gives stra_no 12. stra_type is filled from
        // the list type the same way, and id and stra_name stay unset.
        if (!TextUtils.isEmpty(pushApsModel.getAppListId())) {
            stra_no = Integer.parseInt(pushApsModel.getAppListId());
        }

        if (!TextUtils.isEmpty(pushApsModel.getAppListType())) {
            stra_type = Integer.parseInt(pushApsModel.getAppListType());
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStra_no() {
        return stra_no;
    }

    public void setStra_no(int stra_no) {
        this.stra_no = stra_no;
    }

    public String getStra_name() {
        return stra_name;
    }

    public void setStra_name(String stra_name) {
        this.stra_name = stra_name;
    }

    public int getStra_type() {
        return stra_type;
    }

    public void setStra_type(int stra_type) {
        this.stra_type = stra_type;
    }

    @Override
    public String toString() {
        return "AppStraModel [id=" + id + ", stra_no=" + stra_no + ", stra_name=" + stra_name
                + ", stra_type=" + stra_type + "]";
    }

    @Override
    public int compareTo(@NonNull AppStraModel another) {
        // Ascending by id via subtraction, so ids 3 and 7 give -4; stra_no and stra_type do not
        // affect order.
        return id - another.id;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
