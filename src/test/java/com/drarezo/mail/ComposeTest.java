package com.drarezo.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.serviceno.Services;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.custom.activity.FileChooseActivity;
import com.drarezo.mail.activity.AccountValidateActivity;
import com.drarezo.mail.activity.AttachmentDownloadActivity;
import com.drarezo.mail.activity.MessageCompose;
import com.drarezo.mail.activity.MessageViewActivity;
import com.drarezo.mail.activity.NewMessageList;
import com.drarezo.session.Alice;
import com.drarezo.session.activity.Groups;
import com.drarezo.session.chat.V5ChatActivity;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.Folder;
import jakarta.mail.Multipart;
import jakarta.mail.Store;

import jakarta.mail.internet.MimeMessage;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import server.ImPeer;
import server.StandIns;

/**
 * Writing mail: new (to a contact picked in the contacts chooser), reply, reply all, forward, a quick reply kept as a
 * draft by Back; with files attached and a forward's attachments; from a contact card's mail button; to a group's
 * members from its chat's "+" panel; a draft kept on the server and sent later.
 */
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
    public void newMailToAContactFromTheListIsDelivered() throws Exception {
        // bob among her contacts, as she made him one from his card on another device
        Services.elsewhere("alice", PASSWORD, "/org/v5/contact/addContact", "contactUid=bob");
        NewMessageList list = openInbox();
        click(list, R.id.mail_list_compose);
        MessageCompose compose = nextScreen(MessageCompose.class);
        click(compose, R.id.mail_compose_to_contacts);
        ChooseActivity chooser = nextScreen(ChooseActivity.class);
        tap(chooser, "Bob Baker");
        answer(compose, chooser);
        waitFor("bob's address", () -> text(compose, R.id.mail_compose_to).contains("bob@example.com"));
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

        // a quick reply left by Back: its sheet keeps it as a draft (on the server)
        click(view, R.id.reply_text);
        type(view, R.id.et_replay_content, "More later.");
        view.onBackPressed();
        tapSheet(view, view.getResources().getStringArray(R.array.mail_compose_cancel_sheet)[0]);
        waitFor("the draft on the server", () -> Collections.singletonList("Re: Budget").equals(folder("Drafts")));
    }

    @Test
    public void mailFromAContactCard() throws Exception {
        startSignedIn();
        // bob's card (the organisation, his department), its Mail button, his address in its sheet
        V5VCardActivity card = (V5VCardActivity) Alice.card("bob");
        // its details loaded (its Mail button offers the addresses among them)
        View shown = card.getWindow().getDecorView();
        waitFor("the card's details", () -> {
            shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            shown.layout(0, 0, 1080, 1920);
            return Services.find(shown, card.getString(R.string.p_contacts_vcard_mobile)) != null;
        });
        click(card, R.id.btn_mail);
        tapSheet(card, "bob@example.com");
        nextScreen(AccountValidateActivity.class);
        MessageCompose toBob = nextScreen(MessageCompose.class);
        assertTrue(text(toBob, R.id.mail_compose_to).contains("<bob@example.com>"));
        type(toBob, R.id.mail_compose_subject, "Card");
        send(toBob);
        waitForMail("bob@example.com", "bob-pw", "Card");
    }

    @Test
    public void mailToAGroupsMembers() throws Exception {
        Activity home = startSignedIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Groups.create(bob, "Team", "alice", "carol");
            // the group's chat from the sessions list, its "+" panel, its Mail entry (ChatAddFragment.clickGroupMail)
            tap(home, "Team");
            V5ChatActivity chat = nextScreen(V5ChatActivity.class);
            click(chat, R.id.chat_bottom_more_btn);
            tap(chat, chat.getString(R.string.umeng_socialize_mail));
            nextScreen(AccountValidateActivity.class);
            MessageCompose toGroup = nextScreen(MessageCompose.class);
            // the members but herself
            assertTrue(text(toGroup, R.id.mail_compose_to).contains("<bob@example.com>"));
            assertTrue(text(toGroup, R.id.mail_compose_to).contains("<carol@example.com>"));
            type(toGroup, R.id.mail_compose_subject, "Team");
            send(toGroup);
            waitForMail("bob@example.com", "bob-pw", "Team");
            waitForMail("carol@example.com", "carol-pw", "Team");
        }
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
        waitFor("the draft on the server", () -> Collections.singletonList("Half done").equals(folder("Drafts")));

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
        waitFor("the draft gone", () -> !shown(list).contains("Half done") && Collections.emptyList().equals(folder("Drafts")));
        // the sent mail kept in the sent folder on the server, which the drawer lists
        waitFor("kept as sent", () -> Collections.singletonList("Half done").equals(folder("Sent")));
        openFolder(list, "Sent");
        waitFor("the sent mail listed", () -> shown(list).contains("Half done"));
    }

    @Test
    public void filesAreAttachedAndAForwardCarriesTheOriginals() throws Exception {
        GreenMailUtil.sendAttachmentEmail(USER, "bob@example.com", "Report", "The report is attached.",
                "quarter: 42".getBytes(StandardCharsets.UTF_8), "text/csv", "report.csv", "the report", smtp());
        NewMessageList list = openInbox();
        waitFor("the mail listed", () -> shown(list).contains("Report"));
        RecyclerView rows = list.findViewById(R.id.message_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        MessageViewActivity view = nextScreen(MessageViewActivity.class);
        waitFor("the mail shown", () -> view.curMessage != null);

        // forwarded to carol with its attachment
        click(view, R.id.forward_btn);
        MessageCompose forward = nextScreen(MessageCompose.class);
        waitFor("the attachment carried on", () -> text(forward, R.id.mail_compose_attachments).equals("report.csv"));
        type(forward, R.id.mail_compose_to, "carol@example.com");
        send(forward);
        waitFor("carol gets the report", () -> "quarter: 42".equals(attached("carol@example.com", "carol-pw", "Fwd: Report", "report.csv")));

        // the attachment downloaded (kept among the app's files), then attached to a new mail to bob
        shadowOf(view.mMessageContentView).getWebViewClient().onPageFinished(view.mMessageContentView, "about:blank");
        waitFor("the attachment listed", () -> view.mAttachmentAdapter != null);
        RecyclerView attachments = (RecyclerView) view.container.getChildAt(1);
        attachments.measure(0, 0);
        attachments.layout(0, 0, 1000, 1000);
        attachments.getChildAt(0).performClick();
        AttachmentDownloadActivity download = nextScreen(AttachmentDownloadActivity.class);
        click(download, R.id.btn_download);
        File kept = new File(new File(download.getCacheDir(), "im_files_new"), "report.csv");
        waitFor("the file kept", kept::exists);
        click(list, R.id.mail_list_compose);
        MessageCompose compose = nextScreen(MessageCompose.class);
        type(compose, R.id.mail_compose_to, "bob@example.com");
        type(compose, R.id.mail_compose_subject, "Figures");
        click(compose, R.id.mail_compose_attach);
        FileChooseActivity files = nextScreen(FileChooseActivity.class);
        RecyclerView fileRows = files.findViewById(com.mobile.boe.R.id.recyclerView);
        waitFor("the files listed", () -> {
            fileRows.measure(0, 0);
            fileRows.layout(0, 0, 1000, 1000);
            return fileRows.getChildCount() == 1;
        });
        fileRows.getChildAt(0).performClick();
        click(files, com.mobile.boe.R.id.sendBtn);
        answer(compose, files);
        assertEquals("report.csv", text(compose, R.id.mail_compose_attachments));
        send(compose);
        waitFor("bob gets the file", () -> "quarter: 42".equals(attached("bob@example.com", "bob-pw", "Figures", "report.csv")));
    }

    /** The text of the attachment of that name in the user's mail of that subject (null when there is none). */
    private static String attached(String user, String password, String subject, String name) {
        try {
            Store store = imap(user, password);
            try {
                Folder inbox = store.getFolder("INBOX");
                inbox.open(Folder.READ_ONLY);
                for (jakarta.mail.Message message : inbox.getMessages()) {
                    if (subject.equals(message.getSubject()) && message.getContent() instanceof Multipart) {
                        Multipart parts = (Multipart) message.getContent();
                        for (int i = 0; i < parts.getCount(); i++) {
                            if (name.equals(parts.getBodyPart(i).getFileName())) {
                                return new String(parts.getBodyPart(i).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                            }
                        }
                    }
                }
                return null;
            } finally {
                store.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
