/*
 * Reason codes passed to EngineProxyImpl.stop(int). stop() uses UserStop, enqueueEvent uses
 * AutoRetry and type 32 events use WipeData; -1 stands for Unknown.
 */
package com.elrifen.nexus.engine.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StopReason {
    int UserRetry = 0;
    int UserCancel = 1;
    int WipeData = 2;
    int RuntimeStop = 3;
    int UserStop = 4;
    int AutoRetry = 5;
    int Unknown = -1;
}
