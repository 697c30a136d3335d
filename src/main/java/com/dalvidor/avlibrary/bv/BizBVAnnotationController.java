/*
 * Adapts the SDK's in-meeting annotation controller to the library's BizAVAnnotationController
 * interface and relays its support-change event to the library's own listeners. Every operation
 * walks the same chain: the SDK must report itself initialized, then the in-meeting service and
 * its annotation controller must both be non-null. If any link is missing, boolean queries return
 * false and actions return SDKERR_OTHER_ERROR; otherwise the SDK result is converted with
 * BizAVSDKError.getSDKError. The object registers itself as the SDK's annotation listener in
 * addListener and fans each callback out to its stored list.
 */
package com.dalvidor.avlibrary.bv;

import com.dalvidor.avlibrary.BizAVSDKError;
import com.dalvidor.avlibrary.controller.BizAVAnnotationController;
import com.dalvidor.avlibrary.listener.BizAVAnnotationListener;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.InMeetingAnnotationController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.ZoomSDK;

public class BizBVAnnotationController implements BizAVAnnotationController, InMeetingAnnotationController.InMeetingAnnotationListener{
        /**
         * SDK handle that every method consults first through isInitialized; it is dereferenced
         * without a null check, so the constructor must receive a non-null instance.
         */
        public ZoomSDK bvSDK;
        public String TAG ="BizBVAnnotationController";
        /**
         * Library listeners in registration order; addListener keeps it free of duplicates by
         * equals, and this list alone decides who receives onAnnotationSupportChanaged.
         */
        public List<BizAVAnnotationListener> inMeetingAnnotationListenerList;

        /**
         * Starts with an empty listener list and does not attach to the SDK; attachment happens
         * only in addListener.
         */
        public BizBVAnnotationController(ZoomSDK zoomSDK) {
            this.bvSDK = zoomSDK;
            inMeetingAnnotationListenerList = new ArrayList<BizAVAnnotationListener>();
        }

