package com.melletix.k9.mail;

import android.content.Context;

/**
 * The mail library's hold on the application context, set once when the mail SDK starts.
 */
public class K9MailLib {

    private static Context context;

    private K9MailLib() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        K9MailLib.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
