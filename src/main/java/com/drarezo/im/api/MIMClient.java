/*
 * Static entry point of the IM SDK. A Builder collects settings, and init() publishes the context
 * and app key, prepares the download folder, sets up FileSDK through its static fields and
 * options, and registers internal message and session listeners that chain follow-up sync work.
 * Connect, resume and disconnect are passed on to the StatusNotifier singleton. Listeners go to
 * ListenerHub, and can also be bound to an Android Lifecycle. Most state lives in public static
 * fields, so builder(context) and then init() must run before getContext, getAppKey, isDebug or
 * setIsDebug are used.
 */
package com.drarezo.im.api;

import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.Lifecycle;

import com.drarezo.im.api.listener.ImLifecycleListener;
import com.drarezo.im.api.listener.ImListener;
import com.drarezo.im.api.listener.ImOptionListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.SessionListener;
import com.drarezo.im.api.listener.UnreadListener;
import com.drarezo.im.api.loader.SessionLoader;
import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.im.api.manager.FileManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.MmkvManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.model.IMCommand;
import com.drarezo.im.api.type.PlatformMode;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.core.ImLifecycle;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.core.ImTodoMsgSync;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.IMFileOption;
import com.drarezo.imfile.api.logger.LogPrinter;

import app.sdk.file.config.FileSdkConfig;
import app.chat.core.ConnectStatusManager;
import app.chat.core.StatusNotifier;
import app.chat.core.ListenerHub;
import app.chat.core.LoginPortRegistry;
import app.sdk.im.locator.ManagerLocator;
import app.chat.core.model.HostInfo;
import app.chat.core.model.LoginDetails;
import app.sdk.im.data.PreferenceStore;
import app.im.database.ImDatabase;

