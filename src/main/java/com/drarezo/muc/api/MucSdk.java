package com.drarezo.muc.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.muc.core.MucCoreImpl;
import com.drarezo.muc.core.MucStore;

/**
 * Static entry of the sign-in client. init() must run first (the application does it).
 */
public class MucSdk {

    private static volatile MucCore instance;

    public static void init(Context context, MucOption option) {
        instance = new MucCoreImpl(context.getApplicationContext() == null ? context : context.getApplicationContext(), option);
    }

    public static MucCore getInstance() {
        return instance;
    }

    public static void regAuthCallback(MucAuthListener listener) {
        if (!getInstance().getAuthListener().contains(listener)) {
            getInstance().getAuthListener().add(listener);
        }
    }

    /**
     * Registers the listener; with a lifecycle, it is removed again when that lifecycle is
     * destroyed (null keeps it for the process).
     */
    public static void regAuthCallback(MucAuthListener listener, @Nullable Lifecycle lifecycle) {
        regAuthCallback(listener);
        if (lifecycle != null) {
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        getInstance().getAuthListener().remove(listener);
                    }
                }
            });
        }
    }

    /**
     * Whether a stored sign-in can be used to sign in again without asking the user: the last
     * login info and a password to sign in with (sign-out clears the passwords).
     */
    public static boolean canLogin() {
        try {
            return MucStore.isValidLoginInfo(MucStore.lastLoginInfo())
                    && !(TextUtils.isEmpty(MucStore.lastW()) && TextUtils.isEmpty(MucStore.lassPassword()));
        } catch (Exception e) {
            return false;
        }
    }

    public static void clearLoginInfo() {
        MucCoreImpl.clearLoginInfo();
    }

    @Nullable
    private static LoginInfo loginInfo() {
        try {
            return getInstance().getLoginInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The signed-in user, or null before the first sign-in.
     */
    public static UserInfo curUserInfo() {
        LoginInfo info = loginInfo();
        return info == null ? null : info.getUserInfo();
    }

    public static String uid() {
        UserInfo user = curUserInfo();
        return user == null ? null : user.getUid();
    }

    public static String empId() {
        UserInfo user = curUserInfo();
        return user == null ? null : user.getEmpId();
    }

    public static String accessToken() {
        LoginInfo info = loginInfo();
        return info == null ? null : info.getAccessToken();
    }

    public static String appKey() {
        return getInstance() == null || getInstance().getOption() == null ? null : getInstance().getOption().appKey;
    }

    /** The keys modules register their com.drarezo.navigation.Navigator under. */
    public static final class Nav {
        /** an audio call to a user: navigation(context, uid, nickName) */
        public static final String MICALL = "micall";

        private Nav() {
        }
    }
}
