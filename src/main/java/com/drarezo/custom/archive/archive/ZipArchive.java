/*
 * Extracts zip archives with zip4j into the destination path taken from the FileInfo. doUnArchive
 * checks the inputs and guesses the charset of the entry names. It then either extracts at once or
 * first asks for a password through a dialog. Extraction runs on an IO thread, skips entries whose
 * resolved path falls outside the destination, and reports back on the main thread. Success
 * dismisses any password dialog and calls onEndArchive; failure deletes the destination and shows
 * a wrong-password message when the error says so.
 */
package com.drarezo.custom.archive.archive;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.drarezo.custom.archive.bean.FileInfo;
import com.drarezo.custom.archive.dialog.PasswordDialog;
import com.drarezo.custom.archive.util.Utils;
import com.mobile.boe.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class ZipArchive extends BaseArchive {
    /**
     * Password dialog, set when the archive is encrypted and dismissed after a successful
     * extraction.
     */
    public Dialog dialog;
    public Activity context;
    public IArchiveListener listener;

    public ZipArchive(Activity context) {
        this.context = context;
    }

    @Override
    public void doUnArchive(FileInfo fileInfo, String pwd, IArchiveListener listener) {
        String filename = fileInfo.getAbsolutePath();
        String unRarPath = fileInfo.getArchivePath();
        this.listener = listener;
        // An empty path or a missing file returns without calling the listener.
        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(unRarPath)) {
            return;
        }
        File file = new File(filename);
        if (!file.exists()) {
            return;
        }
        String name = file.getName();
        // Used only if getEncoding throws; otherwise its result replaces this value.
        String encoding = "utf-8";
        try {
            encoding = getEncoding(filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ZipFile zFile;
        try {
            zFile = new ZipFile(filename);
            zFile.setFileNameCharset(encoding);
            File destinationFile = new File(unRarPath);
            if (destinationFile.isDirectory()) {
                if (!destinationFile.exists()) {
                    destinationFile.mkdir();
                }
            }
            // The password dialog is posted to the UI thread so it is shown there, whichever
            // thread calls this method. Extraction then starts from its confirm callback.
            if (zFile.isEncrypted()) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final PasswordDialog pwdDialog = new PasswordDialog(context, new PasswordDialog.DialogOnClickListener() {
                            @Override
                            public void confirmOnClickListener(String password) {
                                doExtractFile(zFile, unRarPath, context, password);
                            }
                        });
                        dialog = pwdDialog.showDialog();
                    }
                });
            } else {
                doExtractFile(zFile, unRarPath, context, "");
            }
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doArchive(File[] files, String pwd) {

    }

    /**
     * Reads the entry names as GBK and returns GBK, unless a name read that way contains the
     * replacement character. In that case it returns UTF-8 at the first such name. For example,
     * with three entries where only the second is garbled, the loop stops at the second and
     * returns UTF-8.
     */
    private String getEncoding(String path) throws Exception {
        ZipFile zipFile = new ZipFile(path);
        zipFile.setFileNameCharset("GBK");
        String encode = "GBK";
        List list = zipFile.getFileHeaders();
        for (int i = 0; i < list.size(); i++) {
            FileHeader zipEntry = (FileHeader) list.get(i);
            String s = zipEntry.getFileName();
            if (isMessyCode(s)) {
                encode = "UTF-8";
                break;
            }
        }
        return encode;
    }

    /**
     * Determines whether an entry name in the archive is garbled, i.e. contains the
     * replacement character left by decoding with the wrong charset.
     *
     * @param str Original.
     * @return Result.
     */
    private boolean isMessyCode(String str) {
        // Checks every character; an empty string never counts as garbled.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((int) c == 65533) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves both paths canonically, so '..' segments and links are followed before comparing.
     * The separator is appended to the base, so a sibling such as '/out2/a' is not taken as inside
     * '/out'. For example, base '/out' and entry '../x' resolve to '/x', which fails the check.
     */
    private boolean isWithinDirectory(File baseDir, String entryName) throws IOException {
        String base = baseDir.getCanonicalPath();
        String target = new File(baseDir, entryName).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    private void doExtractFile(final ZipFile zFile, final String unRarPath, final Activity context, final String password) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // An empty password means the archive is not encrypted, so none is set.
                if (!TextUtils.isEmpty(password)) {
                    zFile.setPassword(password);
                }
                for (int i = 0; i < zFile.getFileHeaders().size(); i++) {
                    FileHeader fileHeader = (FileHeader) zFile.getFileHeaders().get(i);
                    String zipEntryName = fileHeader.isDirectory() ? fileHeader.getFileName().trim() : fileHeader.getFileName().trim();
                    // Backslash separators become slashes, so Windows-style names are checked
                    // against the destination as real path segments.
                    String path = zipEntryName.replaceAll("\\\\", "/");
                    File entryFile = new File(unRarPath + path);
                    Log.d(TAG, "unrar entry file :" + entryFile.getPath());
                    // Entries that would land outside unRarPath are logged and skipped, not
                    // extracted.
                    if (!isWithinDirectory(new File(unRarPath), path)) {
                        Log.w(TAG, "skip entry outside destination :" + path);
                        continue;
                    }
                    zFile.extractFile(fileHeader, unRarPath);

                }
                // Emits only after every entry is handled; an exception from any entry goes to the
                // error consumer instead.
                emitter.onNext(0);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer args) throws Exception {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        listener.onEndArchive();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only a message containing 'Wrong Password?' shows the password error
                        // toast. Every failure deletes the destination so no partial output
                        // remains, and the listener is not called.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("Wrong Password?")) {
                            Toast.makeText(context, context.getResources().getString(R.string.archive_pwd_error), Toast.LENGTH_SHORT).show();
                        }
                        File file = new File(unRarPath);
                        if (file.exists()) {
                            Utils.removeFile(file);
                        }
                    }
                });

    }
}
