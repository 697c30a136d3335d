package shared.util.base.check;

/**
 * The code's own argument and state checks. Each check throws when its condition fails:
 * IllegalArgumentException for arguments, IllegalStateException for state,
 * IndexOutOfBoundsException for indexes and ranges (checkArgument, checkState and checkNotNull
 * are Guava's Preconditions). The same checks stand under other names in other packages; those
 * classes extend this one.
 */
public class Checks {

    protected Checks() {
    }

    /**
     * Fails with "Invalid argument: name" when expression is false.
     */
    public static void checkArgumentNamed(boolean expression, String name) {
        if (!expression) {
            throw new IllegalArgumentException("Invalid argument: " + name);
        }
    }

    public static int checkElementIndex(int index, int size) {
        return checkElementIndex(index, size, "index");
    }

    public static int checkElementIndex(int index, int size, String desc) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(desc + " (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    public static int checkPositionIndex(int index, int size) {
        return checkPositionIndex(index, size, "index");
    }

    public static int checkPositionIndex(int index, int size, String desc) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(desc + " (" + index + ") must be in [0, " + size + "]");
        }
        return index;
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("range [" + start + ", " + end + ") must lie in [0, " + size + "]");
        }
    }

    /**
     * An index into a sequence of the given length: 0 &lt;= index &lt; length.
     */
    public static int checkIndex(int index, int length) {
        return checkElementIndex(index, length, "index");
    }

    public static int checkIndexNamed(int index, int length, String name) {
        return checkElementIndex(index, length, name);
    }

    /**
     * An offset into a sequence of the given length: 0 &lt;= offset &lt;= length.
     */
    public static int checkOffset(int offset, int length, String desc) {
        return checkPositionIndex(offset, length, desc);
    }

    /**
     * A range [begin, end) of a sequence of the given length: 0 &lt;= begin &lt;= end &lt;= length.
     */
    public static void checkRange(int begin, int end, int length) {
        checkPositionIndexes(begin, end, length);
    }

    /**
     * Fails with IllegalStateException when the condition the code relies on is false.
     */
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Check failed");
        }
    }

    public static void ensure(boolean condition) {
        check(condition);
    }

    public static void require(boolean condition) {
        check(condition);
    }

    public static void assertTrue(boolean condition) {
        check(condition);
    }

    public static void assertState(boolean condition) {
        check(condition);
    }

    public static void checkTrue(boolean condition) {
        check(condition);
    }

    public static void verifyTrue(boolean condition) {
        check(condition);
    }

    /**
     * Fails unless value &lt; bound.
     */
    public static void assertLess(long value, long bound) {
        if (value >= bound) {
            throw new IllegalStateException(value + " is not less than " + bound);
        }
    }
}
