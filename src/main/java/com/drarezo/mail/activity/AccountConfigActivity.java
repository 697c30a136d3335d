/*
 * Lets the user edit the address and password of a mail account passed in through the intent,
 * shows its incoming and outgoing server settings, and checks them against the servers before
 * saving. onCreate reads the account and fills the form through setup. The toolbar OK item
 * validates the input, writes the new credentials into both server URIs with updateAccount, and
 * starts a CheckAccountTask for the incoming server. Each task's onPostExecute picks the next
 * step: a SUCCESS or FAILED incoming result starts an outgoing check, and the outgoing one ends in
 * setUpOptions, which saves the account and closes the screen. A certificate failure opens a
 * dialog whose OK stores the certificate and reruns the same direction.
 */
package com.drarezo.mail.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.CertificateValidationException;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.exchange.ExchangeStore;
import com.melletix.k9.mail.store.webdav.WebDavStore;
import com.google.gson.Gson;
import com.drarezo.mail.Account;
import com.drarezo.mail.MailConfig;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.setup.AccountSetupCheckSettings;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McTipsDialogDelegate;
import com.branoro.fragment.McDialogFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.drarezo.mail.AccountManager;
import app.base.mail.controller.MessagingController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.regex.Pattern;

@NBSInstrumented
public class AccountConfigActivity extends BaseMailActivity {
    /**
     * Intent key under which the caller must put a Serializable Account; without it onCreate
     * finishes at once.
     */
    public static final String EXTRA_ACCOUNT = "extra_account";

    /**
     * Trace handle for the instrumentation hooks; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Holds the most recently started check, so onDestroy cancels only the task in flight; each
     * step of the chain replaces it.
     */
    public CheckAccountTask mTask;
    /**
     * Last progress message, shared by the task's progress callback and onPreExecute. It is null
     * until the first progress update, so the first loading dialog starts with no text.
     */
    public String tips;
    /**
     * Result marker that makes onPostExecute offer to accept the server certificate instead of
     * showing a plain error.
     */
    public static final String CERTIFICATE_VALIDATION = "CertificateValidation";

    /**
     * SUCCESS and FAILED are the only messages that move the chain on. Any other message is
     * localized error text shown in a dialog.
     */
    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";
    public Account mAccount;
    /**
     * Toolbar view for the OK action. It stays null until the Runnable posted in
     * onCreateOptionsMenu runs, and the text watcher skips it until then.
     */
    public TextView tvMenu;
    public EditText mailUsername;
    public EditText mailPassword;
    public TextView mailReceiveServer;
    public TextView mailReceivePort;
    public TextView incomingSecurityType;
    public TextView mailSendServer;
    public TextView mailSendPort;
    public TextView outgoingSecurityType;
    public TextView mailAddress;
    public TextView mailConfigProtocol;
    public TextView mailConfigName;

