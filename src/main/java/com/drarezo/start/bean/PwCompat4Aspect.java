package com.drarezo.start.bean;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.branoro.bean.ConfigBean;
import com.branoro.utils.constants.PrefConstant;
import com.drarezo.start.activity.GuidePageActivity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * The aspect that keeps the login flow compatible with saved passwords, and its marker: the first start after an
 * install (sys_after_install, which the splash's marked route sets) goes through the guide pages before the login
 * or the saved account's login; the guide's marked route on ends it.
 */
@Aspect
public final class PwCompat4Aspect {

    /** Marks the method that leads on to the automatic login with the saved account. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface AutoLoginAspect {
    }

    @Around("withincode(@com.drarezo.start.bean.PwCompat4Aspect.AutoLoginAspect * com.drarezo.start.fragment.SplashFragment.*(..))"
            + " && (call(* com.drarezo.start.bean.ADLoginBean.login(..)) || call(* com.drarezo.start.fragment.SplashFragment.goToLogin()))")
    public void guideFirst(ProceedingJoinPoint joinPoint) throws Throwable {
        Activity splash = ((Fragment) joinPoint.getThis()).getActivity();
        if (!ConfigBean.getInstance().getBoolean(PrefConstant.SYS_AFTER_INSTALL)) {
            joinPoint.proceed();
            return;
        }
        GuidePageActivity.intent(splash).from("splash").start();
        splash.finish();
    }

    @Before("execution(@com.drarezo.start.bean.PwCompat4Aspect.AutoLoginAspect * com.drarezo.start.activity.GuidePageActivity.*(..))")
    public void guideSeen() {
        ConfigBean.getInstance().config(PrefConstant.SYS_AFTER_INSTALL, false);
    }
}
