package com.drarezo.start.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.BaseFragment;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.me.bean.DarkModeHelper;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.start.activity.LoginSelectActivity;
import com.drarezo.start.bean.ADLoginBean;
import com.drarezo.start.bean.PwCompat4Aspect;
import com.branoro.ConnectApplication;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.SettingBean;
import com.branoro.bean.SplashAdBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.common.sdk.util.URL;
import com.branoro.glide.GlideApp;
import com.branoro.theme.ThemeColor;
import com.branoro.type.MainFromType;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import skin.theme.SvgThemeHelper;
import h.base.web.WebLinkLauncher;
import com.jakewharton.rxbinding3.view.RxView;
import app.theme3.ThemeTransferHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class SplashFragment extends BaseFragment {

    @BindView(R.id.ad_layout)
    public FrameLayout adLayout;
    @BindView(R.id.ad_iv)
    public AppCompatImageView adIV;
    @BindView(R.id.splash_info_layout)
    public RelativeLayout splashInfoLayout;
    @BindView(R.id.splash_copy_right)
    public TextView copyRightTV;
    @BindView(R.id.skip_tips)
    public TextView skip_tips;
    @BindView(R.id.skip_layout)
    public RelativeLayout skipLayout;
    /**
     * Length of the ad countdown in seconds, taken from SplashAdBean. An ad tap sets it to -1. A
     * value of 0 hands the exit to the fade animation's end handler instead of the countdown's
     * end.
     */
    public int duration;

    /** The ad's skip flag as its tap filter last applied it (SplashPredicate). */
    private static boolean skipFlag;

    /** Keeps the skip flag with each tap that the ad's skip filter tests. */
    public static void keepFlag(boolean skip, Object value) {
        // Only the skip argument is stored, and each call overwrites the previous one.
        skipFlag = skip;
    }

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigBean.getInstance().config("sys_app_version_identify", "V5");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        copyRightTV.setText(getString(R.string.splash_copyright, Calendar.getInstance().get(Calendar.YEAR)));
        showAd();
    }

    private void showAd() {
        // The ad path needs both a current ad window and a non-empty image url. Failing either
        // check falls through to start() below.
        if (SplashAdBean.inExpriedTime()) {
            duration = SplashAdBean.duration();
            String url = SplashAdBean.url();
            if (!TextUtils.isEmpty(url)) {
                adLayout.setVisibility(View.VISIBLE);
                skipLayout.setVisibility(View.VISIBLE);
                // canSkip is read once here, so the skip filter and the countdown text both use
                // the value from when the ad was shown.
                final boolean skip = SplashAdBean.canSkip();
                SplashAdBean.setCurrentAdShowEveryday();
                // Taps on the skip area reach goTo only when the ad is skippable. Within 200 ms
                // only the first tap counts.
                RxView.clicks(skipLayout)
                        .filter(o -> skip)
                        .compose(bindToLifecycle())
                        .throttleFirst(200L, TimeUnit.MILLISECONDS)
                        .doOnNext(o -> goTo())
                        .subscribe();

                // An ad tap hides the countdown and opens the ad's link with its title and the
                // value 2021. It then finishes the splash activity, so no login step runs from
                // this tap.
                RxView.clicks(adIV).throttleFirst(200L, TimeUnit.MILLISECONDS)
                        .compose(bindToLifecycle())
                        .doOnNext(o -> {
                            skip_tips.setVisibility(View.GONE);
                            // The countdown's map and its end check read this field on each use,
                            // not the value captured when the chain was built. From here on, ticks
                            // are computed from -1.
                            duration = -1;
                            WebLinkLauncher.launch(SplashAdBean.link(), getActivity(), SplashAdBean.title(), 2021);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        })
                        .subscribe();


                // with(this) ties the image request to this fragment's lifecycle.
                GlideApp.with(this)
                        .load(url)
                        .into(adIV);
                // Counts down from duration to 0, one value per second, e.g. duration 3 emits 3,
                // 2, 1, 0 and then completes. When duration is 0 or less, take(0) completes at
                // once. Completion calls goTo() unless duration is 0, where the animation end runs start().
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(duration > 0 ? duration + 1 : 0)
                        .map(tick -> duration - tick)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> {
                            if (duration != 0) {
                                goTo();
                            }
                        })
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(MLog::e)
                        .subscribe(tick -> {
                            // A skippable ad shows the seconds inside the skip-tip format string.
                            // Otherwise only the bare number appears.
                            if (skip) {
                                skip_tips.setText(getString(R.string.mc_skip_tips_format, tick));
                            } else {
                                skip_tips.setText(String.valueOf(tick));
                            }
                            skip_tips.setVisibility(View.VISIBLE);
                        });
                // A 10 ms fade of the info layout to full opacity. Its end is the only place that
                // leaves the splash screen when the ad's duration is 0.
                ViewCompat.animate(splashInfoLayout)
                        .setDuration(10)
                        .alpha(1)
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {

                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                if (duration == 0) {
                                    start();
                                }
                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        })
                        .start();
                // Returning here keeps the start() call below from also running in the ad path.
                return;
            }
        }
        start();
    }


    @McAspect
    private void start() {
        getThemeColor();
        goTo();
    }


    @PwCompat4Aspect.AutoLoginAspect
    public void goTo() {
        //记录当前版本号，并标记为安装后首次启动
        if (UserAppAccess.getLocalAccessBool(getContext(), R.bool.access_show_guide_page)
                && ConfigBean.getInstance().getInt("sys_version_code") < URL.APP_BUILD) {
            ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD);
            ConfigBean.getInstance().config("sys_after_install", true);
        }
        if (MucSdk.canLogin()) {
            // requireNonNull throws if the fragment is no longer attached to an activity when
            // login starts.
            ADLoginBean.INSTANCE.login(Objects.requireNonNull(getActivity()));
        } else {
            goToLogin();
        }
    }


    private void autoLogin() {
        // The login runs on the IO scheduler. Its success and failure callbacks do nothing, so the
        // result changes no state here.
        MucSdk.getInstance().autoLogin().subscribeOn(Schedulers.io()).subscribe(new McObserver<Result<LoginInfo>>(getContext()) {
            @Override
            public void onSuccess(Result<LoginInfo> loginInfoResult) {

            }

            @Override
            public void onFailed(Throwable t) {

            }

            @Override
            public void report(Context context, Throwable t) {

            }

        });
    }

    private void goToLogin() {
        //登录页
        if (SettingBean.getInstance().isLockFaceEnable()) {
            startActivity(new Intent(getActivity(), LoginSelectActivity.class));
        } else {
            LoginActivity.intent(getActivity()).start();
        }
        // Checks for null because getActivity() returns null once the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void gotoMainActivity() {
        // Opens the main screen marked as coming from the splash screen, then closes the splash
        // activity.
        MainActivity.intent(getActivity()).from(MainFromType.SPLASH).start();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 使用默认主题色初始化主题
     */
    private void getThemeColor() {
        // The light and dark sets share the same primary colour and differ only in their two-entry
        // lists. The dark-mode setting decides which set is used.
        ThemeColor demoPrimaryColor = new ThemeColor("#2496FF",
                Arrays.asList("#DBEAF7", "#DBEAF7"));
        //DarkMode主题包
        ThemeColor demoDarkPrimaryColor = new ThemeColor("#2496FF",
                Arrays.asList("#144471", "#144471"));
        ThemeTransferHelper.INSTANCE.initTheme(ConnectApplication.getInstance(),
                "3.0.119",
                demoPrimaryColor,
                demoDarkPrimaryColor,
                DarkModeHelper.isDarkModeIsSelected());

        ThemeColor oldPrimaryColor = new ThemeColor("#2496FF",
                Arrays.asList("#DBEAF7", "#DBEAF7"));
        ThemeColor oldDarkPrimaryColor = new ThemeColor("#2496FF",
                Arrays.asList("#144471", "#144471"));
        // The SVG helper gets the same colour values and the same dark-mode flag as the theme
        // helper.
        SvgThemeHelper.INSTANCE.initSvg(ConnectApplication.getInstance(),
                "3.0.119",
                oldPrimaryColor,
                oldDarkPrimaryColor,
                DarkModeHelper.isDarkModeIsSelected());
    }

}
