package com.drarezo.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.activity.AccountValidateActivity;
import com.drarezo.mail.activity.MessageCompose;
import com.drarezo.mail.activity.MessageViewActivity;
import com.drarezo.mail.activity.NewMessageList;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.Folder;
import jakarta.mail.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import server.StandIns;

/**
 * The organisation's mail reached by POP3 or through its Exchange gateway (the same mailboxes): the account set up
 * from the mail entry, its inbox listed, a mail read; deleted over POP3 (which moves and copies nothing), a POP3
 * account's sent mail kept on the device; answered, copied and forwarded through the gateway.
 */
public class OtherServersTest extends MailTestBase {

    @After
    public void imapAgain() throws Exception {
        StandIns.shared().mailSetting("imap");
    }

    /** The inbox that {@link #read} opened. */
    private NewMessageList list;

    /** The inbox listed with the mail; its row tapped and the mail shown. */
    private MessageViewActivity read(String subject, String text) throws Exception {
        GreenMailUtil.sendTextEmail(USER, "bob@example.com", subject, text, smtp());
        list = openInbox();
        waitFor("the mail listed", () -> shown(list).contains(subject));
        RecyclerView rows = list.findViewById(R.id.message_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        MessageViewActivity view = nextScreen(MessageViewActivity.class);
        waitFor("the mail shown", () -> view.curMessage != null);
        assertEquals(subject, view.title.getText().toString());
        assertTrue(shadowOf(view.mMessageContentView).getLastLoadDataWithBaseURL().data.contains(text));
        return view;
    }

    private static List<String> inbox(String user, String password) {
        try {
            return subjects(user, password, "INBOX");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void pop3AccountListsReadsAndDeletes() throws Exception {
        StandIns.shared().mailSetting("pop3");
        MessageViewActivity view = read("Over POP3", "Fetched whole.");
        // POP3 moves and copies nothing: the "more" sheet offers neither
        ViewGroup sheet = moreSheet(view);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            String row = ((TextView) sheet.getChildAt(i)).getText().toString();
            assertFalse(row, row.equals(view.getString(R.string.mail_action_move)) || row.equals(view.getString(R.string.mail_action_copy)));
        }

        shadowOf(view).clickMenuItem(R.id.delete_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted on the server", () -> Collections.emptyList().equals(folder("INBOX")));
    }

    /** A mail read over POP3 and a draft, kept on the device, outlive a restart: the inbox counts the new mail alone. */
    @Test
    public void pop3ReadStateAndDraftOutliveARestart() throws Exception {
        StandIns.shared().mailSetting("pop3");
        read("Over POP3", "Fetched whole.");
        click(list, R.id.mail_list_compose);
        MessageCompose compose = nextScreen(MessageCompose.class);
        type(compose, R.id.mail_compose_to, "bob@example.com");
        type(compose, R.id.mail_compose_subject, "Half done");
        shadowOf(compose).clickMenuItem(R.id.mail_compose_save_draft);
        openFolder(list, "Drafts");
        waitFor("the draft listed", () -> shown(list).contains("Half done"));
        GreenMailUtil.sendTextEmail(USER, "bob@example.com", "Not read yet", "Later.", smtp());

        NewMessageList again = openInbox(restart());
        waitFor("one unread in the title", () -> shown(again).contains(again.getString(R.string.message_list_bar_title, "INBOX", 1)));
        openFolder(again, "Drafts");
        waitFor("the draft kept", () -> shown(again).contains("Half done"));
    }

    /** A mail sent from a POP3 account, kept on the device, is listed in the drawer's sent folder, after a restart too. */
    @Test
    public void pop3SentMailIsListedInTheSentFolder() throws Exception {
        StandIns.shared().mailSetting("pop3");
        NewMessageList list = openInbox();
        click(list, R.id.mail_list_compose);
        MessageCompose compose = nextScreen(MessageCompose.class);
        type(compose, R.id.mail_compose_to, "bob@example.com");
        type(compose, R.id.mail_compose_subject, "Sent from POP3");
        shadowOf(compose).clickMenuItem(R.id.mail_compose_send);
        waitFor("bob gets it", () -> inbox("bob@example.com", "bob-pw").contains("Sent from POP3"));
        openFolder(list, "Sent");
        waitFor("the sent mail listed", () -> shown(list).contains("Sent from POP3"));

        NewMessageList again = openInbox(restart());
        openFolder(again, "Sent");
        waitFor("the sent mail kept", () -> shown(again).contains("Sent from POP3"));
    }

    @Test
    public void exchangeAccountListsReadsAnswersCopiesAndForwards() throws Exception {
        Store store = imap(USER, PASSWORD);
        store.getFolder("Projects").create(Folder.HOLDS_MESSAGES);
        store.close();
        StandIns.shared().mailSetting("exchange");
        MessageViewActivity view = read("Through the gateway", "Read as JSON.");

        click(view, R.id.reply_text);
        type(view, R.id.et_replay_content, "Got it.");
        click(view, R.id.replay_send_btn);
        waitFor("bob gets the answer", () -> inbox("bob@example.com", "bob-pw").contains("Re: Through the gateway"));
        assertEquals(Collections.singletonList("Re: Through the gateway"), subjects(USER, PASSWORD, "Sent Items"));

        // copied to a folder the chooser shows by its name
        more(view, view.getString(R.string.mail_action_copy));
        chooseFolder(view, "Projects");
        waitFor("copied on the server", () -> Collections.singletonList("Through the gateway").equals(folder("Projects")));

        // forwarded through the gateway's forward of the item (which names its subject)
        click(view, R.id.forward_btn);
        MessageCompose forward = nextScreen(MessageCompose.class);
        type(forward, R.id.mail_compose_to, "carol@example.com");
        shadowOf(forward).clickMenuItem(R.id.mail_compose_send);
        waitFor("carol gets the forward", () -> inbox("carol@example.com", "carol-pw").contains("FW: Through the gateway"));
    }

    /** A mailbox password with a form's characters (&, +, %), typed as the settings ask for it, signs in at the gateway. */
    @Test
    public void exchangePasswordWithFormCharactersSignsIn() throws Exception {
        String password = "p&ss+1%x";
        GreenMailUtil.sendTextEmail(USER, "bob@example.com", "Through the gateway", "Read as JSON.", smtp());
        mailboxPassword(USER, password);
        try {
            StandIns.shared().mailSetting("exchange");
            click(startSignedIn(), R.id.layout_email);
            AccountValidateActivity validate = nextScreen(AccountValidateActivity.class);
            // the sign-in password opens no mailbox now: the settings are shown
            waitFor("the settings shown", () -> validate.configLayout.getVisibility() == View.VISIBLE);
            type(validate, R.id.mail_password, password);
            shadowOf(validate).clickMenuItem(R.id.action_ok);
            NewMessageList list = nextScreen(NewMessageList.class);
            waitFor("the mail listed", () -> shown(list).contains("Through the gateway"));
        } finally {
            mailboxPassword(USER, PASSWORD);
        }
    }

    /** Gives the user's mailbox on the stand-in mail server (login: the address) that password. */
    private static void mailboxPassword(String user, String password) throws Exception {
        GreenMail greenMail = ReflectionHelpers.getField(ReflectionHelpers.getField(StandIns.shared(), "mail"), "mail");
        greenMail.setUser(user, user, password);
    }
}
