package com.drarezo.mail.event;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The bus on which the mail accounts' changes are announced ({@link AccountEvents}); screens listing accounts
 * subscribe to it. Events are delivered on the main thread, where the screens take them, whichever thread posts.
 */
public final class AccountEventBus {
    private static final AccountEventBus INSTANCE = new AccountEventBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private AccountEventBus() {
    }

    public static AccountEventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.onNext(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> bus.onNext(event));
        }
    }

    public Observable<Object> toObservable() {
        return bus;
    }

    /** Only the events of one type. */
    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
