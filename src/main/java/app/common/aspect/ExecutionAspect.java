package app.common.aspect;

import com.drarezo.log.MLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;

/**
 * Logs the join points woven after their execution (a method of a screen that has run).
 */
@Aspect
public class ExecutionAspect {

    // The singleton the AspectJ weaver (ajc) gives every aspect, and its accessors.
    private static Throwable ajc$initFailureCause;
    public static ExecutionAspect ajc$perSingletonInstance;

    static {
        try {
            ajc$perSingletonInstance = new ExecutionAspect();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    public static ExecutionAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new org.aspectj.lang.NoAspectBoundException("app.common.aspect.ExecutionAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /** Records that the join point's method has run. */
    public void afterExecution(JoinPoint joinPoint) {
        if (joinPoint == null) {
            return;
        }
        Object target = joinPoint.getTarget();
        MLog.d("ExecutionAspect", "executed " + joinPoint.getSignature().toShortString()
                + (target != null ? " on " + target.getClass().getSimpleName() : ""));
    }
}
