package app.base.mail.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.drarezo.mail.Account;
import com.melletix.k9.mail.internet.MimeMessage;

import app.base.mail.helper.PreferenceStore;
import app.base.mail.message.MessageReference;

/**
 * Hands a built message to the controller for sending; with a draft id, the draft is dropped
 * once the message is handed over. The controller's listeners report the outcome.
 */
public class SendMessageTask extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private final Account account;
    private final PreferenceStore preferenceStore;
    private final MimeMessage message;
    private final Long draftId;
    private final MessageReference messageReference;

    public SendMessageTask(Context context, Account account, PreferenceStore preferenceStore, MimeMessage message,
                           Long draftId, MessageReference messageReference) {
        this.context = context;
        this.account = account;
        this.preferenceStore = preferenceStore;
        this.message = message;
        this.draftId = draftId;
        this.messageReference = messageReference;
    }

    @Override
    protected Void doInBackground(Void... params) {
        MessagingController controller = MessagingController.getInstance(context);
        controller.sendMessage(account, message, null);
        if (draftId != null && draftId > 0) {
            controller.deleteDraft(account, draftId);
        }
        return null;
    }
}
