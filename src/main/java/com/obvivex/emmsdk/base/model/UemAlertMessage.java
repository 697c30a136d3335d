package com.obvivex.emmsdk.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The information pop-ups pushed by the server (alert push, info type 1) that wait to be shown:
 * AlertPushHandler queues them and UemMessageAlertActivity shows and clears them.
 */
public final class UemAlertMessage {

    public static final List<String> msgList = new ArrayList<>();

    private UemAlertMessage() {
    }
}
