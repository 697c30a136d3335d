package com.drarezo.http.rx;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drarezo.base.BaseApplication;
import com.drarezo.http.error.ErrorHandler;
import com.drarezo.http.error.IgnoreException;
import com.drarezo.http.error.McHttpException;
import com.drarezo.log.MLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of a request: onSuccess for each value; on error a toast (unless
 * {@link #showToast} says no), a crash report of unexpected errors (see {@link #report}) and
 * onFailed; onFinal at the end either way.
 */
public abstract class BaseMObserver<T> implements Observer<T>, Disposable {

    protected final Context context;
    private Disposable disposable;

    public BaseMObserver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected abstract void onSuccess(T t) throws Exception;

    public void onFailed(Throwable e) {
    }

    public void onFinal() {
    }

    /** Whether the user is told about the error with a toast. */
    public boolean showToast(Throwable e) {
        return !(e instanceof IgnoreException);
    }

    /** Reports an unexpected error; errors the server answered with are not reported. */
    public void report(Context context, Throwable e) {
        if (e instanceof McHttpException || e instanceof IgnoreException) {
            return;
        }
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            app.reportException(e);
        }
    }

    /** Stops listening; nothing more is delivered. */
    @Override
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposable != null && disposable.isDisposed();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(@NonNull T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            MLog.e(e);
            dispose();
            onError(e);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        MLog.e(e);
        try {
            if (ResultTransformer.isShowError && showToast(e)) {
                ErrorHandler.showError(context, e);
            }
            report(context, e);
            onFailed(e);
        } finally {
            onFinal();
        }
    }

    @Override
    public void onComplete() {
        onFinal();
    }
}
