/*
 * Receives EMM service callbacks over Binder and forwards them to the one listener given to its
 * constructor; the other listener fields stay null. onVerifyResult parses the verification JSON,
 * stores its fields in PreferenceHelper, saves the proxy address and updates the SDK user before
 * reporting 0, or reports a negative status instead. The SSO token is wrapped in a small JSON
 * string and the share key is passed on unchanged. Message, notify and warning events are dropped.
 */
package com.obvivex.seccom;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obvivex.seccom.accredit.SecComSDK;
import com.obvivex.seccom.accredit.callback.ActiveListener;
import com.obvivex.seccom.accredit.callback.ShareKeyListener;
import com.obvivex.seccom.accredit.model.VerifyResult;
import com.obvivex.seccom.accredit.sso.SsoListener;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EmmCallbackHandler extends EmmServiceCallback.EmmServiceCallbackStub
{
    public String tag = EmmCallbackHandler.class.getSimpleName();

	/**
	 * Each constructor fills exactly one of these four fields, so an instance serves a single kind
	 * of request.
	 */
	public HostTokenListener tokenListener = null;
	public ActiveListener activeListener = null;
	public SsoListener ssoListener = null;
	public ShareKeyListener shareKeyListener = null;

	public EmmCallbackHandler(HostTokenListener listener)
	{
		super();
		tokenListener = listener;
	}

	public EmmCallbackHandler(ActiveListener listener){
		super();
		activeListener = listener;
	}

	public EmmCallbackHandler(SsoListener ssoListener){
		super();
		this.ssoListener = ssoListener;
	}

	public EmmCallbackHandler(ShareKeyListener listener)
	{
		super();
		shareKeyListener = listener;
	}

	/**
	 * Non-empty info is used only when the IDP preference is 0; otherwise -1 is reported. Empty
	 * info passes verifyStatus -9 and -10 through unchanged and maps any other status to -1.
	 */
	@Override
	public void onVerifyResult(int verifyStatus, String info) throws RemoteException {

        if (!TextUtils.isEmpty(info)) {
        	Logger.logDebug(tag, "JSON length:" + info.length());
        	PreferenceHelper ph = PreferenceHelper.getInstance();
        	
        	if(ph.getInt("IDP") == 0 ){
        		try {
        			Gson gson = new Gson();
        			// Only JsonSyntaxException is caught, so a malformed reply reports -1 and
        			// stores nothing.
        			VerifyResult emmMdmBean = NBSGsonInstrumentation.fromJson(gson, info, VerifyResult.class);
        			Logger.logDebug(tag, "resultFromEmm*******" + emmMdmBean.toString());

                   	// All preferences are written before the proxy address is saved and the SDK
                   	// user is updated, and onReady(0) comes only after every store.
                   	ph.putString("hostId", emmMdmBean.hostId);
                   	ph.putString("user_name_key", emmMdmBean.userName);
                   	ph.putString("userpwd", emmMdmBean.passCode);
                   	ph.putString("TenantID", emmMdmBean.tenantId);
                   	ph.putString("idsServerAddress", emmMdmBean.idsServerAddress);
                   	
                   	//emm的激活逻辑
                   	ProxyAuthHelper.saveProxyIp(emmMdmBean.serverAddress, emmMdmBean.serverPort);
                   	
                    SecComSDK.getInstance().updateUserInfo(emmMdmBean.userName, emmMdmBean.passCode);

                    if (activeListener != null) {
						activeListener.onReady(0);
					}
        		} catch (JsonSyntaxException e) {
        			if (activeListener != null) {
    					activeListener.onReady(-1);
    				}
        		}  	
        	}else{
        		if (activeListener != null) {
					activeListener.onReady(-1);
    			}
			}
		}else{
			Logger.logSevere(tag, "JSON is empty ! ");
			// Without an active listener, an empty result is only logged.
			if(activeListener == null){
				return;
			}
			switch(verifyStatus) {
			case -9:
				activeListener.onReady(-9);
				break;
			case -10:
				activeListener.onReady(-10);
				break;
			default:
				activeListener.onReady(-1);
				break;
			}
		}
	}

	@Override
	public void onMessage(String info) throws RemoteException {
	}

	@Override
	public void onHostTokenReady(int tokenStatus) throws RemoteException
	{
		Logger.logDebug("SecComSDK:", "SDK_TEMP_DEBUG_4.5: host token ready with errorCode:"+tokenStatus);
		// tokenListener is called with no null check, so this callback relies on the instance
		// having been built with the HostTokenListener constructor.
		tokenListener.onTokenReady(tokenStatus);
	}

	@Override
	public void onSsoResult(int ssoStatus, String ssoToken) throws RemoteException {
		
		if(!TextUtils.isEmpty(ssoToken)) {
			
			if (ssoListener != null) {
				// Example: token abc is delivered as {"basicToken":"abc"}, with the token inserted
				// as is. A null or empty token reports -12.
				ssoListener.onSuccess("{\"basicToken\":\""+ssoToken+"\"}");
			}
			
		} else{
			if (ssoListener != null) {
				ssoListener.onFailure(-12);
			}
		}
	}

	@Override
	public void onNotify(String title) throws RemoteException {
	}

	@Override
	public void onShareKeyReady(String key) throws RemoteException
	{
		if(shareKeyListener != null)
		{
			// The key is forwarded without checks, even when null.
			shareKeyListener.onReady(key);
		}
	}

	@Override
	public void onWarning(String info) throws RemoteException {
	}

}
