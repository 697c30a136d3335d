package com.drarezo.im.api.manager;

import com.drarezo.im.api.MIMClient;

import io.reactivex.Scheduler;

/**
 * What the messaging client needs of the device and the application: ids and versions, network
 * state, folders, strings, and the scheduler for its background work.
 */
public interface AndroidManager {

    static AndroidManager get() {
        return MIMClient.getManager(AndroidManager.class);
    }

    String androidId();

    String packageName();

    String versionName();

    String buildVersionRelease();

    String roProductModel();

    /** the connection runs through the device management tunnel (packets are encrypted) */
    boolean emm();

    boolean networkAvailable();

    /** scheduler for the client's background work */
    Scheduler io();

    /** folder of received files */
    String recFileDir();

    void initFileDownloadPath();

    void registerActivityLifecycle();

    /** [width, height] of an image file, [0, 0] when it cannot be read */
    int[] imageWH(String path);

    /** an application string by name, the name itself when there is none */
    String string(String name);

    /** the text of a file transfer error code */
    String string(int code);

    /** the display form of a sender id: the console's ids are shown as the console */
    String filterImConsole(String from);

    /** a random string, appended to other text to make an id unique */
    String r123();
}
