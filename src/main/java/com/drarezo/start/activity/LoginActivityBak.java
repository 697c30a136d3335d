/*
 * Runs a username-and-password login screen: onCreate binds the views, reads any username,
 * password and code passed in the launching Intent, then wires listeners, refills the last
 * username and loads footer links, first from a JSON cache and then from the network. A login tap
 * is throttled and validated, then saves the username and asks for runtime permissions before
 * calling login(), which needs a non-blank Android ID before it calls MucSdk's password login and
 * opens MainActivity. The fields user, password and code are shared by the Intent reader, the
 * refill step, the captcha fetch and the login chain, so their values depend on which of these ran
 * last. Side flows cover the language picker, a pending data-erase job, a one-time highlight guide
 * and a permissions dialog. finish() is overridden, so every exit may also open a face-lock
 * selection screen.
 */
package com.drarezo.start.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.base.BaseApplication;
import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.http.interceptor.McLanguageInterceptor;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.start.widget.LanguageOptionAdapter;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.DeviceUtils;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.DiffBean;
import com.branoro.bean.ErrorTipBean;
import com.branoro.bean.SettingBean;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.fragment.McDialogFragment;
import com.branoro.glide.GlideApp;
import com.branoro.job.DataEraseJob;
import com.branoro.map.sdk.event.LoginEvent;
import com.branoro.map.sdk.rest.MapRestClient;
import com.branoro.map.sdk.rest.interceptor.MapRestInterceptor;
import com.branoro.map.sdk.rest.result.LoginHref;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.type.MainFromType;
import com.branoro.utils.AppUtil;
import com.branoro.utils.ChatUtil;
import com.mobile.boe.R;

import app.eventbus.index.http.client.HttpClientBuilder;
import h.base.web.WebLinkLauncher;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.shape.RectLightShape;

@Deprecated
public class LoginActivityBak extends McBaseActivity {

    @BindView(R.id.login_img_code)
    public ImageView login_img_code;

    @BindView(R.id.login_user_clear)
    public ImageButton login_user_clear;

    @BindView(R.id.login_pwd_clear)
    public ImageButton login_pwd_clear;

    @BindView(R.id.login_forget_password)
    public TextView login_forget_password;

    @BindView(R.id.login_can_not)
    public TextView login_can_not;

    @BindView(R.id.layout_safe_first_recognize)
    public View layout_safe_first_recognize;

    @BindView(R.id.tv_gesture_tips)
    public TextView tv_gesture_tips;

    @BindView(R.id.login)
    public Button login;

    @BindView(R.id.version)
    public TextView version;

    @BindView(R.id.login_logo)
    public ImageView login_logo;

    @BindView(R.id.login_username_et)
    public EditText login_username_et;

    @BindView(R.id.login_password_et)
    public EditText login_password_et;

    @BindView(R.id.login_code_et)
    public EditText login_code_et;

    @BindView(R.id.code_layout)
    public LinearLayout code_layout;

    @BindView(R.id.login_scrollview)
    public ScrollView login_scrollview;

    @BindView(R.id.login_pwd_show)
    public ImageButton login_pwd_show;

    /**
     * Three footer containers; getLoginHref places them in loginHrefLayouts in the order centre,
     * left, right, not the order they are declared here.
     */
    @BindView(R.id.login_href_left)
    public LinearLayout login_href_left;
    @BindView(R.id.login_href_center)
    public LinearLayout login_href_center;
    @BindView(R.id.login_href_right)
    public LinearLayout login_href_right;
    /**
     * ChatUtil helper created in afterViews; it is given this activity and later hides the
     * keyboard before login.
     */
    public ChatUtil chatUtil;
    /**
     * Username, password and captcha code. initExtras fills them from Intent extras, and every
     * clickLogin overwrites them from the text fields; fillLastUserData, clickCodeImg and login
     * read them.
     */
    public String user;
    public String password;
    public String code;
    /**
     * Guide overlay built by showHighLight and stepped or removed by clickKnown; null until the
     * guide has been shown.
     */
    public HighLight mHighLight;
    public TranslateAnimation showFirstChooseRecognizeAnim;
    public TranslateAnimation hideFirstChooseRecognizeAnim;

