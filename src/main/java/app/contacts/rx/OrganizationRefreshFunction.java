/*
 * RxJava mapping step that passes a Boolean refresh result and the stored observable to the
 * organization fragment's handler, then emits that same stored observable.
 */
package app.contacts.rx;

import com.drarezo.contacts.fragment.OrganizationFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class OrganizationRefreshFunction implements Function {
    public final Observable observable;

    public OrganizationRefreshFunction(Observable observable) {
        this.observable = observable;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // Hands the flag to the fragment, then continues with the wrapped observable
        Observable observable = this.observable;
        // The item must be a Boolean; any other type throws ClassCastException here, before the
        // handler is reached.
        OrganizationFragment.handleRefreshResult(observable, (Boolean) obj);
        return observable;
    }
}
