package com.drarezo.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.branoro.activity.ScanLoginActivity;
import com.branoro.brcode.result.DefaultAnalyzeCallback;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.log.MLog;
import com.drarezo.session.activity.GroupJoinActivity;

import h.base.web.WebLinkLauncher;

/**
 * What the app does with a scanned code: a login code of the app's server (carrying "uuid")
 * confirms a login on another device, a web address opens in the app's browser, a group's code
 * opens the group's join screen, a user's card code opens the user's card, and anything else is
 * shown as text (the default handling).
 */
public class MideaScanCallback extends DefaultAnalyzeCallback {

    /** a group's code (GroupQrCodeActivity): the package, this, then the group's sid */
    private static final String GROUP_CODE = "#groupchat#";
    /** a user's card (MyQrCodeActivity): a vCard whose identity is the package, this, the user's uid and appkey */
    private static final String CARD_CODE = "#chat#";
    private static final String IDENTITY = "X-IDENTITY:";

    private final Context context;

    public MideaScanCallback(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
        MLog.d("scan result: " + result);
        if (TextUtils.isEmpty(result)) {
            super.onAnalyzeSuccess(bitmap, result);
            return;
        }
        Uri uri = Uri.parse(result.trim());
        String scheme = uri.getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        String uuid = web && uri.isHierarchical() ? uri.getQueryParameter("uuid") : null;
        if (!TextUtils.isEmpty(uuid)) {
            Intent intent = new Intent(context, ScanLoginActivity.class);
            intent.putExtra("uuid", uuid);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (web) {
            WebLinkLauncher.launch(result.trim(), context, null);
        } else if (result.startsWith(context.getPackageName() + GROUP_CODE)) {
            GroupJoinActivity.start(context, result.substring(context.getPackageName().length() + GROUP_CODE.length()), null);
        } else if (identity(result).startsWith(context.getPackageName() + CARD_CODE)) {
            String[] user = identity(result).substring(context.getPackageName().length() + CARD_CODE.length()).split("#", 2);
            Intent intent = new Intent(context, V5VCardActivity.class);
            intent.putExtra("uid", user[0]);
            intent.putExtra("appkey", user.length > 1 ? user[1] : null);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            super.onAnalyzeSuccess(bitmap, result);
        }
    }

    /** A card's identity: its X-IDENTITY line (a code with the identity alone is that identity). */
    private static String identity(String result) {
        int at = result.indexOf(IDENTITY);
        if (at < 0) {
            return result;
        }
        int end = result.indexOf('\n', at);
        return result.substring(at + IDENTITY.length(), end < 0 ? result.length() : end).trim();
    }
}
