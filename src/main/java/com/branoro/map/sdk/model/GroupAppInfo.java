package com.branoro.map.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app (module widget) that can be put into a group chat: the module's identifier, its widget id,
 * and whether the group has it.
 */
public class GroupAppInfo implements Parcelable {
    /** The server's id of this group app. */
    public String id;
    public String identifier;
    public String widgetId;
    public boolean added;

    public GroupAppInfo() {
    }

    protected GroupAppInfo(Parcel in) {
        id = in.readString();
        identifier = in.readString();
        widgetId = in.readString();
        added = in.readByte() != 0;
    }

    public static final Creator<GroupAppInfo> CREATOR = new Creator<GroupAppInfo>() {
        @Override
        public GroupAppInfo createFromParcel(Parcel in) {
            return new GroupAppInfo(in);
        }

        @Override
        public GroupAppInfo[] newArray(int size) {
            return new GroupAppInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(identifier);
        dest.writeString(widgetId);
        dest.writeByte((byte) (added ? 1 : 0));
    }
}
