package app.theme;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.rx.lifecycle.LifecycleEventProvider;

/**
 * A screen whose lifecycle Rx streams can be bound to: com.drarezo.base.McLifecycleProvider, under
 * the name this package's callers use. Its lifecycle owner is the screen itself when it is one.
 */
public interface LifecycleProvider extends com.drarezo.base.McLifecycleProvider, LifecycleEventProvider<Lifecycle.Event> {
    @Override
    default LifecycleOwner getLifecycleOwner() {
        return this instanceof LifecycleOwner ? (LifecycleOwner) this : null;
    }
}
