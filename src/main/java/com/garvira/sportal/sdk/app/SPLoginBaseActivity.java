/*
 * Runs the login screen that other login activities build on: onCreate sets up the native library,
 * the application object, permissions and the window, then calls SPTunnelService.spStart. After
 * login, updateAppSelf picks between an upgrade download, an upgrade prompt, or commitLogin.
 * commitLogin queues post-login steps in mPostLoginTasks, in this order: gesture check, NC start,
 * then the jump to the main page. postRunLoginTasks runs one step at a time on the UI thread, and
 * each earlier step calls it again when it completes. jumpToAppPage opens the activity named in
 * the manifest metadata, waiting for the NC tunnel when one is needed, and then finishes this
 * screen.
 */
package com.garvira.sportal.sdk.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvira.PLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.app.SPResourseKit;
import com.garvira.comm.net.SPHttpDownloadPopup;
import com.garvira.comm.utils.SPErrorHandler;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPMetaDataUtil;
import com.garvira.comm.utils.SPRunnable;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.comm.utils.SPViewUtil;
import com.garvira.comm.view.SPPopupClosedListener;
import com.garvira.comm.view.SPPopupMsgBox;
import com.garvira.comm.view.SPPopupWaiting;
import com.garvira.sportal.entry.SPUserDataInfo;
import com.garvira.sportal.gateway.GatewayErrorText;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.sdk.SPVPNClient;
import com.garvira.sportal.sdk.SPVPNTool;
import com.garvira.sportal.sdk.auth.SPAuthViewKit;
import com.garvira.sportal.sdk.gesture.SPGestureControl;
import com.garvira.sportal.sdk.gesture.SPGestureHolder;
import com.garvira.sportal.sdk.vpn.SPNCServiceManagement;
import com.garvira.sportal.service.PortalSession;

import java.util.ArrayList;
import java.util.List;

public class SPLoginBaseActivity extends Activity
{
    /**
     * Class name read from the activity's "sp_activity" metadata in onCreate; jumpToAppPage loads
     * it by reflection.
     */
    public String mMainClsName = null;
    /**
     * FIFO queue of post-login steps, consumed head-first by postRunLoginTasks. A step only
     * advances the queue by calling postRunLoginTasks itself, so a step that never does so stalls
     * the rest.
     */
    public List<Runnable> mPostLoginTasks = new ArrayList<>();
    /**
     * Holds the NC waiting dialog so onDestroy can dismiss it.
     */
    private AlertDialog mNCWaitingDialog = null;


    public static void initSecurePortal(Context context)
    {
        SPLibBridge.initLibrary(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Only the task's root instance proceeds. Any other instance finishes at once and returns
        // before any setup below runs.
        if (!isTaskRoot())
        {
            Log.e("sportal", "SPLoginActivity isTaskRoot() equals FALSE!");
            finish();
            return;
        }

        // Applications that don't subclass SPApplication are initialised here instead, before the
        // native library is set up.
        if (!(getApplication() instanceof SPApplication))
        {
            SPApplication.spInitApp(getApplication());
        }
        initSecurePortal(getApplicationContext());

        // The SDK's own crash handler is installed only when the native library reports a
        // non-debug build.
        if (!SPLibBridge.isDebug())
        {
            Thread.setDefaultUncaughtExceptionHandler(SPErrorHandler.instance());
        }
        GatewayErrorText.withErrorCode = false;
        mMainClsName = SPMetaDataUtil.readActivityValue(this, "sp_activity", null);

        SPIntentUtil.requestPermission(this, new String[] { Manifest.permission.READ_PHONE_STATE,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.ACCESS_NETWORK_STATE,
                                                            Manifest.permission.ACCESS_WIFI_STATE,
                                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                                            Manifest.permission.ACCESS_COARSE_LOCATION}, 0);

        // 设置主题为窗口无标题
        setTheme(SPResourseKit.getResId(this, "style", "SPortalAppTheme"));
        // requestWindowFeature must come before any content view is set, so subclasses must call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // Below API 23 the keyboard is also kept hidden when the window opens; from 23 on only the
        // resize behaviour is set.
        int mode = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) ?
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE :
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getWindow().setSoftInputMode(mode);

        SPTunnelService.spStart(this);
    }

