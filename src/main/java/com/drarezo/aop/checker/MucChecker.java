package com.drarezo.aop.checker;

import com.drarezo.log.MLog;
import com.branoro.bean.MucServerListBean;
import com.branoro.event.MucServerListOkEvent;

import org.aspectj.lang.ProceedingJoinPoint;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Runs the held join point once the MUC server list is ready, either at construction or when the
 * sticky ready event arrives.
 */
public class MucChecker {
    public boolean mucOk;
    public ProceedingJoinPoint joinPoint;

    public MucChecker(ProceedingJoinPoint joinPoint) {
        this.joinPoint = joinPoint;
        // Registers before reading the flag, so a ready event that is already sticky is still
        // delivered.
        EventBus.getDefault().register(this);
        if (!mucOk) {
            mucOk = MucServerListBean.hasInit;
            check();
        }
    }

    public void check(){
        if (joinPoint != null && mucOk) {
            try {
                // Unregisters before proceeding, so a later ready event cannot run the join point
                // again.
                EventBus.getDefault().unregister(this);
                joinPoint.proceed();
            } catch (Throwable throwable) {
                MLog.e(throwable);
            }
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(MucServerListOkEvent event){
        mucOk = true;
        check();
    }
}
