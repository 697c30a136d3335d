package com.drarezo.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

/**
 * An AppCompat activity that streams can be bound to.
 */
public class LifecycleActivity extends AppCompatActivity implements McLifecycleProvider, app.theme.AndroidLifecycleProvider {

    private final LifecycleBinder binder = new LifecycleBinder(this);

    @Override
    public Context getContext() {
        return this;
    }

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
