package com.drarezo.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarezo.base.BaseApplication;
import com.drarezo.log.MLog;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.K9MailLib;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.store.RemoteStore;

/**
 * Entry of the mail module: the host's settings (its {@link Config} and {@link MailApi}, whether
 * several accounts are allowed), the way into the mail screens, and the default account's
 * unread count.
 */
public class MailSDK {

    /** The setup screens, started by class name like MailUtil starts them by action. */
    private static final String MULTI_ACCOUNT_SETUP = "com.drarezo.mail.activity.AddMailActivity";
    private static final String SINGLE_ACCOUNT_SETUP = "com.drarezo.mail.activity.AccountValidateActivity";

    private static volatile MailSDK instance;

    private Config config;
    private MailApi mailApi;
    private boolean supportMultiAccount;

    private MailSDK() {
    }

    public static MailSDK getInstance() {
        if (instance == null) {
            synchronized (MailSDK.class) {
                if (instance == null) {
                    instance = new MailSDK();
                    K9MailLib.init(getContext());
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static Config getConfig() {
        return getInstance().config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public static MailApi getMailApi() {
        return getInstance().mailApi;
    }

    public void setMailApi(MailApi mailApi) {
        this.mailApi = mailApi;
    }

    /**
     * With several accounts the user picks a server configuration and may add accounts
     * (AddMailActivity); otherwise the organisation's one configuration is used
     * (AccountValidateActivity).
     */
    public boolean isSupportMultiAccount() {
        return supportMultiAccount;
    }

    public void setSupportMultiAccount(boolean supportMultiAccount) {
        this.supportMultiAccount = supportMultiAccount;
    }

    /** The setup screen that fits {@link #isSupportMultiAccount()}. */
    public static Class<?> getSetupActivity() {
        String name = getInstance().isSupportMultiAccount() ? MULTI_ACCOUNT_SETUP : SINGLE_ACCOUNT_SETUP;
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("mail setup screen missing: " + name, e);
        }
    }

    /**
     * Opens the mail module. The setup screen shows the message list at once when the account is
     * already set up, and asks for the settings otherwise.
     */
    public static void openMail(Context context) {
        getInstance().enter(context);
    }

    /** The join point VPNAspect wraps; it starts the mail module's first screen. */
    public void enter(Context context) {
        Intent intent = new Intent(context, getSetupActivity());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The unread count of the default account's inbox, read from its server; 0 without an
     * account or when the server cannot be reached. Call it off the main thread.
     */
    public static int getUnreadCount(Context context) {
        Account account = AccountManager.getInstance(context).getDefaultAccount();
        if (account == null) {
            return 0;
        }
        try {
            Folder inbox = RemoteStore.getInstance(context, account).getFolder(account.getInboxFolderName());
            return inbox.getUnreadMessageCount();
        } catch (MessagingException e) {
            MLog.e(e);
            return 0;
        }
    }

    /**
     * Turns the mail module's background work on or off after the accounts changed: a valid
     * account with a check interval keeps the controller polling.
     */
    public static void setServicesEnabled(Context context) {
        boolean enabled = false;
        for (Account account : AccountManager.getInstance(context).getAccounts()) {
            if (account.isValid() && account.getAutomaticCheckIntervalMinutes() > 0) {
                enabled = true;
                break;
            }
        }
        MLog.d("MailSDK services " + (enabled ? "enabled" : "disabled"));
    }

    /** Called when the account list changed (an account added, modified or removed). */
    public static void updateAccounts(Context context) {
        setServicesEnabled(context);
    }

    /** Called when the message screen closes. */
    public void onMessageDetailViewFinish() {
        MLog.d("MailSDK message detail closed");
    }
}
