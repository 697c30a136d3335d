package com.dalvidor;

import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.BizAVManageFactory;
import com.dalvidor.avlibrary.listener.BizAVSDKListener;

public class BizAVSDKManager {

    public static final String TAG = "BizAVSDKManager";

    public BizAVManage mBizAVMgr = null;

    public BizAVManageFactory factory;
    public CcallJavaExt ccallJavaExt = new CcallJavaExt();

    public static volatile BizAVSDKManager instance;

    /**
     * Order matters: the native library must be loaded before the native calls setCcallJavaExt and
     * init, or they throw UnsatisfiedLinkError. The callback object is registered before init
     * runs.
     */
    public BizAVSDKManager() {
        addLib();
        setCcallJavaExt(ccallJavaExt);
        init("");
        factory = new BizAVManageFactory();
    }

    private void addLib() {
        System.loadLibrary("hcAv");
    }

    /**
     * Double-checked locking on the class. The volatile field makes sure other threads never see a
     * partly constructed instance.
     */
    public static BizAVSDKManager getInstance() {
        if (instance == null) {     //第一次判断，提高效率
            synchronized (BizAVSDKManager.class) {
                if (instance == null) { //第二次判断，防止重复创建
                    instance = new BizAVSDKManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call's "from" is used. Later calls return the cached manager whatever they
     * pass. Binding it to ccallJavaExt is what stops that object's calls from returning the
     * no-manager values.
     */
    public BizAVManage getBizAVManage(String from){
        synchronized(this)
        {
            if(mBizAVMgr != null)
                return mBizAVMgr;
            mBizAVMgr = factory.getBizAVManage(from);
            ccallJavaExt.setAvManage(mBizAVMgr);
            return mBizAVMgr;
        }
    }

    public void setAVListener(BizAVSDKListener listener) {
        ccallJavaExt.setBizAVSDKListener(listener);
    }

    public native void sendAVNotify(String notify_type, String key, String param);

    public native void init(String path);

    private native void setCcallJavaExt(CcallJavaExt ccallJavaExt);
}
