/*
 * Shows the app update dialog, choosing between a release-notes dialog and a download dialog from
 * the AppUpdateManager state when the dialog is created. Download state changes arrive through
 * UpdateStateListener and are posted to a Handler created with the fragment. From there some
 * states rebuild the dialog through ReshowUpdateAction, update its progress bar or queue a
 * dismissal. Static fields hold the current and pending instances and a flag saying whether
 * onDestroy finishes a MinVersionForceUpdateActivity host; paths that replace the dialog clear
 * that flag first. The update callback lives in a retained CallbackHolderFragment so a recreated
 * dialog can recover it.
 */
package com.belrozo.videobox.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.MinVersionForceUpdateActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.update.AppUpdateManager;
import com.belrozo.videobox.util.UpdateInstaller;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class VersionUpdateDialogFragment extends ZMDialogFragment implements AppUpdateManager.UpdateStateListener {
    public static final int     UPDATE_REQUEST_CODE      = 106;
    public static final String  EXTRA_VERSION            = "version";
    public static final String  EXTRA_NOTE               = "note";

    /**
     * Every constructor call overwrites this and onDestroy clears it, so it refers to the most
     * recently constructed instance, which need not be the one on screen.
     */
    @Nullable
    public static VersionUpdateDialogFragment currentInstance;
    /**
     * onDestroy reads this flag and every show sets it back to true. disableFinishOnDestroy and
     * showDownloadDialog clear it just before a dismiss that is followed by a replacement dialog.
     */
    public static boolean shouldFinishOnDestroy = true;

    /**
     * Called by the Update button instead of installing when write permission to external storage
     * is not granted.
     */
    public interface UpdateCallback {
        public void onUpdateRequested();
    }

    /** Retained fragment that keeps the update callback across configuration changes. */
    public static class CallbackHolderFragment extends ZMFragment {
        public UpdateCallback callback;

        public CallbackHolderFragment() {
            // Retaining the instance keeps callback across activity recreation, which is what lets
            // onCreate recover it by tag.
            setRetainInstance(true);
        }

        public final void setCallback(UpdateCallback callback) {
            this.callback = callback;
        }

        public final UpdateCallback getCallback() {
            return callback;
        }
    }

    /**
     * Set by newInstance; on a framework-recreated dialog it stays null until onCreate copies it
     * back from the retained holder.
     */
    public UpdateCallback updateCallback;

    /**
     * Set only when the notes dialog is built, so updateNote can change the visible text in place.
     */
    @Nullable
    public View noteView = null;

    /**
     * Set only when the download dialog is built. If it is still null when the progress state
     * arrives, the listener rebuilds the dialog instead.
     */
    @Nullable
    public ProgressBar downloadProgress;

    /**
     * Created on the thread that constructs the fragment, so download callbacks from other threads
     * are replayed on that thread's looper.
     */
    @NonNull
    public Handler mHandler = new Handler();

    /**
     * Reused by newInstance instead of building a new fragment; cleared in onDestroy and in
     * showDownloadDialog.
     */
    public static VersionUpdateDialogFragment pendingInstance;

    public static VersionUpdateDialogFragment getPendingInstance() {
        return pendingInstance;
    }

    @Nullable
    public static VersionUpdateDialogFragment getCurrentInstance() {
        return currentInstance;
    }

    @Nullable
    public CallbackHolderFragment retainedFragment;

    /**
     * Framework recreation also goes through here, so currentInstance always tracks the newest
     * construction.
     */
    public VersionUpdateDialogFragment() {
        super();
        setCancelable(true);
        currentInstance = this;
    }

    @Override
    public void show(@Nullable FragmentManager manager, String tag) {
        // Each new show turns finishing the force-update host back on, undoing an earlier disable.
        shouldFinishOnDestroy = true;
        super.show(manager, tag);
    }

    private void setCallback(UpdateCallback ucb) {
        updateCallback = ucb;
    }

    @NonNull
    public static VersionUpdateDialogFragment newInstance(String version, String note, UpdateCallback ucb) {
        if (pendingInstance == null) {
            pendingInstance = new VersionUpdateDialogFragment();
        }
        pendingInstance.setCallback(ucb);
        Bundle args = new Bundle();
        args.putString(EXTRA_VERSION, version);
        args.putString(EXTRA_NOTE, note);
        pendingInstance.setArguments(args);
        return pendingInstance;
    }

    // Shows the download dialog again while a download is in progress (2) or has failed (3).
    public static void showDownloadDialog(@Nullable ZMActivity activity) {
        if (activity == null) {
            return;
        }
        if (AppUpdateManager.getInstance(activity).getState() == 2
                || AppUpdateManager.getInstance(activity).getState() == 3) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                // The old dialog is dismissed with finish-on-destroy cleared so the host survives.
                // executePendingTransactions completes that removal before the replacement is
                // added.
                ZMDialogFragment pending = pendingInstance;
                if (pending != null) {
                    shouldFinishOnDestroy = false;
                    pending.dismiss();
                    fragmentManager.executePendingTransactions();
                    // Cleared so that newInstance below constructs a new fragment rather than
                    // reusing the dismissed one.
                    pendingInstance = null;
                }
                // Empty version and note and no callback, because the download dialog takes
                // everything it shows from AppUpdateManager.
                newInstance("", "", null).show(fragmentManager, VersionUpdateDialogFragment.class.getName());
            }
        }
    }

    /**
     * Writes both values into the arguments so a recreated dialog shows them too, then updates the
     * visible note in place; an empty note hides the notes view. In the download dialog noteView
     * is null, so only the arguments change.
     */
    public final void updateNote(String version, String note) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putString(EXTRA_VERSION, version);
            arguments.putString(EXTRA_NOTE, note);
        }
        if (noteView != null) {
            TextView txtNote = (TextView)noteView.findViewById(R.id.txtNote);
            if (txtNote != null) {
                txtNote.setText(note);
            }
            noteView.setVisibility(ZmStringUtils.isEmptyOrNull(note) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Looks up the retained holder by class-name tag and creates it if absent, seeding it with
     * this instance's callback. An existing holder hands back its stored callback, which replaces
     * updateCallback only when non-null. The casts require a ZMActivity host.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (retainedFragment == null) {
            retainedFragment = (CallbackHolderFragment)((ZMActivity)getContext())
                    .getSupportFragmentManager().findFragmentByTag(CallbackHolderFragment.class.getName());
        }
        if (retainedFragment == null) {
            retainedFragment = new CallbackHolderFragment();
            retainedFragment.setCallback(updateCallback);
            ((ZMActivity)getContext()).getSupportFragmentManager().beginTransaction()
                    .add(retainedFragment, CallbackHolderFragment.class.getName()).commit();
        } else {
            UpdateCallback callback = retainedFragment.getCallback();
            if (callback != null) {
                updateCallback = callback;
            }
        }
    }

    private void attachRetainedFragment() {
        if (retainedFragment == null) {
            retainedFragment = (CallbackHolderFragment)((ZMActivity)getContext())
                    .getSupportFragmentManager().findFragmentByTag(CallbackHolderFragment.class.getName());
        }

        if (retainedFragment == null) {
            retainedFragment = new CallbackHolderFragment();
            retainedFragment.setCallback(updateCallback);
            ((ZMActivity)getContext()).getSupportFragmentManager().beginTransaction()
                                      .add(retainedFragment, CallbackHolderFragment.class.getName()).commit();
        } else {
            UpdateCallback callback = retainedFragment.getCallback();
            if (callback != null) {
                updateCallback = callback;
            }
        }
    }

    @Nullable
    private CallbackHolderFragment findRetainedFragment() {
        if (retainedFragment != null) {
            return retainedFragment;
        }
        return (CallbackHolderFragment)((ZMActivity)getContext())
                .getSupportFragmentManager().findFragmentByTag(CallbackHolderFragment.class.getName());
    }

    @NonNull
    public DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(@NonNull DialogInterface dialog, int which) {
            ZMActivity activity = (ZMActivity)getActivity();
            if (activity == null) {
                return;
            }

            AppUpdateManager.getInstance(activity).resetDownload(activity);
            if (!ZmNetworkUtils.hasDataNetwork(activity)) {
                showRetryToast();
                return; 
            }
            UpdateInstaller.downloadUpdate(activity);  
            dialog.dismiss(); 
        }
    };

    @NonNull
    public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            AppUpdateManager.getInstance(activity).resetDownload(activity); 
        }
    };

    @NonNull
    public DialogInterface.OnClickListener backgroundListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };

    @Override
    public final void onDownloadStateChanged(int newState) {

        mHandler.post(() -> {
            if (newState == 1) {
                scheduleReshow();
            } else if (newState == 4) {

                if (downloadProgress == null) {
                    scheduleReshow();
                    return;
                }

                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                long downloaded = AppUpdateManager.getInstance(activity).getDownloadedSize();
                long total = AppUpdateManager.getInstance(activity).getTotalSize();
                if (downloaded > 0 && total > 0) {
                    // Multiplies in long before the int cast, so large sizes do not overflow:
                    // 3,000,000 of 12,000,000 gives 300,000,000 / 12,000,000 = 25. Both sizes must
                    // be positive, so a zero total never divides.
                    downloadProgress.setProgress((int)(downloaded * 100 / total));
                }
            } else if (newState == 5) {
                // The dismissal is queued as an EventAction applied to the receiving fragment
                // rather than run directly here.
                getNonNullEventTaskManagerOrThrowException().push(new EventAction(){
                    @Override
                    public void run(@NonNull IUIElement receiver){
                        VersionUpdateDialogFragment vfd = (VersionUpdateDialogFragment) receiver;
                        vfd.dismiss();
                    }
                });
            }
        });
    }

    private void scheduleReshow() {
        // The queued action dismisses this dialog and shows a new one, whose onCreateDialog picks
        // the layout for the state current at that time.
        getNonNullEventTaskManagerOrThrowException().push(new ReshowUpdateAction(this));
    }

    /**
     * Returns a constant false; ReshowUpdateAction calls it only for the side effect of clearing
     * the flag.
     */
    public static boolean disableFinishOnDestroy() {  
        shouldFinishOnDestroy = false;
        return false;
    }

    private void showRetryToast() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, R.string.zm_msg_disconnected_try_again,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Builds one of two dialogs from the state read now. Later changes reach it only through
     * onDownloadStateChanged, which updates progress or rebuilds through a reshow.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        Dialog dlg = null;

        // state 1: a new version is ready, show its notes
        if (AppUpdateManager.getInstance(activity).getState() == 1) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_new_version, null, false);
            TextView notes = (TextView)view.findViewById(R.id.txtNote);
            // Defaults to empty when the arguments are missing or hold no note, so setText and the
            // emptiness check never see null.
            String note = "";
            Bundle arguments = getArguments();
            if (arguments != null) {
                note = arguments.getString(EXTRA_NOTE);
            }
            if (note == null) {
                note = "";
            }
            notes.setText(note);
            ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_title_new_version_ready).setView(view)
                    .setNegativeButton(R.string.zm_btn_cancel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }

                            })
                    .setPositiveButton(R.string.zm_btn_update,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                    ZMActivity activity = (ZMActivity)getActivity();
                                    if (activity == null) {
                                        return;
                                    }

                                    if (!ZmNetworkUtils.hasDataNetwork(activity)) {
                                        showRetryToast();
                                        return;  
                                    }

                                    // Without write permission the callback handles the request;
                                    // if none is set, the click has no further effect.
                                    if (!hasWritePermissionOf(VersionUpdateDialogFragment.this)) {
                                        if (updateCallback != null) {
                                            updateCallback.onUpdateRequested();
                                        }
                                    } else {
                                        UpdateInstaller.installUpdate(activity);
                                    }
                                }
                            });

            // An empty note hides the whole notes view instead of leaving a blank area.
            if (ZmStringUtils.isEmptyOrNull(note)) {
                view.setVisibility(View.GONE);
            }
            noteView = view;
            dlg = builder.create();
        } else {  
            View view = LayoutInflater.from(activity).inflate(R.layout.zm_version_download, null, false);
            downloadProgress = (ProgressBar)view.findViewById(R.id.down_pre);
            long lDownloadedSize = AppUpdateManager.getInstance(activity).getDownloadedSize();
            long lTotalSize = AppUpdateManager.getInstance(activity).getTotalSize();
            int titleRes = R.string.zm_downloading;

            // Shows real progress only in state 2 with a known total; otherwise it starts at 0.
            // For example, 5,000,000 of 20,000,000 bytes gives 25.
            if (AppUpdateManager.getInstance(activity)
                                .getState() == 2 && lTotalSize > 0) {
                downloadProgress.setProgress((int)(lDownloadedSize * 100 / lTotalSize));
            } else {
                downloadProgress.setProgress(0);
            }

            ZMAlertDialog.Builder builder;
            // State 3 gets a title-only dialog with no progress view and a Redownload button.
            // Every other state gets the progress view with a maximum of 100 and a Download in
            // background button.
            if (AppUpdateManager.getInstance(getActivity()).getState() == 3) {
                //error
                titleRes = R.string.zm_download_failed_82691;
                builder = new ZMAlertDialog.Builder(activity)
                        .setTitle(titleRes)
                        .setNegativeButton(R.string.zm_btn_cancel, cancelListener);
            } else {
                //download
                downloadProgress.setMax(100);
                builder = new ZMAlertDialog.Builder(activity)
                                .setTitle(titleRes).setView(view)
                                .setNegativeButton(R.string.zm_btn_cancel, cancelListener);
            }
            if (titleRes == R.string.zm_downloading) {
                builder.setPositiveButton(R.string.zm_btn_download_in_background, backgroundListener);
            } else if (titleRes == R.string.zm_download_failed_82691) {
                builder.setPositiveButton(R.string.zm_btn_redownload, retryListener);
            }
            // Only the download dialog registers as a listener, so a notes dialog gets no state
            // callbacks; onDestroy unregisters it.
            AppUpdateManager.getInstance(activity).addListener(this);
            dlg = builder.create();
        }
        if (dlg != null) {
            // Touches outside do not close the dialog, while setCancelable(true) in the
            // constructor still lets Back dismiss it.
            dlg.setCanceledOnTouchOutside(false);
        }
        // createEmptyDialog is the fallback when no builder produced a dialog, so the method never
        // returns null.
        return dlg != null ? dlg : createEmptyDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Clears queued state callbacks so none run on a destroyed fragment, clears both static
     * instances and unregisters the listener. It uses the application when detached. A
     * MinVersionForceUpdateActivity host is finished only while the flag is set, so a reshow or a
     * showDownloadDialog replacement leaves it open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        currentInstance = null;
        pendingInstance = null;
        Activity activity = getActivity();
        AppUpdateManager.getInstance(activity == null ? VideoBoxApplication.getInstance() : activity)
                        .removeListener(this);

        if (activity instanceof MinVersionForceUpdateActivity && shouldFinishOnDestroy) {
            activity.finish();
        }
    }

    private boolean checkWritePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Below API 23 storage permission is granted at install and counts as held; from API 23 on,
     * the runtime grant is checked.
     */
    private static boolean hasWritePermissionOf(VersionUpdateDialogFragment versionUpdateDialogFragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return versionUpdateDialogFragment.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

}