    /**
     * 配置账户
     */
    private void setUpOptions() {
        // Description and name are both set to the address, and the account becomes the default
        // before it is saved.
        mAccount.setDescription(mAccount.getEmail());
        mAccount.setNotifyNewMail(false);
        mAccount.setShowOngoing(false);
        // A display count of 50 and push mode NONE are fixed here, whatever the account held
        // before.
        mAccount.setAutomaticCheckIntervalMinutes(-1);
        mAccount.setDisplayCount(50);
        mAccount.setFolderPushMode(Account.FolderMode.NONE);
        AccountManager.getInstance(AccountConfigActivity.this).setDefaultAccount(mAccount);

        MailSDK.setServicesEnabled(AccountConfigActivity.this);

        mAccount.setName(mAccount.getEmail());
        // Marked valid only at this point, after both the incoming and outgoing checks have passed
        // through onPostExecute.
        mAccount.setValid(true);
        mAccount.save(AccountManager.getInstance(AccountConfigActivity.this));
        ToastUtils.showShort(this, R.string.mail_account_config_success);
        finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Fills the form from the account's encoded store and transport URIs. The username field
     * copies the address, and the password is taken from the incoming settings.
     */
    private void setup() {
        ServerSettings incomeServer = RemoteStore.decodeStoreUri(mAccount.getStoreUri());
        ServerSettings outgoingServer = Transport.decodeTransportUri(mAccount.getTransportUri());

        mailAddress.setText(mAccount.getEmail());
        mailUsername.setText(mailAddress.getText().toString());
        mailPassword.setText(incomeServer.password);

        mailReceiveServer.setText(incomeServer.host);
        // Ports are ints, so concatenating with an empty string turns them into text, e.g. 993
        // becomes "993".
        mailReceivePort.setText(incomeServer.port + "");

        incomingSecurityType.setText((incomeServer.connectionSecurity).toString());
        mailSendServer.setText(outgoingServer.host);
        mailSendPort.setText(outgoingServer.port + "");

        outgoingSecurityType.setText(outgoingServer.connectionSecurity.toString());

        mailConfigProtocol.setText(incomeServer.type.toString());
        // The optional extra_config entry is JSON for a MailConfig. Only its name is shown, and a
        // missing entry or null parse leaves the label unchanged.
        String extra = mAccount.getExtra("extra_config");
        if (extra != null) {
            MailConfig config = NBSGsonInstrumentation.fromJson(new Gson(), extra, MailConfig.class);
            if (config != null) {
                mailConfigName.setText(config.getName());
            }
        }
    }

    /**
     * Puts the same credentials into both servers. Each URI is decoded, rebuilt as a new
     * ServerSettings that copies every field except username and password, and encoded again.
     * Nothing is saved here; saving happens after the checks pass.
     */
    private void updateAccount(String account, String password) {
        mAccount.setName(account);
        mAccount.setEmail(account);

        ServerSettings incomeServer = RemoteStore.decodeStoreUri(mAccount.getStoreUri());
        ServerSettings outgoingServer = Transport.decodeTransportUri(mAccount.getTransportUri());

        incomeServer = new ServerSettings(
                incomeServer.type,
                incomeServer.host,
                incomeServer.path,
                incomeServer.port,
                incomeServer.connectionSecurity,
                incomeServer.authenticationType,
                account,
                password,
                incomeServer.clientCertificateAlias,
                incomeServer.getExtra());

        outgoingServer = new ServerSettings(
                outgoingServer.type,
                outgoingServer.host,
                outgoingServer.path,
                outgoingServer.port,
                outgoingServer.connectionSecurity,
                outgoingServer.authenticationType,
                account,
                password,
                outgoingServer.clientCertificateAlias,
                outgoingServer.getExtra());

        String incomeUrl = RemoteStore.createStoreUri(incomeServer);
        String outgoingUrl = Transport.createTransportUri(outgoingServer);

        mAccount.setStoreUri(incomeUrl);
        mAccount.setTransportUri(outgoingUrl);
    }

    /**
     * Checks the form in order: address present, address format, username present, password
     * present. It returns false at the first failure, with a toast only when hasToast is true.
     */
    private boolean validEmailConfig(boolean hasToast) {
        if (TextUtils.isEmpty(mailAddress.getText().toString().trim())) {
            if (hasToast) {
                ToastUtils.showShort(this, getString(R.string.mail_input)
                        + ((TextView) findViewById(R.id.mail_address_title)).getText().toString());
            }
            return false;
        }

        if (!Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$",
                mailAddress.getText().toString().trim())) {
            if (hasToast) {
                ToastUtils.showShort(this, getString(R.string.mail_input_right_email));
            }
            return false;
        }

        // The username is always overwritten with the address before it is checked, so after the
        // checks above it cannot be empty.
        mailUsername.setText(mailAddress.getText().toString());
        if (TextUtils.isEmpty(mailUsername.getText().toString().trim())) {
            if (hasToast) {
                ToastUtils.showShort(this, getString(R.string.mail_input)
                        + ((TextView) findViewById(R.id.mail_username_title)).getText().toString());
            }
            return false;
        }

        if (TextUtils.isEmpty(mailPassword.getText().toString().trim())) {
            if (hasToast) {
                ToastUtils.showShort(this, getString(R.string.mail_input)
                        + ((TextView) findViewById(R.id.mail_password_title)).getText().toString());
            }
            return false;
        }

        return true;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle savedInstanceState) {
        // Starts the instrumentation trace. Every exit from onCreate must close it with
        // activityCreateEndIns, including the early return below.
        NBSTraceEngine.startTracing(AccountConfigActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_config);
        setToolbarTitle(R.string.mail_account_settings_title);

        mailUsername = findViewById(R.id.mail_username);
        mailPassword = findViewById(R.id.mail_password);
        mailReceiveServer = findViewById(R.id.mail_receive_server);
        mailReceivePort = findViewById(R.id.mail_receive_port);
        incomingSecurityType = findViewById(R.id.incoming_security_type);
        mailSendServer = findViewById(R.id.mail_send_server);
        mailSendPort = findViewById(R.id.mail_send_port);
        outgoingSecurityType = findViewById(R.id.outgoing_security_type);
        mailAddress = findViewById(R.id.mail_address);
        mailConfigProtocol = findViewById(R.id.mail_config_protocol);
        mailConfigName = findViewById(R.id.mail_config_name);

        // The account is passed by value through the intent. Later changes live only in this copy
        // until save is called.
        mAccount = (Account) getIntent().getSerializableExtra(EXTRA_ACCOUNT);

        if (mAccount == null) {
            ToastUtils.showShort(this, "account empty");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // Enables OK only when the address and password are both non-empty, untrimmed. The setText
        // calls in setup also fire it, but tvMenu is normally still null then.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tvMenu != null) {
                    tvMenu.setEnabled(!TextUtils.isEmpty(mailAddress.getText())
                            && !TextUtils.isEmpty(mailPassword.getText()));
                }
            }
        };

        mailAddress.addTextChangedListener(watcher);
        mailPassword.addTextChangedListener(watcher);

        // Called after the watchers are attached, so filling the fields goes through the same
        // enable logic once the menu exists.
        setup();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.accounts_setting, menu);
        // Posted so the lookup runs on a later pass of the message queue, when the toolbar holds a
        // view for the inflated action_ok item.
        getToolbar().post(new Runnable() {
            @Override
            public void run() {
                tvMenu = (TextView) getToolbar().findViewById(R.id.action_ok);
                tvMenu.setTextColor(getResources().getColorStateList(R.color.mail_menu_color));
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        if (mTask != null) {
            // Cancels with interrupt. doInBackground also checks isDestroyed, so a task that still
            // finishes returns FAILED.
            mTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // Returns true for OK even when validation fails, so the toolbar never handles that item
        // itself.
        if (item.getItemId() == R.id.action_ok) {
            if (validEmailConfig(true)) {
                // Both values are trimmed here, so spaces around the password are never stored.
                updateAccount(mailAddress.getText().toString().trim(), mailPassword.getText().toString().trim());
                mTask = new CheckAccountTask(mAccount);
                // Each check runs on the shared thread pool. The chain always begins with the
                // incoming server.
                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        AccountSetupCheckSettings.CheckDirection.INCOMING);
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

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AccountConfigActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AccountConfigActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AccountConfigActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AccountConfigActivity.class.getName());
        super.onStop();
    }

    /**
     * Checks one direction per instance. Direction is read from the first argument in
     * doInBackground and kept in a field, so onPostExecute knows which step has just ended.
     */
    public class CheckAccountTask extends AsyncTask<AccountSetupCheckSettings.CheckDirection, Integer, CheckResult> {

        public AccountSetupCheckSettings.CheckDirection direction;
        public final Account account;

        public CheckAccountTask(Account account) {
            this.account = account;
        }

        private boolean isActivityDestroyed() {
            // isDestroyed exists only from API 17, so older devices always report false.
            return Build.VERSION.SDK_INT > 16 && isDestroyed();
        }

        /**
         * Throws when the store's settings check fails. On success it starts a folder listing
         * whose listener saves the activity's account and syncs the inbox, possibly after this
         * task has ended.
         */
        private void checkIncomingSettings() throws MessagingException {
            Store store = account.getRemoteStore();
            // WebDAV and Exchange stores report authentication first, then a fetch step, while
            // other stores report a single incoming-check message.
            if (store instanceof WebDavStore || store instanceof ExchangeStore) {
                publishProgress(R.string.account_setup_check_settings_authenticate);
            } else {
                publishProgress(R.string.account_setup_check_settings_check_incoming_msg);
            }
            store.checkSettings();
            if (store instanceof WebDavStore || store instanceof ExchangeStore) {
                publishProgress(R.string.account_setup_check_settings_fetch);
            }
            MessagingController.getInstance(getApplication()).listFolders(account, true, new MessagingListener() {
                @Override
                public void listFoldersFinished(Account acc) {
                    super.listFoldersFinished(acc);
                    mAccount.save(AccountManager.getInstance(MailSDK.getContext()));
                    MessagingController.getInstance(MailSDK.getContext())
                            .synchronizeMailbox(acc, acc.getInboxFolderName(), null, null);
                }
            });

        }

        /**
         * Opens and closes the transport once to prove the server accepts the settings. The
         * earlier close drops any connection the instance already holds, and finally closes it
         * even when open throws, while the exception still reaches doInBackground.
         */
        private void checkOutgoingSettings() throws MessagingException {
            if (!(account.getRemoteStore() instanceof WebDavStore || account.getRemoteStore() instanceof ExchangeStore)) {
                publishProgress(R.string.account_setup_check_settings_check_outgoing_msg);
            }
            Transport transport = Transport.getInstance(MailSDK.getContext(), account);
            transport.close();
            try {
                transport.open();
            } finally {
                transport.close();
            }

        }

        /**
         * Any direction other than INCOMING or OUTGOING does nothing and so counts as success.
         */
        private void checkDirection(AccountSetupCheckSettings.CheckDirection direction) throws MessagingException {
            switch (direction) {
                case INCOMING:
                    checkIncomingSettings();
                    break;
                case OUTGOING:
                    checkOutgoingSettings();
                    break;
            }
        }

        private void startCheck(final AccountSetupCheckSettings.CheckDirection direction) {
            // Clears old certificate error notices for this account and direction before the new
            // attempt.
            MessagingController.getInstance(getApplication()).clearCertificateErrorNotifications(account, direction);
        }

        @Override
        public CheckResult doInBackground(AccountSetupCheckSettings.CheckDirection... params) {
            direction = params[0];
            try {

                // Checked before and after the network work, so a screen closed mid-check yields
                // FAILED instead of touching a dead activity.
                if (isActivityDestroyed()) {
                    return new CheckResult(FAILED, null, null);
                }

                startCheck(direction);
                checkDirection(direction);

                if (isActivityDestroyed()) {
                    return new CheckResult(FAILED, null, null);
                }

                return new CheckResult(SUCCESS, null, null);
            } catch (AuthenticationFailedException afe) {
                Log.e("MailSDK", "Error while testing settings", afe);
                String str = getResources().getString(
                        R.string.mail_account_login_fail);
                return new CheckResult(str,
                        null, null);
            } catch (CertificateValidationException cve) {
                // Carries the direction and the first certificate of the chain, so the dialog can
                // show it and a retry knows which server to trust.
                return new CheckResult(CERTIFICATE_VALIDATION,
                        direction, cve.getCertChain()[0]);
            } catch (Exception e) {
                Log.e("MailSDK", "Error while testing settings", e);
                return new CheckResult(getResources().getString(
                        R.string.mail_account_login_fail), null, null);
            }
        }

        @Override
        public void onPostExecute(CheckResult result) {
            // SUCCESS and FAILED are handled alike here.
            if (TextUtils.equals(SUCCESS, result.message) || TextUtils.equals(FAILED, result.message)) {
                // Incoming check done: continue with the outgoing server
                if (direction == AccountSetupCheckSettings.CheckDirection.INCOMING) {
                    mTask = new CheckAccountTask(mAccount);
                    mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            AccountSetupCheckSettings.CheckDirection.OUTGOING);
                } else {
                    setUpOptions();
                }
            } else if (TextUtils.equals(CERTIFICATE_VALIDATION, result.message)) {
                // The loading dialog is hidden only for the error paths. On the chain paths it
                // stays up across the next task.
                hideTipsDialog();
                // Shows the subject and issuer names on two lines. A null certificate gives empty
                // details.
                String details = result.certificate == null ? "" :
                        result.certificate.getSubjectX500Principal().getName() + "\n"
                                + result.certificate.getIssuerX500Principal().getName();
                String certMessage = String.format(getResources().getString(
                        R.string.account_setup_failed_dlg_certificate_message_fmt), details);
                McDialogFragment.newInstance(new AlertDialog.Builder(AccountConfigActivity.this)
                        .setTitle(R.string.mail_login_fail)
                        .setMessage(certMessage)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            try {
                                // Stores the certificate for the failed direction, then reruns
                                // only that direction. Accepting for the outgoing server therefore
                                // does not repeat the incoming check.
                                mAccount.addCertificate(result.direction, result.certificate);

                                mTask = new CheckAccountTask(mAccount);
                                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        result.direction);
                            } catch (CertificateException e) {
                                // The same message format is used, filled with the exception text
                                // or an empty string when there is none.
                                String str = String
                                        .format(getResources()
                                                        .getString(
                                                                R.string.account_setup_failed_dlg_certificate_message_fmt),
                                                e.getMessage() == null ? "" : e
                                                        .getMessage());
                                Toast.makeText(AccountConfigActivity.this.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null).create()).show(getSupportFragmentManager());
            } else {
                hideTipsDialog();
                // Any other message is treated as error text and shown as is. The chain stops
                // until the user presses OK in the toolbar again.
                McDialogFragment.newInstance(new AlertDialog.Builder(AccountConfigActivity.this)
                        .setTitle(R.string.mail_login_fail)
                        .setMessage(result.message)
                        .setPositiveButton(R.string.ok, null).create()).show(getSupportFragmentManager());
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // values[0] is a string resource id passed by publishProgress.
            tips = getString(values[0]);
            // Updates the tip text only when the current dialog delegate is the tips kind.
            // Otherwise the filter drops it and nothing changes.
            Observable.just(getDialogDelegate())
                    .filter(iDialogDelegate -> iDialogDelegate instanceof McTipsDialogDelegate)
                    .map(iDialogDelegate -> ((TextView) ((McTipsDialogDelegate) getDialogDelegate()).getDialog().findViewById(R.id.dialog_tip)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(textView -> textView.setText(tips))
                    .subscribe();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The first task opens the loading dialog. Later tasks in the chain find it still
            // showing and reuse it, with the text left from the last progress update.
            if (!getDialogDelegate().isShowing()) {
                showLoading(tips, false);
            }
        }
    }

    /**
     * Result of one check. The message is SUCCESS, FAILED, CERTIFICATE_VALIDATION or error text,
     * and direction and certificate are set only for a certificate failure.
     */
    public class CheckResult {
        public String message;
        public X509Certificate certificate;
        public AccountSetupCheckSettings.CheckDirection direction;

        public CheckResult(String message, AccountSetupCheckSettings.CheckDirection direction, X509Certificate certificate) {
            this.message = message;
            this.direction = direction;
            this.certificate = certificate;
        }
    }


}
