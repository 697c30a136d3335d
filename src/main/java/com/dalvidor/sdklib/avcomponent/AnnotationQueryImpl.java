/*
 * Answers annotation-permission questions by forwarding each one to the annotation controller
 * fetched once at construction from the shared BizAVSDKManager singleton. If no manager is
 * registered under the fixed key, the controller stays null and every query returns false, so a
 * false result can mean either "not permitted" or "not initialized".
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.AVQueryInterface;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.controller.BizAVAnnotationController;

/**
 * Annotation available query interface implementation
 */

public class AnnotationQueryImpl implements AVQueryInterface.AnnotationQuery {
    public BizAVAnnotationController mAnnotation;

    /**
     * The factory is only checked for null and otherwise unused; the controller comes from the
     * singleton manager, and a null factory makes construction fail fast with
     * IllegalArgumentException.
     */
    public AnnotationQueryImpl(AVFactory factory)
    {
        if (factory == null) {
            throw new IllegalArgumentException("AVFactory instance is null");
        }

        BizAVManage av = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        if (av != null) {
            mAnnotation = av.getAnnotationController();
        }
    }

    @Override
    public boolean canDisableViewerAnnotation() {
        if(mAnnotation != null) {
            return mAnnotation.canDisableViewerAnnotation();
        } else {
            return false;}
    }

    @Override
    public boolean canDoAnnotation()
    {
        if(mAnnotation != null) {
            return mAnnotation.canDoAnnotation();
        } else {
            return false;
        }
    }

    @Override
    public boolean isViewerAnnotationDisabled() {
        if(mAnnotation != null) {
            return mAnnotation.isViewerAnnotationDisabled();
        } else {
            return false;
        }
    }


}
