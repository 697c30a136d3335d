package app.eventbus.rx.transformer;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * The result check of the REST answers under this package's name, typed by the answer itself
 * (ResultTransformer&lt;Result&lt;Page&gt;&gt;): successful Results pass, failed ones become errors, as
 * {@link com.drarezo.http.rx.ResultTransformer} does.
 */
public class ResultTransformer<T extends Result<?>> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.concatMap(result -> {
            @SuppressWarnings("unchecked")
            Result<Object> answer = (Result<Object>) result;
            return Observable.just(answer)
                    .compose(new com.drarezo.http.rx.ResultTransformer<Object>())
                    .map(checked -> result);
        });
    }
}
