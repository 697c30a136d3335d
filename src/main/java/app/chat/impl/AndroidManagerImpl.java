package app.chat.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.model.IMMessage;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * AndroidManager over the application context of MIMClient.
 */
public class AndroidManagerImpl implements AndroidManager {

    /** string shown as the sender of the console's messages */
    public static final String CONSOLE_NAME_STRING = "im_manager";

    private final Scheduler io = Schedulers.from(Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "mimclient-io");
        thread.setDaemon(true);
        return thread;
    }));
    private final AtomicBoolean lifecycleRegistered = new AtomicBoolean();
    /** activities started and not yet stopped */
    private final AtomicInteger startedActivities = new AtomicInteger();
    private volatile String recFileDir;

    private Context context() {
        return MIMClient.getContext();
    }

    @SuppressLint("HardwareIds")
    @Override
    public String androidId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String packageName() {
        return context().getPackageName();
    }

    @Override
    public String versionName() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            LogManager.get().e(e);
            return "";
        }
    }

    @Override
    public String buildVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String roProductModel() {
        return Build.MODEL;
    }

    /**
     * No encrypted tunnel is set up by the application, so plain JSON is sent.
     */
    @Override
    public boolean emm() {
        return false;
    }

    @Override
    public boolean networkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public Scheduler io() {
        return io;
    }

    @Override
    public String recFileDir() {
        if (recFileDir == null) {
            initFileDownloadPath();
        }
        return recFileDir;
    }

    /**
     * Received files go to the app's external files folder "im/receive" when there is one, else to
     * the internal files folder; the folder is made here.
     */
    @Override
    public void initFileDownloadPath() {
        File base = context().getExternalFilesDir(null);
        if (base == null) {
            base = context().getFilesDir();
        }
        File dir = new File(base, "im" + File.separator + "receive");
        if (!dir.exists() && !dir.mkdirs()) {
            LogManager.get().e("cannot make " + dir);
        }
        recFileDir = dir.getPath();
    }

    /**
     * Counts started activities, so isForeground can tell whether the app is on screen.
     */
    @Override
    public void registerActivityLifecycle() {
        if (!lifecycleRegistered.compareAndSet(false, true)) {
            return;
        }
        Context app = context().getApplicationContext();
        if (!(app instanceof Application)) {
            return;
        }
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedActivities.incrementAndGet();
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivities.decrementAndGet();
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /** the app has an activity on screen */
    public boolean isForeground() {
        return startedActivities.get() > 0;
    }

    @Override
    public int[] imageWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    @Override
    public String string(String name) {
        if (name == null) {
            return null;
        }
        int id = context().getResources().getIdentifier(name, "string", context().getPackageName());
        return id == 0 ? name : context().getString(id);
    }

    /**
     * The text of a file transfer error code: the string "file_error_" + code, else the code.
     */
    @Override
    public String string(int code) {
        int id = context().getResources().getIdentifier("file_error_" + code, "string", context().getPackageName());
        return id == 0 ? String.valueOf(code) : context().getString(id);
    }

    @Override
    public String filterImConsole(String from) {
        return IMMessage.isFromImConsole(from) ? string(CONSOLE_NAME_STRING) : from;
    }

    /** A random UUID's 32 hex digits. */
    @Override
    public String r123() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
