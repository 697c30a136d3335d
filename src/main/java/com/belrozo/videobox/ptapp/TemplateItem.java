package com.belrozo.videobox.ptapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A meeting template of the account: its id, name and whether the user picked it.
 */
public class TemplateItem implements Parcelable {

    private final String templateId;
    private final String templateName;
    private final int templateType;
    private boolean select;

    /** A template of a type (0 the plain default, which has no page of details). */
    public TemplateItem(String templateId, String templateName, int templateType) {
        this.templateId = templateId;
        this.templateName = templateName;
        this.templateType = templateType;
    }

    protected TemplateItem(Parcel in) {
        templateId = in.readString();
        templateName = in.readString();
        templateType = in.readInt();
        select = in.readInt() != 0;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateId);
        dest.writeString(templateName);
        dest.writeInt(templateType);
        dest.writeInt(select ? 1 : 0);
    }

    public static final Creator<TemplateItem> CREATOR = new Creator<TemplateItem>() {
        @Override
        public TemplateItem createFromParcel(Parcel in) {
            return new TemplateItem(in);
        }

        @Override
        public TemplateItem[] newArray(int size) {
            return new TemplateItem[size];
        }
    };
}
