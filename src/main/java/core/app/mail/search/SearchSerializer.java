package core.app.mail.search;

import android.os.Parcel;

import com.drarezo.mail.search.LocalSearch;

/**
 * A {@link LocalSearch} as bytes (its parcel), to pass in an intent extra, and back.
 */
public final class SearchSerializer {

    private SearchSerializer() {
    }

    public static byte[] serialize(LocalSearch search) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(search, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The search of {@link #serialize}'s bytes; null for null bytes.
     */
    public static LocalSearch deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return parcel.readParcelable(LocalSearch.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
