/*
 * Used inside concatMap to check each response. An ImResult with code 0 passes through unchanged,
 * and any other code becomes an error Observable. Codes 16004 and 16009 become an ImHttpException
 * that keeps the code. Other codes become a plain Exception that carries only the message. Values
 * that are not an ImResult pass through unchanged.
 */
package com.drarezo.main.utils;

import com.drarezo.im.api.exception.ImHttpException;
import com.drarezo.im.rest.ImResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class NavFunction<T> implements Function<T, ObservableSource<T>> {
    public static final int TOP_MESSAGE_REPEAT_2 = 16004;
    public static final int TOP_MESSAGE_REPEAT_1 = 16009;

    @SuppressWarnings("unchecked")
    public Observable<T> onError(Exception e) {
        showToast(e);
        e.printStackTrace();
        return Observable.error(e);
    }

    @Override
    public ObservableSource<T> apply(T t) throws Exception {
        if (t instanceof ImResult) {
            ImResult imResult = (ImResult) t;
            int code = imResult.getCode();
            String expMsg = imResult.getMsg();
            // For example, code 16009 with message m gives ImHttpException(16009, m), while code
            // 500 gives new Exception(m).
            if (code != 0) {
                switch (code) {
                    case TOP_MESSAGE_REPEAT_1:
                    case TOP_MESSAGE_REPEAT_2:
                        return onError(new ImHttpException(code, expMsg));
                    default:
                        return onError(new Exception(expMsg));
                }
            }
            return Observable.just(t);
        }
        return Observable.just(t);
    }

    /**
     * Returns false and shows nothing here; onError ignores the return value.
     */
    public boolean showToast(Throwable throwable) {
        return false;
    }
}