import io.netty.resolver.NameResolverGroup;
import io.reactivex.Scheduler;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MIMClient {
    public static final String IMCORE_VERSION = "1.3.0";

    public static boolean isDebug = true;
    /**
     * Holds the Builder most recently made by builder(context); each call replaces it, and isDebug
     * and setIsDebug read and write its isDevVersion.
     */
    public static Builder builder;
    public static String mAppKey;
    public static Context mContext;
    /**
     * One shared command holder; setCommand changes it in place, so a reference taken from
     * getCommand stays current.
     */
    public static final IMCommand mIMCommand = new IMCommand();

    public static Builder builder(Context context) {
        builder = new Builder(context);
        return builder;
    }

    public static Builder getBuilder() {
        return builder;
    }

    public static String getAppKey() {
        return mAppKey;
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getEmpId() {
        return StatusNotifier.getInstance().getEmpId();
    }

    public static String getUsername(){
        return StatusNotifier.getInstance().getUsername();
    }

    public static <T> T getManager(Class<T> maClass) {
        return ManagerLocator.get(maClass);
    }

    public static IMCommand getCommand() {
        return mIMCommand;
    }

    @WorkerThread
    public static void connect(MIMSdkOption mimSdkOption) {
        SettingManager.get().getLocalCommon("common_version_code");
        StatusNotifier.getInstance().connect(mimSdkOption);
    }

    public static void onResume(String userName, String empId, String token) {
        StatusNotifier.getInstance().resume(userName, empId, token);
    }

    public static boolean isDebug() {
        // Unboxes the stored Builder's isDevVersion, which stays null until isDevVersion(...) or
        // setIsDebug sets it, so one of those must run first.
        return getBuilder().isDevVersion;
    }

    public static void disconnect() {
        // Disconnect is requested by setting the DISCONNECT status on StatusNotifier rather than
        // by a separate call.
        StatusNotifier.getInstance().setStatus(StatusCode.DISCONNECT);
    }

    public static StatusCode getStatus() {
        // Status is read from ConnectStatusManager, a different singleton from the StatusNotifier
        // that connect and disconnect use.
        return ConnectStatusManager.getInstance().getStatus();
    }

    public static String getUserDatabaseName() {
        return ImDatabase.get().getDatabaseName();
    }

    /**
     * 清除当前用户数据
     */
    public static void clearData()  {
        // Order matters: sessions, messages and the file cache are cleared first, so the unread
        // total read afterwards reflects the emptied store, and each UnreadListener then gets that
        // count. An exception at any step is caught and printed, so the later steps are skipped
        // and the caller sees no error.
        try {
            SessionManager.get().clear();
            MessageManager.get().clearAll();
            FileManager.get().clearFileCache();
            int unread = SessionManager.get().getAllUnread(0);
            ListenerHub.getInstance().listenersOf(UnreadListener.class).snapshot()
                    .forEach(it -> it.change(unread));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册SDK各类事件
     * <p>
     * <pre>
     *  MIMClient.listener(new ImListener() {})
     *                  .lifecycle(getLifecycle())
     *                  .register();
     * </pre>
     *
     * @param listener 各类事件
     */
    public static <T extends ImListener> ListenerBuilder listener(T listener) {
        // Only starts a fluent registration; nothing is registered until register() is called on
        // the returned builder.
        return new ListenerBuilder().listener(listener);
    }

    /**
     * Reachable only through MIMClient.listener, because both the constructor and the listener
     * setter are private.
     */
    public static class ListenerBuilder {
        public ImListener listener;
        public Lifecycle lifecycle;

        private ListenerBuilder() {
        }

        private ListenerBuilder listener(ImListener listener) {
            this.listener = listener;
            return this;
        }

        public ListenerBuilder lifecycle(Lifecycle listener) {
            this.lifecycle = listener;
            return this;
        }

        /**
         * With a Lifecycle, the listener is also added as its observer, which needs ImListener to
         * be a LifecycleObserver; registration on the default hub happens in every case.
         */
        public void register() {
            if (lifecycle != null) {
                lifecycle.addObserver(listener);
            }
            ListenerHub.getDefault().register(listener);
        }
    }

    /**
     * Same as registerListener(null, listener): hub registration only, with no lifecycle binding.
     */
    public static void registerListener(ImListener listener) {
        registerListener(null, listener);
    }

    public static void registerListener(Lifecycle lifecycle, ImListener listener) {
        if (lifecycle != null) {
            lifecycle.addObserver(listener);
        }
        ListenerHub.getDefault().register(listener);
    }

    /**
     * 清除SDK所有的监听事件
     */
    public static void clearListeners() {
        // The default hub also holds the internal ImLifecycle, message and session listeners
        // registered by Builder.init.
        ListenerHub.getDefault().clear();
    }

    /**
     * 获取SDK所有的监听事件
     */
    public static List<ImListener> getListeners() {
        return ListenerHub.getDefault().getListeners();
    }


    public static void registerSessionLoader(SessionLoader converter) {
        // Adds the loader to the ImSessionCore instance held by its companion holder.
        ImSessionCore.Companion.getInstanceHolder().addLoader(converter);
    }

    /**
     * Setters only store values, and nothing takes effect until init(). init reads context,
     * appkey, the three V5 file settings, isDevVersion, useV5File and filePrinter; the other
     * fields stay on the Builder and can be read through getBuilder().
     */
    public static class Builder {
        public Context context;
        public String appkey;
        public String msgServer;
        public int msgPort;
        public String fileServer;
        public int filePort;
        public boolean useSqlite = false;
        public boolean isDelSessionSync = false;
        public PlatformMode platformMode = PlatformMode.MOBILE;
        public LogPrinter filePrinter;
        public String immHost;
        /**
         * Boxed so that "not set" stays null; init hands it to FileSDK.debug.
         */
        public Boolean isDevVersion = null;
        /**
         * Null means init leaves FileSDK's sender choice untouched; only a set value is passed to
         * useV5Sender.
         */
        public Boolean useV5File;
        public String fileServerV5;
        public int filePortV5;
        public String fileHttpV5;
        public NameResolverGroup<?> resolver;
        public Converter.Factory converterFactory;

        public Builder appkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Builder msgServer(String msgServer) {
            this.msgServer = msgServer;
            return this;
        }

        public Builder converterFactory(Converter.Factory converterFactory) {
            this.converterFactory = converterFactory;
            return this;
        }

        public Builder msgPort(int port) {
            this.msgPort = port;
            return this;
        }

        public Builder fileServer(String fileServer) {
            this.fileServer = fileServer;
            return this;
        }

        public Builder filePort(int filePort) {
            this.filePort = filePort;
            return this;
        }

        public Builder useSqlite(boolean useSqlite) {
            this.useSqlite = useSqlite;
            return this;
        }

        public Builder isDelSessionSync(boolean isDelSessionSync) {
            this.isDelSessionSync = isDelSessionSync;
            return this;
        }

        public Builder isDevVersion(boolean isDevVersion) {
            this.isDevVersion = isDevVersion;
            return this;
        }

        public Builder filePrinter(LogPrinter filePrinter) {
            this.filePrinter = filePrinter;
            return this;
        }

        public Builder immHost(String immHost) {
            this.immHost = immHost;
            return this;
        }

        public Builder fileServerV5(String fileServerV5) {
            this.fileServerV5 = fileServerV5;
            return this;
        }

        public Builder filePortV5(int filePortV5) {
            this.filePortV5 = filePortV5;
            return this;
        }

        public Builder fileHttpV5(String fileHttpV5) {
            this.fileHttpV5 = fileHttpV5;
            return this;
        }

        public Builder useV5File(boolean useV5File) {
            this.useV5File = useV5File;
            return this;
        }

        /**
         * Unlike the other setters, this acts at once, registering on the default hub instead of
         * storing a value.
         */
        public Builder registerListener(ImListener listener) {
            ListenerHub.getDefault().register(listener);
            return this;
        }

        public Builder resolver(NameResolverGroup<?> resolver) {
            this.resolver = resolver;
            return this;
        }

        public Builder platform(PlatformMode mode) {
            this.platformMode = mode;
            return this;
        }

        /**
         * Private, so builders come only from MIMClient.builder(context), which also records the
         * instance as the global builder.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public void init() {
            // Publishes these to the statics that getContext and getAppKey return.
            mContext = context;
            mAppKey = appkey;

            AndroidManager.get().initFileDownloadPath();
            StatusNotifier.getInstance().initialize();

            MIMClient.registerListener(ImLifecycle.getInstance());

            String version = SettingManager.get().getLocalCommon("common_version_code");
            // An empty stored common_version_code marks the first run; the flag sits in an
            // AtomicBoolean so the message listener below can use it once with getAndSet(false).
            AtomicBoolean isFirst = new AtomicBoolean(ImTextUtils.isEmpty(version));

            // Each ImLifecycleListener gets onInit before FileSDK is set up below.
            ListenerHub.getInstance().listenersOf(ImLifecycleListener.class)
                    .copy().forEach(it -> it.onInit());

            // FileSDK's static host, port, HTTP host and debug flag are assigned before
            // FileSDK.init; the cast throws ClassCastException if PreferenceStore.get() does not
            // implement FileSdkConfig.
            FileSDK.HOST = fileServerV5;
            FileSDK.PORT = filePortV5;
            FileSDK.HTTP_HOST = fileHttpV5;
            FileSDK.debug = isDevVersion;
            FileSDK.init((FileSdkConfig) PreferenceStore.get());

            if (useV5File != null) FileSDK.useV5Sender(useV5File);
            if (filePrinter != null) FileSDK.setPrinter(filePrinter);

            IMFileOption imFileOption = new IMFileOption() {
                @Override
                public Scheduler getListenerScheduler() {
                    // File SDK listener callbacks are delivered on AndroidManager's io scheduler.
                    return AndroidManager.get().io();
                }
            };
            imFileOption.downloadDir = AndroidManager.get().recFileDir();
            // mkdirs creates any missing parent folders and returns false when the folder already
            // exists; its result is not checked.
            new File(imFileOption.downloadDir).mkdirs();
            FileSDK.setOption(imFileOption);

            AndroidManager.get().registerActivityLifecycle();

            // The result is discarded; the call only makes ImSessionCore's instance holder get
            // accessed at this point in init.
            ImSessionCore.Companion.getInstanceHolder();

            MmkvManager.Companion.get().importSharedPreferences();

            ListenerHub.getDefault().register(new MessageListener() {
                @Override
                public void syncOffMsgDone() {
                    LoginDetails loginDetails = LoginPortRegistry.getLoginDetails();
                    // While isFirst is true, the first completion resets lastSessionSq to "0",
                    // marks session sync done, syncs withdrawals and stops; getAndSet makes only
                    // that first completion take this branch.
                    if (isFirst.getAndSet(false)) {
                        SettingManager.get().saveLocal("lastSessionSq", "0");
                        SessionManager.get().syncDone();
                        MessageManager.get().syncWithdraw();
                        return;
                    }
                    if (loginDetails != null) {
                        HostInfo hostInfo = loginDetails.getHostInfo();
                        // the last login came from another device or another app
                        if (hostInfo != null
                                && ((!ImTextUtils.isEmpty(hostInfo.getDeviceId())
                                && !ImTextUtils.equals(hostInfo.getDeviceId(), AndroidManager.get().androidId()))
                                || (!ImTextUtils.isEmpty(hostInfo.getPackageName())
                                && !ImTextUtils.equals(hostInfo.getPackageName(), AndroidManager.get().packageName())))) {
                            SessionManager.get().syncDone();
                            MessageManager.get().syncWithdraw();
                            return;
                        }
                    }
                    MessageManager.get().syncWithdraw();
                    GroupManager.get().getTeams();
                    ImTodoMsgSync.getInstance().syncIfNeeded(context);
                }
            });
            ListenerHub.getDefault().register(new SessionListener() {
                @Override
                public void syncSessionDone() {
                    GroupManager.get().getTeams();
                    ImTodoMsgSync.getInstance().resetAndSync(context);
                }
            });

            // prepare() runs once for each ImOptionListener that asks for it, and only when an
            // employee id is already known; two such listeners cause two calls.
            ListenerHub.getInstance().listenersOf(ImOptionListener.class)
                    .copy().forEach((imOptionListener) -> {
                        if (imOptionListener.prepareSession() && !ImTextUtils.isEmpty(getEmpId())) {
                            SessionLoader.Companion.prepare();
                        }
                    });

        }

    }

    public static void setIsDebug(boolean b) {
        // Changes only the stored Builder's flag; FileSDK.debug, assigned during init, keeps its
        // earlier value.
        getBuilder().isDevVersion = b;
    }

    public static void setCommand(int command) {
        // Changes the shared IMCommand rather than replacing it.
        mIMCommand.setCommand(command);
    }

}
