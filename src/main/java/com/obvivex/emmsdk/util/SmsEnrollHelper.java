package com.obvivex.emmsdk.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.control.model.ServerConfig;
import app.logging2.Logger;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the enrollment details that the administrator sends by SMS (or that the user copies to
 * the clipboard): the server address and port, and where given the tenant, the user name and
 * the activation code. Fields come as "name: value" or "name=value", separated by commas,
 * semicolons or line breaks; a bare http(s) address or host:port also gives the server.
 */
public class SmsEnrollHelper {
    private static final String TAG = "SmsEnrollHelper";
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /** How many of the latest messages are looked at for enrollment details. */
    private static final int MAX_MESSAGES = 20;

    private static final Pattern FIELD = Pattern.compile("([A-Za-z_\\u4e00-\\u9fa5]+)\\s*[:=：]\\s*([^,;，；\\s]+)");
    private static final Pattern ADDRESS = Pattern.compile("(?:(?i:https?)://)?([A-Za-z0-9.-]+\\.[A-Za-z0-9-]+)(?::(\\d{1,5}))?");

    private final Context context;

    public SmsEnrollHelper(Context context) {
        this.context = context;
    }

    /** The body of the latest message in the inbox that carries enrollment details, or null. */
    public static String readLatestEnrollSms(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(SMS_INBOX, new String[]{"body"}, null, null, "date DESC");
            int read = 0;
            while (cursor != null && cursor.moveToNext() && read++ < MAX_MESSAGES) {
                String body = cursor.getString(0);
                if (parse(body) != null) {
                    return body;
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "read sms error: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** The details in this text, or null when it names no server. */
    public ServerConfig parseEnrollSms(String content) {
        ServerConfig config = parse(content);
        Logger.logDebug(TAG, "parsed: " + config);
        return config;
    }

    private static ServerConfig parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        ServerConfig config = new ServerConfig();
        Matcher field = FIELD.matcher(content);
        while (field.find()) {
            String name = field.group(1).toLowerCase(Locale.ROOT);
            String value = field.group(2);
            if (name.contains("port") || name.contains("端口")) {
                config.serverPort = value;
            } else if (name.contains("server") || name.contains("address") || name.contains("地址")) {
                config.serverAddress = value;
            } else if (name.contains("tenant") || name.contains("租户")) {
                config.tenantId = value;
            } else if (name.contains("user") || name.contains("account") || name.contains("账号") || name.contains("用户")) {
                config.userName = value;
            } else if (name.contains("code") || name.contains("激活码")) {
                config.activationCode = value;
            }
        }
        boolean bare = config.serverAddress == null;
        String address = bare ? content : config.serverAddress;
        Matcher matcher = ADDRESS.matcher(address);
        boolean found = matcher.find();
        while (found && bare && matcher.group(2) == null && matcher.start(1) == matcher.start()) {
            found = matcher.find();
        }
        if (!found) {
            return null;
        }
        config.serverAddress = matcher.group(1);
        if (TextUtils.isEmpty(config.serverPort) && matcher.group(2) != null) {
            config.serverPort = matcher.group(2);
        }
        return config;
    }
}
