package com.branoro.map.sdk.event;

import com.branoro.map.sdk.model.ModuleInfo;

/**
 * The events of the module SDK.
 */
public class MdEvent {

    public enum Status {
        Success, Failed, Cancel
    }

    /** The list of modules was loaded again. */
    public static class RefreshModuleEvent {
        private final boolean success;

        public RefreshModuleEvent(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /** A module was removed, or the user's deleted apps were taken out of the favourites. */
    public static class ModuleDeleteEvent {
        private final ModuleInfo module;
        private final boolean success;

        public ModuleDeleteEvent(ModuleInfo module) {
            this.module = module;
            this.success = true;
        }

        /** The outcome of removing several modules at once (none named). */
        public ModuleDeleteEvent(boolean success) {
            this.module = null;
            this.success = success;
        }

        public ModuleInfo getModule() {
            return module;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /** The language changed, so the module names and texts must be loaded again. */
    public static class RefreshLanguageEvent {
    }

    /** The user finished setting up the gesture lock. */
    public static class GestureTrainEvent {
        private final Status status;

        public GestureTrainEvent(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }
}
