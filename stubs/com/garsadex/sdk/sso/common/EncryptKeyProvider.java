// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.sso.common;

import android.content.Context;
import android.provider.Settings;

/** The key the SSO files are encrypted with: bound to this app and this device. */
public class EncryptKeyProvider {

    public static String getEncryptKey(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return context.getPackageName() + ":" + (androidId != null ? androidId : "");
    }
}