    /**
     * The upgrade policy selects the path. Policy 1 is a forced download and policy 2 is a prompt;
     * any other value goes straight to commitLogin. The failure runnable closes this screen when
     * the download does not go ahead.
     */
    public void updateAppSelf(final SPUserDataInfo userdata, final Bundle extras, final Runnable leaver)
    {
        final Runnable failure = new Runnable()
        {
            @Override
            public void run()
            {
                onBackPressed();
                finish();
            }
        };
        switch (userdata.policy.pkgappUpgrade)
        {
            case 1:
                SPHttpDownloadPopup.download(this, userdata.pkg_appinfo.appfile, null, true, failure);
                break;
            case 2:
                SPPopupMsgBox.msgbox(this, "应用有更新", "是否下载并升级？",
                        new SPPopupClosedListener()
                        {
                            @Override
                            public void onDismissPositive(DialogInterface dialog)
                            {
                                SPHttpDownloadPopup.download(SPLoginBaseActivity.this, userdata.pkg_appinfo.appfile, null, true, failure);
                            }

                            @Override
                            public void onDismissNegative(DialogInterface dialog)
                            {
                                // Declining the upgrade continues the login with the session's
                                // current user data rather than the userdata argument.
                                commitLogin(PortalSession.instance(SPLoginBaseActivity.this).userdata(), extras, leaver);
                            }
                        },
                        "立即升级", "下次再说", null);
                break;
            default:
                commitLogin(userdata, extras, leaver);
        }
    }

    /**
     * Builds the task queue for this login and starts it. The jump task is always added last, so
     * it runs only after the optional gesture and NC steps have each advanced the queue.
     */
    public void commitLogin(SPUserDataInfo data, final Bundle extras, final Runnable leaver)
    {
        // A positive gestureExpires, in seconds, enables the gesture step. SPRunnable carries the
        // user data into the task as mUserObject.
        if (data.policy.gestureExpires > 0)
        {
            mPostLoginTasks.add(new SPRunnable<SPUserDataInfo>(data)
            {
                @Override
                public void run()
                {
                    gestureValidate(mUserObject);
                }
            });
        }

        // NC starts only when the policy enables it and at least one NC service is listed.
        if (data.policy.pkgappNCEnable && data.ncSvcList.size() > 0)
        {
            final SPLoginBaseActivity context = this;
            Runnable startNCTask = new Runnable()
            {
                @Override
                public void run()
                {
                    startNC();
                    // startNC may run the consent result inline, so the dialog code checks the
                    // thread. Dialogs must be built on the main thread, hence the hop when called
                    // off it.
                    if (SPSystemUtil.isRunInMainThread())
                    {
                        AlertDialog dialog = SPPopupWaiting.create(context, "", null, null, "取消", null).dialog();
                        ((AlertDialog)dialog).setMessage("启动虚拟网卡插件中");
                        mNCWaitingDialog = dialog;
                        dialog.show();
                    }
                    else
                    {
                        SPIntentUtil.runOnMainThread(new Runnable()
                        {
                            public void run()
                            {
                                AlertDialog dialog = SPPopupWaiting.create(context, "", null, null, "取消", null).dialog();
                                ((AlertDialog)dialog).setMessage("启动虚拟网卡插件中");
                                mNCWaitingDialog = dialog;
                                dialog.show();
                            }
                        }, 5);
                    }
                }
            };
            mPostLoginTasks.add(startNCTask);
        }

        Runnable jumpAppPageTask = new SPRunnable<SPUserDataInfo>(data)
        {
            @Override
            public void run()
            {
                if (getUserObject().policy.pkgappNotifyEnable)
                {
                    SPNotifyManager.showNotification(getApplicationContext(), true);
                }
                // leaver lets the caller run its own work before the main page is opened; null
                // skips it.
                if (leaver != null)
                {
                    leaver.run();
                }
                SPIntentUtil.runOnMainThread(new Runnable(){
                    public void run()
                    {
                        jumpToAppPage(extras);
                    }
                }, 200);
            }
        };
        mPostLoginTasks.add(jumpAppPageTask);

        postRunLoginTasks();
    }

