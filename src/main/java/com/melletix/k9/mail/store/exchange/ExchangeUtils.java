package com.melletix.k9.mail.store.exchange;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helpers of the Exchange store.
 */
public final class ExchangeUtils {

    private ExchangeUtils() {
    }

    /** The exception's stack trace as text, for the log. */
    public static String processException(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
