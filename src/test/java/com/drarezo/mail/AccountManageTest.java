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
import com.drarezo.mail.activity.NewMessageList;
import com.melletix.k9.mail.store.RemoteStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The accounts from the mail list's drawer: another added (once only), one's settings, one deleted (and gone from the list). */
public class AccountManageTest extends MailTestBase {

    private static final String OTHER = "bob@example.com";

    private AccountManageActivity openAccounts() throws Exception {
        NewMessageList list = openInbox();
        click(list, R.id.mail_nav_accounts);
        AccountManageActivity manage = nextScreen(AccountManageActivity.class);
        return manage;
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
}
