/*
 * Shows the current user's contact card as a QR code and lets the user save it to the gallery or
 * share it. onCreate reads uid, appkey and deptId from the intent and starts loadUser. When the
 * user arrives, updateViews fills in the name and avatar and calls loadData. loadData builds vCard
 * data and a QR bitmap on an io thread and shows it in qrCode. save and share work only from what
 * is on screen: save needs the qrCode drawable to be set, and share renders the whole qrCodeLayout
 * view to a bitmap. mCurrentUser is set only by loadUser's subscriber and is read by loadData, so
 * loadData must not run before a user has loaded.
 */
package com.drarezo.me.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.log.MLog;
import com.drarezo.util.BitmapUtils;
import com.drarezo.util.ConvertUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.connect.databinding.ActivityMyQrCodeBinding;
import com.branoro.core.impl.Organization;
import com.branoro.fragment.McShareDialogFragment;
import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.utils.GalleryUtil;
import com.branoro.utils.OrgUtils;
import com.branoro.utils.VCardUtil;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

@NBSInstrumented
public class MyQrCodeActivity extends McBaseActivity {

    /**
     * Trace handle for the tracing instrumentation; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Null until loadUser's subscriber runs; loadData dereferences it without a check.
     */
    public OrganizationUser mCurrentUser;

    /**
     * Taken from intent extras, so each may be null. They select the user to fetch and are also
     * embedded in the QR payload.
     */
    public String mUid;
    public String mAppkey;
    public String mDeptId;

