/*
 * RxJava filter that hands each value and its fixed enabled flag to SplashFragment.keepFlag, then
 * passes the value on only when that flag is true.
 */
package app.start.splash;

import com.drarezo.start.fragment.SplashFragment;

import io.reactivex.functions.Predicate;

public final class SplashPredicate implements Predicate {
    public final boolean enabled;

    public SplashPredicate(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean test(Object value) throws Exception {
        final boolean enabled = this.enabled;
        SplashFragment.keepFlag(enabled, value);
        return enabled;
    }
}
