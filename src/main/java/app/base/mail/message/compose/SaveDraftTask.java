package app.base.mail.message.compose;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.drarezo.mail.Account;
import com.melletix.k9.mail.internet.MimeMessage;

import app.base.mail.controller.MessagingController;
import app.base.mail.helper.PreferenceStore;

/**
 * Saves a built message as a draft off the main thread (on the server when saveRemotely) and hands
 * the draft's id back to the screen's handler, if any (message 4, MSG_SAVED_DRAFT, with the id as a
 * Long), so that the next save replaces the same draft.
 */
public class SaveDraftTask extends AsyncTask<Void, Void, Void> {

    /** The screen's message code for a saved draft. */
    public static final int MSG_SAVED_DRAFT = 4;

    private final Context context;
    private final Account account;
    private final PreferenceStore preferenceStore;
    private final Handler handler;
    private final MimeMessage message;
    private final long draftId;
    private final boolean saveRemotely;

    public SaveDraftTask(Context context, Account account, PreferenceStore preferenceStore, Handler handler,
                            MimeMessage message, long draftId, boolean saveRemotely) {
        this.context = context;
        this.account = account;
        this.preferenceStore = preferenceStore;
        this.handler = handler;
        this.message = message;
        this.draftId = draftId;
        this.saveRemotely = saveRemotely;
    }

    @Override
    protected Void doInBackground(Void... params) {
        long id = MessagingController.getInstance(context).saveDraft(account, message, draftId, saveRemotely);
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_SAVED_DRAFT, id));
        }
        return null;
    }
}
