package com.branoro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarezo.im.api.model.IMMessage;
import com.google.gson.Gson;

/**
 * The unsent input of a chat: the plain draft text or the rich draft message, the quoted message,
 * and the people mentioned in it (ids, app keys and shown names, and the "@all" mention).
 */
public class ChatDraftsInfo implements Parcelable {
    public IMMessage quoteMsg;
    public H5EditTextToMsgBean draftsMsg;
    public String drafts;
    public String[] atIds;
    public String[] atAppkeys;
    public String[] atNicknames;
    public String atAllDisplayName;
    public String atAllUserInfoJson;

    public ChatDraftsInfo() {
    }

    public ChatDraftsInfo(IMMessage quoteMsg, H5EditTextToMsgBean draftsMsg) {
        this.quoteMsg = quoteMsg;
        this.draftsMsg = draftsMsg;
    }

    public IMMessage getQuoteMsg() {
        return quoteMsg;
    }

    public H5EditTextToMsgBean getDraftsMsg() {
        return draftsMsg;
    }

    public String getDrafts() {
        return drafts;
    }

    public void setDrafts(String drafts) {
        this.drafts = drafts;
    }

    public String[] getAtIds() {
        return atIds;
    }

    public void setAtIds(String[] atIds) {
        this.atIds = atIds;
    }

    public String[] getAtAppkeys() {
        return atAppkeys;
    }

    public void setAtAppkeys(String[] atAppkeys) {
        this.atAppkeys = atAppkeys;
    }

    public String[] getAtNicknames() {
        return atNicknames;
    }

    public void setAtNicknames(String[] atNicknames) {
        this.atNicknames = atNicknames;
    }

    public String getAtAllDisplayName() {
        return atAllDisplayName;
    }

    public void setAtAllDisplayName(String atAllDisplayName) {
        this.atAllDisplayName = atAllDisplayName;
    }

    public String getAtAllUserInfoJson() {
        return atAllUserInfoJson;
    }

    public void setAtAllUserInfoJson(String atAllUserInfoJson) {
        this.atAllUserInfoJson = atAllUserInfoJson;
    }

    protected ChatDraftsInfo(Parcel in) {
        quoteMsg = (IMMessage) in.readSerializable();
        String draftsJson = in.readString();
        draftsMsg = draftsJson == null ? null : new Gson().fromJson(draftsJson, H5EditTextToMsgBean.class);
        drafts = in.readString();
        atIds = in.createStringArray();
        atAppkeys = in.createStringArray();
        atNicknames = in.createStringArray();
        atAllDisplayName = in.readString();
        atAllUserInfoJson = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(quoteMsg);
        // The rich draft travels as its JSON.
        dest.writeString(draftsMsg == null ? null : new Gson().toJson(draftsMsg));
        dest.writeString(drafts);
        dest.writeStringArray(atIds);
        dest.writeStringArray(atAppkeys);
        dest.writeStringArray(atNicknames);
        dest.writeString(atAllDisplayName);
        dest.writeString(atAllUserInfoJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatDraftsInfo> CREATOR = new Creator<ChatDraftsInfo>() {
        @Override
        public ChatDraftsInfo createFromParcel(Parcel in) {
            return new ChatDraftsInfo(in);
        }

        @Override
        public ChatDraftsInfo[] newArray(int size) {
            return new ChatDraftsInfo[size];
        }
    };
}
