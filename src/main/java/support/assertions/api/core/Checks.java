package support.assertions.api.core;

/**
 * The code's own argument and state checks under this package's name; they are those of
 * {@link shared.util.base.check.Checks}.
 */
public final class Checks extends shared.util.base.check.Checks {
    private Checks() {
    }

    /**
     * A position in a sequence of the given size: 0 &lt;= index &lt;= size (as checkPositionIndex); returns index.
     */
    public static int checkRange(int index, int size, String desc) {
        return checkPositionIndex(index, size, desc);
    }
}