    /**
     * Kept as a single instance because togglePassword detects the masked state by comparing the
     * current transformation to this exact object.
     */
    public PasswordTransformationMethod passwordTransformationMethod;
    /**
     * Indexed by LoginHref.getPosition(): 0 is the centre container, 1 the left, 2 the right, so a
     * position outside 0 to 2 throws ArrayIndexOutOfBoundsException in addLoginHref.
     */
    public LinearLayout[] loginHrefLayouts = new LinearLayout[3];
    /**
     * Request code that onActivityResult answers by opening MainActivity, whatever the result code
     * is.
     */
    public static final int LOGIN_REQUEST_FOR_RECOGNIZE = 101;
    /**
     * Set in onCreate to true only while "show_first_login_guide" has not been stored as true;
     * showHighLight does nothing while it is false.
     */
    public boolean showGuide = false;

    /**
     * Shows the field's clear button while the field holds any text and hides it when the text
     * becomes empty, including text set through setText.
     */
    public class LoginTextWatcher implements TextWatcher {
        public ImageButton clear;
        public int id;
        public View view;

        public LoginTextWatcher(View view, ImageButton clear) {
            this.view = view;
            this.id = view.getId();
            this.clear = clear;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: deleting the last character of "a" leaves an empty sequence, so the clear
            // button turns invisible but keeps its layout space.
            if (TextUtils.isEmpty(s)) {
                clear.setVisibility(View.INVISIBLE);
            } else {
                clear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shared touch handler for the three input fields: a finger lift on any of them schedules the
     * delayed scroll. Returning false leaves the event unconsumed, so the EditText still takes
     * focus and places the cursor.
     */
    private boolean onEditTextTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.login_username_et
                        || v.getId() == R.id.login_password_et
                        || v.getId() == R.id.login_code_et) {
                    changeScrollView();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Waits 500 ms, then smooth-scrolls the ScrollView down by its own height, which the
     * ScrollView limits to its scroll range, so the lower part of the form comes into view. The
     * timer is bound to the activity lifecycle and the scroll runs on the main thread.
     */
    private void changeScrollView() {
        Observable
                .timer(500, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        login_scrollview.smoothScrollTo(0, login_scrollview.getHeight());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        MLog.e(throwable);
                    }
                });
    }


    /**
     * Swaps a field's left icon and hint on focus: icons[1] and an empty hint while focused,
     * icons[0] and the hint resource while not. It hides the clear button on blur and shows it on
     * focus only when the field has text, working alongside LoginTextWatcher.
     */
    public class LoginFocusChange implements View.OnFocusChangeListener {

        public int hint;
        /**
         * Two drawable resource ids, index 0 for the unfocused look and index 1 for the focused
         * look; a shorter array throws when focus changes.
         */
        public int[] icons;
        public EditText editText;
        public ImageButton clearBtn;

        public LoginFocusChange(EditText editText, ImageButton clearBtn, int[] icons, int hint) {
            this.editText = editText;
            this.clearBtn = clearBtn;
            this.icons = icons;
            this.hint = hint;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (editText.getText().toString().length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                }
                editText.setCompoundDrawablesWithIntrinsicBounds(
                        icons[1], 0,
                        0, 0);
                editText.setHint("");
            } else {
                clearBtn.setVisibility(View.INVISIBLE);
                editText.setCompoundDrawablesWithIntrinsicBounds(
                        icons[0], 0,
                        0, 0);
                editText.setHint(hint);
            }
        }
    }

