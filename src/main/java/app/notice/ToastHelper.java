/*
 * Shows short Android toasts from any thread. One lazily created shared instance keeps the
 * application context, and each call either shows the toast at once on the main thread or posts it
 * there through an empty RxJava Observable.
 */
package app.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

public class ToastHelper {
    public static ToastHelper instance;
    public Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public static ToastHelper getInstance(Context context) {
        // Creation is not synchronized. The application context is stored so that no Activity is
        // held, and the context passed in later calls is ignored.
        if (instance == null) {
            instance = new ToastHelper(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void showToast(final int resId) {
        // Toasts are made on the main looper thread, so calls from any other thread are handed
        // over to it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        } else {
            // An empty Observable subscribed on the main thread completes there at once, so
            // doOnTerminate shows the toast on that thread. The returned Disposable is dropped,
            // which is why CheckResult is suppressed.
            Observable.empty()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .subscribe();
        }
    }

    @SuppressLint("CheckResult")
    public void showToastMessage(final String message) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            Observable.empty()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .subscribe();
        }
    }
}