    /**
     * Takes the first queued task and posts it to the UI thread; an empty queue does nothing. Each
     * call runs exactly one task.
     */
    public void postRunLoginTasks()
    {
        if (!mPostLoginTasks.isEmpty())
        {
            runOnUiThread(mPostLoginTasks.remove(0));
        }
    }


    /**
     * Starts gesture verification for the signed-in user. When the gesture screen closes, the
     * queue advances regardless of resultId.
     */
    public void gestureValidate(SPUserDataInfo data)
    {
        int uid = PortalSession.instance(this).me().uid;
        int sec = data.policy.gestureExpires;
        boolean force = data.policy.gestureLogin;
        SPGestureControl.startVerify(this, uid, sec, force, new SPGestureHolder.OnSPGestureCallback()
        {
            @Override
            public void OnGestureClose(int resultId)
            {
                postRunLoginTasks();
            }
        });
    }

    /**
     * VpnService.prepare returns an Intent when the user must still grant VPN consent, and null
     * when consent already exists. In that case the OK result is delivered directly, so both paths
     * continue in onActivityResult.
     */
    public void startNC()
    {
        Intent prepare = null;
        // 36010: request code of the VPN permission request
        if ((prepare = VpnService.prepare(getApplicationContext())) != null)
        {
            startActivityForResult(prepare, 36010);
        }
        else
        {
            onActivityResult(36010, RESULT_OK, null);
        }
    }

    /**
     * Polls the NC state on a background thread, 20 times at 200 ms, about 4 seconds in all. The
     * main activity is launched only once the state reads connected. An exception, such as an
     * interrupted sleep, logs the state and stops polling.
     */
    private void checkNCStatue(Intent intent)
    {
        int checkCount = 20;
        for(int i = 0; i < checkCount; i++)
        {
            try
            {
                // 2: NC tunnel connected
                if (SPNCServiceManagement.getNCState() == 2)
                {
                    startActivity(intent);
                    break;
                }

                Thread.sleep(200);
            }
            catch(Exception ex)
            {
                PLog.v("stop run NC state = %d (0:stop;1:connecting;2:coned;3:error) , curTime = %d ,exception =%s", SPNCServiceManagement.getNCState(), System.currentTimeMillis(), ex.toString());
                break;
            }
        }

    }

