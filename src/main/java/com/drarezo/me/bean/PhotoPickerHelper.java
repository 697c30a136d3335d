/*
 * Shows an action sheet for taking a photo, picking one from the gallery or, in the save variant,
 * saving, and turns the system result into a cropped image path. showPicker asks for the camera or
 * storage permission before it starts the matching TakePhotoUtil flow. The host activity or
 * fragment must forward its onActivityResult here. There, each request code starts cropping,
 * copies a gallery picture into a crop file first, or hands the cropped path to a
 * CropImageCallback. The activity and fragment overloads follow the same steps. They differ in
 * where they read the camera output path and in how they handle a refused permission.
 */
package com.drarezo.me.bean;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.base.BaseActivity;
import com.drarezo.base.BaseFragment;
import com.drarezo.log.MLog;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.utils.AppUtil;
import com.branoro.utils.TakePhotoUtil;
import com.mobile.boe.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * <p>
 * You must override onActivityResult,and hand onActivityResult it.
 *
 */

public class PhotoPickerHelper {
    /**
     * The row order must match the positions handled in showPicker: 0 camera, 1 gallery, 2 save.
     */
    public String[] modes;


    /**
     * isSave picks between two string arrays, and the chosen array alone sets how many rows the
     * sheet shows.
     */
    public static PhotoPickerHelper newInstance(Context context, boolean isSave) {
        PhotoPickerHelper photoPickerHelper = new PhotoPickerHelper();
        photoPickerHelper.modes = context.getResources().getStringArray(isSave ? R.array.p_session_photo_pick_mode_with_save : R.array.p_session_photo_pick_mode);
        return photoPickerHelper;
    }

