package com.belrozo.videobox.sip.server;

/**
 * The events of the phone system that screens listen to.
 */
public class SIPCallEventListenerUI {

    public interface ISIPCallEventListener {
        void OnPBXUserStatusChange(int status);

        void OnUserSettingsUpdated();

        void OnRegisterResult(int result);
    }

    /** A listener that ignores every event; screens override the ones they need. */
    public static class SimpleSIPCallEventListener implements ISIPCallEventListener {
        @Override
        public void OnPBXUserStatusChange(int status) {
        }

        @Override
        public void OnUserSettingsUpdated() {
        }

        @Override
        public void OnRegisterResult(int result) {
        }
    }
}
