/*
 * Shows a group's QR code with the group name and avatar, and lets the user save it to the gallery
 * or share it. onCreate reads the group extras and finishes at once when no TeamInfo is passed.
 * Otherwise it registers a team listener, fills the header and starts loadData. loadData encodes
 * the group sid into a vCard QR bitmap off the main thread and places it in the qrcode view. save
 * and share both work from that image or the area around it, and save first checks that the image
 * is present. The remaining lifecycle overrides wrap the superclass calls in tracing
 * instrumentation hooks.
 */
package com.drarezo.session.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.log.MLog;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.util.BitmapUtils;
import com.drarezo.util.ConvertUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.fragment.McShareDialogFragment;
import com.branoro.glide.GlideUtil;
import com.branoro.utils.GalleryUtil;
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

import com.branoro.common.sdk.premission.BoePermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

@NBSInstrumented
public class GroupQrCodeActivity extends McBaseActivity {
    /**
     * Intent extra keys read in onCreate. Callers put the group sid, display name, head info
     * string and a serializable TeamInfo under them; without TeamInfo the screen finishes
     * immediately.
     */
    public static final String SID_EXTRA = "sid";
    public static final String NAME_STR_EXTRA = "nameStr";
    public static final String HEAD_INFO_EXTRA = "headInfo";
    public static final String TEAM_INFO_EXTRA = "teamInfo";
    public NBSTraceUnit _nbs_trace;

    /**
     * Filled by ButterKnife.bind in onCreate through GroupQrCodeActivity_ViewBinding, and null
     * before binding and after unbind. qrcodeArea is the region captured as a bitmap when sharing.
     */
    @BindView(com.branoro.wrap.R.id.name) public TextView name;
    @BindView(R.id.qrcode) public ImageView qrcode;
    @BindView(butterknife.R.id.icon) public ImageView icon;
    @BindView(R.id.view_qr_code) public View viewQrCode;
    @BindView(R.id.save_btn) public View saveBtn;
    @BindView(R.id.share_btn) public View shareBtn;
    @BindView(R.id.qrcode_area) public View qrcodeArea;

    /**
     * Copied from the intent extras in onCreate. sid is the group id placed in the QR payload and
     * compared against team listener events.
     */
    public String sid, nameStr, headInfo;

    /**
     * Builds the share dialog offering the MISSION, WECHAT and QQ targets in that order; share
     * attaches the listener that acts on the chosen one.
     */
    @McAspect
    private McShareDialogFragment getShareFragment() {
        return McShareDialogFragment.newInstance(
                McShareDialogFragment.Type.MISSION,
                McShareDialogFragment.Type.WECHAT,
                McShareDialogFragment.Type.QQ);
    }

