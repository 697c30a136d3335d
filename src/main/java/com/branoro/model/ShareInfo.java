package com.branoro.model;


/**
 * What is shared into a chat: a card with title, subtitle, picture and link, the kind of share (actionType) and how the link opens (action), and the share page's title and range.
 */
public class ShareInfo implements java.io.Serializable, android.os.Parcelable {
    public String title;
    public String subTitle;
    public String imageUrl;
    public String url;
    public int actionType;
    public String action;
    public String sharePageTitle;
    public int shareRange;
    /** The open parameters of the link, if any. */
    public String params;
    /** A local file shared along with the card, if any. */
    public String file;

    private static final long serialVersionUID = 1L;

    public ShareInfo() {
    }

    /** As the share sheet and the system share build it; nothing here reads the widget id or the sid. */
    public ShareInfo(String title, String subTitle, String action, String widgetId, String params, String url,
                     String imageUrl, int actionType, String sid) {
        this.title = title;
        this.subTitle = subTitle;
        this.action = action;
        this.imageUrl = imageUrl;
        this.params = params;
        this.url = url;
        this.actionType = actionType;
    }

    protected ShareInfo(android.os.Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        imageUrl = in.readString();
        url = in.readString();
        actionType = in.readInt();
        action = in.readString();
        sharePageTitle = in.readString();
        shareRange = in.readInt();
        params = in.readString();
        file = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(imageUrl);
        dest.writeString(url);
        dest.writeInt(actionType);
        dest.writeString(action);
        dest.writeString(sharePageTitle);
        dest.writeInt(shareRange);
        dest.writeString(params);
        dest.writeString(file);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(android.os.Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSharePageTitle() {
        return sharePageTitle;
    }

    public void setSharePageTitle(String sharePageTitle) {
        this.sharePageTitle = sharePageTitle;
    }

    public int getShareRange() {
        return shareRange;
    }

    public void setShareRange(int shareRange) {
        this.shareRange = shareRange;
    }
}
