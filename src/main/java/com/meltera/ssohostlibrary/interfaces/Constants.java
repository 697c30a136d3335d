/*
 * Shared string constants: three intent action names, keys for values carried with them, three
 * permission names and the fully qualified class name of a receiver in another package.
 */
package com.meltera.ssohostlibrary.interfaces;

public interface Constants {

    public static final String ACTION_REQUEST_TOKEN = "com.meltera.ACTION_REQUEST_TOKEN";

    public static final String ACTION_RECEIVE_TOKEN = "com.meltera.ACTION_RECEIVE_TOKEN";

    /**
     * Unlike the other two actions, this one sits under the com.meltera.rp prefix.
     */
    public static final String ACTION_RP_SLO = "com.meltera.rp.ACTION_SLO";

    public static final String APP_NAME_KEY = "app_name";

    public static final String FACET_ID_KEY = "facet_id";

    public static final String TENANT_ID_KEY = "tenant_id";

    /**
     * The constant's name differs from its value, and the key actually used is "username".
     */
    public static final String RP_USERNAME_KEY = "username";

    public static final String TOKEN_KEY = "token";

    public static final String ERROR_KEY = "error";

    public static final String PERMISSION_REQUEST_TOKEN = "com.meltera.REQUEST_TOKEN_PERMISSION";

    public static final String PERMISSION_RECEIVE_TOKEN = "com.meltera.RECEIVE_TOKEN_PERMISSION";

    public static final String PERMISSION_SLO = "com.meltera.SLO_PERMISSION";

    public static final String RECEIVER_COMPONENT_NAME = "com.meltera.ssosublibrary.receiver.RPTokenReceiver";
}
