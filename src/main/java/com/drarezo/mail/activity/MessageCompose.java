package com.drarezo.mail.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import com.branoro.core.impl.Organization;
import com.branoro.model.OrganizationUser;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.custom.activity.FileChooseActivity;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.AccountManager;
import com.drarezo.mail.R;
import com.drarezo.mail.controller.MessagingListener;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeHeader;
import com.melletix.k9.mail.internet.MimeMessage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.base.mail.builder.MessageBuilder;
import app.base.mail.controller.MessagingController;
import app.base.mail.controller.SendMessageTask;
import app.base.mail.helper.MessageBuilderFactory;
import app.base.mail.helper.PreferenceStore;
import app.base.mail.helper.ReplyToParser;
import app.base.mail.message.MessageReference;
import app.base.mail.message.compose.MessageComposer;
import app.base.mail.message.compose.SaveDraftTask;
import app.base.mail.model.LocalMessage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The compose screen that {@link MessageComposer} starts (action "&lt;package&gt;.MessageCompose"): a
 * new mail (to the given addresses or a "mailto:" URI), a reply or reply to all, a forward, or a
 * saved draft opened again. Recipients are typed or picked in the contacts chooser (its mail mode),
 * files are attached from the app's files (FileChooseActivity in mail mode); a forward carries the
 * original's attachments. The menu sends the mail or keeps it as a draft.
 */
public class MessageCompose extends BaseMailActivity {

    /** The text typed in the message screen's quick reply (MessageViewActivity.reply). */
    public static final String EXTRA_CONTENT = "content";

    private static final String DRAFT_UID_PREFIX = "draft-";
    /** The contacts chooser's mail mode (ChooseEnv: MailSelectHandler). */
    private static final int ACTION_TYPE_MAIL = 8;
    private static final int REQUEST_CONTACTS = 1;
    private static final int REQUEST_ATTACHMENTS = 2;
    private static final String FORWARD_PREFIX = "Fwd: ";
    private static final String REPLY_PREFIX = "Re: ";

    private EditText toView;
    private EditText ccView;
    private EditText subjectView;
    private EditText bodyView;
    private TextView attachmentsView;
    private final ArrayList<MimeMessage.Attachment> attachments = new ArrayList<>();

