/*
 * Replaces the web clips tied to a push's flownum. handle parses the pushed JSON, removes the
 * policy and web apps already stored for that flownum, records a history entry with empty content,
 * inserts the new list and broadcasts a change intent. Because removal comes first, a repeated
 * push with the same flownum replaces the clips rather than adding to them.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.api.model.WebApp;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.business.webapp.WebAppHelper;

import h.b0.f.d.policy.PolicyUtil;

import java.util.List;

public final class WebClipProcessor extends PushProcessor {
    public WebAppHelper webAppManager;
    public Context context;

    public WebClipProcessor(Context ctx){
        super(ctx);
        this.context = ctx;
        webAppManager = new WebAppHelper(context);
    }
    @Override
    public final int handle(PushModel model) {
        List<WebApp> list = WebAppHelper.jsonToWebApps(model.getWebClipsContent());
        //删除相同Flownum的Web Clip
        PolicyUtil.deleteWebClipPolicy(mCtx,model.getFlownum());
        webAppManager.deleteAppsByFlownum(model.getFlownum());
        PolicyUtil.addWebClipsHistory(mCtx, model.getFlownum(),model.getName(), "");

        webAppManager.insertApps(list, model.getFlownum());
        Intent intent = new Intent("com.nq.mdm.broadcast.webclip.changed");
        mCtx.sendBroadcast(intent);
        // Always reports success; nothing here checks whether parsing or insertion worked.
        return successCode;
    }

    public final int successCode = 1;
    public final int failureCode = 0;
}
