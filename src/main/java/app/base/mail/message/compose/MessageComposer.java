package app.base.mail.message.compose;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.melletix.k9.mail.Address;

import java.util.ArrayList;
import java.util.List;

import app.base.mail.message.MessageReference;

/**
 * Opens the compose screen (action "<package>.MessageCompose") for a new mail, a reply, a
 * forward or a saved draft. The extras name the account, the message referred to and the
 * recipients; the screen builds the mail from them.
 */
public final class MessageComposer {

    public static final String ACTION_SUFFIX = ".MessageCompose";

    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_MESSAGE_REFERENCE = "message_reference";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_REPLY_ALL = "reply_all";
    public static final String EXTRA_BODY = "body";
    public static final String EXTRA_TO = "to";

    public static final String MODE_COMPOSE = "compose";
    public static final String MODE_REPLY = "reply";
    public static final String MODE_FORWARD = "forward";
    public static final String MODE_EDIT_DRAFT = "edit_draft";

    private MessageComposer() {
    }

    private static Intent base(Context context, String mode) {
        Intent intent = new Intent(context.getPackageName() + ACTION_SUFFIX);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MODE, mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MLog.e("compose screen missing", e);
        }
    }

    /** The reply intent (reply or reply all) with the text typed so far; the caller starts it. */
    public static Intent createIntent(Context context, MessageReference reference, boolean replyAll, String body) {
        Intent intent = base(context, MODE_REPLY);
        intent.putExtra(EXTRA_MESSAGE_REFERENCE, reference.toIdentityString());
        intent.putExtra(EXTRA_ACCOUNT, reference.getAccountUuid());
        intent.putExtra(EXTRA_REPLY_ALL, replyAll);
        intent.putExtra(EXTRA_BODY, body);
        return intent;
    }

    public static void createReplyIntent(Context context, MessageReference reference, boolean replyAll, String body) {
        start(context, createIntent(context, reference, replyAll, body));
    }

    public static void createForwardIntent(Context context, MessageReference reference, String body) {
        Intent intent = base(context, MODE_FORWARD);
        intent.putExtra(EXTRA_MESSAGE_REFERENCE, reference.toIdentityString());
        intent.putExtra(EXTRA_ACCOUNT, reference.getAccountUuid());
        intent.putExtra(EXTRA_BODY, body);
        start(context, intent);
    }

    public static void editDraft(Context context, MessageReference reference) {
        Intent intent = base(context, MODE_EDIT_DRAFT);
        intent.putExtra(EXTRA_MESSAGE_REFERENCE, reference.toIdentityString());
        intent.putExtra(EXTRA_ACCOUNT, reference.getAccountUuid());
        start(context, intent);
    }

    /** A new mail to one address (none: an empty mail). */
    public static void composeTo(Context context, Account account, Address address) {
        List<Address> to = new ArrayList<>();
        if (address != null) {
            to.add(address);
        }
        composeToAddresses(context, account, to);
    }

    /** A new mail to all the addresses. */
    public static void composeToAll(Context context, Account account, List<Address> addresses) {
        composeToAddresses(context, account, addresses);
    }

    public static void composeToAddresses(Context context, Account account, List<Address> addresses) {
        Intent intent = base(context, MODE_COMPOSE);
        if (account != null) {
            intent.putExtra(EXTRA_ACCOUNT, account.getUuid());
        }
        ArrayList<String> to = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                if (address != null) {
                    to.add(address.toString());
                }
            }
        }
        intent.putStringArrayListExtra(EXTRA_TO, to);
        start(context, intent);
    }

    /** A new mail from a "mailto:" (or shared) URI. */
    public static void composeFromUri(Context context, Account account, String body, Uri uri) {
        Intent intent = base(context, MODE_COMPOSE);
        intent.setData(uri);
        if (account != null) {
            intent.putExtra(EXTRA_ACCOUNT, account.getUuid());
        }
        intent.putExtra(EXTRA_BODY, body);
        start(context, intent);
    }
}
