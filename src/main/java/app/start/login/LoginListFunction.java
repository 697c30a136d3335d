/*
 * RxJava mapping step, used through its single INSTANCE, that hands a list to
 * LoginActivityBak.cacheLoginHref and emits that same list object onward.
 */
package app.start.login;

import com.drarezo.start.activity.LoginActivityBak;

import io.reactivex.functions.Function;

import java.util.List;

public final class LoginListFunction implements Function<List, List> {
    public static final LoginListFunction INSTANCE = new LoginListFunction();

    private LoginListFunction() {
    }

    @Override
    public final List apply(List hrefBeans) throws Exception {
        LoginActivityBak.cacheLoginHref(hrefBeans);
        return hrefBeans;
    }
}
