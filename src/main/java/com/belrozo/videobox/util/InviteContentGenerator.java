package com.belrozo.videobox.util;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Makes the texts with which a meeting invitation is shared: the copied link text, the e-mail
 * topic and body, and the SMS body. Each method gets the meeting's number, topic, join URL,
 * password and raw password; a null result means there is no such text.
 */
public interface InviteContentGenerator {

    @Nullable
    String genCopyUrlText(Context context, long meetingNumber, String topic, String joinUrl, String password, String rawPassword);

    @Nullable
    String genEmailContent(Context context, long meetingNumber, String topic, String joinUrl, String password, String rawPassword);

    @Nullable
    String genEmailTopic(Context context, long meetingNumber, String topic, String joinUrl, String password, String rawPassword);

    @Nullable
    String genSmsContent(Context context, long meetingNumber, String topic, String joinUrl, String password, String rawPassword);
}