    /**
     * Wires all listeners before any text is set, so the setText calls later in this method and in
     * fillLastUserData already pass through the text watchers and focus listeners.
     */
    private void afterViews() {
        chatUtil = new ChatUtil();
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // double tap starts a single clickLogin.
        RxView.clicks(login).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                clickLogin();
            }
        });

        findViewById(R.id.login_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickChangeLanguage();
            }
        });

        login_user_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_username_et.setText("");
            }
        });

        login_pwd_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_password_et.setText("");
            }
        });

        login_pwd_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePassword();
            }
        });

        login_img_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCodeImg();
            }
        });

        login_username_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onEditTextTouch(v, event);
            }
        });

        login_password_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onEditTextTouch(v, event);
            }
        });

        login_code_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onEditTextTouch(v, event);
            }
        });

        login_username_et.addTextChangedListener(new LoginTextWatcher(login_username_et, login_user_clear));
        login_password_et.addTextChangedListener(new LoginTextWatcher(login_password_et, login_pwd_clear));
        // The hint values come from DiffBean as resource ids and are passed to setHint(int) when
        // the field loses focus.
        login_username_et.setOnFocusChangeListener(new LoginFocusChange(login_username_et, login_user_clear, new int[]{R.drawable.ic_user, R.drawable.ic_user_input}, DiffBean.getInstance().getLoginUsernameHint()));
        login_password_et.setOnFocusChangeListener(new LoginFocusChange(login_password_et, login_pwd_clear, new int[]{R.drawable.ic_pwd_lock, R.drawable.ic_pwd_lock_input}, DiffBean.getInstance().getLoginPasswordHint()));
        chatUtil.setActivity(this);
        chatUtil.calcKeyboardHeight();

        // Both clear buttons start hidden; the watchers make them visible again as soon as
        // fillLastUserData puts text into a field.
        login_user_clear.setVisibility(View.INVISIBLE);
        login_pwd_clear.setVisibility(View.INVISIBLE);

        fillLastUserData();

        // The forgot-password link and the captcha row stay hidden on this screen.
        login_forget_password.setVisibility(View.GONE);
        code_layout.setVisibility(View.GONE);
        passwordTransformationMethod = new PasswordTransformationMethod();
        login_password_et.setTransformationMethod(passwordTransformationMethod);
        initFirstChooseRecognizeAnim();
        version.setText(String.format("V%s", "3.0.119"));
        login_logo.setImageResource(DiffBean.getInstance().getLoginLogo());
        login_username_et.setHint(DiffBean.getInstance().getLoginUsernameHint());
        login_password_et.setHint(DiffBean.getInstance().getLoginPasswordHint());

        // Links are loaded after the views are set up because getLoginHref fills the container
        // array that addLoginHref indexes into.
        getLoginHref();
        checkDataErase();
    }

    /**
     * Chooses the username in this order: the Intent extra, else the last saved login username.
     * The password is taken only from the Intent extra, never from storage.
     */
    private void fillLastUserData() {
        if (TextUtils.isEmpty(user)) {
            user = ConfigBean.getInstance().get("sys_last_login_page_username");
        }
        if (!TextUtils.isEmpty(user)) {
            login_username_et.setText(user);  //用户名
            //-------------密码-------------
            if (!TextUtils.isEmpty(password)) {
                login_password_et.setText(password);
            } else {
                login_password_et.setText("");
            }
            //------------输入框聚焦-----------
            if (user.trim().length() > 0) {
                login_password_et.requestFocus();
            } else {
                login_username_et.setText("");
                login_username_et.requestFocus();
            }
            // Puts the password cursor at the end of any prefilled password.
            login_password_et.setSelection(login_password_et.length());
        } else {
            login_username_et.requestFocus();
            login_username_et.setText("");
            login_password_et.setText("");
        }
    }

    /**
     * Downloads a captcha image on the I/O scheduler and shows it in login_img_code on the main
     * thread; any network or decode error is only logged. The URL uses the current user field, so
     * it reflects the last username from the Intent, storage or a login tap, not the text being
     * typed.
     */
    private void clickCodeImg() {
        Flowable.fromCallable(() -> {
            String url = BuildConfigHelper.baseHost() + "/user/captcha?username=" + user + "&appKey=" + BuildConfigHelper.appKey() + "&imageWidth=500&imageHeight=200";
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream inputStream = new URL(url).openStream()) {
                return Drawable.createFromStream(inputStream, "image.jpg");
            }
        }).subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((drawable) -> {
                    this.login_img_code.setImageDrawable(drawable);
                }, error -> {
                    MLog.e(error);
                });
    }

    /**
     * Reads the cached link JSON and shows it. An empty or missing cache is filtered out, so the
     * chain completes with no value and the containers are left untouched.
     */
    private void loadLoginHrefCache() {
        Single.just("sys_login_href_cache")
                .map(key -> ConfigBean.getInstance().get(key, ""))
                .filter(s -> !TextUtils.isEmpty(s))
                .map(s -> {
                    // A TypeToken keeps the List<LoginHref> element type for Gson; a plain
                    // List.class would yield generic maps instead of LoginHref objects.
                    Type type = new TypeToken<List<LoginHref>>() {
                    }.getType();
                    return (List<LoginHref>) new Gson().fromJson(s, type);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshLoginHref, MLog::e);
    }

    // Stores the fetched hrefs as JSON so they can be shown on the next start before the request returns
    public static List<LoginHref> cacheLoginHref(List<LoginHref> hrefs) throws Exception {
        ConfigBean.getInstance().config("sys_login_href_cache", new Gson().toJson(hrefs));
        return hrefs;
    }

    /**
     * Empties all three containers before adding, so the cache pass and the network pass never
     * duplicate links; a null list leaves them empty.
     */
    private void refreshLoginHref(List<LoginHref> hrefs) {
        for (int i = 0; i < loginHrefLayouts.length; i++) {
            loginHrefLayouts[i].removeAllViews();
        }
        if (hrefs == null) return;
        for (LoginHref item : hrefs) {
            addLoginHref(item);
        }
    }

    /**
     * Fills the container array first, then shows cached links at once and starts the network
     * request, whose result replaces them when it arrives.
     */
    private void getLoginHref() {
        loginHrefLayouts[0] = login_href_center;
        loginHrefLayouts[1] = login_href_left;
        loginHrefLayouts[2] = login_href_right;
        loadLoginHrefCache();
        // Both interceptors are added as network interceptors on this client only.
        OkHttpClient.Builder clientBuilder = OkHttpClientFactory.newBuilder();
        clientBuilder.addNetworkInterceptor(new MapRestInterceptor())
                .addNetworkInterceptor(new McLanguageInterceptor(getActivity()));


        // Results that are not successful are filtered out, so onSuccess never runs for them and
        // the cached links stay on screen.
        new HttpClientBuilder
                .Builder()
                .client(clientBuilder)
                .baseUrl(BuildConfigHelper.mamApi())
                .create(MapRestClient.class)
                .getLoginHref(ConnectApplication.getInstance().getBaseAppKey())
                .filter(Result::isSuccess)
                .map(hrefResult -> {
                    // Sorts by ascending seq: for seq values 3 and 1 the comparator returns 2,
                    // which places the item with seq 1 first.
                    Collections.sort(hrefResult.getData(), (lhs, rhs) -> lhs.getSeq() - rhs.getSeq());
                    return hrefResult.getData();
                })
                .map(LoginActivityBak::cacheLoginHref)
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<LoginHref>>(this) {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(List<LoginHref> list) {
                        refreshLoginHref(list);
                    }

                    // Overridden with an empty body, so McObserver's report step does nothing for
                    // this request.
                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }

    /**
     * Builds one link row with the name text, a click that opens the link, and an icon loaded with
     * Glide only when an icon URL is present; otherwise the icon is removed from layout. The row
     * goes into the container chosen by item.getPosition().
     */
    private void addLoginHref(LoginHref item) {
        View view = View.inflate(this, R.layout.p_start_login_href_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = view.findViewById(R.id.icon);
        TextView name = view.findViewById(R.id.tv_href_name);

        name.setText(item.getHrefName());
        if (!TextUtils.isEmpty(item.getIcon())) {
            GlideApp.with(this).load(item.getIcon())
                    .into(icon);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        view.setOnClickListener(v -> toHref(item));
        loginHrefLayouts[item.getPosition()].addView(view);
    }

    /**
     * Steps the guide: while it is showing and has another tip it moves to the next, otherwise it
     * removes the overlay. If no guide has been built, it returns at once.
     */
    public void clickKnown(View view) {
        if (mHighLight == null) {
            return;
        }
        if (mHighLight.isShowing() && mHighLight.isNext()) {
            mHighLight.next();
        } else {
            mHighLight.remove();
        }
    }

    /**
     * Only when DataEraseJob.needErase is true, watches the erase job's WorkInfo for as long as
     * this activity's lifecycle allows. ENQUEUED shows a loading dialog, RUNNING leaves it as it
     * is, and every other state hides it; only SUCCEEDED also calls onEraseSucceeded with the
     * application instance. A null WorkInfo is ignored.
     */
    private void checkDataErase() {
        if (DataEraseJob.needErase(this)) {
            DataEraseJob.getWorkInfo()
                    .observe(this, info -> {
                        if (info != null) {
                            if (info.getState() == WorkInfo.State.ENQUEUED) {
                                showLoading(getString(R.string.mc_erasing_data), false);
                            } else if (info.getState() != WorkInfo.State.RUNNING) {
                                hideTipsDialog();
                                if (info.getState() == WorkInfo.State.SUCCEEDED) {
                                    DataEraseJob.onEraseSucceeded(BaseApplication.getInstance());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Hands the link's content to WebLinkLauncher with this activity and a null third argument.
     */
    public void toHref(LoginHref item) {
        WebLinkLauncher.launch(item.getHrefContent(), getActivity(), null);
    }

    /**
     * Shows the language options in an action sheet. Picking one stores the locale, starts a fresh
     * instance of this screen and finishes this one.
     */
    private void clickChangeLanguage() {
        LanguageOptionAdapter adapter = new LanguageOptionAdapter(getContext());
        adapter.setLanguageListener((holder, language, item) -> {
            LocaleHelper.setLocale(getContext().getApplicationContext(), item);
            // The locale is stored on the application context before this screen restarts. flags()
            // replaces the builder's CLEAR_TOP with NEW_TASK and CLEAR_TASK.
            intent(this)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .start();
            finish();
            // The listener is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        McActionSheet actionSheet = new McActionSheet.Builder()
                .setAdapter(adapter)
                .build();
        actionSheet.show(getSupportFragmentManager());
    }

    /**
     * Calls ServiceBean.doLogout and logs any exception instead of passing it on, so login
     * continues even if this step fails.
     */
    private void closeDb() {
        try {
            ServiceBean.doLogout();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * Runs the login pipeline after a 100 ms timer. closeDb and showLoading run as the chain is
     * subscribed; then, on the main thread, the device ID is checked, the password login is
     * requested and MainActivity is opened. Any error, including a missing device ID, ends in a
     * log entry and a long toast.
     */
    private void login() {
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable1 -> {
                    closeDb();
                })
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideTipsDialog();
                    }
                })
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(@NonNull Long aLong) throws Exception {
                        // Example: an ID of " " is not empty but trims to empty, so the
                        // permissions dialog opens and the thrown exception goes to the error
                        // consumer.
                        String deviceId = DeviceUtils.getAndroidID(LoginActivityBak.this);
                        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceId.trim())) {
                            showPermissions();
                            throw new IllegalArgumentException("can't get deviceId!");
                        }
                        return deviceId;
                    }
                })
                .flatMap(new Function<String, ObservableSource<Result<LoginInfo>>>() {
                    @Override
                    public ObservableSource<Result<LoginInfo>> apply(@NonNull String deviceId) throws Exception {
                        // Marks this login as not coming from the web flow, then calls MucSdk with
                        // the user and password captured by clickLogin.
                        ConfigBean.getInstance().config("sys_login_from_h5", false);
                        return MucSdk.getInstance().pwdLogin(user, password);
                    }
                })
                .subscribe(new Consumer<Result<LoginInfo>>() {
                    @Override
                    public void accept(@NonNull Result<LoginInfo> loginInfoResult) throws Exception {
                        // Opens MainActivity with NEW_TASK and the "from" extra set to
                        // MainFromType.LOGIN; the finish() call afterwards may also open
                        // LoginSelectActivity when face lock is enabled.
                        Intent intent = new Intent(LoginActivityBak.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from", MainFromType.LOGIN);
                        startActivity(intent);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        MLog.e(throwable);
                        ToastUtils.showLong(LoginActivityBak.this, ErrorTipBean.getErrorMsg(getContext(), throwable));
                    }
                });
    }

    /**
     * Reads all three fields into the shared state, then checks in order for an empty username, an
     * empty password and a password shorter than four characters; the first failing check shows
     * its dialog and stops.
     */
    public void clickLogin() {
        user = login_username_et.getText().toString();
        password = login_password_et.getText().toString();
        code = login_code_et.getText().toString();
        if (TextUtils.isEmpty(user)) {
            showErrorDialog(getString(R.string.login_username_cannot_be_empty));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showErrorDialog(getString(R.string.login_password_cannot_be_empty));
            return;
        }

        // Example: "abc" has length 3, so it fails here, while "abcd" passes.
        if (password.length() < 4) {
            showErrorDialog(getString(R.string.login_password_short));
            return;
        }

        // The username is saved before permissions and login, so it is refilled next time even if
        // login fails.
        ConfigBean.getInstance().config("sys_last_login_page_username", user);

        BoePermissions boePermissions = new BoePermissions(this);
        // Asks for storage, phone-state and both location permissions. A true result hides the
        // keyboard and runs login(), false shows the settings dialog, and errors are only logged.
        boePermissions.request2(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(bindToLifecycle())
                .subscribe(granted -> {
                    if (granted) {
                        chatUtil.hideKeyboard(this);
                        login();
                    } else {
                        showPermissions();
                    }
                }, MLog::e);
    }

    /**
     * Detects the masked state by identity with the stored transformation. Masked becomes plain
     * text with the visible icon, and anything else becomes masked with the invisible icon. Either
     * way the cursor moves to the end of the text.
     */
    private void togglePassword() {
        if (login_password_et.getTransformationMethod() == passwordTransformationMethod) {
            login_pwd_show.setImageResource(R.drawable.ic_visible);
            login_password_et.setTransformationMethod(null);
            login_password_et.setSelection(login_password_et.getEditableText().length());
        } else {
            login_pwd_show.setImageResource(R.drawable.ic_invisible);
            login_password_et.setTransformationMethod(passwordTransformationMethod);
            login_password_et.setSelection(login_password_et.getEditableText().length());
        }
    }

    /**
     * Builds and shows a two-tip guide only while showGuide is true. It stores
     * "show_first_login_guide" first, so later onCreate calls set showGuide to false. Tips are not
     * removed automatically; clickKnown advances or removes them.
     */
    public void showHighLight() {
        if (!showGuide) {
            return;
        }
        ConfigBean.getInstance().config("show_first_login_guide", true);
        // The first target is looked up by resource name at runtime; getIdentifier returns 0 when
        // no id named "new_staff" exists in this package.
        int targetViewId = this.getResources().getIdentifier("new_staff", "id", this.getPackageName());
        mHighLight = new HighLight(this)
                .autoRemove(false)
                .intercept(true)
                .enableNext()
                .addHighLight(targetViewId, R.layout.layout_new_staff_tips,
                        (x, y, rect, position) -> {
                            // For the first tip, position.leftMargin is the target's horizontal centre
                            // minus half of 300 dp, and position.topMargin is the target top minus 150 dp.
                            // At density 1, a target from 100 to 300 has centre 200, so position.leftMargin
                            // is 200 - 150 = 50.
                            int tipWidth = SizeUtils.dp2px(LoginActivityBak.this, 300.0f);
                            position.leftMargin = rect.right - rect.width() / 2.0f - tipWidth / 2.0f;
                            position.topMargin = rect.top - tipWidth / 2.0f;
                        }, new RectLightShape(0.0f, 0.0f, 15.0f))
                .addHighLight(R.id.login_can_not, R.layout.layout_forget_password_tips,
                        (x, y, rect, position) -> {
                            // The second tip starts at the target's right edge, with a bottom
                            // margin of y plus the target's height.
                            position.leftMargin = rect.right;
                            position.bottomMargin = y + rect.height();
                        }, new RectLightShape(0.0f, 0.0f, 15.0f))
        ;
        mHighLight.show();
    }

    /**
     * Shows a non-cancelable permissions dialog inside McDialogFragment; the positive button opens
     * this app's system details page, and cancel only closes the dialog.
     */
    public void showPermissions() {
        AlertDialog al = new AlertDialog.Builder(this)
                .setTitle(R.string.mc_permissions_title)
                .setMessage(AppUtil.getPermissionsAskMsg())
                .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtil.startInstalledAppDetailsActivity(LoginActivityBak.this);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
        if (al != null) {
            McDialogFragment mcDialogFragment = McDialogFragment.newInstance(al);
            mcDialogFragment.setCancelable(false);
            mcDialogFragment.show(getSupportFragmentManager());
        }
    }


    /**
     * Always logs the message but shows the dialog only when isResumedState() is true, so an error
     * raised while the screen is not resumed is only logged.
     */
    public void showErrorDialog(String errorTip) {
        MLog.e("error:" + errorTip);
        if (!isResumedState()) {
            return;
        }
        AlertDialog al = new AlertDialog.Builder(this)
                .setMessage(errorTip)
                .setPositiveButton(R.string.ok, null)
                .setCancelable(false)
                .create();
        McDialogFragment mcDialogFragment = McDialogFragment.newInstance(al);
        mcDialogFragment.setCancelable(false);
        mcDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Convenience overload that resolves a string resource id before showing it.
     */
    public void showErrorDialog(int id) {
        showErrorDialog(getString(id));
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Order matters: the views must be bound before afterViews uses them, and initExtras must run
     * first so fillLastUserData sees the Intent values. showGuide is read last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bak);
        ButterKnife.bind(this);
        initExtras();
        afterViews();
        showGuide = !ConfigBean.getInstance().getBoolean("show_first_login_guide");
    }

    /**
     * Copies each extra only when its key is present, so a missing key keeps the field's current
     * value.
     */
    private void initExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_USER)) {
                user = bundle.getString(EXTRA_USER);
            }

            if (bundle.containsKey(EXTRA_USER_INPUT)) {
                password = bundle.getString(EXTRA_USER_INPUT);
            }

            if (bundle.containsKey(EXTRA_CODE)) {
                code = bundle.getString(EXTRA_CODE);
            }
        }
    }

    /**
     * The show animation slides the view up from one own height below into place, and the hide
     * animation slides it down by one own height; both take 250 ms.
     */
    private void initFirstChooseRecognizeAnim() {
        showFirstChooseRecognizeAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0);
        showFirstChooseRecognizeAnim.setDuration(250);

        hideFirstChooseRecognizeAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        hideFirstChooseRecognizeAnim.setDuration(250);
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    /**
     * Runs on every finish of this activity, including after a successful login and after a
     * language change. When face lock is enabled, it also opens LoginSelectActivity with a left
     * slide transition.
     */
    @Override
    public void finish() {
        super.finish();
        if (SettingBean.getInstance().isLockFaceEnable()) {
            Intent i = new Intent(getContext(), LoginSelectActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    }

    /**
     * Any result for LOGIN_REQUEST_FOR_RECOGNIZE, whatever resultCode is, opens MainActivity as a
     * password login does and then finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_REQUEST_FOR_RECOGNIZE) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from", MainFromType.LOGIN);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Receives LoginEvent on the main thread when this object is registered with EventBus; the
     * body does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
    }

    /**
     * Starts building an Intent for this activity with FLAG_ACTIVITY_CLEAR_TOP already set.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Extra keys read by initExtras; EXTRA_USER_INPUT carries the password.
     */
    public static final String EXTRA_USER = "user";
    public static final String EXTRA_USER_INPUT = "password";
    public static final String EXTRA_CODE = "code";

    /**
     * Fluent builder in which each setter puts one extra and returns the builder. get() returns
     * the same Intent for further changes, and start() launches it from the stored context.
     */
    public static class IntentBuilder {

        public Intent intent;
        public Context context;

        private IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, LoginActivityBak.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        public IntentBuilder user(String user) {
            intent.putExtra(EXTRA_USER, user);
            return this;
        }

        public IntentBuilder password(String password) {
            intent.putExtra(EXTRA_USER_INPUT, password);
            return this;
        }

        public IntentBuilder code(String code) {
            intent.putExtra(EXTRA_CODE, code);
            return this;
        }

        /**
         * setFlags replaces all flags, including the CLEAR_TOP set in the constructor, instead of
         * adding to them.
         */
        public IntentBuilder flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
