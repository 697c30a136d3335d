/*
 * Keeps one process-wide instance that carries a BizAVManage and an InviteTexts between callers.
 * Nothing fills the two fields here, so each getter returns null until its setter has run.
 */
package com.dalvidor.avlibrary.util;

import com.dalvidor.avlibrary.BizAVManage;

import app.invite.model.InviteTexts;

public class BizCenterPortTool {
    public static BizCenterPortTool instance;
    public BizAVManage manage;
    public InviteTexts menuInviteBean;
    /**
     * Creates the instance on first call, checking for null again inside the class lock so that
     * threads racing past the first check still build only one.
     */
    public static BizCenterPortTool getInstance() {
        if (instance == null) {
            synchronized (BizCenterPortTool.class) {
                if (instance == null) {
                    instance = new BizCenterPortTool();
                }
            }
        }
        return instance;
    }


    public BizAVManage getManage() {
        return manage;
    }
    public InviteTexts getMenuInviteBean() {
        return menuInviteBean;
    }

    public void setManage(BizAVManage manage) {
        this.manage = manage;
    }

    public void setMenuInviteBean(InviteTexts menuInviteBean) {
        this.menuInviteBean = menuInviteBean;
    }
}
