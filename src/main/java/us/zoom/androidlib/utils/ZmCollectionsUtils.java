package us.zoom.androidlib.utils;

import java.util.Collection;

/**
 * Collection helpers.
 */
public final class ZmCollectionsUtils {

    private ZmCollectionsUtils() {
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
