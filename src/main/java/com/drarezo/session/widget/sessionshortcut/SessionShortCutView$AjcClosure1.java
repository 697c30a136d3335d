/*
 * Wraps a saved argument array so MeetingAspect's around advice can run the real session-list
 * body: run pulls the join point from slot 0 and calls getSessionActionList_aroundBody0.
 */
package com.drarezo.session.widget.sessionshortcut;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SessionShortCutView$AjcClosure1 extends AroundClosure {
    public SessionShortCutView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        java.util.List ajc$ret = SessionShortCutView.getSessionActionList_aroundBody0((JoinPoint) state[0]);
        return ajc$ret;
    }
}
