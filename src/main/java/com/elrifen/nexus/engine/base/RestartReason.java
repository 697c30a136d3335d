/*
 * Restart reason codes 0 to 2, with -1 reserved for Unknown; the annotation is kept only in
 * source.
 */
package com.elrifen.nexus.engine.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RestartReason {

    int HostProhibited = 0;
    int ReloadConfig = 1;
    int DBIOError = 2;
    int Unknown = -1;
}
