/*
 * Validates a mail account built from the app's mail configuration and, once the server checks
 * pass, saves it and opens either a compose screen or the message list. On creation it fetches the
 * configuration, parses it into MailConfig off the main thread and clears stale setup state. It
 * then calls setup on the main thread whether the fetch succeeded or failed. setup either reuses a
 * valid default account, prefills the form and starts a CheckAccountTask, or shows the editable
 * form. The task checks the incoming server, then chains a second task for the outgoing server,
 * asking about untrusted certificates in between, and setUpOptions runs last; createAccountAuto
 * must set mAccount before any task starts, because the chained tasks and setUpOptions share it.
 */
package com.drarezo.mail.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.AuthType;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.CertificateValidationException;
import com.melletix.k9.mail.ConnectionSecurity;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.NetworkType;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.exchange.ExchangeStore;
import com.melletix.k9.mail.store.webdav.WebDavStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.Config;
import com.drarezo.mail.MailConfig;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.R;
import com.drarezo.mail.R2;
import com.drarezo.mail.activity.setup.AccountSetupBasics;
import com.drarezo.mail.activity.setup.AccountSetupCheckSettings;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.util.McPreferences;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McTipsDialogDelegate;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.mail.AccountManager;
import app.base.mail.helper.DeletePolicyMapper;
import app.base.mail.message.compose.MessageComposer;
import app.base.mail.controller.MessagingController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Check the accuracy of the email account information
 */

