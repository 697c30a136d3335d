/*
 * Runs the login service for the app: it builds signed login parameter maps, sends them through a
 * Retrofit client that is created lazily, and checks the result. Each login passes through one Rx
 * chain: the blocking call runs on the IO scheduler, the result is validated and cached, and a
 * final stage is applied. At the start, on the result and on an error, every registered auth
 * listener is notified on the listener scheduler. The class also refreshes the single-sign-on
 * ticket at most once every seven hours, and serves user info, photo upload, signature update and
 * SMS requests. Navigation data is read from and written to the store through static helpers.
 */
package com.drarezo.muc.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.interceptor.McLanguageInterceptor;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucCore;
import com.drarezo.muc.api.MucOption;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.callback.MucLoginCallback;
import com.drarezo.muc.api.callback.MucUserInfoCallback;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.muc.api.model.IdmInfo;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UploadPhotoInfo;
import com.drarezo.muc.api.model.UserDetail;
import com.drarezo.muc.api.rest.MucRestClient;
import com.drarezo.muc.rx.McLoginFunction;
import com.drarezo.util.AlgorithmUtils;
import com.drarezo.util.AppUtils;
import com.drarezo.util.DeviceUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.eventbus.index.analytics.Analytics2;
import app.eventbus.index.network.http.HttpClientBuilder;
import app.eventbus.index.network.http.SignUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Response;

@NBSInstrumented
public class MucCoreImpl implements MucCore {
    /**
     * 3600 × 1000 × 7 = 25,200,000 ms, which is seven hours; updateIdmToken skips the request
     * until this much time has passed since idmUpdateTime.
     */
    public static final long IDM_TOKEN_TIMEOUT = 3600L * 1000L * 7;//IDM SiamTgt 7小时过期
    public final MucOption mOption;
    public final Context mContext;
    public MucRestClient mucRestClient;
    /**
     * Zero means no refresh has happened yet; it is set back to 0 on refresh failure and on
     * logout, so the next updateIdmToken call sends a request straight away.
     */
    public long idmUpdateTime = 0;
    /**
     * In-memory cache: set by each successful login, filled lazily from the store by getLoginInfo,
     * and set to null by logout.
     */
    public LoginInfo loginInfo;
    /**
     * A copy-on-write list lets handlerListener iterate the listeners on another scheduler while
     * listeners are being added, without a ConcurrentModificationException.
     */
    public final List<MucAuthListener> mListeners = new CopyOnWriteArrayList<>();

    public MucCoreImpl(Context context, MucOption option) {
        mContext = context;
        mOption = option;
        // The built-in listener is always first in the list, so the login info is persisted before
        // any listener added later is notified.
        mListeners.add(new CoreAuthListener());
    }

    /**
     * Returns true when no stamp is stored or the stored stamp differs from the one given; for
     * example, with "A" stored, "A" gives false and "B" gives true.
     */
    public static boolean checkNavigationVersion(String stamp) {
        return MucStore.lastNavigationTime() == null
                || MucStore.lastNavigationTime() != null && !Objects.equals(MucStore.lastNavigationTime(), stamp);
    }

    /**
     * Only successful results are checked. A failed result passes through unchanged, and
     * onLoginResult later turns it into an McHttpException. A throw here errors the stream, which
     * reaches onLoginError.
     */
    public static Result<LoginInfo> validateLoginResult(Result<LoginInfo> data) throws Exception {
        if (data.isSuccess()) {
            if (data.getData() == null)
                throw new IllegalArgumentException("getUserInfo is null");
            if (data.getData().getUserInfo() == null) {
                throw new IllegalArgumentException("getUserInfo is null");
            }
            if (data.getData().getUserInfo().getEmpId() == null) {
                throw new IllegalArgumentException("empId is null");
            }
            if (data.getData().getAccessToken() == null) {
                throw new IllegalArgumentException("accessToken is null");
            }
        }
        return data;
    }

    private Response<Result<LoginInfo>> getLoginResponse(Map<String, String> params) throws IOException {
        // Only the parameter keys are logged, never their values.
        Log.i("--boe--", "muc getLoginResponse:" + params.keySet());
        // execute() blocks, which is why login(Map, boolean) calls this inside Observable.create
        // subscribed on the IO scheduler.
        Response<Result<LoginInfo>> response = provideMucRestClient(mContext).loginCall(params).execute();
        return response;
    }

