/*
 * Fetches the IM menu config over HTTP, stores the whole response as JSON in ConfigBean under
 * "user_custom_im_menu", and preloads each menu's tag icon into an in-memory map. getIMMenuList
 * and getTagIcon only read what the last successful requestIMMenuConfig left behind: the list
 * persists in ConfigBean, while icons exist only in this object's map. One shared instance holds
 * both the client and the map.
 */
package com.drarezo.custom.immenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;
import com.drarezo.util.SizeUtils;
import com.branoro.glide.GlideApp;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import support.http.rest.builder.HttpClientBuilder;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class IMMenuProvider {

    public static IMMenuProvider instance;
    public IMMenuClient client;
    /**
     * Synchronized because requestIMMenuConfig fills it on an io thread while getTagIcon may read
     * it from another thread; the keys are tagIcon strings.
     */
    public Map<String, Drawable> icons = Collections.synchronizedMap(new HashMap<String, Drawable>());

    public static IMMenuProvider getInstance() {
        if (instance == null) {
            instance = new IMMenuProvider();
        }
        return instance;
    }

    public IMMenuClient getClient(final Context context) {
        // Built on the first call and reused for every later request.
        if (client == null) {
            okhttp3.OkHttpClient.Builder builder = com.drarezo.http.core.OkHttpClientFactory.newBuilder();
            builder.addInterceptor(new com.branoro.map.sdk.rest.interceptor.MapRestInterceptor())
                    .addInterceptor(new com.drarezo.mam.interceptor.MamLanguageInterceptor());

            client = new HttpClientBuilder.Builder().client(builder)
                    .baseUrl("https://portal.example")
                    .create(IMMenuClient.class);
        }
        return client;
    }

    //获取已经缓存的菜单
    public List<IMMenu> getIMMenuList() {
        List<IMMenu> menuList = new ArrayList<>();
        String menuJson = com.branoro.bean.ConfigBean.getInstance().get("user_custom_im_menu");
        try {
            java.lang.reflect.Type typeOfT = new com.google.gson.reflect.TypeToken<com.drarezo.http.result.Result<List<IMMenu>>>() {
            }.getType();
            Gson gson = new Gson();
            // Uses the same Result<List<IMMenu>> shape that requestIMMenuConfig serialized, so the
            // round trip restores every field.
            com.drarezo.http.result.Result<List<IMMenu>> result = (com.drarezo.http.result.Result<List<IMMenu>>) NBSGsonInstrumentation.fromJson(gson, menuJson, typeOfT);
            if (result != null && result.isSuccess()) {
                // A successful result without data makes this method return null rather than an
                // empty list.
                menuList = result.getData();
            }
        } catch (Exception e) {
            // Any parse exception yields an empty list; a null stored value makes fromJson return
            // null, which also ends in an empty list.
            menuList = new ArrayList<>();
        }
        return menuList;
    }

    public Drawable getTagIcon(String key) {
        return icons.get(key);
    }

    /**
     * 请求菜单
     */
    public void requestIMMenuConfig(final Context context) {
        getClient(context).imMenuConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<com.drarezo.http.result.Result<List<IMMenu>>>() {

                    // With no observeOn, this runs on the io thread, which is what lets the icon
                    // loop block.
                    @Override
                    public void accept(com.drarezo.http.result.Result<List<IMMenu>> result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            // The cache is written before any icon loads, so it is updated even if
                            // an icon load later fails.
                            com.branoro.bean.ConfigBean.getInstance().config("user_custom_im_menu", NBSGsonInstrumentation.toJson(new Gson(), result));
                            if (result.getData() != null) {
                                for (IMMenu imMenu : result.getData()) {
                                    // get() blocks until Glide delivers a 16dp by 16dp drawable;
                                    // if it throws, the exception leaves accept and the remaining
                                    // menus get no icon.
                                    Drawable icon = GlideApp.with(context).load(imMenu.getTagIcon()).submit(SizeUtils.dp2px(context, 16.0F), SizeUtils.dp2px(context, 16.0F)).get();
                                    icons.put(imMenu.getTagIcon(), icon);
                                }
                            }

                        }
                    }
                });
    }

}
