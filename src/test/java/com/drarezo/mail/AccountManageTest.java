package com.drarezo.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.activity.AccountConfigActivity;
import com.drarezo.mail.activity.AccountDetailActivity;
import com.drarezo.mail.activity.AccountManageActivity;
import com.drarezo.mail.activity.AddMailActivity;
import com.drarezo.mail.activity.MessageCompose;
import com.drarezo.mail.activity.NewMessageList;
import com.melletix.k9.mail.store.RemoteStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIns;

/**
 * The accounts from the mail list's drawer: another added (once only), one's settings, one deleted (gone from the list,
 * its mail kept on the device with it).
 */
public class AccountManageTest extends MailTestBase {

    private static final String OTHER = "bob@example.com";

    @After
    public void imapAgain() throws Exception {
        StandIns.shared().mailSetting("imap");
    }

    private AccountManageActivity openAccounts() throws Exception {
        NewMessageList list = openInbox();
        click(list, R.id.mail_nav_accounts);
        return nextScreen(AccountManageActivity.class);
    }

    private AddMailActivity addAccount(AccountManageActivity manage, String user, String password) throws Exception {
        AddMailActivity add = tapFor(manage, R.id.add_new_account, AddMailActivity.class);
        waitFor("the mail servers", () -> add.curMailConfig != null);
        type(add, R.id.login_username_et, user);
        type(add, R.id.login_password_et, password);
        click(add, R.id.login);
        return add;
    }

    @Test
    public void anotherAccountIsAddedOnceOnly() throws Exception {
        AccountManageActivity manage = openAccounts();
        addAccount(manage, OTHER, "bob-pw");
        nextScreen(NewMessageList.class);
        AccountManager accounts = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(2, accounts.getAccounts().size());
        waitFor("the list of accounts", () -> ((RecyclerView) manage.findViewById(R.id.account_list)).getAdapter().getItemCount() == 2);

        addAccount(manage, OTHER.toUpperCase(), "bob-pw");
        assertEquals(manage.getString(R.string.mail_account_conflict), ShadowToast.getTextOfLatestToast());
        assertEquals(2, accounts.getAccounts().size());
    }

    @Test
    public void settingsCheckTheNewPasswordAndAnAccountIsDeleted() throws Exception {
        AccountManageActivity manage = openAccounts();
        addAccount(manage, OTHER, "bob-pw");
        nextScreen(NewMessageList.class);
        RecyclerView rows = manage.findViewById(R.id.account_list);
        waitFor("the list of accounts", () -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            return rows.getChildCount() == 2;
        });

        // the added account (now the default one): its settings refuse a wrong password and take the right one
        rows.getChildAt(1).performClick();
        AccountDetailActivity detail = nextScreen(AccountDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.delete_account).getVisibility());
        click(detail, R.id.mail_config_layout);
        AccountConfigActivity settings = nextScreen(AccountConfigActivity.class);
        type(settings, R.id.mail_password, "wrong");
        shadowOf(settings).clickMenuItem(R.id.action_ok);
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(settings.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        type(settings, R.id.mail_password, "bob-pw");
        shadowOf(settings).clickMenuItem(R.id.action_ok);
        waitFor("the settings saved", settings::isFinishing);
        assertEquals(settings.getString(R.string.mail_account_config_success), ShadowToast.getTextOfLatestToast());
        AccountManager accounts = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("bob-pw", RemoteStore.decodeStoreUri(accounts.getAccount(OTHER).getStoreUri()).password);

        // the signed-in user's account, not the default one now, is deleted (the app server deletes its record first)
        rows.getChildAt(0).performClick();
        AccountDetailActivity first = nextScreen(AccountDetailActivity.class);
        click(first, R.id.delete_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the account deleted", () -> accounts.getAccount(USER) == null);
        assertEquals(1, accounts.getAccounts().size());
        // the list of accounts shows the one left
        waitFor("the list of accounts", () -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            return rows.getChildCount() == 1;
        });
        assertEquals(OTHER, ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    /** A POP3 account's draft, kept on the device, goes with the account: deleted and added again, it has no drafts. */
    @Test
    public void accountAddedAgainHasNoOldDrafts() throws Exception {
        StandIns.shared().mailSetting("pop3");
        NewMessageList list = openInbox();
        click(list, R.id.mail_list_compose);
        MessageCompose compose = nextScreen(MessageCompose.class);
        type(compose, R.id.mail_compose_subject, "Half done");
        shadowOf(compose).clickMenuItem(R.id.mail_compose_save_draft);
        openFolder(list, "Drafts");
        waitFor("the draft listed", () -> shown(list).contains("Half done"));

        // another account added (the default one now), so the user's own can be deleted; then added again
        click(list, R.id.mail_nav_accounts);
        AccountManageActivity manage = nextScreen(AccountManageActivity.class);
        addAccount(manage, OTHER, "bob-pw");
        nextScreen(NewMessageList.class);
        RecyclerView rows = manage.findViewById(R.id.account_list);
        waitFor("the list of accounts", () -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            return rows.getChildCount() == 2;
        });
        rows.getChildAt(0).performClick();
        AccountDetailActivity detail = nextScreen(AccountDetailActivity.class);
        click(detail, R.id.delete_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the account deleted", () -> AccountManager.getInstance(RuntimeEnvironment.getApplication()).getAccount(USER) == null);
        addAccount(manage, USER, PASSWORD);
        NewMessageList again = nextScreen(NewMessageList.class);
        openFolder(again, "Drafts");
        waitFor("no drafts", () -> "Drafts".equals(again.mMailListFragment.getCurrentFragment().getFolderName())
                && shown(again).contains(again.getString(R.string.mail_message_list_empty)));
    }
}
