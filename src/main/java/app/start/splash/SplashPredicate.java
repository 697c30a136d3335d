package app.start.splash;

import io.reactivex.functions.Predicate;

public final class SplashPredicate implements Predicate {
    public final boolean enabled;

    public SplashPredicate(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * SplashFragment's skip filter (o -> skip): passes either all values or none, depending on
     * enabled.
     */
    @Override
    public final boolean test(Object value) throws Exception {
        return this.enabled;
    }
}