    /**
     * Generates the QR bitmap on an IO thread and shows it on the main thread. The payload is a
     * vCard intent whose only set field is the package name, then "#groupchat#", then the sid; for
     * example, package "a.b" with sid "42" gives "a.b#groupchat#42". The size passed in is 350dp
     * converted to pixels for the current screen density.
     */
    private void loadData() {
        Observable.fromCallable(() -> {
            int size = SizeUtils.dp2px(getContext(), 350f);
            Intent intent = VCardUtil.createVcardData(null, null, null, null,
                    null, null, getPackageName() + "#groupchat#" + sid);
            return VCardUtil.createVcard2DCode(getContext(), intent, size);
        }).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // The loading dialog was shown in doOnSubscribe, so both the success and the
                    // error branch hide it.
                    hideTipsDialog();
                    Glide.with(qrcode).load(bitmap).into(qrcode);
                }, throwable -> {
                    // Without a QR image there is nothing to save or share, so both buttons are
                    // disabled and the error is only logged.
                    hideTipsDialog();
                    saveBtn.setEnabled(false);
                    shareBtn.setEnabled(false);
                    MLog.e(throwable);
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured. Every exit path,
        // including the early return for missing TeamInfo, calls activityCreateEndIns to close it.
        NBSTraceEngine.startTracing(GroupQrCodeActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qrcode);
        ButterKnife.bind(this);
        sid = getIntent().getStringExtra(SID_EXTRA);
        nameStr = getIntent().getStringExtra(NAME_STR_EXTRA);
        headInfo = getIntent().getStringExtra(HEAD_INFO_EXTRA);
        // TeamInfo is needed for the group mark and the avatar below. If it is missing, the screen
        // finishes before any listener is registered or any data is loaded.
        TeamInfo teamInfo = (TeamInfo) getIntent().getSerializableExtra(TEAM_INFO_EXTRA);
        if (teamInfo == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The listener receives the activity lifecycle before register. dismissed finishes when
        // the operator argument equals this group's sid. quit finishes only when the team id
        // matches this group and the quitting operator is the logged-in user, so other members
        // leaving keep the screen open.
        MIMClient.listener(new TeamListener() {
            @Override
            public void dismissed(String teamId, String sid, String operator, String operatorId) {
                if (TextUtils.equals(operator, GroupQrCodeActivity.this.sid)) {
                    finish();
                }
            }

            @Override
            public void quit(String team_id, String operator, String operatorId, String extra) {
                if (TextUtils.equals(GroupQrCodeActivity.this.sid, team_id)) {
                    if (TextUtils.equals(operator, MIMClient.getUsername())) {
                        finish();
                    }
                }
            }
        }).lifecycle(getLifecycle()).register();
        disableToolbarElevation();
        name.setText(nameStr);
        // The team id taken from TeamInfo, not the sid extra, decides how GroupMarkHelper marks
        // the name view.
        GroupMarkHelper.mark(getContext(), teamInfo.getTeam_id(), name);
        GlideUtil.loadGroupHead(icon, teamInfo);
        loadData();
        // save receives the qrcode view so it can read the drawable that loadData set.
        saveBtn.setOnClickListener(v -> save(qrcode));
        shareBtn.setOnClickListener(this::share);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Saves the QR code to the gallery with a white 10dp margin. First the image is checked on the
     * main thread and the storage permission is requested. Then, on an IO thread, the bitmap is
     * composed, written to a file and inserted into the gallery. A denied permission or an empty
     * gallery uri becomes an error that is only logged; only success shows a toast.
     */
    @SuppressLint("MissingPermission")
    public void save(ImageView imageView) {
        // The drawable is null until loadData's image arrives, so an early tap only shows a wait
        // message.
        if (imageView.getDrawable() == null) {
            ToastUtils.showShort(getContext(), R.string.p_me_please_wait_qrcode);
            return;
        }
        new BoePermissions(getActivity())
                .requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .concatMap(permission -> {
                    if (permission.granted) {
                        int padding = SizeUtils.dp2px(getContext(), 10f);
                        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                        // A new drawable from the constant state is wrapped so that setting bounds
                        // while drawing the composite does not disturb the drawable shown in the
                        // view. The inset adds the padding on all four sides.
                        InsetDrawable inset = new InsetDrawable(drawable.getConstantState().newDrawable(),
                                padding);
                        // The white layer sits under the inset QR, so the 10dp padding becomes a
                        // white border instead of transparent pixels.
                        LayerDrawable layer = new LayerDrawable(new Drawable[]{new ColorDrawable(Color.WHITE), inset});
                        Bitmap bitmap = ConvertUtils.drawable2Bitmap(layer);
                        File file = BitmapUtils.toFile(this.getAppContext(), bitmap);
                        String uri = GalleryUtil.saveImageToGallery(getContext(), file.getAbsolutePath());
                        if (!TextUtils.isEmpty(uri)) {
                            return Observable.just(uri);
                        }
                        return Observable.error(new Exception("Download image failed"));
                    }
                    // Reached when the combined permission request is not granted; like a failed
                    // gallery insert, it ends in MLog::e with no toast.
                    return Observable.error(new Exception("WRITE_EXTERNAL_STORAGE permission denied"));
                }).compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        uri -> ToastUtils.showShort(getContext(), R.string.p_session_group_setting_save_success),
                        MLog::e);
    }

    /**
     * Shows the share dialog; once a target is picked, qrcodeArea is snapshotted on an IO thread.
     * For MISSION the snapshot is written to a file and its path is emitted, and for every other
     * type the Bitmap itself is emitted. That is why the subscriber casts data to String or to
     * Bitmap according to the same type.
     */
    public void share(View v) {
        McShareDialogFragment fragment = getShareFragment();
        fragment.setOnShareListener(type -> Observable.fromCallable(() -> {
            if (type == McShareDialogFragment.Type.MISSION) {
                File file = BitmapUtils.toFile(this.getAppContext(), ConvertUtils.view2Bitmap(qrcodeArea));
                return file.getPath();
            } else {
                return ConvertUtils.view2Bitmap(qrcodeArea);
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::hideTipsDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The loading dialog is hidden by doFinally after either success or error, so
                    // no branch here needs to hide it.
                    switch (type) {
                        case MISSION:
                            // MISSION hands the saved image path to the contact chooser with
                            // action type 7 and single selection.
                            ChooseActivity.intent(this)
                                    .actionType(7)
                                    .supportCustomerTitle(true)
                                    .isSingle(true)
                                    .qrCodePath((String) data)
                                    .start();
                            break;
                        case WECHAT: {
                            // Each platform case builds the same image share from the bitmap, uses
                            // that bitmap again as the thumbnail, and differs only in the
                            // SHARE_MEDIA target.
                            ShareAction shareAction = new ShareAction(this);
                            UMImage image = new UMImage(this, (Bitmap) data);
                            image.setThumb(new UMImage(this, (Bitmap) data));
                            shareAction.withMedia(image);
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();

                            break;
                        }
                        case QQ: {
                            ShareAction shareAction = new ShareAction(this);
                            UMImage image = new UMImage(this, (Bitmap) data);
                            image.setThumb(new UMImage(this, (Bitmap) data));
                            shareAction.withMedia(image);
                            shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                            break;
                        }
                        case QZONE: {
                            ShareAction shareAction = new ShareAction(this);
                            UMImage image = new UMImage(this, (Bitmap) data);
                            image.setThumb(new UMImage(this, (Bitmap) data));
                            shareAction.withMedia(image);
                            shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
                            break;

                        }
                        case MOMENTS: {
                            ShareAction shareAction = new ShareAction(this);
                            UMImage image = new UMImage(this, (Bitmap) data);
                            image.setThumb(new UMImage(this, (Bitmap) data));
                            shareAction.withMedia(image);
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                            break;

                        }
                    }
                }, MLog::e));
        // The listener is set before the dialog is shown, so the first choice already has a
        // handler.
        fragment.show(getSupportFragmentManager());
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_session_group_edit_brcode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides only bracket the superclass call with the instrumentation's
        // begin and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(GroupQrCodeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GroupQrCodeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GroupQrCodeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GroupQrCodeActivity.class.getName());
        super.onStop();
    }
}
