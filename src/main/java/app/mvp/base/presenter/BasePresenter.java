package app.mvp.base.presenter;

import android.content.Context;

import com.drarezo.base.McLifecycleProvider;

import com.drarezo.base.LifecycleTransformer;

import io.reactivex.Observable;

/**
 * Base of the presenters: it holds the screen's context and its callback (the view), and binds Rx
 * streams to the view's lifecycle when the view (or the context) has one.
 */
public class BasePresenter<V> {
    public final Context context;
    public final V callback;

    public BasePresenter(Context context, V callback) {
        this.context = context;
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public Context getApplicationContext() {
        return context == null ? null : context.getApplicationContext();
    }

    public V getView() {
        return callback;
    }

    public V getCallback() {
        return callback;
    }

    /** Ends the stream with the view's lifecycle; passes it through when there is none. */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        if (callback instanceof McLifecycleProvider) {
            return ((McLifecycleProvider) callback).bindToLifecycle();
        }
        if (context instanceof McLifecycleProvider) {
            return ((McLifecycleProvider) context).bindToLifecycle();
        }
        return new LifecycleTransformer<T>(Observable.never());
    }

    /** Same as bindToLifecycle. */
    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return bindToLifecycle();
    }

    /** Same as bindToLifecycle. */
    public <T> LifecycleTransformer<T> getLifecycleTransformer() {
        return bindToLifecycle();
    }
}