    /**
     * 公共的处理监听方法
     */
    private <T> T handlerListener(T m, BiFunction<T, MucAuthListener, MucAuthListener> function) {
        Observable
                .just(m)
                .repeat()
                .subscribeOn(MucSdk.getInstance().getOption().getListenerScheduler())
                .zipWith(getAuthListener(), function)
                .doOnError(MLog::e)
                .subscribe();
        return m;
    }

    /**
     * A null callback is allowed; the result is then dropped.
     */
    private void login(Map<String, String> params, MucLoginCallback callback) {
        McObserver<Result<LoginInfo>> observer = new McObserver<Result<LoginInfo>>(mContext) {
            @Override
            public void onSuccess(Result<LoginInfo> data) {
                if (callback != null) callback.success(data.getData());
            }

            @Override
            public void onFailed(Throwable e) {
                if (callback != null) callback.error(e);//mc登录异常(e)
            }

            @Override
            public void report(Context context, Throwable e) {
                MLog.e(e);
            }
        };

        login(params).subscribe(observer);
    }

    /**
     * A listener's exception is caught here; a throw from the zip function would otherwise end the
     * zip, and the remaining listeners would not be called.
     */
    private MucAuthListener onLoginError(Throwable throwable, MucAuthListener mucAuthListener) {
        try {
            mucAuthListener.onLoginFail(throwable);
        } catch (Exception e) {
            MLog.e("onLoginError:" + e.getMessage());
        }
        return mucAuthListener;
    }

    /**
     * A failed result is passed to listeners as an McHttpException with the server code and
     * message, which is what CoreAuthListener's code check reads.
     */
    private MucAuthListener onLoginResult(Result<LoginInfo> result, MucAuthListener mucAuthListener) {
        try {
            MLog.i("muc onLoginResult:" + result.isSuccess());
            if (result.isSuccess()) {
                mucAuthListener.onLoginSuccess(result.getData());
            } else {
                mucAuthListener.onLoginFail(new McHttpException(result.getCode(), result.getMsg()));
            }
        } catch (Throwable e) {
            MLog.e(e);
        }
        return mucAuthListener;
    }