@NBSInstrumented
@SuppressLint("CheckResult")
public class AccountValidateActivity extends BaseMailActivity {
    /**
     * Keys of the preferences file that remembers the email, raw config JSON and database version
     * used by the last setup; onCreate compares them with the current values to decide whether to
     * clear setup state.
     */
    public static final String PREF_NAME = "mail_pref";
    public static final String PREF_USER = "email";
    public static final String PREF_CONFIG = "config";
    public static final String DB_VERSION = "dbVersion";
    /**
     * Intent extra keys read in onCreate: a JSON list of recipients, a single recipient with its
     * display name, and a login name that overrides the configured email.
     */
    public static final String EXTRA_ADDRESSES = "addresses";
    public static final String ACCOUNT = "account";
    public static final String PERSONAL = "personal";
    public static final String ACCOUNT_LOGIN = "account_login";
    /**
     * Status values of CheckResult; any other status string is an error message that is ready to
     * show.
     */
    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";
    public static final String CERTIFICATE_VALIDATION = "CertificateValidation";

    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.mail_address)
    public EditText mailAddress;
    @BindView(R2.id.mail_username)
    public EditText mailUsername;
    @BindView(R2.id.mail_password)
    public EditText mailPassword;
    @BindView(R2.id.mail_url)
    public EditText mailUrl;
    @BindView(R2.id.mail_receive_server)
    public EditText mailReceiveServer;
    @BindView(R2.id.mail_receive_port)
    public EditText mailReceivePort;
    @BindView(R2.id.incoming_security_type)
    public TextView incomingSecurityType;
    @BindView(R2.id.mail_send_server)
    public EditText mailSendServer;
    @BindView(R2.id.mail_send_port)
    public EditText mailSendPort;
    @BindView(R2.id.outgoing_security_type)
    public TextView outgoingSecurityType;
    @BindView(R2.id.config_layout)
    public ScrollView configLayout;
    @BindView(R2.id.pwd_visible)
    public AppCompatImageView pwdVisibleIV;
    @BindView(R2.id.focus_view)
    public View focusView;

    /**
     * Most recently started check; it is replaced each time a check is chained or retried, and it
     * is cancelled in onDestroy.
     */
    public CheckAccountTask mTask;
    /**
     * Account under construction, assigned by initAccount and later read by the chained tasks, the
     * certificate dialog and setUpOptions.
     */
    public Account mAccount;
    public MailConfig mMailConfig;
    /**
     * Recipients from the intent; a single address takes priority over the list when choosing the
     * screen to open after setup.
     */
    public Address address;
    public ArrayList<Address> addresses;

    /**
     * MODE_LOGIN is the default when the intent carries no mode, and only in that mode does setup
     * reuse an existing valid default account instead of validating again.
     */
    public static final int MODE_LOGIN = 0;
    public static final int MODE_ADD = 1;
    //Enter the mode of the activity
    public static final String EXTRA_MODE = "EXTRA_MODE";
    /**
     * Loading-dialog text shown while checks run; onPreExecute shows it again if the dialog has
     * been closed.
     */
    public String tips;
    /**
     * When set, setup puts this value in the form instead of the configured email and clears the
     * configured password.
     */
    public String extraUsername;
    public int mode;

    public static final String EXTRA_RESET_CONFIG = "resetConfig";
    public static final String PROTOCOL_POP3 = "pop3";
    public static final String PROTOCOL_IMAP = "imap";
    public static final String PROTOCOL_EXCHANGE = "exchange";

    /**
     * Result handed from doInBackground to onPostExecute. status is SUCCESS, FAILED,
     * CERTIFICATE_VALIDATION or an error message; direction and certificate are set only for a
     * certificate failure, naming the server side that presented the certificate and the
     * certificate to trust on retry.
     */
    public static class CheckResult {
        public String status;
        public AccountSetupCheckSettings.CheckDirection direction;
        public X509Certificate certificate;

        public CheckResult(String status, AccountSetupCheckSettings.CheckDirection direction, X509Certificate certificate) {
            this.status = status;
            this.direction = direction;
            this.certificate = certificate;
        }
    }

    public static Intent intent(Context context) {
        return new Intent(context, AccountValidateActivity.class);
    }

    /**
     * Reads the stored email from the platform preferences file named PREF_NAME; returns null when
     * none was stored.
     */
    public static String getPrefMail(Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString(PREF_USER, null);
    }

    @Override
    public void onBackPressed() {
        // Clears partial setup state before leaving, so a later visit starts fresh.
        AccountManager.getInstance(this).clearSetupState();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AccountValidateActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_validate);
        setToolbarTitle(R.string.account_settings_action);
        ButterKnife.bind(this);
        // Toggles password visibility, and throttleFirst drops extra taps within one second. The
        // checks compare against the shared transformation singletons, so a field with any other
        // transformation is left as it is; after each swap the cursor is put back at the end of
        // the text.
        RxView.clicks(pwdVisibleIV)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> {
                    if (mailPassword.getTransformationMethod() != null) {
                        if (mailPassword.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                            pwdVisibleIV.setImageResource(R.drawable.mail_input_invisible);
                            mailPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            mailPassword.setSelection(mailPassword.getEditableText().length());
                        } else if (mailPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                            pwdVisibleIV.setImageResource(R.drawable.mail_input_visible);
                            mailPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            mailPassword.setSelection(mailPassword.getEditableText().length());
                        }
                    }
                });
        McPreferences prefs;
        int dbVersion;
        {
            // Imports the platform preferences file of the same name into the McPreferences
            // instance before the reads below.
            SharedPreferences old = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
            prefs = McPreferences.newInstance(PREF_NAME, 1);
            prefs.importFromSharedPreferences(old);
        }
        String user = prefs.getString(PREF_USER, null);
        String configJson = prefs.getString(PREF_CONFIG, null);
        String account = getIntent().getStringExtra(ACCOUNT);
        String personal = getIntent().getStringExtra(PERSONAL);
        String lastAddressListJson = getIntent().getStringExtra(EXTRA_ADDRESSES);
        // Null or empty JSON leaves addresses null; otherwise Gson parses it into a list of
        // Address.
        if (!TextUtils.isEmpty(lastAddressListJson)) {
            addresses = NBSGsonInstrumentation.fromJson(new Gson(), lastAddressListJson, new TypeToken<List<Address>>() {
            }.getType());
        }
        // A missing version reads as 0, which is below 61, so the setup state is cleared on the
        // first run.
        dbVersion = prefs.getInt(DB_VERSION, 0);
        if (!TextUtils.isEmpty(account)) {
            address = new Address(account, TextUtils.isEmpty(personal) ? account : personal);
        }
        showLoading(getString(R.string.mail_install_state), false);
        this.tips = getString(R.string.mail_install_state);
        extraUsername = getIntent().getStringExtra(ACCOUNT_LOGIN);
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_LOGIN);
        showLoading(this.tips, false);
        final Config config = MailSDK.getConfig();
        // The config JSON is parsed and compared on the io scheduler, and setup then runs on the
        // main thread for each emission. An error is logged and setup still runs; with mMailConfig
        // left null, setup shows the failure toast unless it reuses a valid default account.
        config.config()
                .observeOn(Schedulers.io())
                .doOnNext(config1 -> {
                    // A parse error here goes to the error branch of the subscription, leaving
                    // mMailConfig null.
                    mMailConfig = NBSGsonInstrumentation.fromJson(new Gson(), config1, MailConfig.class);
                    //Clear the stored setup state on reset, or when the user, the config or the database version changed.
                    if (getIntent().getBooleanExtra(EXTRA_RESET_CONFIG, false)
                            || TextUtils.isEmpty(user)
                            || !TextUtils.equals(config.getEmail(), user)
                            || !TextUtils.equals(configJson, config1)
                            || 61 > dbVersion) {
                        AccountManager.getInstance(this).clearSetupState();
                    }
                    // The current email, raw JSON and version 61 are written after the comparison,
                    // so the next launch compares against this run's values; a stored version
                    // below 61 therefore forces a clear only once.
                    prefs.edit()
                            .putString(PREF_USER, config.getEmail())
                            .putString(PREF_CONFIG, config1)
                            .putInt(DB_VERSION, 61)
                            .apply();
                })
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        s -> setup(),
                        throwable -> {
                            MLog.e(throwable);
                            setup();
                        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.accounts_setting, menu);
        // The first menu item is shown only while the manual form is visible; showConfig calls
        // invalidateOptionsMenu so that this is checked again.
        menu.getItem(0).setVisible(configLayout.getVisibility() == View.VISIBLE);
        return true;
    }

    @Override
    public void onDestroy() {
        if (mTask != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a late result
            // is not applied; the interrupt flag is also raised on the worker thread.
            mTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // Manual confirm: validation shows a toast for the first missing or bad field, and only
        // valid input builds a new account and starts the incoming check. An exchange URL that
        // cannot be parsed surfaces here as MalformedURLException from createAccountAuto.
        if (item.getItemId() == R.id.action_ok) {
            try {
                if (validEmailConfig(true)) {
                    mTask = new CheckAccountTask(createAccountAuto());
                    mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            AccountSetupCheckSettings.CheckDirection.INCOMING);
                }
            } catch (MalformedURLException e) {
                Toast.makeText(getApplicationContext(), "Url invalid ", Toast.LENGTH_SHORT).show();
            }
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only wrap the superclass calls with tracing calls.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AccountValidateActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AccountValidateActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AccountValidateActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AccountValidateActivity.class.getName());
        super.onStop();
    }

    /**
     * Chooses what to do next. A valid default account in login mode skips validation and goes
     * straight to compose or the folder list. Otherwise the form is prefilled from the config and
     * either shown for editing, when a reset is requested or values are incomplete, or checked
     * automatically. Any failure while preparing falls back to the editable form.
     */
    private void setup() {
        try {
            Account defaultAccount = AccountManager.getInstance(this).getDefaultAccount();
            if (defaultAccount != null && defaultAccount.isValid() && mode == MODE_LOGIN) {
                if (address != null) {
                    MessageComposer.composeTo(this, defaultAccount, address);
                } else if (addresses != null && addresses.size() > 0) {
                    MessageComposer.composeToAddresses(this, defaultAccount, addresses);
                } else {
                    // The list opens on the account's auto-expand folder, limited to that folder
                    // and that account.
                    final LocalSearch search = new LocalSearch(defaultAccount.getAutoExpandFolderName());
                    search.addAllowedFolder(defaultAccount.getAutoExpandFolderName());
                    search.addAccountUuid(defaultAccount.getUuid());
                    NewMessageList.start(this, search);
                }
                finish();
                overridePendingTransition(0, 0);
            } else if (mMailConfig != null) {
                String account = MailSDK.getConfig().getEmail();
                String password = MailSDK.getConfig().getPassword();
                // The login override replaces the configured email and nulls the password, so the
                // user must type the password and the automatic check is skipped by
                // validEmailConfig.
                if (!TextUtils.isEmpty(extraUsername)) {
                    account = extraUsername;
                    password = null;
                }
                mailAddress.setText(account);
                mailUsername.setText(account);
                mailPassword.setText(password);
                // For exchange the URL row is shown and the separate server area is hidden, which
                // also changes which fields validEmailConfig checks.
                if (PROTOCOL_EXCHANGE.equalsIgnoreCase(mMailConfig.getEmailType())) {
                    mailUrl.setText(mMailConfig.getUrl());
                    ((View) mailUrl.getParent()).setVisibility(View.VISIBLE);
                    findViewById(R.id.io_server_area).setVisibility(View.GONE);
                }
                mailReceiveServer.setText(mMailConfig.getStoreServer());
                mailReceivePort.setText(mMailConfig.getStorePort());
                incomingSecurityType.setText(mMailConfig.getStoreConnectionSecurity());
                mailSendServer.setText(mMailConfig.getTransportServer());
                mailSendPort.setText(mMailConfig.getTransportPort());
                outgoingSecurityType.setText(mMailConfig.getTransportConnectionSecurity());
                // validEmailConfig(false) checks without toasts, so an incomplete config silently
                // opens the form.
                if (getIntent().getBooleanExtra(EXTRA_RESET_CONFIG, false) || !validEmailConfig(false)) {
                    hideTipsDialog();
                    showConfig();
                } else {
                    mTask = new CheckAccountTask(createAccountAuto());
                    mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            AccountSetupCheckSettings.CheckDirection.INCOMING);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Fail to get mail config", Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(0, 0);
            }
        } catch (MalformedURLException e) {
            // Thrown by createAccountAuto when the exchange URL cannot be parsed.
            Toast.makeText(getApplicationContext(), "Invalid server url", Toast.LENGTH_SHORT).show();
            hideTipsDialog();
            showConfig();
        } catch (Exception e) {
            // Other failures, such as an unsupported protocol rejected by createAccountAuto, are
            // reported through the config and also fall back to the form.
            MailSDK.getConfig().reportException(e);
            Toast.makeText(getApplicationContext(), "Setup mail config failed", Toast.LENGTH_SHORT).show();
            hideTipsDialog();
            showConfig();
        }
    }

    /**
     * Removes any existing default account before showing the form, so setup's reuse branch cannot
     * pick it up later. Without a config it hands over to the generic account setup screen and
     * closes this one.
     */
    private void showConfig() {
        Account defaultAccount = AccountManager.getInstance(this).getDefaultAccount();
        if (defaultAccount != null) {
            AccountManager.getInstance(this).removeAccount(defaultAccount);
        }
        if (mMailConfig != null) {
            configLayout.setVisibility(View.VISIBLE);
            // Rebuilds the options menu so the confirm item appears now that the form is visible.
            invalidateOptionsMenu();
            focusView.requestFocus();
        } else {
            configLayout.setVisibility(View.GONE);
            AccountSetupBasics.actionNewAccount(this);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Final step after both checks. It applies fixed display and notification defaults that do not
     * come from the config, then sets the name and the valid flag and saves. setValid(true) sets
     * the flag that setup tests on the default account. Last, it opens the same destination as
     * setup's reuse branch and closes.
     */
    private void setUpOptions() {
        mAccount.setDescription(mAccount.getEmail());
        mAccount.setNotifyNewMail(false);
        mAccount.setShowOngoing(false);
        mAccount.setAutomaticCheckIntervalMinutes(-1);
        mAccount.setDisplayCount(50);
        mAccount.setFolderPushMode(Account.FolderMode.NONE);
        // updateAccount runs before the name and valid flag are set; the save call afterwards
        // persists the full state.
        AccountManager.getInstance(this).updateAccount(mAccount);
        mAccount.setName(mAccount.getEmail());
        mAccount.setValid(true);
        mAccount.save(AccountManager.getInstance(this));

        final LocalSearch search = new LocalSearch(mAccount.getAutoExpandFolderName());
        search.addAllowedFolder(mAccount.getAutoExpandFolderName());
        search.addAccountUuid(mAccount.getUuid());

        if (address != null) {
            MessageComposer.composeTo(this, this.mAccount, address);
        } else if (addresses != null && addresses.size() > 0) {
            MessageComposer.composeToAddresses(this, this.mAccount, addresses);
        } else {
            NewMessageList.start(this, search);
        }
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Checks one direction per instance on the thread pool executor. Because an AsyncTask can
     * execute only once, onPostExecute chains OUTGOING after INCOMING by starting a new instance.
     */
    public class CheckAccountTask extends AsyncTask<AccountSetupCheckSettings.CheckDirection, Integer, CheckResult> {
        public final Account account;
        /**
         * Recorded in doInBackground so that onPostExecute knows which step just finished.
         */
        public AccountSetupCheckSettings.CheckDirection checkDirection;

        public CheckAccountTask(Account account) {
            this.account = account;
        }

        private boolean isActivityDestroyed() {
            // isDestroyed exists only from API 17, so on older versions the activity is always
            // treated as alive.
            if (Build.VERSION.SDK_INT > 16) {
                return isDestroyed();
            } else {
                return false;
            }
        }

        /**
         * Check incoming configuration
         */
        private void checkIncomingSettings() throws MessagingException {
            // The store type picks the progress text: WebDAV and exchange stores report
            // authentication, other stores report the incoming check.
            Store store = account.getRemoteStore();

            if (!(store instanceof WebDavStore) && !(store instanceof ExchangeStore)) {
                publishProgress(R.string.account_setup_check_settings_check_incoming_msg);
            } else {
                publishProgress(R.string.account_setup_check_settings_authenticate);
            }

            // Throws on failure, for example AuthenticationFailedException or
            // CertificateValidationException, which doInBackground turns into a CheckResult.
            store.checkSettings();

            if (store instanceof WebDavStore || store instanceof ExchangeStore) {
                publishProgress(R.string.account_setup_check_settings_fetch);
            }

            // List the folders; on success save the account and synchronize the inbox
            MessagingController.getInstance(getApplication())
                    .listFolders(account, true, new MessagingListener() {
                        @Override
                        public void listFoldersFailed(Account account, String message) {
                            // A failed folder listing removes the account again.
                            AccountManager.getInstance(getApplicationContext()).removeAccount(account);
                        }

                        @Override
                        public void listFoldersFinished(Account account) {
                            // On success the activity's mAccount is saved and the inbox is
                            // synchronized. Neither callback changes the CheckResult, which
                            // doInBackground returns after runCheck either way.
                            super.listFoldersFinished(account);
                            mAccount.save(AccountManager.getInstance(MailSDK.getContext()));
                            MessagingController.getInstance(MailSDK.getContext()).synchronizeFolder(account, account.getInboxFolderName(), null, null);
                        }
                    });
        }

        /**
         * Check outgoing configuration
         */
        private void checkOutgoingSettings() throws MessagingException {
            // WebDAV and exchange stores publish no outgoing progress text, but their transport is
            // still opened below.
            if (account.getRemoteStore() instanceof WebDavStore || account.getRemoteStore() instanceof ExchangeStore) {

            } else {
                publishProgress(R.string.account_setup_check_settings_check_outgoing_msg);
            }

            Transport transport = Transport.getInstance(MailSDK.getContext(), account);

            // Closing first drops any connection held from before. The finally block closes again
            // even when open throws, and the exception from open then propagates as the check
            // failure.
            transport.close();
            try {
                transport.open();
            } finally {
                transport.close();
            }

            // The upload is fire-and-forget; a synchronous exception from it is printed and does
            // not fail the check.
            try {
                MailSDK.getConfig().uploadEmailAccountInfo(account).subscribe();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void runCheck(AccountSetupCheckSettings.CheckDirection direction) throws MessagingException {
            // OUTGOING falls into default, which only breaks, so each call runs exactly one check.
            switch (direction) {
                case INCOMING:
                    checkIncomingSettings();
                    break;
                case OUTGOING:
                    checkOutgoingSettings();
                default:
                    break;
            }
        }

        private void notifyCheckStarted(AccountSetupCheckSettings.CheckDirection direction) {
            // Tells the messaging controller which direction is about to be checked, before any
            // network work.
            MessagingController.getInstance(getApplication()).notifyCheckSettings(account, direction);
        }

        /**
         * Formats the exception message into the server-error template, using an empty string when
         * the message is null; onPostExecute shows the result as it is.
         */
        private CheckResult buildErrorResult(Exception e) {
            int errorRes = R.string.account_setup_failed_dlg_server_message_fmt;
            String errorText = getResources().getString(errorRes);
            String message = String.format(errorText, (e.getMessage() == null ? "" : e.getMessage()));
            return new CheckResult(message, null, null);
        }

        @Override
        public CheckResult doInBackground(AccountSetupCheckSettings.CheckDirection... params) {
            // Only the first argument is used, and each execute call in this class passes exactly
            // one direction.
            AccountSetupCheckSettings.CheckDirection direction = params[0];
            this.checkDirection = direction;
            try {
                // The destroyed checks before and after the network work return FAILED instead of
                // touching a dead activity.
                if (isActivityDestroyed()) {
                    return new CheckResult(FAILED, null, null);
                }
                notifyCheckStarted(direction);
                runCheck(direction);
                if (isActivityDestroyed()) {
                    return new CheckResult(FAILED, null, null);
                }
                return new CheckResult(SUCCESS, null, null);
            } catch (final AuthenticationFailedException afe) {
                MLog.e(afe);
                // The localized authentication-failure text becomes the status, which is the
                // message shown later.
                String errorMessage = getResources().getString(R.string.account_setup_auth_failed);
                return new CheckResult(errorMessage, null, null);
            } catch (CertificateValidationException cve) {
                // Only the first certificate of the chain is offered for trust, together with the
                // direction; a null or empty chain is reported like any other error.
                if (cve.getCertChain() != null && cve.getCertChain().length > 0) {
                    return new CheckResult(CERTIFICATE_VALIDATION, direction, cve.getCertChain()[0]);
                } else {
                    return buildErrorResult(cve);
                }
            } catch (final Exception e) {
                MLog.e(e);
                return buildErrorResult(e);
            }
        }

        @Override
        public void onPostExecute(CheckResult result) {
            // SUCCESS and FAILED take the same path. After INCOMING, a fresh task checks OUTGOING
            // with mAccount; after OUTGOING, setUpOptions finalizes the account.
            if (TextUtils.equals(SUCCESS, result.status) || TextUtils.equals(FAILED, result.status)) {
                if (checkDirection == AccountSetupCheckSettings.CheckDirection.INCOMING) {
                    mTask = new CheckAccountTask(mAccount);
                    mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            AccountSetupCheckSettings.CheckDirection.OUTGOING);
                } else {
                    setUpOptions();
                }
            } else if (TextUtils.equals(CERTIFICATE_VALIDATION, result.status)) {
                // The loading dialog is hidden before asking, and the message shows the
                // certificate's subject and issuer on two lines. OK adds the certificate to
                // mAccount for that direction and reruns the same direction, so an accepted
                // incoming certificate leads back into the INCOMING then OUTGOING chain.
                hideTipsDialog();
                new AlertDialog.Builder(AccountValidateActivity.this)
                        .setTitle(R.string.mail_login_fail)
                        .setMessage(String.format(getResources().getString(R.string.account_setup_failed_dlg_certificate_message_fmt),
                                result.certificate.getSubjectDN() + "\n" + result.certificate.getIssuerDN()))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            try {
                                mAccount.addCertificate(result.direction, result.certificate);
                                mTask = new CheckAccountTask(mAccount);
                                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result.direction);
                            } catch (CertificateException e1) {
                                // If the certificate cannot be added, only a toast is shown and no
                                // check runs.
                                int errorRes = R.string.account_setup_failed_dlg_certificate_message_fmt;
                                String errorText = getResources().getString(errorRes);
                                String message = String.format(errorText, (e1.getMessage() == null ? "" : e1.getMessage()));
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                            // Cancel opens the form only when it is not already open, so a
                            // rejected certificate during an automatic check falls back to manual
                            // input.
                            if (configLayout.getVisibility() != View.VISIBLE) {
                                showConfig();
                            }
                        })
                        .show();
            } else {
                // Any other status is an error message. With the form open, it is toasted so the
                // user can correct the fields; during an automatic check the form is opened
                // instead and the message is not shown.
                hideTipsDialog();
                if (configLayout.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getApplicationContext(), result.status, Toast.LENGTH_SHORT).show();
                } else {
                    showConfig();
                }

            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // Each published value is a string resource ID. The text is set on the dialog's tip
            // view only when the current dialog delegate is a McTipsDialogDelegate; otherwise the
            // update is dropped.
            Observable.just(getDialogDelegate())
                    .filter(o -> o instanceof McTipsDialogDelegate)
                    .map(dialogDelegate -> (TextView) ((McTipsDialogDelegate) getDialogDelegate()).getDialog().findViewById(R.id.dialog_tip))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(textView -> textView.setText(getString(values[0])))
                    .subscribe();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the loading dialog only when it is not already showing, so chained and retried
            // tasks keep one dialog.
            if (!getDialogDelegate().isShowing()) {
                showLoading(tips, false);
            }
        }
    }


    /**
     * Creates the account and sets its incoming and outgoing server settings from the given values.
     */
    public Account initAccount(final String protocol, String user, String password, String address, String path, int port, String authType, String outgoingUser, String outgoingPassword, String outgoingAddress, int outgoingPort, String outgoingAuthType) {
        final String domainName = mailAddress.getText().toString().split("@")[1];

        // Authentication is always PLAIN and security defaults to NONE; incoming defaults to IMAP
        // and outgoing to SMTP unless the protocol changes them.
        AuthType authenticationType = AuthType.PLAIN;
        ServerSettings.Type serverType = ServerSettings.Type.IMAP;
        ConnectionSecurity connectionSecurity = ConnectionSecurity.NONE;

        // The account is created through AccountManager and stored in mAccount before it is
        // configured, so the tasks and setUpOptions later work on this same object.
        mAccount = AccountManager.getInstance(this).createAccount(user);
        mAccount.setName(mailUsername.getText().toString().trim());
        mAccount.setEmail(mailAddress.getText().toString().trim());
        ServerSettings.Type serverType2 = ServerSettings.Type.SMTP;
        ConnectionSecurity connectionSecurity2 = ConnectionSecurity.NONE;

        Map<String, String> extra = null;
        // Protocol matching is case-sensitive; createAccountAuto passes the protocol lowercased.
        if (TextUtils.equals(PROTOCOL_IMAP, protocol)) {
            serverType = ServerSettings.Type.IMAP;
            // IMAP gets namespace auto-detection switched on and an empty path prefix; POP3 and
            // exchange pass null extras.
            extra = new HashMap<>(4);
            String autoDetectNamespace = Boolean.toString(true);
            extra.put("autoDetectNamespace", autoDetectNamespace);
            String pathPrefix = "";
            extra.put("pathPrefix", pathPrefix);
        } else if (TextUtils.equals(PROTOCOL_POP3, protocol)) {
            serverType = ServerSettings.Type.POP3;

        } else if (TextUtils.equals(PROTOCOL_EXCHANGE, protocol)) {
            // Exchange uses the same server type for both the incoming and the outgoing settings.
            serverType = ServerSettings.Type.MideaExchange;
            serverType2 = ServerSettings.Type.MideaExchange;
        }
        // Security text maps exactly: "SSL" to SSL/TLS required and "STARTTLS" to STARTTLS
        // required. Anything else, including lowercase spellings, leaves NONE.
        if (TextUtils.equals("SSL", authType)) {
            connectionSecurity = ConnectionSecurity.SSL_TLS_REQUIRED;
        } else if (TextUtils.equals("STARTTLS", authType)) {
            connectionSecurity = ConnectionSecurity.STARTTLS_REQUIRED;
        }


        if (TextUtils.equals("SSL", outgoingAuthType)) {
            connectionSecurity2 = ConnectionSecurity.SSL_TLS_REQUIRED;
        } else if (TextUtils.equals("STARTTLS", outgoingAuthType)) {
            connectionSecurity2 = ConnectionSecurity.STARTTLS_REQUIRED;
        }

        // Incoming settings carry the path, which is non-null only for exchange, and the extras.
        // Outgoing settings use the outgoing credentials passed in, with no path or extras. Both
        // are encoded into URIs stored on the account.
        ServerSettings settings = new ServerSettings(serverType, address, path, port, connectionSecurity,
                authenticationType, user, password, null, extra);
        ServerSettings settings2 = new ServerSettings(serverType2, outgoingAddress, null, outgoingPort, connectionSecurity2,
                authenticationType, outgoingUser, outgoingPassword, null);

        String sstore = RemoteStore.createStoreUri(settings);
        String stransport = Transport.createTransportUri(settings2);

        mAccount.setStoreUri(sstore);
        mAccount.setTransportUri(stransport);
        mAccount.setCompression(NetworkType.MOBILE, true);
        mAccount.setCompression(NetworkType.WIFI, true);
        mAccount.setCompression(NetworkType.OTHER, true);
        mAccount.setSubscribedFoldersOnly(false);
        // The delete policy follows the incoming server type.
        mAccount.setDeletePolicy(DeletePolicyMapper.fromServerType(serverType));

        setupFolderNames(domainName);

        return mAccount;
    }


    /**
     * Reads the form fields into server values and hands them to initAccount. It clears setup
     * state first, so each attempt starts over.
     */
    private Account createAccountAuto() throws MalformedURLException {
        AccountManager.getInstance(this).clearSetupState();
        // The protocol comes from the config, lowercased; only imap, pop3 and exchange pass, and
        // any other value throws IllegalArgumentException.
        String protocol = mMailConfig.getEmailType().toLowerCase();
        switch (protocol) {
            case PROTOCOL_IMAP:
            case PROTOCOL_POP3:
            case PROTOCOL_EXCHANGE:
                break;
            default:
                throw new IllegalArgumentException("Unsupported protocol:" + protocol);
        }
        String user = mailUsername.getText().toString().trim();
        String password = mailPassword.getText().toString().trim();
        String address = mailReceiveServer.getText().toString().trim();

        if (PROTOCOL_EXCHANGE.equalsIgnoreCase(protocol)) {
            address = mailUrl.getText().toString().trim();
        }

        // A port that does not parse, for example an empty field or "99x", stays -1 instead of
        // failing here.
        int port = -1;
        try {
            port = Integer.parseInt(mailReceivePort.getText().toString().trim());
        } catch (Exception ignore) {
        }
        String authType = incomingSecurityType.getText().toString().trim();

        String outgoingUser = mailUsername.getText().toString().trim();
        String outgoingPassword = mailPassword.getText().toString().trim();
        String outgoingAddress = mailSendServer.getText().toString();
        int outgoingPort = -1;
        try {
            outgoingPort = Integer.parseInt(mailSendPort.getText().toString().trim());
        } catch (Exception ignore) {
        }
        String outgoingAuthType = outgoingSecurityType.getText().toString().trim();

        String path = null;
        // For exchange this is the URL text, and an empty value throws before URL parsing; for
        // other protocols path stays null.
        if (TextUtils.isEmpty(address)) {
            throw new IllegalArgumentException("Host can not be null");
        }

        if (TextUtils.equals(protocol, PROTOCOL_EXCHANGE)) {
            URL url = new URL(address);
            authType = (TextUtils.equals(url.getProtocol(), "https")) ? "SSL" : authType;
            address = url.getHost();
            path = url.getPath();
            port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
            outgoingAddress = "mail.";
        }

        return initAccount(protocol, user, password, address, path, port, authType,
                outgoingUser, outgoingPassword, outgoingAddress, outgoingPort, outgoingAuthType);
    }


    /**
     * Verify that parameters from the UI are acceptable/valid.
     *
     * @param showErrors If {@code true}, show error notifications.
     * @return {@code true} if and only if all the verified parameters are valid
     */
    private boolean validEmailConfig(boolean showErrors) {
        // Checks run in order and stop at the first failure; each toast builds its text from the
        // failing field's title label.
        if (TextUtils.isEmpty(mailAddress.getText().toString().trim())) {
            if (showErrors) {
                ToastUtils.showShort(
                        this,
                        getString(R.string.mail_input) + ((TextView) findViewById(R.id.mail_address_title)).getText().toString()
                );
            }
            return false;
        }
        if (!Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", mailAddress.getText().toString().trim())) {
            if (showErrors) {
                ToastUtils.showShort(this, getString(R.string.mail_input_right_email));
            }
            return false;
        }

        // Side effect: the username field is overwritten with the address before it is checked, so
        // once this passes the username always equals the address, even when showErrors is false.
        mailUsername.setText(mailAddress.getText().toString());
        if (TextUtils.isEmpty(mailUsername.getText().toString().trim())) {
            if (showErrors) {
                ToastUtils.showShort(this, getString(R.string.mail_input) + ((TextView) findViewById(R.id.mail_username_title)).getText().toString());
            }
            return false;
        }
        if (TextUtils.isEmpty(mailPassword.getText().toString().trim())) {
            if (showErrors) {
                ToastUtils.showShort(this, getString(R.string.mail_input) + ((TextView) findViewById(R.id.mail_password_title)).getText().toString());
            }
            return false;
        }

        // When the URL row is visible (exchange), only the URL is checked and the server, port and
        // security fields are skipped; otherwise all six server fields must be non-blank.
        if (((View) mailUrl.getParent()).getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mailUrl.getText().toString().trim())) {
                if (showErrors) {
                    ToastUtils.showShort(this, getString(R.string.mail_input) + ((TextView) findViewById(R.id.mail_url_title)).getText().toString());
                }
                return false;
            }
        } else {
            if (TextUtils.isEmpty(mailReceiveServer.getText().toString().trim())) {
                if (showErrors) {
                    ToastUtils.showShort(this, getString(R.string.mail_input) + ((TextView) findViewById(R.id.mail_receive_server_title)).getText().toString());
                }
                return false;
            }
            if (TextUtils.isEmpty(mailReceivePort.getText().toString().trim())) {
                if (showErrors) {
                    ToastUtils.showShort(this, getString(R.string.mail_input) + ((TextView) findViewById(R.id.mail_receive_port_title)).getText().toString());
                }
                return false;
            }
            if (TextUtils.isEmpty(incomingSecurityType.getText().toString().trim())) {
                if (showErrors) {
                    ToastUtils.showShort(this, getString(R.string.mail_input) + ((TextView) findViewById(R.id.incoming_security_type_title)).getText().toString());
                }
                return false;
            }
            if (TextUtils.isEmpty(mailSendServer.getText().toString().trim())) {
                if (showErrors) {
                    ToastUtils.showShort(this, getString(R.string.mail_input) + ((TextView) findViewById(R.id.mail_send_server_title)).getText().toString());
                }
                return false;
            }
            if (TextUtils.isEmpty(mailSendPort.getText().toString().trim())) {
                if (showErrors) {
                    ToastUtils.showShort(this, getString(R.string.mail_input) + ((TextView) findViewById(R.id.mail_send_port_title)).getText().toString());
                }
                return false;
            }
            if (TextUtils.isEmpty(outgoingSecurityType.getText().toString().trim())) {
                if (showErrors) {
                    ToastUtils.showShort(this, getString(R.string.mail_input) + ((TextView) findViewById(R.id.outgoing_security_type_title)).getText().toString());
                }
                return false;
            }
        }
        return true;

    }


    /**
     * Sets localized names for the special folders. The spam check is a suffix match that includes
     * the leading dot, so only subdomains get the special name and the bare domain itself gets the
     * localized default.
     */
    private void setupFolderNames(String domain) {
        mAccount.setDraftsFolderName(getString(R.string.special_mailbox_name_drafts));
        mAccount.setTrashFolderName(getString(R.string.special_mailbox_name_trash));
        mAccount.setSentFolderName(getString(R.string.special_mailbox_name_sent));
        mAccount.setArchiveFolderName(getString(R.string.special_mailbox_name_archive));

        // Yahoo accounts use "Bulk Mail" as the spam folder
        if (domain.endsWith(".yahoo.com")) {
            mAccount.setSpamFolderName("Bulk Mail");
        } else {
            mAccount.setSpamFolderName(getString(R.string.special_mailbox_name_spam));
        }
    }


}