    /**
     * Launches the configured main activity with merged extras and closes this screen. Any failure
     * to load or start the class is logged, and the login screen stays open.
     */
    public void jumpToAppPage(Bundle extras)
    {
        PLog.v("SPLoginBaseActivity.jumpToAppPage %s", mMainClsName);
        try
        {
            Class cls = Class.forName(mMainClsName);
            final Intent intent = new Intent(this, cls);
            // TASK_ON_HOME is always set. Except for packages with the one prefix tested below,
            // CLEAR_TASK with NEW_TASK also makes the main activity start a fresh task.
            int flags = intent.getFlags() | Intent.FLAG_ACTIVITY_TASK_ON_HOME;
            if (!getPackageName().startsWith("com.epoint.mobileframe."))
            {
                flags = flags | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
            }
            intent.setFlags(flags);
            // Extras are merged only when extras is non-null. putAll lets the login result's keys
            // overwrite same-named keys from this activity's launch intent.
            if (extras != null)
            {
                if (getIntent() != null && getIntent().getExtras() != null)
                {
                    Bundle bundle = getIntent().getExtras();
                    bundle.putAll(extras);
                    intent.putExtras(bundle);
                }
                else
                {
                    intent.putExtras(extras);
                }
            }
            // When a tunnel is needed, the launch waits for NC on a worker thread; finish is then
            // posted back to the UI thread after the polling ends.
            if (SPVPNClient.needsVPNTunnel())
            {
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        PLog.v("start run NC state = %d (0:stop;1:connecting;2:coned;3:error) , curTime = %d", SPNCServiceManagement.getNCState(), System.currentTimeMillis());
                        checkNCStatue(intent);
                        PLog.v("stop run NC state = %d (0:stop;1:connecting;2:coned;3:error) , curTime = %d", SPNCServiceManagement.getNCState(), System.currentTimeMillis());
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                finish();
                            }
                        });
                    }
                }.start();
            }
            else
            {
                startActivity(intent);
                finish();
            }
        }
        catch(Exception ex)
        {
            PLog.e("Failed to load main activity", ex);
        }
    }

    /**
     * 36010 results come from startNC, either from the consent screen or called directly. Other
     * request codes go to the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 36010)
        {
            // Only the OK branch moves the queue on. If the user refuses consent, the remaining
            // tasks, including the page jump, are dropped, so a later login starts afresh.
            if (resultCode == Activity.RESULT_OK)
            {
                // NC is started before the queue moves on, so the next task, normally the page
                // jump, finds the tunnel already starting.
                SPNCServiceManagement.startOrStopNC(this, true, true, true);
                postRunLoginTasks();
            }
            else
            {
                PLog.i("SPLoginBaseActivity.onActivityResult(NCRequest) resultCode=%d (OK:-1, CANCELED:0)", resultCode);
                mPostLoginTasks.clear();
                SPAuthViewKit.showMsgBox(this, "提示", "启动 NC 隧道失败");

                // The log flush runs on its own thread so the UI thread isn't held up.
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        SPVPNTool.setLogFlush();
                    }
                }.start();
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy()
    {
        // The waiting dialog belongs to this activity's window, so it is dismissed here rather
        // than left showing past destruction.
        if (mNCWaitingDialog != null && mNCWaitingDialog.isShowing())
        {
            mNCWaitingDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Sizes the top banner to the screen and shifts it up while the soft keyboard is open.
     * topBanner's layout params must be LinearLayout.LayoutParams for the cast in the listener.
     */
    public void optimizeBannerView(View contentLayout, ImageView topBanner)
    {
        // set top banner height = 5/8 x width
        Point ss = SPViewUtil.screenSize(this);
        // Using the shorter screen side keeps the size the same in either orientation. For
        // example, 1080x1920 gives a width of 1080 and a height of 1080*5/8 = 675.
        int wh = Math.min(ss.x, ss.y);
        ViewGroup.LayoutParams layoutParams = topBanner.getLayoutParams();
        layoutParams.width = wh;
        layoutParams.height = wh * 5 / 8;
        topBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        topBanner.setLayoutParams(layoutParams);

        // set top banner stretch
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Rect r = new Rect();
                contentLayout.getWindowVisibleDisplayFrame(r);

                int screenHeight = contentLayout.getRootView().getHeight();
                // The keyboard height is inferred as the part of the root view below the visible
                // frame. For example, a 1920 root with r.bottom = 1100 gives 820.
                int keypadHeight = screenHeight - r.bottom;

                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)topBanner.getLayoutParams();
                // A gap over 15% of the root height counts as the keyboard being shown. With 1920,
                // that threshold is 288, so a gap of 820 counts as shown.
                if (keypadHeight > screenHeight * 0.15)
                {
                    // A negative top margin leaves only the banner's bottom 48 dp visible. At a
                    // density of 3 with a height of 675, the margin is 144 - 675 = -531.
                    ll.topMargin = (int)SPViewUtil.dp2px(getApplicationContext(), 48.0F) - ll.height;
                }
                else
                {
                    ll.topMargin = 0;
                }
                topBanner.setLayoutParams(ll);
            }
        });
    }
}
