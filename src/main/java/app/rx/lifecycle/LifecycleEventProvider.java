package app.rx.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.drarezo.base.LifecycleTransformer;

/**
 * Something with a lifecycle whose events (E) Rx streams can be bound to.
 */
public interface LifecycleEventProvider<E> {
    @NonNull
    Lifecycle getLifecycle();

    LifecycleOwner getLifecycleOwner();

    @NonNull
    <T> LifecycleTransformer<T> bindToLifecycle();
}
