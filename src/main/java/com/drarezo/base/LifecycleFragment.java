package com.drarezo.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

/**
 * A Fragment that streams can be bound to.
 */
public class LifecycleFragment extends Fragment implements McLifecycleProvider, app.theme.AndroidLifecycleProvider {

    private final LifecycleBinder binder = new LifecycleBinder(this);

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return binder.bindToLifecycle();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
        return binder.bindUntilEvent(event);
    }
}
