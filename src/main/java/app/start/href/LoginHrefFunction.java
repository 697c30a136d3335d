/*
 * RxJava mapping step, used through its single INSTANCE, that passes a list through
 * LoginHrefBean.processList and emits that same list object onward.
 */
package app.start.href;

import com.drarezo.start.bean.LoginHrefBean;

import io.reactivex.functions.Function;

import java.util.List;

public final class LoginHrefFunction implements Function<List, List> {
    public static final LoginHrefFunction INSTANCE = new LoginHrefFunction();

    private LoginHrefFunction() {
    }

    @Override
    public final List apply(List hrefBeans) throws Exception {
        LoginHrefBean.processList(hrefBeans);
        return hrefBeans;
    }
}