    private Account account;
    private String mode;
    private MessageReference reference;
    private boolean replyAll;
    /** The message replied to or forwarded (null for a new mail and a draft). */
    private LocalMessage original;
    private long draftId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_activity_message_compose);
        toView = findViewById(R.id.mail_compose_to);
        ccView = findViewById(R.id.mail_compose_cc);
        subjectView = findViewById(R.id.mail_compose_subject);
        bodyView = findViewById(R.id.mail_compose_body);
        attachmentsView = findViewById(R.id.mail_compose_attachments);
        findViewById(R.id.mail_compose_to_contacts).setOnClickListener(v -> startActivityForResult(
                new ChooseActivity.IntentBuilder(this).actionType(ACTION_TYPE_MAIL).get(), REQUEST_CONTACTS));
        findViewById(R.id.mail_compose_attach).setOnClickListener(v -> startActivityForResult(
                new Intent(this, FileChooseActivity.class).putExtra("email", true), REQUEST_ATTACHMENTS));

        Intent intent = getIntent();
        mode = intent.getStringExtra(MessageComposer.EXTRA_MODE);
        if (mode == null) {
            mode = MessageComposer.MODE_COMPOSE;
        }
        reference = MessageReference.parse(intent.getStringExtra(MessageComposer.EXTRA_MESSAGE_REFERENCE));
        replyAll = intent.getBooleanExtra(MessageComposer.EXTRA_REPLY_ALL, false);
        String uuid = intent.getStringExtra(MessageComposer.EXTRA_ACCOUNT);
        if (uuid == null && reference != null) {
            uuid = reference.getAccountUuid();
        }
        AccountManager accountManager = AccountManager.getInstance(this);
        account = uuid == null ? accountManager.getDefaultAccount() : accountManager.getAccount(uuid);
        if (account == null) {
            account = accountManager.getDefaultAccount();
        }
        if (account == null) {
            finish();
            return;
        }
        setToolbarTitle(MessageComposer.MODE_COMPOSE.equals(mode) || MessageComposer.MODE_EDIT_DRAFT.equals(mode)
                ? R.string.mail_compose_title : MessageComposer.MODE_FORWARD.equals(mode)
                ? R.string.mail_action_forward : R.string.mail_action_reply);

        String body = intent.getStringExtra(MessageComposer.EXTRA_BODY);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        bodyView.setText(!TextUtils.isEmpty(content) ? content : body);
        List<String> to = intent.getStringArrayListExtra(MessageComposer.EXTRA_TO);
        if (to != null) {
            toView.setText(TextUtils.join(", ", to));
        }
        if (intent.getData() != null) {
            fillFromUri(intent.getData());
        }
        if (reference != null && !MessageComposer.MODE_COMPOSE.equals(mode)) {
            loadReferenced();
        }
    }

    /** "mailto:a@x.org?cc=b@y.org&subject=...&body=..." */
    private void fillFromUri(Uri uri) {
        if (!"mailto".equalsIgnoreCase(uri.getScheme())) {
            return;
        }
        String part = uri.getEncodedSchemeSpecificPart();
        int query = part.indexOf('?');
        String recipients = query < 0 ? part : part.substring(0, query);
        toView.setText(Uri.decode(recipients));
        if (query >= 0) {
            Uri parameters = Uri.parse("mailto:/?" + part.substring(query + 1).replace("+", "%2B"));
            if (parameters.getQueryParameter("cc") != null) {
                ccView.setText(parameters.getQueryParameter("cc"));
            }
            if (parameters.getQueryParameter("subject") != null) {
                subjectView.setText(parameters.getQueryParameter("subject"));
            }
            if (parameters.getQueryParameter("body") != null) {
                bodyView.setText(parameters.getQueryParameter("body"));
            }
        }
    }

    /** The stored copy of the message referred to, fetched from the server when not on the device. */
    private void loadReferenced() {
        MessagingController controller = MessagingController.getInstance(this);
        try {
            fill(controller.loadMessage(account, reference.getFolderName(), reference.getUid()));
        } catch (MessagingException e) {
            showLoading();
            controller.loadMessageRemote(account, reference.getFolderName(), reference.getUid(), new MessagingListener() {
                @Override
                public void loadMessageRemoteFinished(Account account, String folder, String uid) {
                    runOnUiThread(() -> {
                        hideTipsDialog();
                        try {
                            fill(controller.loadMessage(account, folder, uid));
                        } catch (MessagingException ex) {
                            MLog.e(ex);
                        }
                    });
                }

                @Override
                public void loadMessageRemoteFailed(Account account, String folder, String uid, Throwable t) {
                    runOnUiThread(() -> {
                        hideTipsDialog();
                        showTips(3, getString(R.string.mail_load_remote_failed), 1000L);
                    });
                }
            });
        }
    }

    private void fill(LocalMessage message) {
        if (MessageComposer.MODE_EDIT_DRAFT.equals(mode)) {
            // the id of a draft kept on the device follows the prefix; a draft on the server has its uid there
            String uid = message.getUid();
            if (uid != null) {
                try {
                    draftId = Long.parseLong(uid.startsWith(DRAFT_UID_PREFIX) ? uid.substring(DRAFT_UID_PREFIX.length()) : uid);
                } catch (NumberFormatException ignored) {
                    draftId = -1;
                }
            }
            toView.setText(Address.toString(message.getRecipients(Message.RecipientType.TO)));
            ccView.setText(Address.toString(message.getRecipients(Message.RecipientType.CC)));
            subjectView.setText(message.getSubject());
            bodyView.setText(message.getBody());
            addAttachments(message.getAttachmentParts());
            return;
        }
        original = message;
        if (MessageComposer.MODE_FORWARD.equals(mode)) {
            String subject = message.getSubject() == null ? "" : message.getSubject();
            subjectView.setText(subject.regionMatches(true, 0, FORWARD_PREFIX, 0, FORWARD_PREFIX.length())
                    ? subject : FORWARD_PREFIX + subject);
            // the original's attachments go on with it (not the pictures its HTML shows inline)
            List<MimeMessage.Attachment> files = new ArrayList<>();
            for (MimeMessage.Attachment part : message.getAttachmentParts()) {
                String disposition = part.disposition == null ? "" : part.disposition.trim().toLowerCase(Locale.US);
                if (part.contentId == null || disposition.startsWith("attachment")) {
                    files.add(part);
                }
            }
            addAttachments(files);
            return;
        }
        ReplyToParser parser = new ReplyToParser();
        ReplyToParser.ReplyAddresses addresses = replyAll
                ? parser.parseReplyAll(message, account) : parser.parseReply(message, account);
        toView.setText(Address.toString(addresses.toAddresses));
        ccView.setText(Address.toString(addresses.ccAddresses));
        String subject = message.getSubject() == null ? "" : message.getSubject();
        subjectView.setText(subject.regionMatches(true, 0, REPLY_PREFIX, 0, REPLY_PREFIX.length())
                ? subject : REPLY_PREFIX + subject);
    }

    private void addAttachments(List<MimeMessage.Attachment> parts) {
        attachments.addAll(parts);
        List<String> names = new ArrayList<>();
        for (MimeMessage.Attachment part : attachments) {
            names.add(part.name);
        }
        attachmentsView.setText(TextUtils.join("\n", names));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ATTACHMENTS && data.getStringArrayListExtra("data") != null) {
            List<MimeMessage.Attachment> picked = new ArrayList<>();
            for (String path : data.getStringArrayListExtra("data")) {
                File file = new File(path);
                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
                try {
                    picked.add(new MimeMessage.Attachment(file.getName(), type == null ? "application/octet-stream" : type,
                            "attachment", null, Files.readAllBytes(file.toPath())));
                } catch (IOException e) {
                    MLog.e(e);
                    showTips(3, file.getName() + ": " + e.getMessage(), 1000L);
                }
            }
            addAttachments(picked);
        } else if (requestCode == REQUEST_CONTACTS) {
            addRecipients((List<?>) data.getSerializableExtra(ChooseActivity.SELECTED_ITEMS_EXTRA));
        }
    }

    /** The mail addresses of the people picked in the chooser (looked up in the organisation) go on the To line. */
    private void addRecipients(List<?> picked) {
        if (picked == null || picked.isEmpty()) {
            return;
        }
        List<String> uids = new ArrayList<>();
        for (Object item : picked) {
            if (item instanceof SelectedItem && ((SelectedItem) item).isUser()) {
                uids.add(((SelectedItem) item).uniqueKey());
            }
        }
        Observable.fromCallable(() -> Organization.getInstance(this).getUsersByIds(uids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(users -> {
                    List<Address> to = new ArrayList<>(Arrays.asList(Address.parse(toView.getText().toString())));
                    for (OrganizationUser user : users) {
                        if (!TextUtils.isEmpty(user.getMail())) {
                            to.add(new Address(user.getMail(), user.getName()));
                        }
                    }
                    toView.setText(Address.toString(to.toArray(new Address[0])));
                }, MLog::e);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mail_message_compose, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mail_compose_send) {
            send();
            return true;
        } else if (item.getItemId() == R.id.mail_compose_save_draft) {
            saveDraft();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private MessageBuilder createBuilder(boolean draft) {
        String text = bodyView.getText().toString();
        MessageBuilder builder;
        if (original != null && !MessageComposer.MODE_FORWARD.equals(mode)) {
            builder = MessageBuilderFactory.create(original, text, account, getResources())
                    .setReplyType(replyAll ? MimeHeader.ReplyType.REPLY_ALL : MimeHeader.ReplyType.REPLY);
        } else {
            builder = new MessageBuilder(account).setText(text);
            if (original != null) {
                // a forward names the forwarded message as a reply does (an Exchange account forwards that item)
                builder.setQuotedText(forwardQuote(original)).setReplyType(MimeHeader.ReplyType.FORWARD)
                        .setInReplyTo(original.getMessageId()).setReferences(original.getMessageId());
            }
        }
        return builder.setReference(reference)
                .setAttachments(new ArrayList<>(attachments))
                .setSubject(subjectView.getText().toString())
                .setTo(addresses(toView))
                .setCc(addresses(ccView))
                .setDraft(draft);
    }

    private static List<Address> addresses(EditText view) {
        return new ArrayList<>(Arrays.asList(Address.parse(view.getText().toString())));
    }

    /** The forwarded message's header lines and its text under the new text. */
    private String forwardQuote(MimeMessage message) {
        StringBuilder sb = new StringBuilder("-------- Original Message --------\n");
        sb.append("From: ").append(Address.toString(message.getFrom())).append('\n');
        if (message.getSentDate() != null) {
            sb.append("Date: ").append(DateFormat.getDateTimeInstance().format(message.getSentDate())).append('\n');
        }
        sb.append("Subject: ").append(message.getSubject() == null ? "" : message.getSubject()).append('\n');
        sb.append("To: ").append(Address.toString(message.getRecipients(Message.RecipientType.TO))).append("\n\n");
        String body = message.getBody() == null ? "" : message.getBody();
        sb.append("text/html".equalsIgnoreCase(message.getMimeType()) ? Html.fromHtml(body).toString() : body);
        return sb.toString();
    }

    private void send() {
        if (Address.parse(toView.getText().toString()).length == 0
                && Address.parse(ccView.getText().toString()).length == 0) {
            showTips(3, getString(R.string.mail_compose_no_recipient), 1000L);
            return;
        }
        createBuilder(false).build(new BuildListener() {
            @Override
            public void onMessageBuildSuccess(MimeMessage message, boolean signingNotSupported) {
                new SendMessageTask(getApplicationContext(), account, PreferenceStore.getInstance(MessageCompose.this),
                        message, draftId, reference).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                finish();
            }
        });
    }

    private void saveDraft() {
        if (!account.hasDraftsFolder()) {
            showTips(3, getString(R.string.compose_error_no_draft_folder), 1000L);
            return;
        }
        createBuilder(true).build(new BuildListener() {
            @Override
            public void onMessageBuildSuccess(MimeMessage message, boolean signingNotSupported) {
                new SaveDraftTask(getApplicationContext(), account, PreferenceStore.getInstance(MessageCompose.this),
                        null, message, draftId, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                showTips(2, getString(R.string.mail_save_draft_success), 1000L);
                finish();
            }
        });
    }

    private abstract class BuildListener implements MessageBuilder.MessageBuildListener {
        @Override
        public void onMessageBuildCancel() {
            showTips(3, getString(R.string.mail_send_cancel), 1000L);
        }

        @Override
        public void onMessageBuildException(MessagingException exception) {
            MLog.e(exception);
            showTips(3, getString(R.string.mail_action_send_fail), 1000L);
        }

        @Override
        public void onMessageBuildReturnPendingIntent(android.app.PendingIntent pendingIntent, int requestCode) {
        }
    }
}
