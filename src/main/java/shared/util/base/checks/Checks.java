package shared.util.base.checks;

/**
 * The code's own argument and state checks under this package's name; they are those of
 * {@link shared.util.base.check.Checks}.
 */
public final class Checks extends shared.util.base.check.Checks {
    private Checks() {
    }
}
