/*
 * Around closure for the CustomAspect advice in isSNRecallIntercepted. run casts state entries 0,
 * 1 and 2 to receiver, message and join point, calls customDealSNRecall, and boxes its boolean
 * result.
 */
package app.chat.core;

import com.drarezo.im.api.model.IMMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ReceiveRecallClosure extends AroundClosure {
    public ReceiveRecallClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        return
                Conversions.booleanObject(ImMessageReceiver.customDealSNRecall ((ImMessageReceiver)state [0],(IMMessage)state [1],  (JoinPoint)state [2]));
    }
}
