package com.drarezo.im.network.file;

import com.drarezo.im.api.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The file messages (protocol V4) that wait on a transfer task, by task id: a message is queued
 * while its file moves, and handed back (or dropped) once the task ends or is cancelled.
 */
public final class FileTaskHelper {

    private static final Map<String, List<IMMessage>> WAITING = new ConcurrentHashMap<>();

    private FileTaskHelper() {
    }

    /** Queues the message under the task id. */
    public static void pushMessage(String taskId, IMMessage message) {
        if (taskId == null || message == null) {
            return;
        }
        while (true) {
            List<IMMessage> list = WAITING.get(taskId);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<>());
                List<IMMessage> previous = ((ConcurrentHashMap<String, List<IMMessage>>) WAITING).putIfAbsent(taskId, list);
                if (previous != null) {
                    list = previous;
                }
            }
            synchronized (list) {
                if (WAITING.get(taskId) != list) {
                    continue;
                }
                if (!list.contains(message)) {
                    list.add(message);
                }
            }
            return;
        }
    }

    /** The messages queued under the task id (none: an empty list), without removing them. */
    public static List<IMMessage> messagesByTaskId(String taskId) {
        List<IMMessage> list = taskId == null ? null : WAITING.get(taskId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Removes and returns every message queued under the task id. */
    public static List<IMMessage> popAllMessagesByTaskId(String taskId) {
        List<IMMessage> list = taskId == null ? null : WAITING.remove(taskId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
