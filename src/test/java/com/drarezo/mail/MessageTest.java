package com.drarezo.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.serviceno.ServiceChatActivity;
import com.branoro.serviceno.ServiceGroupActivity;
import com.branoro.serviceno.Services;
import com.drarezo.mail.activity.AddressListActivity;
import com.drarezo.mail.activity.AttachmentDownloadActivity;
import com.drarezo.mail.activity.MessageViewActivity;
import com.drarezo.mail.activity.NewMessageList;
import com.drarezo.mail.provider.AttachmentTempFileProvider;
import com.drarezo.session.activity.ServerNoSessionListActivity;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Store;
import jakarta.mail.UIDFolder;
import jakarta.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIns;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;

/**
 * A mail opened from the inbox: read with its addresses (and so marked read), flagged, marked unread, deleted; copied
 * and moved to another folder; its attachment downloaded; opened from a service number's mail notice; deleted on
 * another device (over POP3 too), gone from the list.
 */
public class MessageTest extends MailTestBase {

    private void deliver(String subject, String body, String contentType) throws Exception {
        MimeMessage message = GreenMailUtil.createTextEmail(USER, "Bob <bob@example.com>", subject, body, smtp());
        message.setContent(body, contentType);
        message.setRecipients(jakarta.mail.Message.RecipientType.CC, "carol@example.com, dave@example.com");
        message.saveChanges();
        GreenMailUtil.sendMimeMessage(message);
    }

    /** The inbox's list that {@link #open} opened. */
    private NewMessageList list;

    /** The inbox listed with the mail; the mail's row tapped. */
    private MessageViewActivity open(String subject) throws Exception {
        return open(subject, null);
    }

    /** As {@link #open(String)}, the inbox's mail filed first in the folder on another device, the folder picked in the drawer. */
    private MessageViewActivity open(String subject, String folderName) throws Exception {
        if (folderName != null) {
            Store store = imap(USER, PASSWORD);
            Folder target = store.getFolder(folderName);
            if (!target.exists()) {
                target.create(Folder.HOLDS_MESSAGES);
            }
            Folder inbox = store.getFolder("INBOX");
            inbox.open(Folder.READ_WRITE);
            inbox.copyMessages(inbox.getMessages(), target);
            inbox.setFlags(inbox.getMessages(), new Flags(Flags.Flag.DELETED), true);
            inbox.close(true);
            store.close();
        }
        NewMessageList list = this.list = openInbox();
        if (folderName != null) {
            openFolder(list, folderName);
        }
        RecyclerView rows = list.findViewById(R.id.message_list);
        waitFor("the mail listed", () -> shown(list).contains(subject));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        MessageViewActivity view = nextScreen(MessageViewActivity.class);
        waitFor("the mail shown", () -> view.curMessage != null);
        return view;
    }

