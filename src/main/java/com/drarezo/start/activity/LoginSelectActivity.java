/*
 * Shows a login chooser screen that offers password login for the last signed-in user, login as
 * another user, camera-based face detection and a language switch, and reacts to the messaging
 * client's login status. onCreate binds the views, fills in the version, logo, avatar and display
 * name, then registers a status listener that opens MainActivity on success or shows a blocking
 * error dialog on failure. Face login asks for the camera permission, starts a detection activity
 * for a result and shows a loading indicator. onActivityResult parses the JSON that comes back and
 * hides the indicator on the failure paths.
 */
package com.drarezo.start.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.custom.vpn.VPNAspect;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.StatusListener;
import com.drarezo.log.MLog;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.start.widget.LanguageOptionAdapter;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.DiffBean;
import com.branoro.bean.ErrorTipBean;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.commonui.event.FinanceEvent;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.fragment.McDialogFragment;
import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationUser;
import com.branoro.type.MainFromType;
import com.branoro.utils.OrgUtils;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@NBSInstrumented
public class LoginSelectActivity extends McBaseActivity implements View.OnClickListener {
    public static final int LOGIN_REQUEST_FOR_RECOGNIZE = 101;

    /**
     * Key in the per-user preferences file under which initHeaderName reads the avatar URL.
     */
    public static final String PREF_HEAD_PHOTO = "photo";

