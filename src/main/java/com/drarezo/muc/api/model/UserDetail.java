package com.drarezo.muc.api.model;

/**
 * The signed-in user's details as fetched after sign-in; the same description as UserInfo.
 */
public class UserDetail extends UserInfo {

    public UserDetail() {
    }

    protected UserDetail(android.os.Parcel in) {
        super(in);
    }

    public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(android.os.Parcel in) {
            return new UserDetail(in);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };
}
