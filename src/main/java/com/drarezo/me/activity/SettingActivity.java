/*
 * Runs the settings screen: it opens sub-screens, switches the app language, toggles the call
 * reminder, resets mail setup, clears caches or message data, and logs out. onCreate inflates the
 * layout, binds the annotated fields and click methods through ButterKnife, then afterViews fills
 * subtitles, starts an update check and measures the cache. Blocking work (deleting files,
 * clearing message data, measuring directories) runs on the RxJava io scheduler and switches back
 * to the main thread before touching views. refreshCache is the shared last step after each clear,
 * so the cache subtitle shows the size that remains.
 */
package com.drarezo.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarezo.base.annotation.McAspect;
import com.drarezo.contacts.call.IncomingCallFragment;
import com.drarezo.hybird.CookieExtBean;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.log.MLog;
import com.drarezo.main.AppCheckUpdateCallback;
import com.drarezo.main.AppUpdateTask;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.widget.LanguageOptionAdapter;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.FileUtils;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.PushUtil;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McButton;
import com.drarezo.widget.SettingOptionView;
import com.branoro.ConnectApplication;
import com.branoro.activity.AccountAndSafeActivity;
import com.branoro.activity.McBaseActivity;
import com.branoro.fragment.McDialogFragment;
import com.branoro.glide.GlideApp;
import com.branoro.map.sdk.event.LogoutEvent;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.transfer.Transfer;
import com.branoro.utils.MailUtil;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.eventbus.index.LanguageHelper;
import app.common.stat.Analytics2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class SettingActivity extends McBaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null before that call
     * and any code that reads them must run after it.
     */
    @BindView(R.id.account)
    public SettingOptionView accountOption;
    @BindView(R.id.new_message)
    public SettingOptionView newMessageOption;
    @BindView(R.id.call_reminder)
    public SettingOptionView callReminderOption;
    @BindView(R.id.language)
    public SettingOptionView languageOption;
    @BindView(R.id.main_config)
    public SettingOptionView mainConfigOption;
    @BindView(R.id.clear_cache)
    public SettingOptionView clearCacheOption;
    @BindView(R.id.clear_all_message)
    public SettingOptionView clearAllMessageOption;
    @BindView(R.id.nav_feedback)
    public SettingOptionView navFeedbackOption;
    @BindView(R.id.permission_setting)
    public SettingOptionView permissionSettingOption;
    @BindView(R.id.about)
    public SettingOptionView aboutOption;
    @BindView(R.id.logout)
    public McButton logout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        // bind looks the ids up in the layout just inflated, so it must follow setContentView.
        // afterViews reads the bound fields, so it must follow bind.
        ButterKnife.bind(this);
        afterViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored reminder state is read again here, so the switch matches it when the user
        // returns from another screen.
        callReminderOption.setChecked(IncomingCallFragment.isEnableCallReminder(this));
    }

    /**
     * Runs after the switch has changed, so isChecked gives the new state. Checked enables the
     * reminder with the flag true, and unchecked disables it.
     */
    public void onCallReminderSwitched(View view) {
        if (callReminderOption.isChecked()) {
            IncomingCallFragment.enableCallReminder(this, true);
        } else {
            IncomingCallFragment.disableCallReminder();
        }
    }

    @OnClick(R.id.account)
    public void clickAccount(View view) {
        Analytics2.onEvent("me_enter_settings_AccountAndSecurity", null);
        startActivity(new Intent(getContext(), AccountAndSafeActivity.class));
    }

    @OnClick(R.id.new_message)
    public void clickNewMessage(View view) {
        startActivity(new Intent(getContext(), SettingMessageActivity.class));
    }

    @OnClick(R.id.dark)
    public void clickDark(View view) {
        startActivity(new Intent(getContext(), SettingDarkModeActivity.class));
    }

    @OnClick(R.id.language)
    public void clickLanguage(View view) {
        LanguageOptionAdapter languageOptionAdapter = new LanguageOptionAdapter(this);
        // When the user picks a language, the locale is set on the application context and the row
        // subtitle shows the chosen name. Push is registered again, and a RefreshLanguageEvent is
        // posted so EventBus subscribers can refresh. The listener is a Kotlin function type, so
        // it must return Unit.INSTANCE.
        languageOptionAdapter.setLanguageListener((holder, name, code) -> {
            LocaleHelper.setLocale(((ConnectApplication) getAppContext()).getApplicationContext(), code);
            languageOption.setSubtitle(name);
            PushUtil.register(getApplicationContext());
            EventBus.getDefault().post(new MdEvent.RefreshLanguageEvent());
            return Unit.INSTANCE;
        });
        new McActionSheet.Builder()
                .setAdapter(languageOptionAdapter)
                .build().show(getSupportFragmentManager());
    }

    @OnClick(R.id.main_config)
    public void clickMailConfig(View view) {
        // The mail reset runs only when current user info is available. Otherwise a short error
        // toast is shown and nothing is reset.
        if (MucSdk.curUserInfo() != null) {
            MailUtil.resetMail(this);
        } else {
            ToastUtils.showShort(this, R.string.mc_get_user_info_error);
        }
    }

    /**
     * This method deletes files and blocks while it does, so it must run off the main thread.
     * handleClearCache calls it inside fromCallable on the io scheduler. It clears the activity
     * and app cache directories, the im_files_new folder and the Transfer cache. It also clears
     * Glide's disk cache, which Glide requires to be done on a background thread.
     */
    @WorkerThread
    @McAspect
    private void clearFileCache() {
        FileUtils.deleteAllInDir(getCacheDir());
        FileUtils.deleteAllInDir(getExternalCacheDir());
        FileUtils.deleteAllInDir(new File(getApplicationContext().getCacheDir(), "im_files_new"));
        Transfer.clearFileCache2();
        GlideApp.get(this).clearDiskCache();
        CookieExtBean.forceClearWebViewCache(this);
    }

    @OnClick(R.id.clear_cache)
    public void clickClearCache(View view) {
        // Nothing is cleared until the positive button is pressed. The negative button has a null
        // listener, so it only dismisses the dialog.
        McDialogFragment.newInstance(new AlertDialog.Builder(this)
                .setTitle(R.string.mc_setting_cache)
                .setMessage(R.string.confirm_clear_cache)
                .setPositiveButton(R.string.p_me_setting_clear, (dialog, which) -> handleClearCache())
                .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                .create())
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.clear_all_message)
    public void clickClearAllMessage(View view) {
        // The confirmation dialog is wrapped in McDialogFragment. The positive button starts
        // handleClearMessage, and cancel only dismisses.
        McDialogFragment.newInstance(new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_setting_clear)
                .setPositiveButton(com.branoro.wrap.R.string.ok, (dialog, which) -> handleClearMessage())
                .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                .create())
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.nav_feedback)
    public void clickFeedback(View view) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @OnClick(R.id.permission_setting)
    public void clickPermissionSetting(View view) {
        startActivity(new Intent(getContext(), PermissionSettingActivity.class));
    }

    @OnClick(R.id.about)
    public void clickAbout(View view) {
        startActivity(new Intent(getContext(), AboutActivity.class));
    }

    @OnClick(R.id.logout)
    public void clickLogout(View view) {
        // After confirmation, a loading indicator is shown and the application logout starts.
        // doFinally runs once the stream completes, fails or is disposed. It posts LogoutEvent,
        // hides the indicator and closes this screen, so the screen closes even if logout fails.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(com.branoro.wrap.R.string.logout_tips).setNegativeButton(com.branoro.wrap.R.string.cancel, null).setPositiveButton(com.branoro.wrap.R.string.ok, (dialog, which) -> {
            showLoading();
            ConnectApplication.getInstance().logout().doFinally(() -> {
                EventBus.getDefault().post(new LogoutEvent());
                hideTipsDialog();
                finish();
            }).subscribe();
        }).create();
        McDialogFragment.newInstance(alertDialog).show(getSupportFragmentManager());
    }

    @Override
    public int getActionBarTitle() {
        return R.string.settings;
    }

    @McAspect
    public void afterViews() {
        // The subtitle shows the current language name. The update check and the cache measurement
        // each finish later, through their own callbacks.
        languageOption.setSubtitle(LanguageHelper.getLanguageName(getContext()));
        checkForUpgrade();
        refreshCache();

        // The call reminder row is visible only when BuildConfigHelper.fCallerInfo() returns true.
        // Its checked state and switch listener are still set when the row is hidden.
        callReminderOption.setVisibility(BuildConfigHelper.fCallerInfo() ? View.VISIBLE : View.GONE);

        callReminderOption.setChecked(IncomingCallFragment.isEnableCallReminder(this));
        // The row's switch gets its own listener here, because the view binding sets no click
        // listener for call_reminder.
        callReminderOption.setSwitchOnClickListener(v -> SettingActivity.this.onCallReminderSwitched(v));
    }

    private void checkForUpgrade() {
        // The callback puts "NEW" in the About subtitle when an update exists, and clears the
        // subtitle otherwise.
        AppUpdateTask.checkUpdate(this, false, true, new AppCheckUpdateCallback() {
            @Override
            public void onSuccess(boolean hasNew) {
                if (hasNew) {
                    aboutOption.setSubtitle("NEW");
                } else {
                    aboutOption.setSubtitle(null);
                }
            }
        });
    }

    private void handleClearMessage() {
        // IM data and service data are cleared on the io scheduler. Back on the main thread, the
        // session list is told it changed, a success toast is shown and the cache size is measured
        // again. bindToLifecycle ties the stream to the activity lifecycle, and any error goes to
        // MLog.e.
        Observable.fromCallable(() -> {
            MIMClient.clearData();
            ServiceBean.getInstance().clearData();
            return true;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(clear -> {
                    SessionManager.get().notifyChanged();
                    ToastUtils.showShort(SettingActivity.this, R.string.success_setting_clear);
                    refreshCache();
                }, MLog::e);
    }

    private void handleClearCache() {
        // Files are deleted on the io thread. Glide's memory cache is cleared afterwards on the
        // main thread, which Glide requires for clearMemory, and then the cache size is measured
        // again.
        Observable.fromCallable(() -> {
            clearFileCache();
            return true;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clear -> {
                    GlideApp.get(SettingActivity.this).clearMemory();
                    refreshCache();
                }, MLog::e);
    }

    private void refreshCache() {
        // The size is the total byte length of the internal cache, the external cache and the
        // recFileDir directory. A total under 1,048,576 bytes (1024 * 1024) leaves the subtitle
        // empty. For example, 500,000 bytes shows nothing, while 2,097,152 bytes is formatted by
        // byte2FitMemorySize.
        Observable.fromCallable(() -> FileUtils.getDirLength(getCacheDir()) + FileUtils.getDirLength(getExternalCacheDir()) + FileUtils.getDirLength(AndroidManager.get().recFileDir()))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(size -> clearCacheOption.setSubtitle(size < 1024 * 1024 ? null : FileUtils.byte2FitMemorySize(size)), MLog::e);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the superclass result is returned. This override adds no key handling of its own.
        boolean click = super.onKeyDown(keyCode, event);
        return click;
    }
}