        /**
         * Attaches this object to the SDK controller on each call when the chain is available,
         * then records the listener. If the SDK is not yet initialized the listener is still
         * stored, but no SDK events arrive until a later addListener call finds the controller.
         */
        @Override
        public void addListener(BizAVAnnotationListener listener) {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        inMeetingAnnotationController.addListener(this);
                    }
                }
            }
            // contains uses equals, so adding the same listener twice leaves one entry and it is
            // notified once per event.
            if(!inMeetingAnnotationListenerList.contains(listener)) {
                inMeetingAnnotationListenerList.add(listener);
            }
        }

        /**
         * A false result covers both the SDK's answer and an unavailable SDK or controller, so
         * callers cannot tell the two apart from the result.
         */
        @Override
        public boolean canDisableViewerAnnotation() {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return inMeetingAnnotationController.canDisableViewerAnnotation();
                    }
                }
            }
            return false;
        }

        /**
         * Same fallback as canDisableViewerAnnotation: a missing SDK, service or controller reads
         * as false.
         */
        @Override
        public boolean canDoAnnotation() {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return inMeetingAnnotationController.canDoAnnotation();
                    }
                }
            }
            return false;
        }

        /**
         * Forwards to the SDK clear and converts its code; when the chain is broken,
         * SDKERR_OTHER_ERROR is returned without calling the SDK.
         */
        @Override
        public BizAVSDKError clear() {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return BizAVSDKError.getSDKError(inMeetingAnnotationController.clear());
                    }
                }
            }
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        }

        /**
         * The flag is passed through unchanged, true to disable and false to enable viewer
         * annotation.
         */
        @Override
        public BizAVSDKError disableViewerAnnotation(boolean disable) {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return BizAVSDKError.getSDKError(inMeetingAnnotationController.disableViewerAnnotation(disable));
                    }
                }
            }
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        }

        /**
         * A false result may also mean the annotation controller was unreachable, not only that
         * the local user is not presenting.
         */
        @Override
        public boolean isPresenter() {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return inMeetingAnnotationController.isPresenter();
                    }
                }
            }
            return false;
        }

        @Override
        public boolean isViewerAnnotationDisabled() {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return inMeetingAnnotationController.isViewerAnnotationDisabled();
                    }
                }
            }
            return false;
        }

        /**
         * Called by the SDK once this object is attached; forwards type and isSupport unchanged to
         * each stored listener in registration order. A listener must not add or remove an entry
         * from inside this callback, since changing the ArrayList during the for-each loop makes
         * its iterator throw ConcurrentModificationException.
         */
        @Override
        public void onAnnotationSupportChanaged(int type, boolean isSupport) {
            if(inMeetingAnnotationListenerList.size() > 0) {
                for(BizAVAnnotationListener listener : inMeetingAnnotationListenerList) {
                    listener.onAnnotationSupportChanaged(type, isSupport);
                }
            }
        }

        /**
         * Forwards to the SDK and converts its code like undo, or returns SDKERR_OTHER_ERROR when
         * the controller is unavailable.
         */
        @Override
        public BizAVSDKError redo() {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return BizAVSDKError.getSDKError(inMeetingAnnotationController.redo());
                    }
                }
            }
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        }

        /**
         * The listener leaves the list first. This object is then detached from the SDK controller
         * only once no listeners remain, so callbacks stop until addListener runs
         * again.
         */
        @Override
        public void removeListener(BizAVAnnotationListener listener) {
            inMeetingAnnotationListenerList.remove(listener);
            if (inMeetingAnnotationListenerList.isEmpty() && bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        inMeetingAnnotationController.removeListener(this);
                    }
                }
            }
        }

        /**
         * The color int goes to the SDK unchanged; this method does no range or format check of
         * its own.
         */
        @Override
        public BizAVSDKError setToolColor(int color) {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return BizAVSDKError.getSDKError(inMeetingAnnotationController.setToolColor(color));
                    }
                }
            }
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        }

        /**
         * The library tool type is mapped to the SDK's own enum through
         * AnnotationToolType.getToolType before the call, and the SDK result is converted back
         * like the other setters.
         */
        @Override
        public BizAVSDKError setToolType(BizAVAnnotationController.AnnotationToolType type) {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return BizAVSDKError.getSDKError(inMeetingAnnotationController
                                .setToolType(BizAVAnnotationController.AnnotationToolType.getToolType(type)));
                    }
                }
            }
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        }

        /**
         * The width is passed through unchanged, with no clamping here.
         */
        @Override
        public BizAVSDKError setToolWidth(int width) {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return BizAVSDKError.getSDKError(inMeetingAnnotationController.setToolWidth(width));
                    }
                }
            }
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        }

        /**
         * Starts annotating through the SDK; like stopAnnotation, it returns SDKERR_OTHER_ERROR
         * without side effects when the SDK is uninitialized or the service or controller is null.
         */
        @Override
        public BizAVSDKError startAnnotation() {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return BizAVSDKError.getSDKError(inMeetingAnnotationController.startAnnotation());
                    }
                }
            }
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        }

        @Override
        public BizAVSDKError stopAnnotation() {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return BizAVSDKError.getSDKError(inMeetingAnnotationController.stopAnnotation());
                    }
                }
            }
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        }

        /**
         * undo and redo act on the SDK's own annotation history; this class keeps no history of
         * its own.
         */
        @Override
        public BizAVSDKError undo() {
            if (bvSDK.isInitialized()) {
                InMeetingService inMeetingService = bvSDK.getInMeetingService();
                if (inMeetingService != null) {
                    InMeetingAnnotationController inMeetingAnnotationController = inMeetingService.getInMeetingAnnotationController();
                    if (inMeetingAnnotationController != null) {
                        return BizAVSDKError.getSDKError(inMeetingAnnotationController.undo());
                    }
                }
            }
            return BizAVSDKError.SDKERR_OTHER_ERROR;
        }
}
