package com.drarezo.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.drarezo.mail.activity.AccountValidateActivity;
import com.drarezo.mail.activity.NewMessageList;
import com.drarezo.me.activity.SettingActivity;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The signed-in user's mail account, set up from the mail entry; reset from the settings; a wrong password refused. */
public class AccountSetupTest extends MailTestBase {

    @Test
    public void signedInUsersAccountIsAddedAndItsInboxListed() throws Exception {
        GreenMailUtil.sendTextEmail(USER, "bob@example.com", "Quarterly figures", "See the numbers.", smtp());
        Activity home = startSignedIn();
        click(home, R.id.layout_email);
        nextScreen(AccountValidateActivity.class);
        NewMessageList list = nextScreen(NewMessageList.class);
        waitFor("the inbox listed", () -> shown(list).contains("Quarterly figures"));
        assertTrue(shown(list).contains("bob@example.com"));
        assertEquals(USER, account().getEmail());
    }

    @Test
    public void resetAsksForTheSettingsAndAWrongPasswordIsRefused() throws Exception {
        Activity home = startSignedIn();
        openInbox(home);
        // Me, then Settings, then its mail row
        click(home, R.id.tab_me);
        SettingActivity settings = tapFor(home, R.id.option_setting, SettingActivity.class);
        click(settings, com.mobile.boe.R.id.main_config);
        AccountValidateActivity validate = nextScreen(AccountValidateActivity.class);
        waitFor("the settings shown", () -> validate.configLayout.getVisibility() == View.VISIBLE);
        assertNull(account());
        assertEquals(USER, validate.mailAddress.getText().toString());

        type(validate, R.id.mail_password, "not-the-password");
        shadowOf(validate).clickMenuItem(R.id.action_ok);
        waitFor("the refusal", () -> validate.getString(R.string.account_setup_auth_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(account());

        type(validate, R.id.mail_password, PASSWORD);
        shadowOf(validate).clickMenuItem(R.id.action_ok);
        nextScreen(NewMessageList.class);
        assertEquals(USER, account().getEmail());
    }
}