    public ActivityMyQrCodeBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyQrCodeActivity.class.getName());
        super.onCreate(savedInstanceState);
        // The binding is inflated first so that its root can become the content view.
        mBinding = ActivityMyQrCodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mUid = getIntent().getStringExtra("uid");
        mAppkey = getIntent().getStringExtra("appkey");
        mDeptId=getIntent().getStringExtra("deptId");

        // Buttons are wired before any data loads; save shows a please-wait toast until the QR
        // image is present.
        mBinding.saveButton.setOnClickListener(this::save);
        mBinding.shareButton.setOnClickListener(this::share);
        loadUser();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @McAspect
    private McShareDialogFragment getShareFragment() {
        // The listener in share switches on whichever of these types the user picks.
        return McShareDialogFragment.newInstance(McShareDialogFragment.Type.MISSION, McShareDialogFragment.Type.WECHAT, McShareDialogFragment.Type.MOMENTS, McShareDialogFragment.Type.QQ);
    }

    private void loadUser() {
        // The fetch runs on an io thread and the result arrives on the main thread.
        // bindToLifecycle disposes the stream with the lifecycle, so a late result does not touch
        // views. Errors are only logged, which leaves the name and code empty.
        Organization.getInstance(this).getUser(OrgRequestHeaderBuilder.max(), mUid, mAppkey, mDeptId)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((OrganizationUser mCurrentUser) -> {
                    this.mCurrentUser=mCurrentUser;
                    updateViews();
                }, MLog::e);
    }

    private void loadData() {
        showLoading();
        // The vCard building and QR encoding go inside fromCallable, so they run on the io
        // scheduler set below.
        Observable.fromCallable(() -> {
            //生成手机通讯录格式的二维码数据
            String cn = mCurrentUser.getCn();
            //部门名字
            String dep = mCurrentUser.getDepartmentname();
            //职位
            String position = mCurrentUser.getPositionname();
            String tele = mCurrentUser.getTelephonenumber();
            String mobile = mCurrentUser.getMobile();
            String mail = mCurrentUser.getMail();
            // Pixel size handed to the QR encoder; 350dp is 1050 px at a density of 3.0.
            int size = SizeUtils.dp2px(getContext(), 350);
            //采用格式 xxx#prefix#uid#appkey
            String brief = getPackageName() + "#chat#" + mUid + "#" + mAppkey;

            Intent vcardIntent = VCardUtil.createVcardData(cn, dep, position, tele, mobile, mail, brief);
            return VCardUtil.createVcard2DCode(getContext(), vcardIntent, size);
        })
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // Both outcomes dismiss the loading dialog opened by showLoading at the start.
                    hideTipsDialog();
                    Glide.with(mBinding.qrCode).load(bitmap).into(mBinding.qrCode);
                }, throwable -> {
                    hideTipsDialog();
                    // Without a code there is nothing to save or share, so both buttons are
                    // disabled.
                    mBinding.saveButton.setEnabled(false);
                    mBinding.shareButton.setEnabled(false);
                    MLog.e(throwable);
                });
    }

    private void updateViews() {
        mBinding.userName.setText(OrgUtils.getShowName(mCurrentUser));
        GlideUtil.createContactHead(mBinding.avatar,mUid,mAppkey);
        // loadData is called only here, right after mCurrentUser is assigned.
        loadData();

    }

    @SuppressLint("MissingPermission")
    public void save(View v) {
        // A null drawable means the QR code has not loaded yet.
        if (mBinding.qrCode.getDrawable() != null) {
            // The permission request is subscribed on the main thread. After observeOn, the bitmap
            // and file work inside concatMap runs on an io thread.
            new BoePermissions(getActivity()).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .concatMap(permission -> {
                        if (permission.granted) {
                            int padding = SizeUtils.dp2px(getContext(), 10);
                            BitmapDrawable drawable = (BitmapDrawable) mBinding.qrCode.getDrawable();
                            // newDrawable from the constant state gives a separate drawable, so
                            // the inset does not change the one on screen. The 10dp padding is 30
                            // px at a density of 3.0.
                            InsetDrawable insetDrawable = new InsetDrawable(drawable.getConstantState().newDrawable(), padding);
                            // Layer 0 paints the background colour and layer 1 draws the inset
                            // code, so the saved image has a coloured border around the code.
                            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{new ColorDrawable(getActivity().getResources().getColor(com.galmelix.base.R.color.mc_common_bg2)), insetDrawable});
                            Bitmap bitmap = ConvertUtils.drawable2Bitmap(layerDrawable);
                            File file = BitmapUtils.toFile((Context) getAppContext(), bitmap);
                            String url = GalleryUtil.saveImageToGallery(getContext(), file.getAbsolutePath());
                            // The bitmap is written to a file and then copied into the gallery. An
                            // empty result counts as a failure and becomes an error.
                            if (!TextUtils.isEmpty(url)) {
                                return Observable.just(url);
                            }
                            return Observable.error(new Exception("Download image failed"));
                        }
                        // Denial becomes an error that is only logged, so the user sees no
                        // message.
                        return Observable.error(new Exception("WRITE_EXTERNAL_STORAGE permission denied"));
                    })
                    .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url -> {
                        ToastUtils.showShort(getContext(), R.string.p_session_group_setting_save_success);
                    }, MLog::e);

        } else {
            ToastUtils.showShort(getContext(), R.string.p_me_please_wait_qrcode);
        }
    }

    public void share(View v) {
        McShareDialogFragment shareFragment = getShareFragment();
        shareFragment.setOnShareListener(type -> {
            // The callable returns a file path String for MISSION and a Bitmap for every other
            // type. The subscriber casts by the same type, so the two branches must stay in step.
            Observable.fromCallable(() -> {
                if (type == McShareDialogFragment.Type.MISSION) {
                    // Renders the whole qrCodeLayout view, not only the qrCode image.
                    Bitmap src = ConvertUtils.view2Bitmap(mBinding.qrCodeLayout);
                    File file = BitmapUtils.toFile((Context) getAppContext(), src);
                    return file.getPath();
                }
                return ConvertUtils.view2Bitmap(mBinding.qrCodeLayout);
            }).subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading())
                    .doFinally(this::hideTipsDialog)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(src -> {
                        switch (type) {
                            case MISSION: {
                                String path = (String) src;
                                // Opens the chooser in single-selection mode with the saved image
                                // path.
                                ChooseActivity.intent(this).actionType(7).supportCustomerTitle(true).isSingle(true).qrCodePath(path).start();
                                break;
                            }
                            case WECHAT: {
                                Bitmap bitmap = (Bitmap) src;
                                UMImage image = new UMImage(this, bitmap);
                                // The thumbnail is built from the same bitmap as the shared image.
                                image.setThumb(new UMImage(this, bitmap));
                                new ShareAction(this).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).share();
                                break;
                            }
                            case QQ: {
                                Bitmap bitmap = (Bitmap) src;
                                UMImage image = new UMImage(this, bitmap);
                                image.setThumb(new UMImage(this, bitmap));
                                new ShareAction(this).withMedia(image).setPlatform(SHARE_MEDIA.QQ).share();
                                break;
                            }
                            case QZONE: {
                                Bitmap bitmap = (Bitmap) src;
                                UMImage image = new UMImage(this, bitmap);
                                image.setThumb(new UMImage(this, bitmap));
                                new ShareAction(this).withMedia(image).setPlatform(SHARE_MEDIA.QZONE).share();
                                break;
                            }
                            case MOMENTS: {
                                Bitmap bitmap = (Bitmap) src;
                                UMImage image = new UMImage(this, bitmap);
                                image.setThumb(new UMImage(this, bitmap));
                                new ShareAction(this).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                                break;
                            }
                            // Any other type falls through and does nothing.
                            default:
                                break;
                        }
                    }, MLog::e);

        });
        shareFragment.show(getSupportFragmentManager());
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_me_my_qrcode_title;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // These lifecycle overrides wrap the super calls with tracing hooks and add no behaviour
        // of their own.
        NBSAppInstrumentation.activityRestartBeginIns(MyQrCodeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyQrCodeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyQrCodeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyQrCodeActivity.class.getName());
        super.onStop();
    }
}
