package com.branoro.map.sdk.bean;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.util.BuildConfigHelper;
import com.branoro.common.sdk.util.URL;
import com.branoro.commonui.util.WebHelper;
import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.DownloadInterruption;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.CategoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.rest.interceptor.MapRestInterceptor;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import http.rest.client.builder.HttpClientBuilder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The workplace modules: the list from the module server (kept in {@link ModuleDao}), whether a
 * module is installed, installing or updating it (an H5 module's package is downloaded and
 * unpacked into its folder, an app is downloaded through the system) and the user's favorites
 * (those added or removed are sent to the module server as well).
 * Progress, success and failure are posted as module events.
 */
public class ModuleBean {
    /** state of a module whose download failed (it is downloaded again, as one never downloaded). */
    public static final int STATE_FAILED = 1;
    /** state of an installed module. */
    public static final int STATE_INSTALLED = 3;
    /** state of a module that is being downloaded (with its progress). */
    public static final int STATE_DOWNLOADING = 5;

    private static volatile ModuleBean sInstance;

    private final Context context;
    private final ModuleDao moduleDao;
    private volatile ModuleRestClient restClient;
    private final OkHttpClient downloadClient;
    /** Identifiers of the modules being downloaded and installed now. */
    private final java.util.Set<String> runningTasks = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /**
     * The module server's interface.
     */
    public interface ModuleRestClient {
        @GET("v5/widget/getWidgets")
        Observable<Result<List<ModuleInfo>>> getWidgets();

        @GET("v5/widget/getWidgetsWithCardInfo")
        Observable<Result<List<ModuleInfo>>> getWidgetsWithCardInfo();

        @GET("v5/widget/getWidget")
        Observable<Result<ModuleInfo>> getWidget(@Query("identifier") String identifier);

        @POST("v5/widget/removeFavorite")
        Observable<Result<Object>> removeFavorite(@Body String[] identifiers);
    }

    private ModuleBean(Context context) {
        this.context = context.getApplicationContext();
        this.moduleDao = ModuleDao.getInstance(this.context);
        this.downloadClient = OkHttpClientFactory.newBuilder().addNetworkInterceptor(new MapRestInterceptor()).build();
    }

