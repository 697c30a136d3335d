/*
 * AspectJ around-closure that calls ServiceBean.setTodoDetailBtnText with the three values
 * captured in its state array when it runs.
 */
package app.notice;

import com.branoro.serviceno.adapter.helper.ToDoViewHolder;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;

import org.aspectj.runtime.internal.AroundClosure;

public class ServiceBeanClosure extends AroundClosure {

    public ServiceBeanClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ServiceBean.setTodoDetailBtnText((ToDoViewHolder) state[0],
                (ServiceMessageInfo) state[1], (ServicePushInfo) state[2]);
        return null;
    }
}
