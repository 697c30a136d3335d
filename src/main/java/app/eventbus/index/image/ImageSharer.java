package app.eventbus.index.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.log.MLog;
import com.drarezo.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shares a web page's image with colleagues: the image (a URL, or base64 data) is saved as a file,
 * then the chooser sends it to the one person or group picked, as the picture viewer forwards one.
 */
public final class ImageSharer {

    private static final String SHARE_DIR = "share";

    private static volatile ImageSharer instance;

    private ImageSharer() {
    }

    public static ImageSharer getInstance() {
        if (instance == null) {
            synchronized (ImageSharer.class) {
                if (instance == null) {
                    instance = new ImageSharer();
                }
            }
        }
        return instance;
    }

    /** Downloads the image at the URL, then opens the chooser with it. */
    @SuppressWarnings("CheckResult")
    public void shareUrlImage(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Context context = activity.getApplicationContext();
        Observable.fromCallable(() -> {
            File file = Glide.with(context).downloadOnly().load(url).submit().get();
            File target = new File(shareDir(context), "share_" + System.currentTimeMillis() + ".jpg");
            FileUtils.copyFile(file, target, null);
            return target.getPath();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> openChooser(activity, path), MLog::e);
    }

    /**
     * Writes base64 image data (a "data:image/...;base64," prefix is allowed) into a file named
     * fileName (one of the time when null), then opens the chooser with it.
     */
    @SuppressWarnings("CheckResult")
    public void shareBase64Image(Activity activity, String base64, String fileName) {
        if (activity == null || TextUtils.isEmpty(base64)) {
            return;
        }
        Context context = activity.getApplicationContext();
        Observable.fromCallable(() -> {
            String data = base64;
            int comma = data.indexOf("base64,");
            if (comma >= 0) {
                data = data.substring(comma + "base64,".length());
            }
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            String name = TextUtils.isEmpty(fileName) ? "share_" + System.currentTimeMillis() + ".jpg" : fileName;
            File target = new File(shareDir(context), name);
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(bytes);
            }
            return target.getPath();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> openChooser(activity, path), MLog::e);
    }

    private static File shareDir(Context context) {
        File dir = new File(context.getCacheDir(), SHARE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void openChooser(Activity activity, String path) {
        if (activity.isFinishing()) {
            return;
        }
        ChooseActivity.intent(activity)
                .isSingle(true)
                .actionType(10)
                .canChooseOwn(false)
                .imageFile(path)
                .start();
    }
}
