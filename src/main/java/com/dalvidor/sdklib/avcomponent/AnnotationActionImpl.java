/*
 * Exposes annotation actions by forwarding each call to the annotation controller taken from the
 * "FACTORY_TYPE_BV" BizAVManage. Each result is converted through Utils.toErrorCode. The
 * controller is fetched once in the constructor, and every action returns SDKERR_UNINITIALIZE when
 * it was unavailable then. A manager created later is not picked up by an existing instance.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVCommandInterface;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.controller.BizAVAnnotationController;
import com.dalvidor.sdklib.Utils;

public class AnnotationActionImpl implements AVCommandInterface.AnnotationAction {
    public BizAVAnnotationController mAnnotation = null;

    /**
     * A null factory throws IllegalArgumentException. A missing manager does not throw; it leaves
     * mAnnotation null instead.
     */
    public AnnotationActionImpl(AVFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException("AVFactory instance is null");
        }

        BizAVManage manage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        if (manage != null) {
            mAnnotation = manage.getAnnotationController();
        }
    }

    @Override
    public Defines.AVErrorCode clear() {
        if (null != mAnnotation) {
            return Utils.toErrorCode(mAnnotation.clear());
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }

    @Override
    public Defines.AVErrorCode redo() {
        if (null != mAnnotation) {
            return Utils.toErrorCode(mAnnotation.redo());
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }

    @Override
    public Defines.AVErrorCode setToolColor(int color) {
        // The color int is passed through unchanged, with no range or format check in this class.
        if (null != mAnnotation) {
            return Utils.toErrorCode(mAnnotation.setToolColor(color));
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }

    @Override
    public Defines.AVErrorCode setToolType(Defines.AnnotationType annotationType) {
        if (null != mAnnotation) {
            // The public AnnotationType is translated to the library's type by
            // Utils.toAnnotationType before the controller call.
            return Utils.toErrorCode(mAnnotation.setToolType(Utils.toAnnotationType(annotationType)));
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }

    @Override
    public Defines.AVErrorCode setToolWidth(int width) {
        if (null != mAnnotation) {
            return Utils.toErrorCode(mAnnotation.setToolWidth(width));
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }

    @Override
    public Defines.AVErrorCode startAnnotation() {
        if (null != mAnnotation) {
            return Utils.toErrorCode(mAnnotation.startAnnotation());
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }

    @Override
    public Defines.AVErrorCode stopAnnotation() {
        if (null != mAnnotation) {
            return Utils.toErrorCode(mAnnotation.stopAnnotation());
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }

    @Override
    public Defines.AVErrorCode undo() {
        if (null != mAnnotation) {
            return Utils.toErrorCode(mAnnotation.undo());
        }
        return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
    }
}
