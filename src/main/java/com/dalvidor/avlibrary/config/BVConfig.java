package com.dalvidor.avlibrary.config;

/**
 * State of the customized meeting UI shared by its screens.
 */
public final class BVConfig {

    /** Whether the meeting window has shown that the meeting waits for its host. */
    public static boolean ISEnterWaiteHost = false;

    private BVConfig() {
    }
}
