/*
 * Same closure shape as the session one, but run forwards the join point held in slot 0 of the
 * saved state to getContactsActionList_aroundBody2 and returns its list.
 */
package com.drarezo.session.widget.sessionshortcut;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SessionShortCutView$AjcClosure3 extends AroundClosure {
    public SessionShortCutView$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        java.util.List ajc$ret = SessionShortCutView.getContactsActionList_aroundBody2((JoinPoint) state[0]);
        return ajc$ret;
    }
}
