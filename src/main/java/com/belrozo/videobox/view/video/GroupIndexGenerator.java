/*
 * Hands out process-wide group indexes from 1 to 255, going round-robin after the last one given,
 * and takes them back on release. Both methods lock on the class and share lastIndex and
 * usedIndexes.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;

public final class GroupIndexGenerator {
    public static final String TAG = "ZmGroupIndexGenerator";

    public static final int MAX_GROUP_INDEX = 256;

    public static int lastIndex;
    @NonNull
    public static HashSet<Integer> usedIndexes;

    static {
        lastIndex = 0;
        usedIndexes = new HashSet<>();
    }

    public static synchronized int acquireGroupIndex() {
        // For example, lastIndex 255 gives 256, which wraps to 1, so index 0 is never returned.
        int result = lastIndex + 1;
        if (result == MAX_GROUP_INDEX) {
            // reset index from 1
            result = 1;
        }
        // Used indexes are skipped; getting back to lastIndex while it is still held means all 255
        // are taken.
        while (usedIndexes.contains(result)) {
            // index has been used
            if (result == lastIndex) {
                // wrapped around: every index is in use
                throw new IllegalStateException("Java Force Crash: groupIndex has been used up!");
            }

            ++result;
            if (result == MAX_GROUP_INDEX) {
                // reset index from 1
                result = 1;
            }
        }

        lastIndex = result;
        usedIndexes.add(lastIndex);
        ZMLog.d(TAG, "getGlobalUniqueIndex->" + lastIndex);
        return lastIndex;
    }

    public static synchronized boolean releaseGroupIndex(int index) {
        // Returns false when the index was not held; lastIndex is left as it is, so the next
        // search still starts after it.
        boolean success = usedIndexes.remove(index);
        ZMLog.d(TAG, "releaseIndex->" + index + ", success->" + success);
        return success;
    }
}
