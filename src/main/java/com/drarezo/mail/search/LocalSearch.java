package com.drarezo.mail.search;

import android.os.Parcel;

import com.melletix.k9.mail.Folder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A search over the stored messages, handed to the message list: a name, the accounts, the
 * folders it may look in, and the field conditions. Conditions added with {@link #and} must all
 * hold; those added with {@link #or} form one group of which any may hold. The remote condition
 * tells whether and how the server is searched too.
 */
public class LocalSearch implements SearchSpecification {

    private String mName;
    private int mTag;
    private boolean mManualSearch;
    private boolean mPredefined;
    private final Set<String> mAccountUuids = new HashSet<>();
    private final List<String> mAllowedFolders = new ArrayList<>();
    private final List<SearchCondition> mAndConditions = new ArrayList<>();
    private final List<SearchCondition> mOrConditions = new ArrayList<>();
    private Folder.SearchCondition mRemoteSearchCondition = Folder.SearchCondition.NONE;

    public LocalSearch() {
    }

    public LocalSearch(String name) {
        mName = name;
    }

    public String getName() {
        return mName == null ? "" : mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getTag() {
        return mTag;
    }

    public void setTag(int tag) {
        mTag = tag;
    }

    public boolean isManualSearch() {
        return mManualSearch;
    }

    public void setManualSearch(boolean manualSearch) {
        mManualSearch = manualSearch;
    }

    public boolean isPredefined() {
        return mPredefined;
    }

    public void setPredefined(boolean predefined) {
        mPredefined = predefined;
    }

    public void addAccountUuid(String uuid) {
        if (ALL_ACCOUNTS.equals(uuid)) {
            mAccountUuids.clear();
            return;
        }
        mAccountUuids.add(uuid);
    }

    /** No uuid means every account. */
    public boolean searchAllAccounts() {
        return mAccountUuids.isEmpty();
    }

    @Override
    public Set<String> getAccountUuids() {
        if (mAccountUuids.isEmpty()) {
            return Collections.singleton(ALL_ACCOUNTS);
        }
        return Collections.unmodifiableSet(mAccountUuids);
    }

    /** Limits the search to this folder (several calls allow several folders). */
    public void addAllowedFolder(String name) {
        if (name != null && !mAllowedFolders.contains(name)) {
            mAllowedFolders.add(name);
            mAndConditions.add(new SearchCondition(SearchField.FOLDER, Attribute.EQUALS, name));
        }
    }

    public List<String> getFolderNames() {
        return Collections.unmodifiableList(mAllowedFolders);
    }

    public void and(SearchField field, String value, Attribute attribute) {
        mAndConditions.add(new SearchCondition(field, attribute, value));
    }

    public void and(SearchCondition condition) {
        mAndConditions.add(condition);
    }

    public void or(SearchCondition condition) {
        mOrConditions.add(condition);
    }

    public List<SearchCondition> getAndConditions() {
        return Collections.unmodifiableList(mAndConditions);
    }

    public List<SearchCondition> getOrConditions() {
        return Collections.unmodifiableList(mOrConditions);
    }

    @Override
    public List<SearchCondition> getConditions() {
        List<SearchCondition> all = new ArrayList<>(mAndConditions);
        all.addAll(mOrConditions);
        return all;
    }

    public Folder.SearchCondition getRemoteSearchCondition() {
        return mRemoteSearchCondition;
    }

    public void setRemoteSearchCondition(Folder.SearchCondition condition) {
        mRemoteSearchCondition = condition == null ? Folder.SearchCondition.NONE : condition;
    }

    /** The text of the first condition, the keyword a manual search was made with. */
    public String getRemoteSearchArguments() {
        List<SearchCondition> all = getConditions();
        for (SearchCondition condition : all) {
            if (condition.field != SearchField.FOLDER) {
                return condition.value;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mTag);
        dest.writeByte((byte) (mManualSearch ? 1 : 0));
        dest.writeByte((byte) (mPredefined ? 1 : 0));
        dest.writeStringList(new ArrayList<>(mAccountUuids));
        dest.writeStringList(mAllowedFolders);
        dest.writeTypedList(mAndConditions);
        dest.writeTypedList(mOrConditions);
        dest.writeInt(mRemoteSearchCondition.ordinal());
    }

    private LocalSearch(Parcel in) {
        mName = in.readString();
        mTag = in.readInt();
        mManualSearch = in.readByte() == 1;
        mPredefined = in.readByte() == 1;
        List<String> uuids = new ArrayList<>();
        in.readStringList(uuids);
        mAccountUuids.addAll(uuids);
        in.readStringList(mAllowedFolders);
        in.readTypedList(mAndConditions, SearchCondition.CREATOR);
        in.readTypedList(mOrConditions, SearchCondition.CREATOR);
        mRemoteSearchCondition = Folder.SearchCondition.values()[in.readInt()];
    }

    public static final Creator<LocalSearch> CREATOR = new Creator<LocalSearch>() {
        @Override
        public LocalSearch createFromParcel(Parcel in) {
            return new LocalSearch(in);
        }

        @Override
        public LocalSearch[] newArray(int size) {
            return new LocalSearch[size];
        }
    };
}