    @Test
    public void mailIsReadWithItsSenderAndRecipients() throws Exception {
        deliver("Plans", "<html><body><p>The <b>plan</b> for May</p></body></html>", "text/html; charset=utf-8");
        // in a folder that the list synchronizes once (the inbox's are synchronized by more than one screen)
        MessageViewActivity view = open("Plans", "Later");
        assertEquals("Plans", view.title.getText().toString());
        assertEquals("Bob", view.sender.getText().toString());
        assertTrue(view.receiver.getText().toString().contains(USER));
        assertTrue(shadowOf(view.mMessageContentView).getLastLoadDataWithBaseURL().data.contains("<b>plan</b>"));

        click(view, R.id.action_more);
        AddressListActivity addresses = nextScreen(AddressListActivity.class);
        RecyclerView list = addresses.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        String shown = shown(addresses);
        for (String address : new String[]{"bob@example.com", USER, "carol@example.com", "dave@example.com"}) {
            assertTrue(shown, shown.contains(address));
        }

        // back in the list, the mail shows read
        view.onBackPressed();
        answer(this.list, view);
        RecyclerView rows = this.list.findViewById(R.id.message_list);
        waitFor("the unread dot gone", () -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            return rows.getChildAt(0).findViewById(R.id.mail_item_unread).getVisibility() != View.VISIBLE;
        });
    }

    @Test
    public void mailIsReadWhenOpenedFlaggedMarkedUnreadAndDeleted() throws Exception {
        // no trash folder yet: the first delete makes it
        Store store = imap(USER, PASSWORD);
        if (store.getFolder("Trash").exists()) {
            store.getFolder("Trash").delete(true);
        }
        store.close();
        deliver("Old news", "Nothing new.", "text/plain; charset=utf-8");
        MessageViewActivity view = open("Old news");
        waitFor("read on the server", () -> serverFlag(Flags.Flag.SEEN, "INBOX"));

        more(view, view.getString(R.string.flag_action));
        assertEquals(View.VISIBLE, view.stateFlagged.getVisibility());
        waitFor("flagged on the server", () -> serverFlag(Flags.Flag.FLAGGED, "INBOX"));

        more(view, view.getString(R.string.mark_as_unread_action));
        waitFor("unread on the server", () -> !serverFlag(Flags.Flag.SEEN, "INBOX"));

        shadowOf(view).clickMenuItem(R.id.delete_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the screen closed", view::isFinishing);
        waitFor("moved to the trash", () -> {
            try {
                return subjects(USER, PASSWORD, "INBOX").isEmpty()
                        && subjects(USER, PASSWORD, "Trash").equals(Collections.singletonList("Old news"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        openFolder(list, "Trash");
        waitFor("the trash listed", () -> shown(list).contains("Old news"));
    }

    @Test
    public void moveThatFailsIsTold() throws Exception {
        deliver("Memo", "A memo.", "text/plain; charset=utf-8");
        MessageViewActivity view = open("Memo", "Old");
        more(view, view.getString(R.string.mail_action_move));
        // the mail's folder removed on another device while the chooser offers the inbox
        chooseFolder(view, "INBOX", () -> {
            try {
                Store other = imap(USER, PASSWORD);
                other.getFolder("Old").delete(true);
                other.close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        waitFor("the failure told", () -> view.getString(R.string.mail_move_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), folder("INBOX"));
    }

    @Test
    public void mailIsMarkedAndCopiedFromTheListAndMovedFromItsScreen() throws Exception {
        Store store = imap(USER, PASSWORD);
        store.getFolder("Projects").create(Folder.HOLDS_MESSAGES);
        store.close();
        deliver("Specs", "The specs.", "text/plain; charset=utf-8");
        NewMessageList list = openInbox();
        waitFor("the mail listed", () -> shown(list).contains("Specs"));

        // the list's edit mode: the row selected and marked read; selected again, copied to the folder picked in the chooser
        RecyclerView rows = list.findViewById(R.id.message_list);
        shadowOf(list).clickMenuItem(R.id.edit);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        assertEquals(list.getString(R.string.mark_as_read_action), text(list, R.id.message_list_mark));
        click(list, R.id.message_list_mark);
        waitFor("read on the server", () -> serverFlag(Flags.Flag.SEEN, "INBOX"));
        shadowOf(list).clickMenuItem(R.id.edit);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        click(list, R.id.message_list_copy);
        chooseFolder(list, "Projects");
        waitFor("copied on the server", () -> Collections.singletonList("Specs").equals(folder("Projects"))
                && Collections.singletonList("Specs").equals(folder("INBOX")));

        // the mail's screen: moved to the drafts folder, which the server does not have yet, it leaves the inbox
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        MessageViewActivity view = nextScreen(MessageViewActivity.class);
        waitFor("the mail shown", () -> view.curMessage != null);
        more(view, view.getString(R.string.mail_action_move));
        chooseFolder(view, "Drafts");
        assertTrue(view.isFinishing());
        waitFor("moved on the server", () -> Collections.emptyList().equals(folder("INBOX"))
                && Collections.singletonList("Specs").equals(folder("Drafts")));
        waitFor("gone from the list", () -> !shown(list).contains("Specs"));
    }

    /**
     * Mail deleted and expunged on another device leaves the list at the next refresh (the inbox picked again in the
     * drawer), in a folder of more mail than a refresh fetches (the account's display count, 50): the newest two of 56.
     */
    @Test
    public void mailDeletedElsewhereLeavesTheList() throws Exception {
        deletedElsewhere();
    }

    /** As {@link #mailDeletedElsewhereLeavesTheList}, over POP3: the title counts the mail left unread. */
    @Test
    public void mailDeletedElsewhereLeavesThePop3List() throws Exception {
        StandIns.shared().mailSetting("pop3");
        try {
            NewMessageList list = deletedElsewhere();
            waitFor("50 unread in the title", () -> shown(list).contains(list.getString(R.string.message_list_bar_title, "INBOX", 50)));
        } finally {
            StandIns.shared().mailSetting("imap");
        }
    }

    private NewMessageList deletedElsewhere() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 56; i++) {
            MimeMessage message = GreenMailUtil.createTextEmail(USER, "bob@example.com", String.format("Mail %02d", i), "Hello.", smtp());
            message.setSentDate(new Date(now - (56 - i) * 60_000L));
            GreenMailUtil.sendMimeMessage(message);
        }
        NewMessageList list = openInbox();
        waitFor("the newest listed", () -> shown(list).contains("Mail 56") && shown(list).contains("Mail 55"));
        Store store = imap(USER, PASSWORD);
        Folder inbox = store.getFolder("INBOX");
        inbox.open(Folder.READ_WRITE);
        for (jakarta.mail.Message message : inbox.getMessages()) {
            if (message.getSubject().compareTo("Mail 55") >= 0) {
                message.setFlag(Flags.Flag.DELETED, true);
            }
        }
        inbox.close(true);
        store.close();

        openFolder(list, "Drafts");
        openFolder(list, "INBOX");
        waitFor("the deleted mail gone", () -> "INBOX".equals(list.mMailListFragment.getCurrentFragment().getFolderName())
                && shown(list).contains("Mail 54") && !shown(list).contains("Mail 55") && !shown(list).contains("Mail 56"));
        return list;
    }

    @Test
    public void mailNoticeOfAServiceNumberOpensTheMail() throws Exception {
        Services.elsewhere("alice", PASSWORD, "/mpm/v5/subscription/add?sid=sn-news");
        Activity home = startSignedIn();
        openInbox(home);
        // the service numbers' entry on the main screen, the number's chat
        click(home, com.mobile.boe.R.id.server);
        Activity sessions = nextScreen(ServerNoSessionListActivity.class);
        shadowOf(sessions).clickMenuItem(com.mobile.boe.R.id.sn_service_list);
        Activity numbers = nextScreen(ServiceGroupActivity.class);
        tap(numbers, "Company News");
        Activity chat = nextScreen(ServiceChatActivity.class);

        // a mail comes, and the mail server's notice of it (its uid there) through the number; the notice tapped
        deliver("Quarterly", "The figures.", "text/plain; charset=utf-8");
        Store store = imap(USER, PASSWORD);
        Folder inbox = store.getFolder("INBOX");
        inbox.open(Folder.READ_ONLY);
        long uid = ((UIDFolder) inbox).getUID(inbox.getMessage(1));
        store.close();
        StandIns.shared().serviceNumbers().publishNotice("sn-news", "exchange", "New mail: Quarterly", "From Bob",
                "{\"emailItemId\":\"" + uid + "\",\"folderName\":\"INBOX\"}");
        tap(chat, "New mail: Quarterly");
        MessageViewActivity view = nextScreen(MessageViewActivity.class);
        waitFor("the mail shown", () -> view.curMessage != null);
        assertEquals("Quarterly", view.title.getText().toString());
    }

    /** Whether the user's mail in the folder has the flag on the server. */
    private static boolean serverFlag(Flags.Flag flag, String folderName) {
        try {
            Store store = imap(USER, PASSWORD);
            try {
                Folder folder = store.getFolder(folderName);
                folder.open(Folder.READ_ONLY);
                return folder.getMessage(1).getFlags().contains(flag);
            } finally {
                store.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void attachmentIsListedAndDownloaded() throws Exception {
        GreenMailUtil.sendAttachmentEmail(USER, "bob@example.com", "Report", "The report is attached.",
                "quarter: 42".getBytes(StandardCharsets.UTF_8), "text/csv", "report.csv", "the report",
                smtp());
        MessageViewActivity view = open("Report");
        assertEquals(View.VISIBLE, view.attachment.getVisibility());
        // the page loads (as a device's web view tells when it has), then the attachments are listed under it
        shadowOf(view.mMessageContentView).getWebViewClient().onPageFinished(view.mMessageContentView, "about:blank");
        waitFor("the attachment listed", () -> view.mAttachmentAdapter != null);
        RecyclerView attachments = (RecyclerView) view.container.getChildAt(1);
        attachments.measure(0, 0);
        attachments.layout(0, 0, 1000, 1000);
        attachments.getChildAt(0).performClick();
        AttachmentDownloadActivity download = nextScreen(AttachmentDownloadActivity.class);
        assertEquals("report.csv", download.chat_file_name.getText().toString());
        click(download, R.id.btn_download);
        Intent[] viewer = new Intent[1];
        waitFor("the attachment opened", () -> (viewer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(viewer[0].getAction()));
        File copy = new File(AttachmentTempFileProvider.getTempFileDirectory(download), "report.csv");
        assertEquals("quarter: 42", new String(java.nio.file.Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void attachmentOfANameDownloadedBeforeIsOpenedAndKeptWithItsOwnContent() throws Exception {
        // bob's second report has the first one's name: each mail's own report is opened and kept for forwarding
        for (String report : new String[]{"quarter: 42", "quarter: 43"}) {
            GreenMailUtil.sendAttachmentEmail(USER, "bob@example.com", report, "The report is attached.",
                    report.getBytes(StandardCharsets.UTF_8), "text/csv", "report.csv", "the report", smtp());
            MessageViewActivity view = open(report);
            assertEquals(report, view.title.getText().toString());
            shadowOf(view.mMessageContentView).getWebViewClient().onPageFinished(view.mMessageContentView, "about:blank");
            waitFor("the attachment listed", () -> view.mAttachmentAdapter != null);
            RecyclerView attachments = (RecyclerView) view.container.getChildAt(1);
            attachments.measure(0, 0);
            attachments.layout(0, 0, 1000, 1000);
            attachments.getChildAt(0).performClick();
            AttachmentDownloadActivity download = nextScreen(AttachmentDownloadActivity.class);
            click(download, R.id.btn_download);
            Intent[] viewer = new Intent[1];
            waitFor("the attachment opened", () -> (viewer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && Intent.ACTION_VIEW.equals(viewer[0].getAction()));
            assertEquals("report.csv", viewer[0].getData().getLastPathSegment());
            File opened = new File(AttachmentTempFileProvider.getTempFileDirectory(download), "report.csv");
            assertEquals(report, new String(java.nio.file.Files.readAllBytes(opened.toPath()), StandardCharsets.UTF_8));
            File kept = new File(download.getCacheDir(), "im_files_new/report.csv");
            waitFor("the copy kept for forwarding to hold \"" + report + "\"", () -> {
                try {
                    return report.equals(new String(java.nio.file.Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
                } catch (java.io.IOException e) {
                    return false;
                }
            });
        }
    }

    @Test
    public void copiedAddressesPastTheLineAreListedFromItsMoreChip() throws Exception {
        MimeMessage message = GreenMailUtil.createTextEmail(USER, "Bob <bob@example.com>", "Crowd", "Hello all.", smtp());
        message.setRecipients(jakarta.mail.Message.RecipientType.CC, "carol@example.com, dave@example.com, erin@example.com, frank@example.com");
        message.saveChanges();
        GreenMailUtil.sendMimeMessage(message);
        MessageViewActivity view = open("Crowd");
        view.ccAddress.findViewById(R.id.action_more).performClick();
        AddressListActivity addresses = nextScreen(AddressListActivity.class);
        RecyclerView list = addresses.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        String shown = shown(addresses);
        assertTrue(shown, shown.contains("frank@example.com"));
    }
}
