/*
 * Answers presenter queries by delegating to the annotation controller of the BizAVManage
 * registered under "FACTORY_TYPE_BV", looked up once at construction.
 */
package com.dalvidor.sdklib.avcomponent;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.AVQueryInterface;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.controller.BizAVAnnotationController;

public class AVQueryImpl implements AVQueryInterface {
    public BizAVAnnotationController mInternalImpl = null;

    public AVQueryImpl(AVFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException("AVFactory instance is null");
        }

        BizAVManage manage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");
        if (manage != null) {
            mInternalImpl = manage.getAnnotationController();
        }
    }

    @Override
    public boolean isPresenter() {
        // When no manager was found at construction, the controller stays null and the query
        // reports false instead of failing.
        if (null != mInternalImpl) {
            return mInternalImpl.isPresenter();
        }
        return false;
    }
}
