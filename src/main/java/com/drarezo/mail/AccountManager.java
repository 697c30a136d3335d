package com.drarezo.mail;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drarezo.mail.event.AccountEventBus;
import com.drarezo.mail.event.AccountEvents;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.base.mail.controller.MessagingController;

/**
 * The mail accounts of this device, kept in shared preferences (as JSON, in the order they were added), with the
 * default account among them. Every change is announced on {@link AccountEventBus}.
 */
public class AccountManager {
    private static final String PREFS = "mail_accounts";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_DEFAULT = "default_account";

    private static volatile AccountManager sInstance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private LinkedHashMap<String, Account> accounts;

    private AccountManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AccountManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AccountManager.class) {
                if (sInstance == null) {
                    sInstance = new AccountManager(context);
                }
            }
        }
        return sInstance;
    }

    /** The key an account of that email is stored under: the trimmed, lower-cased address. */
    public static String toKey(String email) {
        return email == null ? null : email.trim().toLowerCase(Locale.ROOT);
    }

    private synchronized Map<String, Account> load() {
        if (accounts == null) {
            accounts = new LinkedHashMap<>();
            String json = prefs.getString(KEY_ACCOUNTS, null);
            if (!TextUtils.isEmpty(json)) {
                List<Account> list = gson.fromJson(json, new TypeToken<List<Account>>() {
                }.getType());
                if (list != null) {
                    for (Account account : list) {
                        accounts.put(account.getUuid(), account);
                    }
                }
            }
        }
        return accounts;
    }

    private synchronized void store() {
        prefs.edit().putString(KEY_ACCOUNTS, gson.toJson(new ArrayList<>(load().values()))).apply();
    }

    public synchronized List<Account> getAccounts() {
        return new ArrayList<>(load().values());
    }

    /** The account stored under that key (see {@link #toKey}), or null. */
    public synchronized Account getAccount(String uuid) {
        return uuid == null ? null : load().get(uuid);
    }

    /** A new account for that user (email), keyed by it; it is stored once saved. */
    public Account createAccount(String user) {
        String key = toKey(user);
        return TextUtils.isEmpty(key) ? new Account() : new Account(key);
    }

    /** Adds or replaces the account. The first account becomes the default. */
    public void updateAccount(Account account) {
        synchronized (this) {
            load().put(account.getUuid(), account);
            store();
            if (getDefaultUuid() == null) {
                prefs.edit().putString(KEY_DEFAULT, account.getUuid()).apply();
            }
        }
        AccountEventBus.getInstance().post(new AccountEvents.AccountChangedEvent(account));
    }

    /**
     * Removes the account and its mail kept on the device; the next one becomes the default, and with none left the
     * setup is asked for.
     */
    public void removeAccount(Account account) {
        if (account == null) {
            return;
        }
        boolean empty;
        synchronized (this) {
            load().remove(account.getUuid());
            store();
            if (TextUtils.equals(getDefaultUuid(), account.getUuid())) {
                String next = load().isEmpty() ? null : load().keySet().iterator().next();
                prefs.edit().putString(KEY_DEFAULT, next).apply();
            }
            empty = load().isEmpty();
        }
        // its mail kept on the device goes with it
        MessagingController.getInstance(MailSDK.getContext()).deleteAccount(account);
        AccountEventBus.getInstance().post(new AccountEvents.AccountDeleted(account));
        if (empty) {
            AccountEventBus.getInstance().post(new AccountEvents.OpenAccountSetupEvent());
        }
    }

    /** Same as {@link #removeAccount}. */
    public void deleteAccount(Account account) {
        removeAccount(account);
    }

    private String getDefaultUuid() {
        return prefs.getString(KEY_DEFAULT, null);
    }

    /** The default account, or null when there is none. */
    public synchronized Account getDefaultAccount() {
        Account account = getAccount(getDefaultUuid());
        if (account == null && !load().isEmpty()) {
            account = load().values().iterator().next();
        }
        return account;
    }

    /** Makes the account (storing it) the default one. */
    public void setDefaultAccount(Account account) {
        synchronized (this) {
            load().put(account.getUuid(), account);
            store();
            prefs.edit().putString(KEY_DEFAULT, account.getUuid()).apply();
        }
        AccountEventBus.getInstance().post(new AccountEvents.AccountChangedEvent(account));
    }

    /** The account the mail screens show: the default one. */
    public Account getCurrentAccount() {
        return getDefaultAccount();
    }

    /**
     * Forgets the stored setup (the accounts and the default one), so that the setup is asked for
     * again: on a reset of the mail settings, or when the user or the settings changed.
     */
    public synchronized void clearSetupState() {
        load().clear();
        prefs.edit().remove(KEY_ACCOUNTS).remove(KEY_DEFAULT).apply();
    }
}