    /**
     * Name pattern for the per-user preferences file: a last uid of "u1" yields
     * "u1_personal_pref".
     */
    public static final String PREF_NAME_FORMAT = "%s_personal_pref";

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.tv_pwdLogin)
    public TextView tvPwdLogin;
    @BindView(R.id.tv_faceLogin)
    public TextView tvFaceLogin;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_language)
    public TextView tvLanguage;
    @BindView(R.id.sv_loginSelect)
    public ScrollView svLoginSelect;
    @BindView(R.id.tv_other_login)
    public TextView tvOtherLogin;

    /**
     * Request code sent with the detection intent in faceLogin and checked first in
     * onActivityResult.
     */
    public static final int START_LIVEDETECT = 100;
    /**
     * An errCode equal to this value gets no error dialog. It is also the fallback when the JSON
     * has no errCode, so a failure without an errCode stays silent as well.
     */
    public static final int FACE_BACK = -1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(LoginSelectActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select);
        // setStatusBarColor needs API 21. Any failure here is logged and creation continues with
        // the default bar.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.login_status_bar_bg));
            }
        } catch (Exception e) {
            MLog.e(e);
        }
        // Views must be bound before afterViews and initHeaderName, which dereference the bound
        // fields.
        ButterKnife.bind(this);

        afterViews();
        // Runs after afterViews so that a saved avatar, when present, replaces the default logo
        // that was just set.
        initHeaderName();

        // Each handled status first dismisses the tips dialog before acting; unlisted codes are
        // ignored.
        MIMClient.registerListener(getLifecycle(), (StatusListener) code -> {
            switch (code) {
                case LOGIN_SUCCESS:
                    hideTipsDialog();
                    Intent intent = new Intent(LoginSelectActivity.this, MainActivity.class);
                    // The "from" extra tells MainActivity the entry came from login, and finish
                    // removes this chooser from the stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from", MainFromType.LOGIN);
                    startActivity(intent);
                    finish();
                    break;
                case LOGIN_FAILED:
                case KICKED:
                    hideTipsDialog();
                    // Error codes are matched as strings: "61008" shows the username error,
                    // "61003" shows the password error, and any other code gets text looked up
                    // from the status object.
                    if (TextUtils.equals(code.code, "61008")) {
                        showErrorDialog(getString(R.string.p_start_username_error));
                    } else if (TextUtils.equals(code.code, "61003")) {
                        showErrorDialog(getString(R.string.p_start_password_error));
                    } else {
                        //其他错误码，展示对应错误信息
                        showErrorDialog(ErrorTipBean.getErrMsg(getContext(), code));
                    }
                    break;
                case NETWORK_ERROR:
                    hideTipsDialog();
                    showErrorDialog(getString(R.string.mc_tip_net_unavailable));
                    break;
                case CONNECT_FAILED:
                    hideTipsDialog();
                    // The client is disconnected before the connection error is shown.
                    MIMClient.disconnect();
                    showErrorDialog(getString(R.string.mc_tip_net_connect_server_error));
                    break;
                default:
                    break;
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void afterViews() {
        // Shows the version with a leading V, for example "V3.0.119".
        tvVersion.setText(String.format("V%s", "3.0.119"));
        ivLogo.setImageResource(DiffBean.getInstance().getLoginLogo());
        tvPwdLogin.setOnClickListener(this);
        tvFaceLogin.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        tvOtherLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Password login reuses the last user, other login starts with a blank user, and the
        // language entry opens the option sheet.
        switch (v.getId()) {
            case R.id.tv_pwdLogin:
                otherLogin(true);
                break;
            case R.id.tv_faceLogin:
                faceLogin();
                break;
            case R.id.tv_language:
                clickChangeLanguage();
                break;
            case R.id.tv_other_login:
                otherLogin(false);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void clickChangeLanguage() {
        LanguageOptionAdapter languageOptionAdapter = new LanguageOptionAdapter(getContext());
        // Picking a language stores the locale on the application context and finishes this
        // screen. The listener returns Unit.INSTANCE because it is a Kotlin function that returns
        // Unit.
        languageOptionAdapter.setLanguageListener((holder, label, languageCode) -> {
            LocaleHelper.setLocale(getContext().getApplicationContext(), languageCode);
            finish();
            return Unit.INSTANCE;
        });
        McActionSheet mcActionSheet = new McActionSheet.Builder().setAdapter(languageOptionAdapter).build();
        mcActionSheet.show(getSupportFragmentManager());
    }

    public void faceLogin() {
        String[] permissons = new String[]{Manifest.permission.CAMERA};
        BoePermissions boePermissions = new BoePermissions(this);
        // The permission result arrives asynchronously as one Boolean, which is true only when the
        // camera permission was granted.
        boePermissions.request2(permissons).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                if (result) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // All detection options travel as one Bundle under the "comprehensive_set"
                    // extra, with their values passed as given.
                    bundle.putBoolean("isRandomable", true);
                    bundle.putString("actions", "09");
                    bundle.putString("selectActionsNum", "1");
                    bundle.putString("singleActionDectTime", "5");
                    bundle.putBoolean("openSound", false);

                    intent.putExtra("comprehensive_set", bundle);
                    // The target is addressed by class name through a ComponentName built from
                    // this context, so it must be declared under this app's package.
                    ComponentName componentName = new ComponentName(getContext(), "com.livedetect.LiveDetectActivity");
                    intent.setComponent(componentName);
                    startActivityForResult(intent, START_LIVEDETECT);
                    // The loading indicator is shown after the launch; the failure branches of
                    // onActivityResult hide it through hideTipsDialog.
                    showLoading();
                } else {
                    ToastUtils.showShort(LoginSelectActivity.this, com.branoro.wrap.R.string.permission_camera_failed);
                }
            }
        });
    }

    public void otherLogin(boolean isCurrentUser) {
        // When another account is chosen, the user sent is a single space, not null. The password
        // extra is null in both cases.
        String username = " ";
        if (isCurrentUser) {
            username = application.getLastUid();
        }
        LoginActivity.intent(getContext()).user(username)
                .password(null)
                .start();
        // The slide transition is applied right after the start so that it governs this screen
        // change.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    public void initHeaderName() {
        // Reads the avatar URL from the preferences file of the last uid; a missing key gives
        // null, and then the logo is left unchanged.
        String iconUrl = getContext().getSharedPreferences(String.format(PREF_NAME_FORMAT, getAppContext().getLastUid()),
        MODE_PRIVATE).getString(PREF_HEAD_PHOTO, null);
        if (!TextUtils.isEmpty(iconUrl)) {
            GlideUtil.loadHeadFromUrl(ivLogo, iconUrl);
        }

        // The lookup uses both the last uid and the base app key. If there is no match, the
        // username view keeps what the layout set.
        OrganizationUser organizationUser = OrgDaoFactory.getUserDao(getContext()).searchUserByUid(getAppContext().getLastUid(), getAppContext().getBaseAppKey());
        if (organizationUser != null) {
            String showName = OrgUtils.getShowName(organizationUser);
            tvUsername.setText(showName);
        }
    }

    // Handles the result of the live detection started in faceLogin()
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The join point captures this call's arguments before the body runs, so the aspect gets
        // them whatever the outcome.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        try {
            if (requestCode == START_LIVEDETECT) {
                // -1 is Activity.RESULT_OK. Any other result code, such as a cancel, only hides
                // the tips dialog.
                if (resultCode == -1) {
                    if (data != null) {
                        String result = FinanceEvent.handleResult(data);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optBoolean and optInt fall back to false and -1000 when a key is
                            // missing or cannot be converted.
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);
                            int errCode = jsonObject.optInt("errCode", -1000);

                            if (isSuccess) { //检测成功
                                String imgUrl = jsonObject.optString("imgUrl", "");
                            } else {
                                hideTipsDialog();
                                if (errCode != FACE_BACK) {
                                    String errorMsg = getString(R.string.login_select_face_faile_text);
                                    showErrorDialog(errorMsg);
                                }
                            }


                        } catch (JSONException e) {
                            // Result text that is not a JSON object lands here and shows the face
                            // error text instead of the failure text.
                            MLog.e(e);
                            hideTipsDialog();
                            String errorMsg = getString(R.string.login_select_face_error_text);
                            showErrorDialog(errorMsg);
                        }

                    }
                } else {
                    hideTipsDialog();
                }
            }
        } catch (Throwable e) {
            // The aspect advice runs after the body: before rethrowing when the body throws, and
            // at the end on a normal return. It therefore executes once per call.
            VPNAspect.aspectOf().onBaseActivityActivityResult(point);
            throw e;
        }
        VPNAspect.aspectOf().onBaseActivityActivityResult(point);
    }

    public void showErrorDialog(String errMsg) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
        .setMessage(errMsg)
        .setPositiveButton(com.branoro.wrap.R.string.ok, null)
        .setCancelable(false)
        .create();
        // Both the dialog and its fragment are non-cancelable, so only the OK button closes it;
        // its null listener just dismisses.
        McDialogFragment iosDialog = McDialogFragment.newInstance(alertDialog);
        iosDialog.setCancelable(false);
        iosDialog.show(getSupportFragmentManager());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key marks that press as handled. Other keys return false
        // without reaching the superclass handler.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Static description of the onActivityResult execution. The static initializer fills it
     * through ajc$preClinit before any instance can run onActivityResult.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    @Override
    public void onStart() {
        // Each lifecycle override wraps its super call with monitoring calls that report this
        // activity's class name.
        NBSApplicationStateMonitor.getInstance().activityStarted(
                LoginSelectActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(
                LoginSelectActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                LoginSelectActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(
                LoginSelectActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    // AspectJ join point for onActivityResult
    public static void ajc$preClinit() {
        Factory factory = new Factory("LoginSelectActivity.java", LoginSelectActivity.class);
        // Records the method's name, declaring class, parameter types and names, and void return;
        // onActivityResult passes this to Factory.makeJP.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.drarezo.start.activity.LoginSelectActivity",
                        "int:int:android.content.Intent", "requestCode:resultCode:intentData", "", "void"), 243);
    }


}