    /**
     * Must be called in {@link BaseActivity#onActivityResult(int, int, Intent)}
     *
     * @param activity  the activity
     * @param requestCode requestCode from system
     * @param resultCode  resultCode from system
     * @param data        data from system
     * @param callback    crop callback, if no crop callback,please pass null.
     */
    @SuppressWarnings("deprecation")
    public void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data, CropImageCallback callback) {
        // Any result that is not OK, such as a cancelled camera or crop screen, ends here without
        // calling the callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 4098:
                // Reads the camera output path from the activity's own intent under
                // MediaStore.EXTRA_OUTPUT; if that extra is absent, cropping starts with null.
                TakePhotoUtil.startCropImage(activity, activity.getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT));
                break;
            case 4097:
                // A gallery result holds a content URI, which is copied into a local crop file
                // before cropping.
                createIconInLocal(activity, data);
                break;
            case 4099:
                if (callback != null) {
                    // Passes the string stored under the image-organizationUser extra to the
                    // caller; with a null callback the result is dropped.
                    callback.onResult(data.getStringExtra("image-organizationUser"));
                }
                break;
        }
    }

    @SuppressLint({"ResourceAsColor", "CheckResult"})
    public void showPicker(BaseActivity context) {
        // The same sheet, with no camera target file and no save handling.
        showPicker(context,null,null);
    }

    /**
     * @param context Activity
     * @param f 拍照上传时的路径
     */
    @SuppressLint({"ResourceAsColor", "CheckResult"})
    public void showPicker(BaseActivity context,@Nullable  File f) {
        showPicker(context,f,null);
    }
    /**
     * @param context Activity
     * @param source  拍照上传时的路径
     * @param saveCallback  点击保存
     */
    public void showPicker(@NonNull BaseActivity context, @Nullable File source,@Nullable SaveImageCallback saveCallback) {
        McActionSheet.ListAdapter listAdapter = new McActionSheet.ListAdapter<>(modes);
        listAdapter.setOnItemClickListener((dialog, viewHolder, args) -> {
            // The position of the tapped row, not its label, decides the action, so the order of
            // modes matters.
            switch (viewHolder.getAdapterPosition()) {
                case 0:
                    // The camera starts only after permission is granted; a refusal shows a toast
                    // and a dialog that leads to the permission settings.
                    new BoePermissions(context).request2(Manifest.permission.CAMERA).subscribe(b -> {
                        if (b) {
                            TakePhotoUtil.takePicture(context, source);
                        } else {
                            ToastUtils.showShort(context,com.branoro.wrap.R.string.permission_camera_failed);
                            new PermissionSettingDialog().showDialog(context.getSupportFragmentManager(), Manifest.permission.CAMERA);
                        }
                    });

                    break;
                case 1:
                    // Gallery access needs read-storage permission; a refusal shows only the
                    // settings dialog.
                    new BoePermissions(context).request2(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(b -> {
                        if (b) {
                            TakePhotoUtil.takeGallery(context);
                        } else {
                            new PermissionSettingDialog().showDialog(context.getSupportFragmentManager(), Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    });


                    break;
                case 2:
                    // Nothing happens when no save callback was given.
                    if(saveCallback != null){
                        saveCallback.onClickSave();
                    }
                    break;
                default:
            }


        });
        new McActionSheet.Builder().setAdapter(listAdapter).build().show(context.getSupportFragmentManager());
    }

    private void createIconInLocal(BaseActivity activity, @Nullable Intent data) {
        // The path is created once on the calling thread, so the copy and the crop use the same
        // file.
        String iconPath = TakePhotoUtil.createCropImagePath();
        Observable.just(data)
                .subscribeOn(AppUtil.chatPool())
                .doOnNext(intent -> {
                    // With no URI in the result, the copy is skipped but cropping still starts on
                    // iconPath.
                    if (intent.getData() != null) {
                        FileUtils.createOrExistsFile(iconPath);
                        InputStream inputStream = activity.getContentResolver().openInputStream(intent.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(new File(iconPath));
                        TakePhotoUtil.copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                    }
                })
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(intent -> {
            TakePhotoUtil.startCropImage(activity, iconPath);
        }, MLog::e);
    }

    @SuppressWarnings("deprecation")
    public void onActivityResult(BaseFragment fragment, int requestCode, int resultCode, Intent data, CropImageCallback callback) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4098:
                // Unlike the activity overload, this reads the camera output path from the
                // fragment's arguments; missing arguments give a null path.
                Bundle args = fragment.getArguments();
                String path = null;
                if (args != null) {
                    path = args.getString(MediaStore.EXTRA_OUTPUT);
                }
                TakePhotoUtil.startCropImage(fragment, path);
                break;
            case 4097:
                // The same copy-then-crop flow, bound to the fragment's lifecycle.
                createIconInLocal(fragment, data);
                break;
            case 4099:
                if (callback != null) {
                    callback.onResult(data.getStringExtra("image-organizationUser"));
                }
                break;
        }
    }

    @SuppressLint({"ResourceAsColor", "CheckResult"})
    public void showPicker(@NonNull BaseFragment fragment, @Nullable File source, SaveImageCallback callback) {
        // Without an attached activity there is nothing to request permissions from, so no sheet
        // is shown.
        if (fragment.getActivity() == null) {
            return;
        }
        McActionSheet.ListAdapter listAdapter = new McActionSheet.ListAdapter<>(modes);
        listAdapter.setOnItemClickListener((dialog, viewHolder, args) -> {
            switch (viewHolder.getAdapterPosition()) {
                case 0:
                    // A refused camera permission here shows only a toast, with no settings
                    // dialog.
                    new BoePermissions(fragment.getActivity()).request2(Manifest.permission.CAMERA).subscribe(b -> {
                        if (b) {
                            TakePhotoUtil.takePicture(fragment, source);
                        } else {
                            ToastUtils.showShort(fragment.getContext(),com.branoro.wrap.R.string.permission_camera_failed);
                        }
                    });

                    break;
                case 1:
                    new BoePermissions(fragment.getActivity()).request2(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(b -> {
                        if (b) {
                            TakePhotoUtil.takeGallery(fragment);
                        } else {
                            new PermissionSettingDialog().showDialog(fragment.getFragmentManager(), Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    });


                    break;
                case 2:
                    if(callback != null){
                        callback.onClickSave();
                    }
                    break;
                default:
            }


        });
        // The sheet is shown on the fragment's FragmentManager, as is the gallery settings dialog
        // above.
        new McActionSheet.Builder().setAdapter(listAdapter).build().show(fragment.getFragmentManager());

    }

    private void createIconInLocal(BaseFragment fragment, @Nullable Intent data) {
        String iconPath = TakePhotoUtil.createCropImagePath();
        // Copies the picked image on the pool thread, then starts cropping on the main thread; any
        // error is logged through MLog.e.
        Observable.just(data)
                .subscribeOn(AppUtil.chatPool())
                .doOnNext(intent -> {
                    InputStream inputStream = fragment.getActivity().getContentResolver().openInputStream(intent.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(iconPath));
                    TakePhotoUtil.copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                }).compose(fragment.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(intent -> {
            TakePhotoUtil.startCropImage(fragment, iconPath);
        }, MLog::e);
    }

    /**
     * Callback of crop image result.
     */
    public interface CropImageCallback {
        /**
         * Returns the path of the cropped image.
         *
         * @param path the result path
         */
        void onResult(String path);
    }

    /**
     * Called when the third row of the sheet is tapped.
     */
    public interface SaveImageCallback {
        /**
         * 保存图片到本地
         */
        void onClickSave();
    }
}
