package us.zoom.androidlib.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

/**
 * Sends a message to people outside the app: by e-mail or by text message, through the app the
 * system picks.
 */
public final class ZMSendMessageFragment {

    public static final int SEND_TYPE_EMAIL = 1;
    public static final int SEND_TYPE_SMS = 2;

    private ZMSendMessageFragment() {
    }

    /** False when no app can send it. */
    public static boolean show(Context context, FragmentManager fragmentManager, String[] emails, String[] phoneNumbers,
            String subject, String body, String bodyHtml, String attachmentPath, String mimeType, int sendType) {
        if (context == null) {
            return false;
        }
        Intent intent;
        if (sendType == SEND_TYPE_SMS) {
            String to = phoneNumbers == null ? "" : TextUtils.join(";", phoneNumbers);
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
            if (body != null) {
                intent.putExtra("sms_body", body);
            }
        } else {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            if (emails != null) {
                intent.putExtra(Intent.EXTRA_EMAIL, emails);
            }
            if (subject != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if (body != null) {
                intent.putExtra(Intent.EXTRA_TEXT, body);
            }
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
