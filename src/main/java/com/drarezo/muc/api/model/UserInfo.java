package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as the sign-in server describes it.
 */
public class UserInfo implements Serializable, Parcelable {

    public String uid;
    public String empId;
    public String name;
    public String nameEn;
    public String email;
    public String headPhoto;
    public String employeeNumber;
    public String mobile;
    /** "1" for male */
    public String gender;
    public List<UserDeptInfo> userDeptInfoList;

    public UserInfo() {
    }

    @SuppressWarnings("unchecked")
    protected UserInfo(Parcel in) {
        uid = in.readString();
        empId = in.readString();
        name = in.readString();
        nameEn = in.readString();
        email = in.readString();
        headPhoto = in.readString();
        employeeNumber = in.readString();
        mobile = in.readString();
        gender = in.readString();
        userDeptInfoList = (List<UserDeptInfo>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(empId);
        dest.writeString(name);
        dest.writeString(nameEn);
        dest.writeString(email);
        dest.writeString(headPhoto);
        dest.writeString(employeeNumber);
        dest.writeString(mobile);
        dest.writeString(gender);
        dest.writeSerializable(userDeptInfoList == null ? null : new ArrayList<>(userDeptInfoList));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getEmpId() {
        return empId;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public List<UserDeptInfo> getUserDeptInfoList() {
        return userDeptInfoList;
    }

    public boolean isMale() {
        return "1".equals(gender);
    }
}
