/*
 * Comparator that sorts strings in descending natural order by swapping the operands of compareTo;
 * a non-String element causes ClassCastException.
 */
package app.sandbox.config;

import java.util.Comparator;

/**
 * 字符串逆序比较
 */
public class ReverseOrderComparator implements Comparator {

    public ReverseOrderComparator(CrashHandler crashHandler) {}

    public int compare(Object first, Object second) {

        return ((String) second).compareTo((String) first);

    }

}