    public static ModuleBean getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ModuleBean.class) {
                if (sInstance == null) {
                    sInstance = new ModuleBean(context);
                }
            }
        }
        return sInstance;
    }

    private ModuleRestClient client() {
        if (restClient == null) {
            synchronized (this) {
                if (restClient == null) {
                    String host = BuildConfigHelper.mamApi();
                    restClient = new HttpClientBuilder.Builder()
                            .client(OkHttpClientFactory.newBuilder().addNetworkInterceptor(new MapRestInterceptor()))
                            .baseUrl(host.endsWith("/") ? host : host + "/")
                            .create(ModuleRestClient.class);
                }
            }
        }
        return restClient;
    }

    /**
     * Whether the module is installed: an app module's package is on the device, an H5 module's
     * start page is unpacked.
     */
    public boolean isExits(ModuleInfo module) {
        if (module == null) {
            return false;
        }
        if (!TextUtils.isEmpty(module.getAndroidPackage())) {
            try {
                context.getPackageManager().getPackageInfo(module.getAndroidPackage(), 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(module.getForeignUrl())) {
            return true;
        }
        return new File(URL.getModulePath(module.getIdentifier()), "index.html").exists();
    }

    public ModuleInfo getModuleByIdentifier(String identifier) throws SQLException {
        return moduleDao.queryForIdentifier(identifier);
    }

    /**
     * Loads the module list from the server, stores it and posts a RefreshModuleEvent.
     */
    public void getWidgets() {
        getWidgets(null);
    }

    /**
     * Like {@link #getWidgets()}; afterGetWidgets is told once the list is stored.
     */
    public void getWidgets(AfterGetWidgets afterGetWidgets) {
        refresh(client().getWidgets(), afterGetWidgets);
    }

    /**
     * Loads the module list with the card settings of each module, stores it and posts a
     * RefreshModuleEvent.
     */
    public void getWidgetsWithCardInfo() {
        refresh(client().getWidgetsWithCardInfo(), null);
    }

    private void refresh(Observable<Result<List<ModuleInfo>>> request, AfterGetWidgets afterGetWidgets) {
        request.subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    boolean ok = result.isSuccess() && result.getData() != null;
                    if (ok) {
                        for (ModuleInfo module : result.getData()) {
                            ModuleInfo local = moduleDao.queryForIdentifier(module.getIdentifier());
                            if (local != null) {
                                module.setFavorite(local.isFavorite());
                                module.setState(local.getState());
                                module.setOldVersion(local.getVersion());
                                module.setOldBuildNo(local.getBuildNo());
                                module.setUpdatable(local.isUpdatable() || local.getBuildNo() < module.getBuildNo());
                            }
                            moduleDao.insertOrUpdate(module);
                        }
                    }
                    if (afterGetWidgets != null) {
                        afterGetWidgets.doAfter();
                    }
                    EventBus.getDefault().post(new MdEvent.RefreshModuleEvent(ok));
                }, e -> {
                    MLog.e(e);
                    EventBus.getDefault().post(new MdEvent.RefreshModuleEvent(false));
                });
    }

    /**
     * Installs or updates the module in the background.
     */
    public void update(ModuleInfo module) {
        if (module == null) {
            return;
        }
        if (!TextUtils.isEmpty(module.getAndroidPackage())) {
            String url = URL.getDownloadUrl(module.getAppDownloadUrl());
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }
        if (!runningTasks.add(module.getIdentifier())) {
            return;
        }
        module.setBusy(true);
        Observable.fromCallable(() -> {
            download(module);
            return module;
        }).subscribeOn(Schedulers.io())
                .doFinally(() -> runningTasks.remove(module.getIdentifier()))
                // ended on the main thread, where the screens set the module's state as its progress reaches them (a
                // progress that reached them while it was stored here put its state back to downloading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> {
            // no longer running, and stored as the lists read it back (not busy), before the progress that tells of it
            runningTasks.remove(m.getIdentifier());
            m.setBusy(false);
            m.setState(STATE_INSTALLED);
            m.setUpdatable(false);
            m.setUpgrade(false);
            moduleDao.insertOrUpdate(m);
            EventBus.getDefault().post(new RefreshModuleProgressEvent(m, STATE_INSTALLED, 100));
            EventBus.getDefault().post(new RefreshModuleChangeEvent(m));
        }, e -> {
            MLog.e(e);
            runningTasks.remove(module.getIdentifier());
            module.setBusy(false);
            module.setState(STATE_FAILED);
            try {
                moduleDao.insertOrUpdate(module);
            } catch (SQLException ignore) {
                // The failure is still reported below.
            }
            if (e instanceof IOException) {
                EventBus.getDefault().post(new DownloadInterruption(module));
            }
            EventBus.getDefault().post(new RefreshModuleFailEvent(module));
        });
    }

    private void download(ModuleInfo module) throws IOException {
        String url = URL.getDownloadUrl(module.getAppDownloadUrl());
        if (TextUtils.isEmpty(url)) {
            throw new IOException("Module " + module.getIdentifier() + " has no package");
        }
        EventBus.getDefault().post(new RefreshModuleProgressEvent(module, STATE_DOWNLOADING, 0));
        try (Response response = downloadClient.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Module download failed: " + response.code());
            }
            File target = new File(URL.getModulePath(module.getIdentifier()));
            File temp = new File(target.getParentFile(), module.getIdentifier() + ".tmp");
            deleteRecursively(temp);
            long total = body.contentLength();
            long read = 0;
            long[] counted = {0};
            int lastProgress = 0;
            try (ZipInputStream zip = new ZipInputStream(new FilterInputStream(body.byteStream()) {
                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    int c = super.read(b, off, len);
                    if (c > 0) {
                        counted[0] += c;
                    }
                    return c;
                }
            })) {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = zip.getNextEntry()) != null) {
                    File out = new File(temp, entry.getName());
                    if (!out.getCanonicalPath().startsWith(temp.getCanonicalPath() + File.separator)) {
                        throw new IOException("Bad entry in module package: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        int n;
                        while ((n = zip.read(buffer)) > 0) {
                            os.write(buffer, 0, n);
                            read = counted[0];
                            int progress = total > 0 ? (int) Math.min(99, read * 100 / total) : lastProgress;
                            if (progress > lastProgress) {
                                lastProgress = progress;
                                EventBus.getDefault().post(new RefreshModuleProgressEvent(module, STATE_DOWNLOADING, progress));
                            }
                        }
                    }
                }
            }
            deleteRecursively(target);
            if (!temp.renameTo(target)) {
                throw new IOException("Can't install module " + module.getIdentifier());
            }
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Adds the module to the user's apps (the app store's add, whose notice says it downloads) and
     * installs it where it is not installed yet.
     */
    public void addFavorite(ModuleInfo module) {
        addFavorite(java.util.Collections.singletonList(module), true);
    }

    /**
     * Adds the module to the favorites (used from the web pages).
     */
    public void addFavorite2(ModuleInfo module) {
        setFavorite(module, true);
    }

    /**
     * Marks the modules as favorites; with install, a module that is not installed yet is
     * installed as well.
     */
    public void addFavorite(List<ModuleInfo> modules, boolean install) {
        List<String> identifiers = new java.util.ArrayList<>();
        for (ModuleInfo module : modules) {
            setFavorite(module, true);
            identifiers.add(module.getIdentifier());
            if (install && !isExits(module)) {
                update(module);
            }
        }
        toServer("addFavorite", MapSDK.provideMapRestClient(context).addFavorite(identifiers.toArray(new String[0])));
    }

    public void removeFavorite(ModuleInfo module) {
        setFavorite(module, false);
        removeOnServer(java.util.Collections.singletonList(module.getIdentifier()));
    }

    /**
     * Takes the modules (the apps the user deleted while editing) out of the favourites, here and
     * on the module server, then posts a {@link MdEvent.ModuleDeleteEvent} that tells whether all
     * were stored.
     */
    public void removeFavorite(List<ModuleInfo> modules) {
        boolean success = true;
        List<String> identifiers = new java.util.ArrayList<>();
        if (modules != null) {
            for (ModuleInfo module : new java.util.ArrayList<>(modules)) {
                if (module == null) {
                    continue;
                }
                module.setFavorite(false);
                identifiers.add(module.getIdentifier());
                try {
                    moduleDao.insertOrUpdate(module);
                } catch (SQLException e) {
                    MLog.e(e);
                    success = false;
                }
                EventBus.getDefault().post(new RefreshModuleChangeEvent(module));
            }
        }
        removeOnServer(identifiers);
        EventBus.getDefault().post(new MdEvent.ModuleDeleteEvent(success));
    }

    /** Takes the modules out of the user's apps on the module server, as {@link #addFavorite} adds them. */
    private void removeOnServer(List<String> identifiers) {
        toServer("removeFavorite", client().removeFavorite(identifiers.toArray(new String[0])));
    }

    /** Sends a change of the user's apps to the module server, off the main thread; a refusal is logged. */
    private static void toServer(String what, Observable<Result<Object>> call) {
        call.subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (!result.isSuccess()) {
                        MLog.e(what + ": " + result.getMsg());
                    }
                }, MLog::e);
    }

    private void setFavorite(ModuleInfo module, boolean favorite) {
        if (module == null) {
            return;
        }
        module.setFavorite(favorite);
        try {
            moduleDao.insertOrUpdate(module);
        } catch (SQLException e) {
            MLog.e(e);
        }
        EventBus.getDefault().post(new RefreshModuleChangeEvent(module));
        EventBus.getDefault().post(new MdEvent.RefreshModuleEvent(true));
    }

    /**
     * The module of that identifier from the server, stored (keeping the user's favorite mark);
     * without the server, the stored one, if any.
     */
    public Observable<Result<ModuleInfo>> getWidget(String identifier) {
        return client().getWidget(identifier)
                .doOnNext(result -> {
                    ModuleInfo module = result.getData();
                    if (result.isSuccess() && module != null) {
                        ModuleInfo local = moduleDao.queryForIdentifier(module.getIdentifier());
                        if (local != null) {
                            module.setFavorite(local.isFavorite());
                            module.setState(local.getState());
                            module.setOldVersion(local.getVersion());
                            module.setOldBuildNo(local.getBuildNo());
                            module.setUpdatable(local.isUpdatable() || local.getBuildNo() < module.getBuildNo());
                        }
                        moduleDao.insertOrUpdate(module);
                    }
                })
                .onErrorResumeNext(e -> {
                    ModuleInfo local = moduleDao.queryForIdentifier(identifier);
                    if (local == null) {
                        return Observable.error(e);
                    }
                    Result<ModuleInfo> stored = new Result<>();
                    stored.setCode(Result.CODE_SUCCESS);
                    stored.setData(local);
                    return Observable.just(stored);
                });
    }

    /**
     * Loads the module of that identifier and opens it.
     */
    public Observable<ModuleInfo> getWidgetDetail(String identifier) {
        return getWidget(identifier)
                .map(result -> {
                    if (!result.isSuccess() || result.getData() == null) {
                        throw new IllegalStateException("no module " + identifier);
                    }
                    return result.getData();
                })
                .doOnNext(module -> WebHelper.intent(context)
                        .identifier(module.getIdentifier())
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .start());
    }

    /**
     * Takes the module out of the user's sorted (common) list, where the module allows it.
     */
    public void removeSort(String identifier) {
        try {
            ModuleInfo module = moduleDao.queryForIdentifier(identifier);
            if (module != null && module.isDeletable()) {
                removeFavorite(module);
            }
        } catch (SQLException e) {
            MLog.e(e);
        }
    }

    /**
     * Like {@link #getWidgets(AfterGetWidgets)}; with cardInfo the list carries each module's card
     * settings as well.
     */
    public void getWidgets(AfterGetWidgets afterGetWidgets, boolean cardInfo) {
        refresh(cardInfo ? client().getWidgetsWithCardInfo() : client().getWidgets(), afterGetWidgets);
    }

    /** Whether a module is being downloaded or installed now. */
    public boolean hasLongTimeTask() {
        return !runningTasks.isEmpty();
    }

    /**
     * Puts right the modules an interrupted download left busy or downloading: installed ones are
     * installed, the others failed.
     */
    public void fixState() {
        try {
            for (ModuleInfo module : moduleDao.queryAll()) {
                if (runningTasks.contains(module.getIdentifier())) {
                    continue;
                }
                if (module.isBusy() || module.getState() == STATE_DOWNLOADING) {
                    module.setBusy(false);
                    module.setState(isExits(module) ? STATE_INSTALLED : STATE_FAILED);
                    moduleDao.insertOrUpdate(module);
                }
            }
        } catch (SQLException e) {
            MLog.e(e);
        }
    }

    /**
     * The categories of the stored modules, in the order of the modules (by seq), each once; the
     * category's seq is its place in that order.
     */
    public List<CategoryInfo> category() throws SQLException {
        List<ModuleInfo> modules = new java.util.ArrayList<>(moduleDao.queryAll());
        java.util.Collections.sort(modules, (a, b) -> Integer.compare(a.getSeq(), b.getSeq()));
        java.util.LinkedHashMap<String, CategoryInfo> categories = new java.util.LinkedHashMap<>();
        for (ModuleInfo module : modules) {
            String name = module.getCategoryName();
            if (!TextUtils.isEmpty(name) && !module.isHidden() && !categories.containsKey(name)) {
                categories.put(name, new CategoryInfo(name, categories.size()));
            }
        }
        return new java.util.ArrayList<>(categories.values());
    }

    /**
     * Stores the user's order of the favourite apps: each module's seq becomes its place in
     * identifiers.
     */
    public void updateSort(List<String> identifiers) {
        if (identifiers == null) {
            return;
        }
        try {
            for (int i = 0; i < identifiers.size(); i++) {
                ModuleInfo module = moduleDao.queryForIdentifier(identifiers.get(i));
                if (module != null) {
                    module.setSeq(i);
                    moduleDao.insertOrUpdate(module);
                }
            }
        } catch (SQLException e) {
            MLog.e(e);
        }
    }
}
