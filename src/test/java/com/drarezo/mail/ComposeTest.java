package com.drarezo.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.utils.MailUtil;
import com.drarezo.mail.activity.AccountValidateActivity;
import com.drarezo.mail.activity.MessageCompose;
import com.drarezo.mail.activity.MessageViewActivity;
import com.drarezo.mail.activity.NewMessageList;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import org.junit.Test;

import java.util.Collections;

/** Writing mail: new, reply, reply all, forward; from a contact card and to a group; a draft kept and sent later. */
public class ComposeTest extends MailTestBase {

    private static void waitForMail(String user, String password, String subject) throws InterruptedException {
        waitFor(user + " gets " + subject, () -> {
            try {
                return subjects(user, password, "INBOX").contains(subject);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void send(MessageCompose compose) {
        shadowOf(compose).clickMenuItem(R.id.mail_compose_send);
        idle();
    }

    @Test
    public void newMailFromTheListIsDelivered() throws Exception {
        NewMessageList list = openInbox();
        click(list, R.id.mail_list_compose);
        MessageCompose compose = nextScreen(MessageCompose.class);
        type(compose, R.id.mail_compose_to, "Bob <bob@example.com>");
        type(compose, R.id.mail_compose_subject, "Lunch");
        type(compose, R.id.mail_compose_body, "At noon?");
        send(compose);
        waitForMail("bob@example.com", "bob-pw", "Lunch");
        assertTrue(compose.isFinishing());
    }

    @Test
    public void replyReplyAllAndForward() throws Exception {
        MimeMessage mail = GreenMailUtil.createTextEmail(USER, "bob@example.com", "Budget", "Numbers inside.", smtp());
        mail.setRecipients(jakarta.mail.Message.RecipientType.CC, "carol@example.com");
        GreenMailUtil.sendMimeMessage(mail);
        NewMessageList list = openInbox();
        waitFor("the mail listed", () -> shown(list).contains("Budget"));
        RecyclerView rows = list.findViewById(R.id.message_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        MessageViewActivity view = nextScreen(MessageViewActivity.class);
        waitFor("the mail shown", () -> view.curMessage != null);

        // the quick reply under the mail, to all (bob, and carol on copy)
        click(view, R.id.reply_text);
        type(view, R.id.et_replay_content, "Thanks, all.");
        click(view, R.id.replay_send_btn);
        waitForMail("bob@example.com", "bob-pw", "Re: Budget");
        waitForMail("carol@example.com", "carol-pw", "Re: Budget");

        // reply (to the sender only) in the composer
        more(view, view.getString(R.string.mail_action_reply));
        MessageCompose reply = nextScreen(MessageCompose.class);
        assertEquals("bob@example.com", text(reply, R.id.mail_compose_to));
        assertEquals("", text(reply, R.id.mail_compose_cc));
        assertEquals("Re: Budget", text(reply, R.id.mail_compose_subject));

        // reply all in the composer
        more(view, view.getString(R.string.reply_all_action));
        MessageCompose replyAll = nextScreen(MessageCompose.class);
        assertEquals("bob@example.com", text(replyAll, R.id.mail_compose_to));
        assertEquals("carol@example.com", text(replyAll, R.id.mail_compose_cc));

        // forward to someone else, the mail's text quoted
        click(view, R.id.forward_btn);
        MessageCompose forward = nextScreen(MessageCompose.class);
        assertEquals("Fwd: Budget", text(forward, R.id.mail_compose_subject));
        type(forward, R.id.mail_compose_to, "carol@example.com");
        send(forward);
        waitForMail("carol@example.com", "carol-pw", "Fwd: Budget");
    }

    @Test
    public void mailFromAContactCardAndToAGroup() throws Exception {
        Activity entry = openInbox();
        // a contact card's "send mail" (VCardField, V5VCardActivity)
        MailUtil.sendMail(entry, "Bob", "bob@example.com");
        nextScreen(AccountValidateActivity.class);
        MessageCompose toBob = nextScreen(MessageCompose.class);
        assertEquals("\"Bob\" <bob@example.com>", text(toBob, R.id.mail_compose_to));
        type(toBob, R.id.mail_compose_subject, "Card");
        send(toBob);
        waitForMail("bob@example.com", "bob-pw", "Card");

        // a group chat's "mail the members" (ChatAddFragment): its members' addresses as JSON
        MailUtil.sendMail(entry, "[{\"mAddress\":\"bob@example.com\",\"mPersonal\":\"Bob\"},"
                + "{\"mAddress\":\"carol@example.com\",\"mPersonal\":\"Carol\"}]");
        nextScreen(AccountValidateActivity.class);
        MessageCompose toGroup = nextScreen(MessageCompose.class);
        type(toGroup, R.id.mail_compose_subject, "Team");
        send(toGroup);
        waitForMail("bob@example.com", "bob-pw", "Team");
        waitForMail("carol@example.com", "carol-pw", "Team");
    }

    @Test
    public void draftIsKeptListedAndSentLater() throws Exception {
        NewMessageList list = openInbox();
        click(list, R.id.mail_list_compose);
        MessageCompose compose = nextScreen(MessageCompose.class);
        type(compose, R.id.mail_compose_to, "bob@example.com");
        type(compose, R.id.mail_compose_subject, "Half done");
        shadowOf(compose).clickMenuItem(R.id.mail_compose_save_draft);
        assertTrue(compose.isFinishing());

        // the drafts folder, picked in the drawer, lists it; tapping it opens it in the composer
        openFolder(list, "Drafts");
        waitFor("the draft listed", () -> shown(list).contains("Half done"));
        RecyclerView rows = list.findViewById(R.id.message_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        MessageCompose again = nextScreen(MessageCompose.class);
        assertEquals("bob@example.com", text(again, R.id.mail_compose_to));
        type(again, R.id.mail_compose_body, "Now done.");
        send(again);
        waitForMail("bob@example.com", "bob-pw", "Half done");
        waitFor("the draft gone", () -> !shown(list).contains("Half done"));
        assertEquals(Collections.emptyList(), app.base.mail.controller.MessagingController.getInstance(list)
                .getLocalMessages(account(), account().getDraftsFolderName()));
    }
}
