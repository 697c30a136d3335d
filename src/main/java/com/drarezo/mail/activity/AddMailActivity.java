/*
 * Sign-in and edit screen for a mail account. Intent extras set the mode and where to go after
 * success: a composer for a URI or recipients, or else the message list. getMultiConfig loads
 * server configs as JSON, picks one and may start an automatic login with the SDK's stored
 * credentials. A login tap builds or updates an Account through DeletePolicyMapper, then
 * checkAccountAuto tests the incoming store and outgoing transport on an io thread, lists folders,
 * saves the account and calls gotoMailList. The fields mode, curMailConfig and mMailConfigs are
 * shared across these steps.
 */
package com.drarezo.mail.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.CertificateValidationException;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.store.exchange.ExchangeStore;
import com.melletix.k9.mail.store.webdav.WebDavStore;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.Config;
import com.drarezo.mail.MailConfig;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.setup.AccountSetupCheckSettings;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.fragment.McDialogFragment;

import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.mail.AccountManager;
import app.base.mail.helper.DeletePolicyMapper;
import app.base.mail.message.compose.MessageComposer;
import app.base.mail.helper.MailConfigListType;
import app.base.mail.controller.MessagingController;
import app.base.mail.helper.EmailUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class AddMailActivity extends BaseMailActivity {
    public static final String EXTRA_URI = "uri";
    /**
     * Values for EXTRA_MODE. In login mode a valid default account can skip this screen, add mode
     * rejects an account key that already exists, and modify mode edits the default account in
     * place.
     */
    public static final int MODE_LOGIN = 0;
    public static final int MODE_ADD = 1;
    public static final int MODE_MODIFY = 2;
    public static final String EXTRA_MODE = "EXTRA_MODE";
    public static final String ACCOUNT = "account";
    public static final String PERSONAL = "personal";
    public static final String ACCOUNT_LOGIN = "account_login";
    public static final String EXTRA_ADDRESSES = "addresses";

    /**
     * Stays MODE_LOGIN when the intent carries no EXTRA_MODE.
     */
    public int mode = MODE_LOGIN;

    @BindView(R.id.usernameET)
    public TextInputEditText usernameET;
    @BindView(R.id.pwdET)
    public TextInputEditText passwordET;
    @BindView(R.id.userClearBtn)
    public ImageButton userClearBtn;
    @BindView(R.id.pwdClearBtn)
    public ImageButton pwdClearBtn;
    @BindView(R.id.pwdShowBtn)
    public ImageButton pwdShowBtn;
    @BindView(R.id.loginBtn)
    public Button loginBtn;
    @BindView(R.id.configDropDown)
    public ImageView configDropDown;
    @BindView(R.id.config_selector)
    public View config_selector;
    @BindView(R.id.curConfigName)
    public TextView curConfigName;

    /**
     * Set on an io thread by getMultiConfig. While it is null, clickConfigSelector treats the
     * configs as still loading.
     */
    public List<MailConfig> mMailConfigs;

    /**
     * Server config used to build the account. It is null until getMultiConfig picks one or the
     * user chooses one from the sheet, and clickLogin stops while it is null.
     */
    public MailConfig curMailConfig;
    public String extraUsername;
    /**
     * Written into the password field by afterView, where it also decides whether focus starts on
     * the password.
     */
    public String extraPassword;
    /**
     * The intent values below feed gotoMailList: a single recipient, a recipient list, a compose
     * flag and a URI to compose from.
     */
    public Address address;
    public ArrayList<Address> addresses;
    public boolean toSend;
    public Uri uri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mail);
        ButterKnife.bind(this);

        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_LOGIN);
        if (mode == MODE_MODIFY) {
            setToolbarTitle(R.string.mail_title_edit_mail);
            loginBtn.setText(R.string.mail_action_sure);
        } else {
            setToolbarTitle(R.string.mail_add_mail);
        }
        // This extra is read with a literal key rather than one of the constants above.
        toSend = getIntent().getBooleanExtra("toSend", false);
        String from = getIntent().getStringExtra(ACCOUNT);
        String personal = getIntent().getStringExtra(PERSONAL);
        if (!TextUtils.isEmpty(from)) {
            address = new Address(from, TextUtils.isEmpty(personal) ? from : personal);
        }
        extraUsername = getIntent().getStringExtra(ACCOUNT_LOGIN);
        String addressString = getIntent().getStringExtra(EXTRA_ADDRESSES);
        if (!TextUtils.isEmpty(addressString)) {
            // The anonymous TypeToken subclass keeps the generic List<Address> type at runtime, so
            // Gson builds Address objects rather than maps.
            addresses = new Gson().fromJson(addressString, new TypeToken<List<Address>>() {
            }.getType());
        }
        uri = getIntent().getParcelableExtra(EXTRA_URI);
        // The listeners must be attached before setup writes prefilled text, so that text updates
        // the buttons. setup may also leave the screen at once.
        afterView();
        setup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wires the text fields, their helper buttons and the throttled click handlers. It also writes
     * the prefilled credentials and picks which field gets focus.
     */
    private void afterView() {
        //config password field
        passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // These watchers only drive the clear and show buttons. Enabling the login button is
        // handled by the shared watcher below.
        usernameET.addTextChangedListener(new UsernameFieldWatcher(usernameET, userClearBtn));
        passwordET.addTextChangedListener(new PasswordFieldWatcher(passwordET, pwdClearBtn, pwdShowBtn));

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String username = usernameET.getText().toString().trim();
                String password = passwordET.getText().toString().trim();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    loginBtn.setEnabled(false);
                } else {
                    loginBtn.setEnabled(true);
                }
            }
        };
        // One watcher sits on both fields, so an edit to either one re-evaluates the login button
        // against both.
        usernameET.addTextChangedListener(textWatcher);
        passwordET.addTextChangedListener(textWatcher);
        // setText fires every watcher, so the prefilled values already set the button states.
        usernameET.setText(extraUsername);
        passwordET.setText(extraPassword);
        // A prefilled password takes focus with the caret at its end. Otherwise the caret goes to
        // the end of the username, or to 0 when there is none.
        if (!TextUtils.isEmpty(extraPassword)) {
            passwordET.setSelection(TextUtils.isEmpty(extraPassword) ? 0 : extraPassword.length());
            passwordET.requestFocus();
        } else {
            usernameET.setSelection(extraUsername != null ? extraUsername.length() : 0);
            usernameET.requestFocus();
        }

        // throttleFirst drops extra taps within one second, so a double tap cannot start two
        // account checks. bindToLifecycle ties each subscription to the activity's lifecycle.
        RxView.clicks(loginBtn).throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(v -> clickLogin());
        RxView.clicks(configDropDown).throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(v -> clickConfigSelector());

        // The arrow and the whole selector row both open the same config picker.
        RxView.clicks(config_selector).throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(v -> clickConfigSelector());
    }

    /**
     * Decides from the mode whether to leave at once, what to prefill in the username, and then
     * starts loading configs.
     */
    private void setup() {
        if (mode == MODE_LOGIN) {
            Account account = AccountManager.getInstance(this).getDefaultAccount();
            // In login mode, a valid default account that matches the requested username (or any
            // valid default when none was requested) goes straight to the mail list. The return
            // skips loading configs.
            if (account != null && account.isValid()) {
                if (TextUtils.isEmpty(extraUsername) || TextUtils.equals(account.getEmail(), extraUsername)) {
                    gotoMailList(account);
                    return;
                }
            }
        }
        if (mode == MODE_LOGIN) {
            Config config = MailSDK.getConfig();
            String email = config.getEmail();
            // This replaces any username written by afterView from ACCOUNT_LOGIN with the SDK
            // config's email.
            usernameET.setText(email);
        }
        if (mode == MODE_MODIFY) {
            // The result is dereferenced without a null check, so modify mode expects a default
            // account to exist.
            Account account = AccountManager.getInstance(this).getDefaultAccount();
            usernameET.setText(account.getEmail());
        }

        Config config = MailSDK.getConfig();
        // This only shows a toast. The real automatic login starts in getMultiConfig once a config
        // has been chosen.
        if (mode == MODE_LOGIN && !TextUtils.isEmpty(config.getEmail()) && !TextUtils.isEmpty(config.getPassword())) {
            ToastUtils.showShort(this, "自动登录中...");
        }

        getMultiConfig();
    }

    /**
     * Tests an account's settings and, on success, completes sign-in. Errors are sorted into a
     * certificate prompt or a generic failure alert.
     */
    private void checkAccountAuto(Account account) {
        Observable.just(account)
                .map(account1 -> {
                    // This map runs on the io thread because of subscribeOn below. Incoming is
                    // checked before outgoing, so an incoming failure throws before the transport
                    // is tried, and any throw goes to the error consumer.
                    MessagingController controller = MessagingController.getInstance(getApplication());
                    //check remote credential.
                    controller.clearCertificateErrorNotifications(account1, AccountSetupCheckSettings.CheckDirection.INCOMING);
                    checkIncoming(account1);
                    controller.clearCertificateErrorNotifications(account1, AccountSetupCheckSettings.CheckDirection.OUTGOING);
                    checkOutgoing(account1);
                    return account1;
                })
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .doOnSubscribe(disposable -> showLoading())
                .doOnTerminate(this::hideTipsDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account2 -> {
                    // Runs on the main thread after both checks pass. It refreshes the folder
                    // list, and a failed listing removes the account from AccountManager.
                    MessagingController.getInstance(getApplication()).listFolders(account, true, new MessagingListener() {
                        @Override
                        public void listFoldersFailed(Account account, String message) {
                            AccountManager.getInstance(getApplicationContext()).deleteAccount(account);
                        }

                        @Override
                        public void listFoldersFinished(Account account) {
                            super.listFoldersFinished(account);
                            // The account is saved before its inbox is synchronized, the options
                            // are applied and the screen moves on.
                            account.save(AccountManager.getInstance(MailSDK.getContext()));
                            MessagingController.getInstance(MailSDK.getContext()).synchronizeMailbox(account, account.getInboxFolderName(), null, null);
                            setUpOptions(account);
                            gotoMailList(account);
                        }
                    });
                }, e -> {
                    // Authentication failures and unknown errors give the same alert. Only a
                    // certificate error offers a retry.
                    if (e instanceof AuthenticationFailedException) {
                        Log.e("MailSDK", "Error while testing settings", e);
                        alert(getResources().getString(R.string.mail_account_login_fail));
                    } else if (e instanceof CertificateValidationException) {
                        confirmCertificate(account, (CertificateValidationException) e);
                    } else {
                        Log.e("MailSDK", "Error while testing settings", e);
                        alert(getResources().getString(R.string.mail_account_login_fail));
                    }
                });

    }

    /**
     * Shows the certificate error's message, or a generic one when it is empty. Confirming pins
     * the first certificate of the chain for both incoming and outgoing, then runs
     * checkAccountAuto again. Cancel does nothing further.
     */
    private void confirmCertificate(Account account, CertificateValidationException certificateValidationException) {
        String message = certificateValidationException.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = getResources().getString(R.string.mail_account_login_fail);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.mail_login_fail)
                .setMessage(message)
                .setPositiveButton(R.string.mail_action_sure, (dialog, which) -> {
                    try {
                        // A null or empty chain leaves nothing to pin, so the user gets the
                        // failure alert instead of a retry.
                        if (certificateValidationException.getCertChain() != null && certificateValidationException.getCertChain().length > 0) {
                            account.addCertificate(AccountSetupCheckSettings.CheckDirection.INCOMING, certificateValidationException.getCertChain()[0]);
                            account.addCertificate(AccountSetupCheckSettings.CheckDirection.OUTGOING, certificateValidationException.getCertChain()[0]);
                            checkAccountAuto(account);
                        } else {
                            alert(getResources().getString(R.string.mail_account_login_fail));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        alert(getResources().getString(R.string.mail_account_login_fail));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        McDialogFragment.newInstance(builder.create())
                .show(getSupportFragmentManager());
    }

    /**
     * Called on the io thread from checkAccountAuto. checkSettings throws on failure, which ends
     * the check before any toast is shown.
     */
    private void checkIncoming(Account account) throws Exception {
        Store mStore = account.getRemoteStore();

        if (mStore instanceof WebDavStore) {
        } else if (mStore instanceof ExchangeStore) {
        }
        mStore.checkSettings();
        if (mStore instanceof WebDavStore) {
            tips(R.string.account_setup_check_settings_fetch);
        } else if (mStore instanceof ExchangeStore) {
            tips(R.string.account_setup_check_settings_fetch);
        }
    }

    private void checkOutgoing(Account account) throws MessagingException {
        if (account.getRemoteStore() instanceof WebDavStore) {
        } else if (account.getRemoteStore() instanceof ExchangeStore) {
        }

        // The transport is closed first so open starts a new connection. The finally block closes
        // it even when open throws, and the exception still reaches checkAccountAuto.
        Transport transport = Transport.getInstance(MailSDK.getContext(), account);

        transport.close();
        try {
            transport.open();
        } finally {
            transport.close();
        }
        try {
            // Uploading the account info is not awaited. Exceptions thrown while subscribing are
            // caught here, so they never fail the login.
            MailSDK.getConfig().uploadEmailAccountInfo(account).subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void tips(Integer rid) {
        ToastUtils.showShort(this, rid);
    }

    /**
     * Opens an action sheet listing the loaded configs. Picking one replaces curMailConfig and
     * updates the label.
     */
    private void clickConfigSelector() {
        if (mMailConfigs == null) {
            ToastUtils.showShort(this, R.string.mail_login_tips_loading_config);
            return;
        }
        // The adapter is built over an array copy of the list. Each row is shown using the item's
        // toString.
        ListAdapter<MailConfig> adapter = new ListAdapter<>(mMailConfigs.toArray(new MailConfig[]{}));
        adapter.setOnItemClickListener((actionSheet, holder, item) -> {
            curMailConfig = item;
            actionSheet.dismiss();
            refreshConfigView();
        });
        McActionSheet actionSheet = new McActionSheet.Builder().setAdapter(adapter).build();
        actionSheet.show(getSupportFragmentManager());
        // The sheet exists only after build, so it is handed to the adapter afterwards. The item
        // callback receives this sheet and uses it to dismiss.
        adapter.setActionSheet(actionSheet);

    }

    /**
     * Checks that a config is selected and that the username looks like an email, then creates or
     * updates the account and starts the check.
     */
    private void clickLogin() {
        String username = usernameET.getText().toString().trim();
        String password = passwordET.getText().toString().trim();
        if (curMailConfig == null) {
            ToastUtils.showShort(this, R.string.mail_login_tips_must_select_config);
            return;
        }
        Pattern pattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        // The static Pattern.matches compiles the regex text and matches it against the whole
        // username.
        if (!pattern.matches(pattern.toString(), username)) {
            ToastUtils.showShort(this, this.getString(R.string.mail_input_right_email));
            return;
        }

        // Modify mode updates the default account in place. A MalformedURLException shows its
        // message and stops before the check.
        if (mode == MODE_MODIFY) {
            Account account = AccountManager.getInstance(this).getDefaultAccount();
            try {
                // The default account object is updated with the new credentials and config, then
                // passed on for checking.
                DeletePolicyMapper.updateAccount(account, username, password, curMailConfig);
            } catch (MalformedURLException e) {
                ToastUtils.showShort(AddMailActivity.this, e.getMessage());
                e.printStackTrace();
                return;
            }
            checkAccountAuto(account);
        } else {
            // In add mode, an existing account under the derived key is rejected. In login mode
            // the new account is still built.
            Account accountExist = AccountManager.getInstance(this).getAccount(EmailUtils.toAccountKey(username));
            if (accountExist != null && mode == MODE_ADD) {
                ToastUtils.showShort(this, R.string.mail_account_conflict);
                return;
            }
            try {
                // The new account is not saved here. It is saved only after a successful folder
                // listing in checkAccountAuto.
                Account account = DeletePolicyMapper.createAccount(username, password, curMailConfig);
                checkAccountAuto(account);
            } catch (MalformedURLException e) {
                ToastUtils.showShort(AddMailActivity.this, e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the server config list as JSON, parses it off the main thread and selects a default.
     * In login mode with stored SDK credentials it then starts the automatic login.
     */
    private void getMultiConfig() {
        Config config = MailSDK.getConfig();
        Observable<String> stringObservable = config.multiConfig();
        // observeOn(io) moves the parsing and the write to mMailConfigs onto an io thread.
        stringObservable.observeOn(Schedulers.io())
                .map(json -> {
                    // MailConfigListType supplies the generic list Type that Gson needs to build
                    // MailConfig objects.
                    Type type = new MailConfigListType(this).getType();
                    mMailConfigs = new Gson().fromJson(json, type);
                    return mMailConfigs;
                })
                .compose(this.bindToLifecycle())
                .doOnSubscribe(disposable -> showLoading())
                .doOnTerminate(this::hideTipsDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.showShort(this, R.string.mail_login_tips_fetch_config_empty);
                })
                .subscribe(mailConfigs -> {
                    if (!mailConfigs.isEmpty()) {
                        // Prefer the config flagged as default, else the first one
                        MailConfig config1 = mailConfigs.get(0);
                        // The first config flagged as default wins. For example, [A, B(default),
                        // C(default)] selects B, and with no flag A is kept.
                        for (MailConfig config2 : mailConfigs) {
                            if (config2.isDefaultX()) {
                                config1 = config2;
                                break;
                            }
                        }
                        curMailConfig = config1;
                        refreshConfigView();
                        // This is reached only when setup did not already leave for a valid
                        // default account.
                        if (mode == MODE_LOGIN
                                && !TextUtils.isEmpty(config.getEmail())
                                && !TextUtils.isEmpty(config.getPassword())) {
                            checkAccountAuto(DeletePolicyMapper.createAccount(config.getEmail(), config.getPassword(), curMailConfig));
                        }
                    } else {
                        ToastUtils.showShort(this, R.string.mail_login_tips_fetch_config_empty);
                    }

                }, e -> {
                    MLog.e(e);
                    e.printStackTrace();
                });

    }

    /**
     * Chooses the next screen in order of priority: compose from the URI, compose to the given
     * recipients, or open the message list. Every branch finishes this activity without a
     * transition animation.
     */
    final void gotoMailList(Account account) {
        if (uri != null) {
            MessageComposer.composeFromUri(this, null, null, uri);
            finish();
            overridePendingTransition(0, 0);
        } else if (toSend || address != null || (addresses != null && addresses.size() > 0)) {
            // A non-empty recipient list wins over the single address.
            if (addresses == null || addresses.size() <= 0) {
                MessageComposer.composeTo(this, account, address);
            } else {
                MessageComposer.composeToAll(this, account, addresses);
            }
            finish();
            overridePendingTransition(0, 0);
        } else {
            // The search shows only this account's auto-expand folder.
            LocalSearch tmpSearch = new LocalSearch(account.getAutoExpandFolderName());
            tmpSearch.addAllowedFolder(account.getAutoExpandFolderName());
            tmpSearch.addAccountUuid(account.getUuid());
            NewMessageList.start(this, tmpSearch);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * A null selection clears the label.
     */
    private void refreshConfigView() {
        if (curMailConfig != null) {
            curConfigName.setText(curMailConfig.getName());
        } else {
            curConfigName.setText("");
        }
    }

    /**
     * Failure alert whose only button dismisses it.
     */
    private void alert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.mail_login_fail)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null);
        McDialogFragment.newInstance(builder.create())
                .show(getSupportFragmentManager());
    }

    /**
     * Applies the defaults for a newly signed-in account. These are no new-mail notification, no
     * ongoing notification, no automatic polling (interval -1), no folder push and 50 messages
     * shown. The account also becomes the default. It is marked valid and saved, which lets setup
     * skip this screen next time.
     */
    final void setUpOptions(Account account) {
        account.setDescription(account.getEmail());
        account.setNotifyNewMail(false);
        account.setShowOngoing(false);
        account.setAutomaticCheckIntervalMinutes(-1);
        account.setDisplayCount(50);
        account.setFolderPushMode(Account.FolderMode.NONE);
        AccountManager.getInstance(AddMailActivity.this).setDefaultAccount(account);
        MailSDK.updateAccounts(AddMailActivity.this);
        account.setName(account.getEmail());
        account.setValid(true);
        account.save(AccountManager.getInstance(AddMailActivity.this));
        LocalSearch tmpSearch = new LocalSearch(account.getAutoExpandFolderName());
        tmpSearch.addAllowedFolder(account.getAutoExpandFolderName());
        tmpSearch.addAccountUuid(account.getUuid());
    }

    /**
     * Action-sheet adapter with a title row at position 0 followed by the items. Each item sits at
     * adapter position index + 1.
     */
    public static class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int VIEW_TYPE_TITLE = 100;
        public List<T> items;
        public McActionSheet actionSheet;
        public McActionSheet.OnItemClickListener<T> itemClickListener;

        public ListAdapter(T... options) {
            // Arrays.asList returns a fixed-size list backed by the given array.
            this.items = Arrays.asList(options);
        }

        public ListAdapter(List<T> options) {
            this.items = options;
        }

        public void setActionSheet(McActionSheet actionSheet) {
            this.actionSheet = actionSheet;
        }


        public void setOnItemClickListener(McActionSheet.OnItemClickListener<T> listener) {
            this.itemClickListener = listener;
        }

        // One extra row for the title at position 0
        @Override
        public int getItemCount() {
            // A null list gives zero rows, so not even the title row is shown.
            return items == null ? 0 : items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_TITLE;
            }
            // Item rows get the default view type, 0, which differs from VIEW_TYPE_TITLE.
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Item rows show items.get(position - 1). For example, adapter position 3 shows the
            // third item, at index 2.
            if (holder instanceof McActionSheet.ItemHolder) {
                ((McActionSheet.ItemHolder) holder).option.setText(items.get(position - 1).toString());
                ((McActionSheet.ItemHolder) holder).option.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        // The position is read again at click time, so a recycled or moved holder
                        // still reports the row it now shows.
                        itemClickListener.onItemClick(actionSheet, (McActionSheet.ItemHolder) holder, items.get(holder.getAdapterPosition() - 1));
                    }
                });
            } else if (holder instanceof TitleHolder) {
                ((TitleHolder) holder).titleView.setText(R.string.mail_config_select);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type picks the title layout or the standard action-sheet option layout.
            if (viewType == VIEW_TYPE_TITLE) {
                return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_config_title, parent, false));
            }
            return new McActionSheet.ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_ui_recycler_item_action_sheet_option, parent, false));
        }

        /**
         * Holds the title TextView looked up once when the holder is created.
         */
        public static class TitleHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public TitleHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title);
            }
        }
    }

    /**
     * Shows the username's clear button only while the field has text. Clearing empties the field,
     * which fires this watcher again and hides the button.
     */
    public class UsernameFieldWatcher implements TextWatcher {
        public EditText editText;
        public ImageButton clearButton;

        public UsernameFieldWatcher(EditText editText, ImageButton clearButton) {
            this.editText = editText;
            this.clearButton = clearButton;
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText("");
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int after) {
            // Visibility is changed only when it differs, which avoids setting the same state on
            // every keystroke.
            if (TextUtils.isEmpty(text)) {
                if (clearButton.getVisibility() != View.INVISIBLE) {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            } else {
                if (clearButton.getVisibility() != View.VISIBLE) {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Drives the password field's clear and show/hide buttons and resets masking when the field is
     * emptied.
     */
    public class PasswordFieldWatcher implements TextWatcher {
        public TextInputEditText passwordEditText;
        public ImageButton clearButton;
        public ImageButton toggleButton;

        public PasswordFieldWatcher(final TextInputEditText editText, final ImageButton clearButton, final ImageButton toggleButton) {
            this.passwordEditText = editText;
            this.clearButton = clearButton;
            this.toggleButton = toggleButton;

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText("");
                }
            });

            this.toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePasswordVisibility();
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both buttons hide when the text is empty and show again once text is present.
            updateButtonVisibility(clearButton, s);
            updateButtonVisibility(toggleButton, s);
            // When the text is cleared, reset the visibility back to protected.
            if (TextUtils.isEmpty(s)) {
                toggleButton.setImageResource(R.drawable.p_start_login_visible);
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * The toggle button shows whenever there is text. The clear button is shown only when the
         * field uses one of the two transformation methods this class switches between.
         */
        private void updateButtonVisibility(final ImageButton button, final CharSequence text) {
            if (button == null)
                return;

            if (TextUtils.isEmpty(text)) {
                if (button.getVisibility() != View.INVISIBLE) {
                    button.setVisibility(View.INVISIBLE);
                }
            } else {
                if (button == clearButton) {
                    if (passwordEditText.getTransformationMethod() != null) {
                        if (passwordEditText.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                            button.setVisibility(View.VISIBLE);
                        } else if (passwordEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                            button.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    button.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Swaps between masked and plain text and flips the toggle icon to match. It moves the
         * caret to the end after the swap and keeps the clear button visible.
         */
        private void togglePasswordVisibility() {
            if (passwordEditText.getTransformationMethod() != null) {
                if (passwordEditText.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    toggleButton.setImageResource(R.drawable.p_start_login_invisible);
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEditText.setSelection(passwordEditText.getEditableText().length());
                    clearButton.setVisibility(View.VISIBLE);
                } else if (passwordEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    toggleButton.setImageResource(R.drawable.p_start_login_visible);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEditText.setSelection(passwordEditText.getEditableText().length());
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
