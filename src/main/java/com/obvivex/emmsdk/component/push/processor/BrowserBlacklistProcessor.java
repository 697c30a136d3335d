/*
 * Handles browser URL list pushes. handle reads the list id, type and URLs from the push payload,
 * then adds the URLs when the list is non-empty, or deletes the stored list for that id otherwise.
 * Only type "3" sends rules to a device service, the Samsung browser blacklist; types "1" and "2"
 * just log and change nothing. The database is written only after the service calls succeed.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.db.dao.UrlListDAOImpl;
import com.obvivex.emmsdk.base.model.PushApsModel;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.base.model.UrlModel;

import app.activation.EmmCore;
import app.db.schema.DaoFactory;
import app.logging2.Logger;
import app.push.command.PushJsonUtil;

import java.util.ArrayList;
import java.util.List;

public final class BrowserBlacklistProcessor extends PushProcessor {

    public BrowserBlacklistProcessor(Context ctx) {
        super(ctx);
    }

    /**
     * Returns 1 when every URL was sent to the Samsung service and then saved with this id and
     * type, else 0. An empty or null list, a type other than "3", a failed service bind or a
     * RemoteException all give 0 and save nothing.
     */
    private int addUrls(String id, String type, List<String> urlList) {
        List<UrlModel> saveList = new ArrayList<>();
        boolean bResult = false;
        //先调用到接口添加，如果添加都成功的话，再去数据库里添加
        if (urlList != null && urlList.size() > 0) {
            if ("2".equals(type)) {
                Logger.logError(tag,"浏览器黑白名单通过应用配置实现，此处逻辑废弃");
            } else if ("1".equals(type)) {
                Logger.logError(tag,"浏览器黑白名单通过应用配置实现，此处逻辑废弃");
            } else if ("3".equals(type)) {
                //三星浏览器黑名单
                if (EmmCore.bindSamsungService()) {
                    try {
                        for (String url : urlList) {
                            // Each URL gets a setRule("*") call before its applyRule call. A
                            // RemoteException partway stops the loop with rules for earlier URLs
                            // already sent but none saved.
                            EmmCore.ensureSamsungService().setRule("*");
                            EmmCore.ensureSamsungService().applyRule(url);
                        }
                        bResult = true;
                    } catch (RemoteException e) {
                        Logger.logError(tag, "exception:"+e);
                    }
                }
            }
        }
        if (bResult) {
            for (String url : urlList) {
                UrlModel m = new UrlModel();
                m.setUrl(url);
                m.setUrlId(id);
                // Parsing cannot fail here because bResult is only true on the type "3" branch.
                m.setUrlType(Integer.parseInt(type));
                saveList.add(m);
            }
            UrlListDAOImpl urlListDAOImpl = DaoFactory.getUrlListDao(mCtx);
            urlListDAOImpl.saveAll(saveList);
        }
        return bResult ? 1 : 0;
    }

    /**
     * Removes the stored URLs for this id and type from the service and then from the database,
     * returning 1 on success and 0 otherwise.
     */
    private int deleteUrls(String id, String type) {
        UrlListDAOImpl urlListDAOImpl = DaoFactory.getUrlListDao(mCtx);
        List<UrlModel> urls = null;
        try {
            // A non-numeric type leaves urls null, which is treated like an empty list below: the
            // result is success and a database delete.
            urls = urlListDAOImpl.queryByUrlIdAndType(id, Integer.parseInt(type));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        boolean bResult = false;
        if (urls != null && urls.size() > 0) {
            List<String> urlsList = new ArrayList<>();
            for (UrlModel model : urls) {
                urlsList.add(model.getUrl());
            }
            // For types "1" and "2" with stored URLs, bResult stays false, so the rows are kept
            // and 0 is returned.
            if ("2".equals(type)) {
                Logger.logError(tag,"浏览器黑白名单通过应用配置实现，此处逻辑废弃");
            } else if ("1".equals(type)) {
                Logger.logError(tag,"浏览器黑白名单通过应用配置实现，此处逻辑废弃");
            } else if ("3".equals(type)) {
                if (EmmCore.bindSamsungService()) {
                    try {
                        for (String url : urlsList) {
                            // Mirrors addUrls: clearRules("*") and then removeRule for each stored
                            // URL.
                            EmmCore.ensureSamsungService().clearRules("*");
                            EmmCore.ensureSamsungService().removeRule(url);
                        }
                        bResult = true;
                    } catch (RemoteException e) {
                        Logger.logError(tag, "exception:"+e);
                    }
                }
            }
        } else {
            //对应的url列表为空，直接返回成功
             bResult = true;
        }
        if (bResult) {
            urlListDAOImpl.delete(id, type);
        }
        return bResult ? 1 : 0;
    }

    @Override
    public final int handle(PushModel model) {
        Logger.logDebug(tag,"下发浏览器黑白名单cmd=30");
        PushApsModel pushApsModel = PushJsonUtil.parseApsModel(model.getApsCnt());
        // Nothing happens without a parsed payload and a non-empty list id; resultCode then keeps
        // its inherited value.
        if(pushApsModel != null && !TextUtils.isEmpty(pushApsModel.getUrlListId())){
            List<String> urlList = pushApsModel.getUrlList();
            if (urlList != null && urlList.size() != 0) {
                //添加黑白名单

                Logger.logDebug(tag, "新增黑白名单:"+pushApsModel.getUrlListType());
                resultCode = addUrls(pushApsModel.getUrlListId(), pushApsModel.getUrlListType(),
                        urlList);
            } else {

                Logger.logDebug(tag, "删除黑白名单:"+pushApsModel.getUrlListType());
                resultCode = deleteUrls(pushApsModel.getUrlListId(), pushApsModel.getUrlListType());
            }
        }
        return resultCode;
    }
}
