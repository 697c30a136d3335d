/*
 * Declares the annotation operations the library exposes for an in-meeting share: starting and
 * stopping annotation, choosing tool type, colour and width, undo, redo and clear,
 * viewer-annotation permission checks, and listener registration. The nested AnnotationToolType
 * enum mirrors the SDK's InMeetingAnnotationController.AnnotationToolType and converts to it
 * constant by constant, so callers never handle the SDK type directly.
 */
package com.dalvidor.avlibrary.controller;

import com.dalvidor.avlibrary.BizAVSDKError;
import com.dalvidor.avlibrary.listener.BizAVAnnotationListener;

import us.zoom.sdk.InMeetingAnnotationController;

public interface BizAVAnnotationController {
    BizAVSDKError disableViewerAnnotation(boolean disable);

    void addListener(BizAVAnnotationListener listener);

    BizAVSDKError clear();

    void removeListener(BizAVAnnotationListener listener);

    boolean canDisableViewerAnnotation();

    boolean canDoAnnotation();

    BizAVSDKError redo();

    BizAVSDKError setToolColor(int color);

    /**
     * The argument is this library's tool type; the nested enum's getToolType converts it to the
     * matching SDK constant.
     */
    BizAVSDKError setToolType(BizAVAnnotationController.AnnotationToolType type);

    BizAVSDKError setToolWidth(int width);

    BizAVSDKError startAnnotation();

    BizAVSDKError stopAnnotation();

    BizAVSDKError undo();

    boolean isPresenter();

    boolean isViewerAnnotationDisabled();

    /**
     * Six constants, each named exactly like its SDK counterpart, so the mapping in getToolType is
     * one-to-one.
     */
    public static enum AnnotationToolType {
        ANNO_TOOL_NONE_DRAWING,
        ANNO_TOOL_TYPE_PEN,
        ANNO_TOOL_TYPE_HIGHLIGHTER,
        ANNO_TOOL_TYPE_SPOTLIGHT,
        ANNO_TOOL_TYPE_ERASER,
        ANNO_TOOL_TYPE_AUTO_ARROW2;

        private AnnotationToolType() {
        }

        /**
         * Maps each of the six constants to the SDK constant of the same name, so
         * ANNO_TOOL_TYPE_PEN yields the SDK's ANNO_TOOL_TYPE_PEN. The default branch returns null
         * for any value not listed, and a null argument throws NullPointerException from the
         * switch itself.
         */
        public static InMeetingAnnotationController.AnnotationToolType getToolType(BizAVAnnotationController.AnnotationToolType type) {
            switch (type) {
                case ANNO_TOOL_TYPE_PEN:
                    return InMeetingAnnotationController.AnnotationToolType.ANNO_TOOL_TYPE_PEN;
                case ANNO_TOOL_TYPE_ERASER:
                    return InMeetingAnnotationController.AnnotationToolType.ANNO_TOOL_TYPE_ERASER;
                case ANNO_TOOL_NONE_DRAWING:
                    return InMeetingAnnotationController.AnnotationToolType.ANNO_TOOL_NONE_DRAWING;
                case ANNO_TOOL_TYPE_SPOTLIGHT:
                    return InMeetingAnnotationController.AnnotationToolType.ANNO_TOOL_TYPE_SPOTLIGHT;
                case ANNO_TOOL_TYPE_AUTO_ARROW2:
                    return InMeetingAnnotationController.AnnotationToolType.ANNO_TOOL_TYPE_AUTO_ARROW2;
                case ANNO_TOOL_TYPE_HIGHLIGHTER:
                    return InMeetingAnnotationController.AnnotationToolType.ANNO_TOOL_TYPE_HIGHLIGHTER;
                default:
                    return null;
            }
        }
    }
}
