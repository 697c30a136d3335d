package com.melletix.k9.mail;

/**
 * Settings of the mail core that the host sets: the name of the server certificate that
 * SafeOkHttpClient reads from the assets to trust the organisation's mail servers.
 */
public class MailCoreSDK {

    /** The certificate file in assets/ when the host names none. */
    public static final String DEFAULT_CRT_NAME = "mc.crt";

    private static String mcCrtName = DEFAULT_CRT_NAME;

    private MailCoreSDK() {
    }

    public static String getMcCrtName() {
        return mcCrtName;
    }

    public static void setMcCrtName(String name) {
        mcCrtName = name;
    }
}
