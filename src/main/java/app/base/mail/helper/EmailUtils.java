package app.base.mail.helper;

import com.drarezo.mail.AccountManager;

/**
 * Mail address helpers.
 */
public final class EmailUtils {

    private EmailUtils() {
    }

    /** The key an account of that address is stored under (AccountManager's key). */
    public static String toAccountKey(String email) {
        return AccountManager.toKey(email);
    }
}