    private MucAuthListener onLoginStart(Map<String, String> params, MucAuthListener mucAuthListener) {
        try {
            // The flag is true unless passwordType is "0". Manual password maps use "0", so they
            // give false; the auto-login map and the tempParams map use "1", so they give true.
            mucAuthListener.onStartLogin(!TextUtils.equals("0", params.get("passwordType")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mucAuthListener;
    }

    /**
     * Builds the map from the stored account and the stored lastW value, with passwordType 1 and
     * encrypt false. Unlike packLoginParams, this method does not DES-encrypt the password value.
     */
    private Map<String, String> packAutoParams() {
        Analytics2.log("log_automatic", null);
        String appKey = mOption.appKey;
        // The TreeMap keeps keys sorted. sign is computed last, over every entry already in the
        // map, so a field added after it would not be covered by the signature.
        TreeMap<String, String> map = new TreeMap<>(String::compareTo);
        map.put("account", MucStore.lastAccount());
        map.put("password", MucStore.lastW());
        map.put("appName", DeviceUtils.getApplicationName(mContext));
        map.put("appKey", appKey);
        map.put("appVersion", AppUtils.getVersionName(mContext));
        map.put("platform", String.valueOf(2));
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("deviceId", DeviceUtils.getAndroidID(mContext));
        map.put("deviceName", Build.MODEL);
        map.put("passwordType", String.valueOf(1));
        map.put("encrypt", String.valueOf(false));
        map.put("createTokenPwd", String.valueOf(true));
        map.put("sign", SignUtils.sign(map));
        return map;
    }

    /**
     * A smaller signed map for the single-sign-on call: the stored account, the stored password
     * and the appKey.
     */
    private Map<String, String> packIdmParams() {
        TreeMap<String, String> map = new TreeMap<>(String::compareTo);
        map.put("account", MucStore.lastAccount());
        map.put("password", MucStore.lassPassword());
        map.put("appKey", mOption.appKey);
        map.put("sign", SignUtils.sign(map));
        return map;
    }

    /**
     * The password is DES-encrypted with the appKey as the key, and the map is marked with
     * passwordType 0 and encrypt true.
     */
    private Map<String, String> packLoginParams(String account, String password) {
        String appKey = mOption.appKey;
        TreeMap<String, String> map = new TreeMap<>(String::compareTo);
        map.put("account", account);
        map.put("password", (AlgorithmUtils.DES.encryptString(appKey, password)));
        map.put("appName", DeviceUtils.getApplicationName(mContext));
        map.put("appKey", appKey);
        map.put("appVersion", AppUtils.getVersionName(mContext));
        map.put("platform", String.valueOf(2));
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("deviceId", DeviceUtils.getAndroidID(mContext));
        map.put("deviceName", Build.MODEL);
        map.put("passwordType", String.valueOf(0));
        map.put("encrypt", String.valueOf(true));
        map.put("createTokenPwd", String.valueOf(true));
        map.put("sign", SignUtils.sign(map));
        return map;
    }

    /**
     * Built once and cached. The option's interceptors are added as application interceptors in
     * list order, followed by the two network interceptors. Changes to mOption.interceptors after
     * the first call have no effect.
     */
    private MucRestClient provideMucRestClient(Context context) {
        if (mucRestClient == null) {
            String url = mOption.host;
            OkHttpClient.Builder builder = OkHttpClientFactory.createBuilder();
            List<Interceptor> interceptors = mOption.interceptors;
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            builder.addNetworkInterceptor(new MucRestInterceptor())
                    .addNetworkInterceptor(new McLanguageInterceptor(context));
            mucRestClient = new HttpClientBuilder.Builder().client(builder).baseUrl(url).create(MucRestClient.class);
        }
        return mucRestClient;
    }

    public static String queryNavigation() {
        return MucStore.lastNavigation();
    }

    /**
     * An empty or null argument is skipped, so the value stored before it is kept.
     */
    public static void saveNavigation(String stamp, String jsonData) {
        if (!TextUtils.isEmpty(stamp)) {
            MucStore.storeNavigationTime(stamp);
        }
        if (!TextUtils.isEmpty(jsonData)) {
            MucStore.storeNavigation(jsonData);
        }
    }

    /**
     * Stores empty strings instead of removing the entries.
     */
    public static void clearNavigation() {
        MucStore.storeNavigationTime("");
        MucStore.storeNavigation("");
    }

    public static void clearLoginInfo() {
        MucStore.clearLoginInfo();
    }

    @Override
    public void autoLogin(MucLoginCallback callback) {
        // Uses the stored-credential map with the autoLogin flag false, so onStartLogin reads
        // passwordType "1" from the request map itself.
        login(packAutoParams(), callback);
    }

    @Override
    public Observable<Result<LoginInfo>> pwdLogin(String account, String password) {
        // The account and the raw password are stored before the request is sent, so they stay
        // stored after a failed login unless CoreAuthListener clears them for one of its listed
        // codes.
        MucStore.storeLastAccount(account); //存储最后一次登录的uid
        MucStore.storePassword(password);   //密码存入存储库中
        return login(packLoginParams(account, password));
    }

    @Override
    public Observable<Result<LoginInfo>> pwdLogin(String account, String password, String code) {
        MucStore.storeLastAccount(account); //存储最后一次登录的uid
        MucStore.storePassword(password);   //密码存入存储库中
        // Same as the two-argument form, but the verification code is added to the signed map.
        return login(packLoginParams(account, password, code));
    }

    @Override
    public void pwdLogin(String account, String password, MucLoginCallback callback) {
        MucStore.storeLastAccount(account); //存储最后一次登录的uid
        MucStore.storePassword(password);   //密码存入存储库中
        // Only this overload lowercases the account sent to the server; the stored account keeps
        // its original case.
        login(packLoginParams(account.toLowerCase(), password), callback);
    }

    @Override
    public Observable<Result<LoginInfo>> pwdLogin(String account, String password, boolean autoLogin) {
        MucStore.storeLastAccount(account); //存储最后一次登录的uid
        MucStore.storePassword(password);   //密码存入存储库中
        // With autoLogin true, onStartLogin is given tempParams (passwordType "1"), while the
        // request itself still carries passwordType "0".
        return login(packLoginParams(account, password), autoLogin);
    }

    @Override
    public Observable<Result<LoginInfo>> autoLogin() {
        // The password and uid come from the MucSdk singleton. An empty or null password returns
        // an error Observable with no request made and no listener notified.
        String pwd = MucSdk.getInstance().lastPassword();
        if (!TextUtils.isEmpty(pwd)) {
            return login(packLoginParams(MucSdk.uid(), pwd));
        } else {
            return Observable.error(new Throwable("pwd null"));
        }
    }

    private Observable<Result<LoginInfo>> login(Map<String, String> params) {
        return login(params, false);
    }

    private Observable<Result<LoginInfo>> login(Map<String, String> params, boolean autoLogin) {
        Map<String, String> tempParams = new HashMap<>();
        if (autoLogin) {
            tempParams.put("passwordType", "1");
        }
        // Stage order matters. doOnError sits after validation, so it sees HTTP and validation
        // errors but not failures raised in later stages. doOnSubscribe fires the start
        // notification before the blocking request runs. The listener result notification and
        // McLoginFunction only ever see results that passed validation.
        return Observable.create((ObservableEmitter<Result<LoginInfo>> emitter) -> {
            Response<Result<LoginInfo>> response = getLoginResponse(params);
            // A non-2xx response becomes an HttpException error instead of an item.
            if (response.isSuccessful()) {
                emitter.onNext(response.body());
            } else {
                emitter.onError(new HttpException(response));
            }
        }).subscribeOn(Schedulers.io())
                .map(MucCoreImpl::validateLoginResult)
                .doOnError(e -> handlerListener(e, this::onLoginError))
                .doOnSubscribe(disposable -> handlerListener(!autoLogin ? params : tempParams, this::onLoginStart))
                .map(result -> {
                    // Only a successful result replaces the cache; a failed one leaves the
                    // previous loginInfo in place.
                    if (result.isSuccess()) {
                        loginInfo = result.getData();
                    }
                    MLog.i("muc result.isSuccess():" + result.isSuccess());
                    return result;
                })
                .map(result -> handlerListener(result, this::onLoginResult))
                .concatMap(new McLoginFunction(mContext));
    }

    // 组装登录参数
    private Map<String, String> packLoginParams(String uid, String pwd, String code) {
        String appKey = mOption.appKey;
        TreeMap<String, String> map = new TreeMap<>(String::compareTo);
        map.put("account", uid);
        map.put("password", (AlgorithmUtils.DES.encryptString(appKey, pwd)));
        map.put("appName", DeviceUtils.getApplicationName(mContext));
        map.put("appKey", appKey);
        map.put("appVersion", AppUtils.getVersionName(mContext));
        map.put("platform", String.valueOf(2));
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("deviceId", DeviceUtils.getAndroidID(mContext));
        map.put("deviceName", Build.MODEL);
        map.put("passwordType", String.valueOf(0));
        map.put("encrypt", String.valueOf(true));
        map.put("createTokenPwd", String.valueOf(true));
        // The code is put in before sign, so it is covered by the signature.
        map.put("code", code);
        map.put("sign", SignUtils.sign(map));
        return map;
    }

    private void update4AToken() {
    }

    /**
     * 返回最后一次成功登录的登录信息
     */
    @NonNull
    @Override
    public LoginInfo getLoginInfo() {
        // Loads from the store on first use after startup or logout, then serves the cached value.
        if (loginInfo == null) {
            loginInfo = MucStore.lastLoginInfo();
        }
        return loginInfo;
    }

    @Nullable
    @Override
    public UserDetail getUserInfo() {
        return MucStore.userInfo();
    }

    @Override
    public String lastPassword() {
        return MucStore.lassPassword();
    }

    @Override
    @NonNull
    public Collection<MucAuthListener> getAuthListener() {
        return mListeners;
    }

    @Override
    public String lastAccount() {
        return MucStore.lastAccount();
    }

    @Override
    public String idmToken() {
        // Returns an empty string when no ticket info is stored.
        IdmInfo idmInfo = MucStore.lastIdmInfo();
        String siam = "";
        if (idmInfo != null) {
            siam = idmInfo.getSiamtgt();
        }
        return siam;
    }

    @Override
    public void updateIdmToken() {
        if (MucSdk.canLogin()) {
            long time = System.currentTimeMillis();
            // Example: after a refresh at time t, a call at t + 1 h is skipped and a call at t + 7
            // h goes ahead. idmUpdateTime is set before the request, so repeat calls inside the
            // window are skipped while a request is in flight.
            if ((time - idmUpdateTime) >= IDM_TOKEN_TIMEOUT) {
                idmUpdateTime = time;
                update4AToken();
                provideMucRestClient(mContext)
                        .getIDMSingleSignOnInfo(packIdmParams())
                        .doOnNext(idmInfoResult -> {
                            if (idmInfoResult.isSuccess()) {
                                IdmInfo idmInfo = idmInfoResult.getData();
                                // An empty ticket is neither stored nor set as a cookie, but the
                                // stream still counts it as a success.
                                if (!TextUtils.isEmpty(idmInfo.getSiamtgt())) {
                                    MucStore.storeIdmInfo(NBSGsonInstrumentation.toJson(new Gson(), idmInfo));
                                    // The cookie class is looked up by name at run time; if the
                                    // lookup or the call throws, the stream errors and onFailed
                                    // resets the throttle.
                                    Class.forName("com.drarezo.hybird.CookieExtBean").getMethod("setCookie", String.class, String.class).invoke(null, "SIAMTGT", idmInfo.getSiamtgt());
                                }
                            } else {
                                // Throwing sends a server-side failure to onFailed, which resets
                                // idmUpdateTime so the next call retries.
                                throw new McHttpException(idmInfoResult.getCode(), idmInfoResult.getMsg());
                            }
                        }).subscribeOn(Schedulers.io())
                        .subscribe(new McObserver<Result<IdmInfo>>(mContext) {
                            // The refresh event is posted even when the ticket was empty and
                            // nothing was stored.
                            @Override
                            public void onSuccess(Result<IdmInfo> result) throws Exception {
                                // Pages re-set their cookies from the new ticket.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new IdmInfo.RefreshEvent());
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                // Setting this back to zero lets the next updateIdmToken call
                                // refresh without waiting seven hours.
                                idmUpdateTime = 0;
                            }

                            @Override
                            public void report(Context context, Throwable e) {

                            }
                        });
            }
        }
    }

    @Override
    public void logout() {
        // Clears the cached login info, overwrites the stored ticket info with an empty string and
        // resets the refresh throttle. The listeners it then notifies come from the MucSdk
        // singleton, and they are called synchronously on the caller's thread.
        loginInfo = null;
        MucStore.storeIdmInfo("");
        idmUpdateTime = 0;
        for (MucAuthListener listener : MucSdk.getInstance().getAuthListener()) {
            listener.onLogout();
        }
    }

    @NonNull
    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Observable<Result<String>> sendShortMessage(String uid, String countryCode) {
        // Unlike the login maps, this map is not signed.
        TreeMap<String, String> map = new TreeMap<>(String::compareTo);
        map.put("appKey", mOption.appKey);
        map.put("uid", uid);
        map.put("countryCode", countryCode);
        return provideMucRestClient(mContext).sendShortMessage(map);
    }

    @Override
    public MucOption getOption() {
        return mOption;
    }

    @Override
    public Disposable getUserInfo(MucUserInfoCallback callback) {
        McObserver<Result<UserDetail>> observer = new McObserver<Result<UserDetail>>(mContext) {

            @Override
            public void onSuccess(Result<UserDetail> data) {
                // Only non-null data is stored and delivered. Null data becomes an error, and with
                // a null callback nothing is stored.
                if (callback != null && data.getData() != null) {
                    MucStore.storeUserInfo(data.getData());
                    callback.success(data.getData());
                } else if (callback != null) {
                    callback.error(new IllegalArgumentException("userInfo is null"));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (callback != null) callback.error(e);
            }

            @Override
            public void report(Context context, Throwable e) {

            }
        };
        // The request runs on the IO scheduler and the callbacks run on the Android main thread.
        provideMucRestClient(mContext)
                .userInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The observer is returned as the Disposable, so the caller can cancel the request.
        return observer;
    }

    @Override
    public Observable<Result<UploadPhotoInfo>> uploadPhoto(String uid, String filePath) {
        // The file is sent under the part name "file" with its own file name and the
        // multipart/form-data media type.
        File file = new File(filePath);

        RequestBody formData = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", file.getName(), formData);
        return provideMucRestClient(mContext)
                .uploadPhoto(fileBody);
    }

    @Override
    public Observable<Boolean> updateSignature(String signature) {
        // The single entry carries the signature. The map stage turns a failed Result into false,
        // while transport errors still error the stream.
        Map<String, String> photos = new HashMap<>(1);
        photos.put("signature", signature);

        return provideMucRestClient(mContext)
                .updateSignature(photos)
                .map(Result::isSuccess);
    }

}
