/*
 * Settings screen that turns app unlock methods on and off: a gesture pattern with optional
 * fingerprint in one mode, or a face check in the other, chosen by the int extra under LOCK_TYPE.
 * Each switch change goes through switchButton. Turning a method on usually first passes
 * confirmPassword, which then writes flags to the SettingBean singleton, opens LockActivity to
 * draw a pattern, runs a fingerprint check or starts the face activity for a result. The
 * needDialog and isCurrentOperation fields let changes made by code skip the password dialog. Face
 * results are parsed in onActivityResult and uploaded, and a sticky gesture event turns the
 * pattern switch on after training succeeds.
 */
package com.branoro.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.activity.LockActivity;
import com.drarezo.start.bean.FingerprintHelper;
import com.drarezo.start.fragment.FingerprintDialogFragment;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.SettingOptionView;
import com.branoro.bean.MucServerListBean;
import com.branoro.bean.SettingBean;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.commonui.CommonApplication;
import com.branoro.commonui.event.FinanceEvent;
import com.branoro.fragment.McDialogFragment;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.rest.result.FacePhotoResult;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SettingLockActivity extends McBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key read in getIntentData. The value 101 shows the gesture and fingerprint rows
     * and 1003 shows the face row. Any other value, including the default 0, makes afterViews do
     * nothing, so no switch gets a listener.
     */
    public static final String LOCK_TYPE = "lockType";
    public static final int TYPE_LOCK_ALL = 101;
    /**
     * Codes passed to switchButton and confirmPassword to say which switch is acting.
     * TYPE_RESET_GESTURE comes only from the reset row's click and has no switch of its own.
     */
    public static final int TYPE_GESTURE = 1001;
    public static final int TYPE_FINGER = 1002;
    public static final int TYPE_FACE = 1003;
    public static final int TYPE_RESET_GESTURE = 1004;
    /**
     * Request code for the face activity, matched again in onActivityResult.
     */
    public static final int START_LIVEDETECT = 100;
    @BindView(R.id.setting_lock)
    public SettingOptionView settingLock;
    @BindView(R.id.setting_lock_reset)
    public SettingOptionView settingLockReset;
    @BindView(R.id.setting_fingerprint)
    public SettingOptionView settingFingerprint;
    @BindView(R.id.setting_face)
    public SettingOptionView settingFace;
    @BindView(R.id.ll_setting_face)
    public LinearLayout llSettingFace;
    @BindView(R.id.tv_protocol)
    public TextView tvProtocol;

    /**
     * Mode read from the intent, either TYPE_LOCK_ALL or TYPE_FACE when the screen is configured.
     */
    public int activityType = 0;
    // When false, the next checked change of a switch was made by code and skips the confirmation
    public boolean needDialog = true;
    /**
     * Becomes true once the gesture lock was on when the screen opened or was enabled during this
     * visit. After that, checking the gesture switch again enables it directly without asking for
     * the password.
     */
    public boolean isCurrentOperation = false;
    /**
     * Fallback errCode used when the face result JSON has no errCode; a failure carrying it closes
     * the face switch without an error dialog.
     */
    public final int FACE_BACK = -1000;
    public NBSTraceUnit _nbs_trace;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SettingLockActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_lock);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because afterViews reads and changes the bound views
        // and attaches their listeners.
        getIntentData();
        settingLockReset.setOnClickListener(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Sets each switch's initial checked state before attaching its listener, so these setup calls
     * do not reach switchButton and ask for a password.
     */
    private void afterViews(int activityType) {
        if (activityType == TYPE_LOCK_ALL) {
            // The toolbar title depends on the running package name; every other package gets the
            // generic title.
            if (getPackageName().equals("com.branoro.mission.test")) {
                setToolbarTitle(getString(R.string.setting_lock_all));
            } else {
                setToolbarTitle(getString(R.string.setting_lock_set));
            }
            settingLock.setVisibility(View.VISIBLE);
            settingLockReset.setVisibility(View.VISIBLE);
            llSettingFace.setVisibility(View.GONE);
            // needDialog is cleared around setChecked as a guard and restored to true straight
            // after, so later user toggles always see it as true.
            if (isGestureOpened()) {
                needDialog = false;
                settingLock.setChecked(true);
                resetViewEnable(true);
                needDialog = true;
                isCurrentOperation = true;
            } else {
                resetViewEnable(false);
            }
            settingLock.setOnCheckedChangeListener((button, checked) -> switchButton(TYPE_GESTURE, checked));
            // The fingerprint switch follows the stored flag. Its visibility is decided separately
            // by refreshFingerEnable in onResume.
            if (isFingerprintOpened()) {
                settingFingerprint.setChecked(true);
                if (!needDialog) {
                    needDialog = true;
                }
                isCurrentOperation = true;
            } else {
                settingFingerprint.setChecked(false);
            }
            settingFingerprint.setOnCheckedChangeListener((button, checked) -> switchButton(TYPE_FINGER, checked));
        } else if (activityType == TYPE_FACE) {
            settingLock.setVisibility(View.GONE);
            settingLockReset.setVisibility(View.GONE);
            settingFingerprint.setVisibility(View.GONE);
            llSettingFace.setVisibility(View.VISIBLE);
            tvProtocol.setOnClickListener(this);
            setToolbarTitle(R.string.safe_bioassay);
            if (isFaceOpened()) {
                settingFace.setChecked(true);
                needDialog = true;
                isCurrentOperation = true;
            } else {
                settingFace.setChecked(false);
            }
            settingFace.setOnCheckedChangeListener((button, checked) -> switchButton(TYPE_FACE, checked));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the device through FingerprintHelper.checkIdentify. With hardware but no enrolled
     * finger, or with no hardware at all, it shows an error and unchecks the switch. Otherwise it
     * shows a confirm dialog: OK checks the switch and calls FingerprintHelper.open, and Cancel
     * unchecks it and calls close. It is reached from confirmPassword's TYPE_FINGER case.
     */
    private void fingerprintCheck() {
        FingerprintHelper.checkIdentify(getContext()).subscribe(identifyResult -> {
            // Order matters: the first branch covers hardware that is present with nothing
            // enrolled, and the second catches missing hardware whatever the enrollment state.
            if (identifyResult.isHardwareEnable && !identifyResult.isRegisteredFingerprint) {
                showErrorDialog(getString(R.string.fingerprint_not_set));
                settingFingerprint.setChecked(false);
            } else if (!identifyResult.isHardwareEnable) {
                showErrorDialog(getString(R.string.fingerprint_not_support));
                settingFingerprint.setChecked(false);
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.view_lock_fingerprint_dialog, null, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setCancelable(false);
                builder.setNegativeButton(com.branoro.wrap.R.string.cancel, (d, w) -> {
                    settingFingerprint.setChecked(false);
                    FingerprintHelper.close();
                });
                builder.setPositiveButton(com.branoro.wrap.R.string.ok, (d, w) -> {
                    settingFingerprint.setChecked(true);
                    FingerprintHelper.open();
                });
                McDialogFragment dialogFragment = McDialogFragment.newInstance(builder.create());
                dialogFragment.setCancelable(false);
                dialogFragment.show(getSupportFragmentManager());
            }
        });
    }

    /**
     * A missing extra yields 0, which afterViews treats as neither mode.
     */
    private void getIntentData() {
        activityType = getIntent().getIntExtra(LOCK_TYPE, 0);
        afterViews(activityType);
    }

    /**
     * These three readers query the SettingBean singleton, the shared store that switchButton,
     * confirmPassword and faceControlSwitch write to.
     */
    private boolean isFaceOpened() {
        return SettingBean.getInstance().isLockFaceEnable();
    }

    private boolean isFingerprintOpened() {
        return SettingBean.getInstance().isLockFingerprintEnable();
    }

    private boolean isGestureOpened() {
        return SettingBean.getInstance().isLockPatternEnable();
    }

    /**
     * Shows the fingerprint row only when the hardware works, a finger is enrolled and the gesture
     * lock is on. For example, with the gesture lock off the row stays hidden even on capable
     * hardware. The result arrives through the subscription, so visibility may change after this
     * returns.
     */
    private void refreshFingerEnable() {
        FingerprintHelper.checkIdentify(getContext()).subscribe(identifyResult -> {
            if (!identifyResult.isHardwareEnable || !identifyResult.isRegisteredFingerprint || !isGestureOpened()) {
                settingFingerprint.setVisibility(View.GONE);
            } else {
                settingFingerprint.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The dialog is wrapped in McDialogFragment and made non-cancelable, so only its OK button
     * closes it.
     */
    public void showErrorDialog(String content) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(content)
                .setPositiveButton(com.branoro.wrap.R.string.ok, null)
                .setCancelable(false)
                .create();
        McDialogFragment dialogFragment = McDialogFragment.newInstance(dialog);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager());
    }

    /**
     * The reset row is only offered while a gesture lock is enabled.
     */
    private void resetViewEnable(boolean open) {
        if (open) {
            settingLockReset.setVisibility(View.VISIBLE);
        } else {
            settingLockReset.setVisibility(View.GONE);
        }
    }

    /**
     * Common listener for all switches; type says which one changed and isCheck gives its new
     * state.
     */
    private void switchButton(final int type, boolean isCheck) {
        switch (type) {
            case TYPE_GESTURE:
                if (isCheck) {
                    // A false needDialog marks a setChecked made by code, as in onEvent. The flag
                    // is consumed here and no dialog or store write follows.
                    if (!needDialog) {
                        needDialog = true;
                        return;
                    }
                    // Once the gesture lock has been on in this visit, re-enabling it rewrites the
                    // flags without another password prompt.
                    if (isCurrentOperation) {
                        SettingBean.getInstance().setLockPatternSet(true);
                        SettingBean.getInstance().setLockPatternEnable(true);
                        resetViewEnable(true);
                        refreshFingerEnable();
                    } else {
                        confirmPassword(TYPE_GESTURE);
                    }
                } else {
                    // Turning the gesture lock off also unchecks and hides fingerprint, because
                    // refreshFingerEnable only allows fingerprint alongside an enabled gesture
                    // lock.
                    resetViewEnable(false);
                    if (isGestureOpened()) {
                        SettingBean.getInstance().setLockPatternSet(false);
                        SettingBean.getInstance().setLockPatternEnable(false);
                    }
                    settingFingerprint.setChecked(false);
                    settingFingerprint.setVisibility(View.GONE);
                }
                break;
            case TYPE_FINGER:
                // Enabling fingerprint skips the password dialog and goes straight to the
                // fingerprint prompt in confirmFinger.
                if (isCheck) {
                    confirmFinger();
                } else {
                    if (isFingerprintOpened()) {
                        SettingBean.getInstance().setLockFingerprintEnable(false);
                    }
                    // When no pattern lock is enabled, the pattern-set flag is cleared too.
                    if (!SettingBean.getInstance().isLockPatternEnable()) {
                        SettingBean.getInstance().setLockPatternSet(false);
                    }
                }
                break;
            case TYPE_FACE:
                if (isCheck) {
                    // Same code-made-change guard as the gesture branch: the flag is reset and
                    // nothing else runs.
                    if (!needDialog) {
                        needDialog = true;
                        return;
                    }
                    confirmPassword(TYPE_FACE);
                } else {
                    // Both face flags are cleared only if face was on, so an uncheck caused by a
                    // failed enable writes nothing.
                    if (isFaceOpened()) {
                        SettingBean.getInstance().setLockFaceSet(false);
                        SettingBean.getInstance().setLockFaceEnable(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the fingerprint prompt. On failure it closes the helper and unchecks the switch, and
     * on success it checks the switch and opens the helper. The dialog is final so both callbacks
     * can dismiss it.
     */
    private void confirmFinger() {
        final FingerprintDialogFragment dialog = FingerprintDialogFragment.newInstance();
        dialog.listener(new FingerprintDialogFragment.IdentifyListener() {
            @Override
            public void onFailed() {
                dialog.dismiss();
                FingerprintHelper.close();
                settingFingerprint.setChecked(false);
            }

            @Override
            public void onSuccess() {
                dialog.dismiss();
                settingFingerprint.setChecked(true);
                FingerprintHelper.open();
            }
        });
        dialog.show(getActivity());
    }


    // Asks for the account password before the chosen lock type is changed
    private void confirmPassword(final int type) {
        View dialogView = LayoutInflater.from(this).inflate(com.branoro.wrap.R.layout.view_plugin_dialog, null, false);
        final EditText etPassword = dialogView.findViewById(com.branoro.wrap.R.id.input_password);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(com.branoro.wrap.R.string.midea_plugin_auth_password);
        builder.setView(dialogView);
        builder.setCancelable(false);
        // Cancel reverts the switch that opened this dialog. TYPE_RESET_GESTURE has no switch, so
        // cancelling a reset changes nothing.
        builder.setNegativeButton(com.branoro.wrap.R.string.cancel, (dialog, which) -> {
            switch (type) {
                case TYPE_GESTURE:
                    settingLock.setChecked(false);
                    break;
                case TYPE_FINGER:
                    settingFingerprint.setChecked(false);
                    break;
                case TYPE_FACE:
                    settingFace.setChecked(false);
                    break;
                default:
                    break;
            }
        });
        builder.setPositiveButton(com.branoro.wrap.R.string.ok, (dialog, which) -> {
            // An empty uid counts as failed authentication and reverts the switch exactly like a
            // wrong password.
            if (!TextUtils.isEmpty(MucSdk.uid())) {
                String input = etPassword.getEditableText().toString().trim();
                // TextUtils.equals compares the trimmed input with the SDK's last password and
                // also treats two nulls as equal.
                if (TextUtils.equals(MucSdk.getInstance().lastPassword(), input)) {
                    switch (type) {
                        case TYPE_GESTURE:
                            // If a pattern is already stored, the lock is re-enabled without
                            // redrawing. Otherwise LockActivity opens in mode 3 to draw one, and
                            // the switch is turned on later by onEvent when training succeeds.
                            if (!TextUtils.isEmpty(SettingBean.getInstance().getLockPattern())) {
                                SettingBean.getInstance().setLockPatternSet(true);
                                SettingBean.getInstance().setLockPatternEnable(true);
                                resetViewEnable(true);
                                refreshFingerEnable();
                                isCurrentOperation = true;
                            } else {
                                LockActivity.intent(getContext()).mode(3).start();
                            }
                            break;
                        case TYPE_FINGER:
                            fingerprintCheck();
                            break;
                        case TYPE_FACE:
                            faceCheck();
                            break;
                        // A reset always opens LockActivity to draw a new pattern, whether or not
                        // one is stored.
                        case TYPE_RESET_GESTURE:
                            LockActivity.intent(getContext()).mode(3).start();
                            break;
                        default:
                            break;
                    }
                } else {
                    // A wrong password shows a toast and unchecks the switch that started the
                    // check.
                    ToastUtils.showShort(getContext(), com.branoro.wrap.R.string.tips_auth_fail);
                    switch (type) {
                        case TYPE_GESTURE:
                            settingLock.setChecked(false);
                            break;
                        case TYPE_FINGER:
                            settingFingerprint.setChecked(false);
                            break;
                        case TYPE_FACE:
                            settingFace.setChecked(false);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                ToastUtils.showShort(getContext(), com.branoro.wrap.R.string.tips_auth_fail);
                switch (type) {
                    case TYPE_GESTURE:
                        settingLock.setChecked(false);
                        break;
                    case TYPE_FINGER:
                        settingFingerprint.setChecked(false);
                        break;
                    case TYPE_FACE:
                        settingFace.setChecked(false);
                        break;
                    default:
                        break;
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        McDialogFragment dialogFragment = McDialogFragment.newInstance(alertDialog);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Asks for camera permission first. If granted, it starts the face activity for a result with
     * sound turned off in the bundle and shows a loading indicator. If denied, it unchecks the
     * face switch and shows a toast.
     */
    private void faceCheck() {
        String[] camera = new String[]{Manifest.permission.CAMERA};
        new BoePermissions(this)
                .request(camera)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("openSound", false);
                        intent.putExtra("comprehensive_set", bundle);
                        // ComponentName(Context, String) takes this app's package, so the class
                        // must be declared in this app's manifest.
                        intent.setComponent(new ComponentName(getContext(), "com.livedetect.LiveDetectActivity"));
                        startActivityForResult(intent, START_LIVEDETECT);
                        showLoading();
                    } else {
                        settingFace.setChecked(false);
                        ToastUtils.showShort(getContext(), com.branoro.wrap.R.string.permission_camera_failed);
                    }
                });
    }

    /**
     * Enabling sets both face flags. Disabling also clears the stored face image, so a later
     * enable needs a new capture.
     */
    private void faceControlSwitch(boolean isOpened) {
        if (isOpened) {
            settingFace.setChecked(true);
            SettingBean.getInstance().setLockFaceSet(true);
            SettingBean.getInstance().setLockFaceEnable(true);
        } else {
            settingFace.setChecked(false);
            SettingBean.getInstance().setLockFace("");
            SettingBean.getInstance().setLockFaceSet(false);
            SettingBean.getInstance().setLockFaceEnable(false);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result other than RESULT_OK, such as the user backing out, turns face off. RESULT_OK
        // with a null intent leaves the switch and flags as they are.
        if (requestCode == START_LIVEDETECT) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    // FinanceEvent.handleResult gives the JSON string; optBoolean and optInt fall
                    // back to false and FACE_BACK when keys are missing.
                    String face = FinanceEvent.handleResult(intent);
                    try {
                        JSONObject jsonObject = new JSONObject(face);
                        boolean isSuccess = jsonObject.optBoolean("isSuccess", false);
                        int errCode = jsonObject.optInt("errCode", FACE_BACK);
                        // On success it stores the image URL, enables face and uploads the image.
                        if (isSuccess) {
                            String imgUrl = jsonObject.optString("imgUrl", "");
                            SettingBean.getInstance().setLockFace(imgUrl);
                            faceControlSwitch(true);
                            uploadFacePhotoStr(imgUrl);
                        } else {
                            // Only a failure with a real errCode shows the error dialog; a
                            // FACE_BACK failure closes the switch silently.
                            if (errCode != FACE_BACK) {
                                showErrorDialog(getString(R.string.login_select_face_faile_text));
                                hideTipsDialog();
                                faceControlSwitch(false);
                            } else {
                                faceControlSwitch(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        faceControlSwitch(false);
                        showErrorDialog(getString(R.string.login_select_face_error_text));
                        hideTipsDialog();
                    }
                }
            } else {
                faceControlSwitch(false);
            }
        }
    }

    /**
     * Uploads the face image string with the SDK access token and returns early when it is empty.
     * Work is subscribed on the io scheduler, so the callbacks post their UI changes through
     * runOnUiThread. A failed upload rolls face back off and clears the stored image.
     */
    public void uploadFacePhotoStr(String imgStr) {
        if (TextUtils.isEmpty(imgStr)) {
            return;
        }
        MucServerListBean.getMucServerClient(CommonApplication.getAppContext())
                .uploadFacePhoto(MucSdk.accessToken(), imgStr)
                .subscribeOn(Schedulers.io())
                .subscribe(new McObserver<Result<FacePhotoResult>>(CommonApplication.getAppContext()) {
                    @Override
                    public void onFailed(Throwable throwable) {
                        throwable.printStackTrace();
                        SettingLockActivity.this.runOnUiThread(() -> {
                            SettingLockActivity.this.faceControlSwitch(false);
                            SettingLockActivity.this.hideTipsDialog();
                        });
                    }

                    @Override
                    public void report(Context context, Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Result<FacePhotoResult> result) {
                        // Success only hides the tips dialog, since the face flags were already
                        // set before the upload.
                        SettingLockActivity.this.runOnUiThread(() -> SettingLockActivity.this.hideTipsDialog());
                    }
                });
    }

    /**
     * Only the reset row has an effect. With a gesture lock on, it asks for the password and then
     * opens LockActivity; otherwise it shows a hint toast.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.setting_lock_reset) {
            if (isGestureOpened()) {
                confirmPassword(TYPE_RESET_GESTURE);
            } else {
                ToastUtils.showShort(getContext(), R.string.gesture_verify_try_tips);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SettingLockActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SettingLockActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SettingLockActivity.class.getName());
        super.onResume();
        // Rechecks fingerprint visibility on every resume, for example after returning from
        // LockActivity or after enrolling a finger elsewhere.
        refreshFingerEnable();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SettingLockActivity.class.getName());
        super.onStop();
    }

    /**
     * Sticky delivery means a success posted before this subscriber was active is still received
     * once it is registered. The switch is checked with needDialog cleared, so switchButton
     * returns early and no flags are written here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 6, sticky = true)
    public void onEvent(MdEvent.GestureTrainEvent event) {
        if (event != null && event.getStatus() == MdEvent.Status.Success) {
            needDialog = false;
            settingLock.setChecked(true);
            needDialog = true;
            // Shows the reset row and marks the gesture lock as on for this visit, so a later
            // re-check skips the password.
            resetViewEnable(true);
            isCurrentOperation = true;
        }
    }
}
