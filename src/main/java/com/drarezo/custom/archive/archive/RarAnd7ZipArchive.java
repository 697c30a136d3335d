/*
 * Extracts RAR and 7z archives by running a command line through P7ZipApi on an IO thread, then
 * acts on its return code on the main thread. The dialog field carries state across retries. A
 * return code of 2 first opens a password dialog; its confirm deletes the partial output and
 * reruns extraction with the typed password. A further 2 while that dialog is still set shows a
 * wrong-password message instead. Success dismisses and clears the dialog and calls onEndArchive.
 */
package com.drarezo.custom.archive.archive;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.hzy.libp7zip.P7ZipApi;
import com.drarezo.custom.archive.bean.FileInfo;
import com.drarezo.custom.archive.command.Command;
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

public class RarAnd7ZipArchive extends BaseArchive {
    /**
     * Non-null while a password dialog from a code-2 result is open. It decides whether a later
     * code 2 asks again or reports a wrong password.
     */
    public Dialog dialog = null;
    public Activity activity;
    public IArchiveListener listener;

    public RarAnd7ZipArchive(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doUnArchive(FileInfo fileInfo, String pwd, IArchiveListener listener) {
        // Stored so the asynchronous result handler can report success.
        this.listener = listener;
        String srcFilePath = fileInfo.getAbsolutePath();
        String unRarPath = fileInfo.getArchivePath();
        runCommand(srcFilePath, unRarPath, pwd);
    }

    @Override
    public void doArchive(File[] files, String pwd) {
    }

    private void runCommand(final String srcFile, final String unRarPath, String password) {

        // Built once per attempt from source, destination and password, so a retry gets a new
        // command with the new password.
        final String cmd = Command.getExtractCmd(srcFile, unRarPath, password);
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // -1 is this code's own marker for a missing source file, so the native call does
                // not run in that case.
                int rc =(new File(srcFile)).exists() ?  P7ZipApi.executeCommand(cmd): -1;
                emitter.onNext(rc);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer rc) throws Exception {
                        switch (rc) {
                            case 0:
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                                listener.onEndArchive();
                                break;
                            case 2:
                                if (dialog == null) {
                                    PasswordDialog passwordDialog = new PasswordDialog(activity, new PasswordDialog.DialogOnClickListener() {
                                        @Override
                                        public void confirmOnClickListener(String password) {
                                            // Clears what the failed attempt wrote before retrying
                                            // into the same path.
                                            Utils.removeFile(new File(unRarPath));
                                            runCommand(srcFile, unRarPath, password);
                                        }
                                    });
                                    dialog = passwordDialog.showDialog();
                                } else {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.archive_pwd_error), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case -1:
                                Toast.makeText(activity, activity.getResources().getString(R.string.file_err_not_found), Toast.LENGTH_SHORT).show();
                                break;
                            // Any other return code is ignored, with no message and no listener
                            // call.
                            default:
                                break;
                        }
                    }
                });
    }

}
