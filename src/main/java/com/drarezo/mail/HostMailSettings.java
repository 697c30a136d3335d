package com.drarezo.mail;

import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.util.BuildConfigHelper;
import com.google.gson.JsonElement;

import http.rest.client.builder.HttpClientBuilder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

/**
 * What the app hands the mail module ({@link Config} and {@link MailApi}): the signed-in user's mail
 * address and sign-in password, the mail settings that the app server keeps for this app, and the
 * server's record of the user's mail accounts. MailUtil.init sets it on {@link MailSDK}.
 */
public class HostMailSettings implements Config, MailApi {

    static final String KEY_CONFIG = "mail_config";
    static final String KEY_CONFIG_LIST = "mail_config_list";

    private MailRestClient client;

    private synchronized MailRestClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = OkHttpClientFactory.newBuilder().addInterceptor(chain -> {
                String token = MucSdk.accessToken();
                return chain.proceed(token == null ? chain.request()
                        : chain.request().newBuilder().header("accessToken", token).build());
            });
            client = new HttpClientBuilder.Builder().client(builder)
                    .baseUrl(BuildConfigHelper.api() + "/").create(MailRestClient.class);
        }
        return client;
    }

    @Override
    public String getEmail() {
        UserInfo user = MucSdk.curUserInfo();
        return user == null ? null : user.getEmail();
    }

    @Override
    public String getPassword() {
        return MucSdk.getInstance() == null ? null : MucSdk.getInstance().lastPassword();
    }

    /** The value of a mail server setting, as JSON; an error when the server has none. */
    private Observable<String> setting(String key) {
        return client().getServerConfig(key, BuildConfigHelper.appKey())
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    result.check(true);
                    JsonElement data = result.getData();
                    JsonElement value = data != null && data.isJsonObject() ? data.getAsJsonObject().get("value") : null;
                    if (value == null || value.isJsonNull()) {
                        throw new IllegalStateException("no mail setting " + key);
                    }
                    return value.toString();
                });
    }

    @Override
    public Observable<String> config() {
        return setting(KEY_CONFIG);
    }

    @Override
    public Observable<String> multiConfig() {
        return setting(KEY_CONFIG_LIST);
    }

    @Override
    public Observable<Result<String>> uploadEmailAccountInfo(Account account) {
        return client().uploadAccount(account.getEmail(), account.getName())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(throwable -> {
                    MLog.e(throwable);
                    Result<String> failed = new Result<>();
                    failed.setMsg(throwable.getMessage());
                    return failed;
                });
    }

    /** Answers on the main thread; a refusal of the server arrives as its error. */
    @Override
    public Observable<Result<String>> deleteEmailAccountInfo(String email) {
        return client().deleteAccount(email)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    result.check(true);
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void reportException(Throwable throwable) {
        MLog.e(throwable);
    }
}
