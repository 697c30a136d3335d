package com.drarezo.mail.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Set;

/**
 * What a message search looks for: the accounts, and conditions on message fields.
 */
public interface SearchSpecification extends Parcelable {

    /** Account uuid that stands for every account. */
    String ALL_ACCOUNTS = "allAccounts";

    Set<String> getAccountUuids();

    List<SearchCondition> getConditions();

    enum Attribute {
        CONTAINS, NOT_CONTAINS, EQUALS, NOT_EQUALS, STARTSWITH, NOT_STARTSWITH, ENDSWITH, NOT_ENDSWITH
    }

    enum SearchField {
        SUBJECT, DATE, UID, FLAG, FLAGGED, READ, SENDER, TO, CC, BCC, REPLY_TO, FOLDER, MESSAGE_CONTENTS,
        ATTACHMENT_COUNT, DELETED, THREAD_ID, ID, INTEGRATE, NEW_MESSAGE, DISPLAY_CLASS, SEARCHABLE
    }

    /** One test: a field compared with a value. */
    class SearchCondition implements Parcelable {
        public final String value;
        public final Attribute attribute;
        public final SearchField field;

        public SearchCondition(SearchField field, Attribute attribute, String value) {
            this.value = value;
            this.attribute = attribute;
            this.field = field;
        }

        private SearchCondition(Parcel in) {
            this.value = in.readString();
            this.attribute = Attribute.values()[in.readInt()];
            this.field = SearchField.values()[in.readInt()];
        }

        /** Whether the text meets this condition (the attribute compares without case). */
        public boolean matches(String text) {
            String a = text == null ? "" : text.toLowerCase();
            String b = value == null ? "" : value.toLowerCase();
            switch (attribute) {
                case CONTAINS:
                    return a.contains(b);
                case NOT_CONTAINS:
                    return !a.contains(b);
                case EQUALS:
                    return a.equals(b);
                case NOT_EQUALS:
                    return !a.equals(b);
                case STARTSWITH:
                    return a.startsWith(b);
                case NOT_STARTSWITH:
                    return !a.startsWith(b);
                case ENDSWITH:
                    return a.endsWith(b);
                default:
                    return !a.endsWith(b);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SearchCondition)) {
                return false;
            }
            SearchCondition other = (SearchCondition) o;
            return field == other.field && attribute == other.attribute
                    && (value == null ? other.value == null : value.equals(other.value));
        }

        @Override
        public int hashCode() {
            int result = value == null ? 0 : value.hashCode();
            result = 31 * result + attribute.hashCode();
            return 31 * result + field.hashCode();
        }

        @Override
        public String toString() {
            return field.name() + " " + attribute.name() + " " + value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
            dest.writeInt(attribute.ordinal());
            dest.writeInt(field.ordinal());
        }

        public static final Creator<SearchCondition> CREATOR = new Creator<SearchCondition>() {
            @Override
            public SearchCondition createFromParcel(Parcel in) {
                return new SearchCondition(in);
            }

            @Override
            public SearchCondition[] newArray(int size) {
                return new SearchCondition[size];
            }
        };
    }
}
